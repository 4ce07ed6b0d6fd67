package com.apps.model;

/**
 * Speeds in WeatherDataRecord are stored in km/h, so KMPH needs no conversion.
 */
public enum WindUnit
{
	KMPH , MPH // KMPH--> km/h MPH --> mile/h
}

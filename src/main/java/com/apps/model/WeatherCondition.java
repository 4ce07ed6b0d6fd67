/*
 * Condition constants a WeatherDataModel stores as its current condition. isCurrentDataValid needs
 * one to be set.
 */
package com.apps.model;

public enum WeatherCondition {
	SUNNY, MOSTLY_SUNNY, PARTLY_CLOUDY, PARTLY_SUNNY, MOSTLY_CLOUDY, CLOUDY, SHOWERS, RAIN, CHANCE_OF_RAIN, STORM, THUNDERSTORM, CHANCE_OF_SNOW, SNOW, SLEET, FOG, HAZY, Flurries, CLEAR, chancetstorms, chancesleet, chanceflurries, FEW_SHOWERS, SOME_RAIN, HEAVY_RAIN, SNOW_SHOWERS;
}

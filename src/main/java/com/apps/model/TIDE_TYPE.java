/*
 * Tide kinds; DayWeatherData files any tide that is not HIGH under low tides.
 */
package com.apps.model;

public enum TIDE_TYPE {
	HIGH,LOW;
}

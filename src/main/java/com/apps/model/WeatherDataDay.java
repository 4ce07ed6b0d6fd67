/*
 * Day slots used as map keys; Helper.getWeatherDataDayforDate turns date strings into them.
 */
package com.apps.model;

public enum WeatherDataDay {
	NONE, CURRENT, DAY_ONE, DAY_TWO, DAY_THREE, DAY_FOUR, DAY_FIVE, DAY_SIX, DAY_SEVEN
}

/*
 * Four day periods; DayWeatherData keeps one weather record for each of them.
 */
package com.apps.model;

public enum Period {
	MORNING, NOON, EVENING, NIGHT;
}

/*
 * Selects the size variant of a one-day forecast cell, LARGE or SMALL.
 */
package com.apps.views;

public enum OneDayForecastViewFormat {
	LARGE, SMALL
}

/*
 * Declares two size variants, BIG and SMALL, with no fields or behavior.
 */
package com.apps.util;

public enum WeatherIconType {
	BIG, SMALL
}

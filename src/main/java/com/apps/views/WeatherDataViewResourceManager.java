/*
 * Declares an empty public class with no fields or methods.
 */
package com.apps.views;

public class WeatherDataViewResourceManager {
}

/*
 * Declares six view modes, with ordinals in the listed order.
 */
package com.apps.views;

public enum WeatherDataViewMode
{
    WIND,WEATHER_CONDITION,EPHEMERIS,TIDE,HUMIDITY, POP;
}

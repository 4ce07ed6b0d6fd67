/*
 * Three wind-strength levels, declared from strongest to weakest.
 */
package com.apps.views;

public enum WIND_LEVEL {
      HIGH,
      MEDUIM,
      LOW
}

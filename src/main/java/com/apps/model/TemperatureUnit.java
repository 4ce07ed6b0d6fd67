/*
 * Two temperature units, returned by ISystemParameterManager.getTemperatureUnit.
 */
package com.apps.model;

public enum TemperatureUnit {
	
	C,F;

}

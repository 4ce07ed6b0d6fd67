package com.apps.model;

/**
 * 
 * An interface for a class which would be interested
 * about new weather data
 *
 */
public interface IWeatherDataModelManagerListener {
	
	/**
	 * Called once for each model when a listener registers, and again for each later addition.
	 */
	public void modelAdded(IWeatherDataModel newModel);
	
	public void modelRemoved(IWeatherDataModel removedModel);

}

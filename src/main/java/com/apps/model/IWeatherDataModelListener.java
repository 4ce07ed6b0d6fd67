package com.apps.model;

/**
 * 
 * A Listener to weather data model changes
 *
 */
public interface IWeatherDataModelListener {

	/**
	 * method called any weatherdatamodel is modified
	 * @param updatedModel
	 */
	public void modelUpated(IWeatherDataModel updatedModel);

}

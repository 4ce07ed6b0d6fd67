package com.apps.views;

/**
 * Views announce themselves here once built; each view's city name selects the model it receives.
 */
public interface IWeatherDataViewManager {

	/**
	 * Called by each view once it is built, so it gets the model of its city.
	 */
	public void viewAdded(IWeatherDataView view);

}

/*
 * Contract for keeping weather models keyed by a city string. Manager listeners are told when
 * models are added or removed.
 */
package com.apps.model;

import java.util.Collection;

public interface IWeatherDataModelManager {
	
	public void addWeatherDataModel(String city, IWeatherDataModel model);	
	
	public void removeWeatherDataModel(String city);	
	
	public Collection<IWeatherDataModel> getWeatherDataModels();	
	
	public IWeatherDataModel getWeatherDataModel(String cityName);	
	
	public void addWeatherDataModelManagerListener(IWeatherDataModelManagerListener listener);
	
}

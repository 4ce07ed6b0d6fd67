/*
 * Holds weather models in a map keyed by city string and forwards each add and remove to
 * registered manager listeners. Listeners registered late still see every model, because
 * registration replays the current ones. The listener list and the map are plain, unsynchronized
 * collections.
 */
package com.apps.model;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * 
 * Class implements functionalities
 * to manage all IWeatherDataModel
 * NOTE : model uniqueness is based on city names
 *
 */
public class WeatherDataModelManager implements IWeatherDataModelManager{
	
	private Map<String, IWeatherDataModel> weatherDataModels;
	private ArrayList<IWeatherDataModelManagerListener> listeners;
	
	
	public WeatherDataModelManager() {
		super();
		weatherDataModels = new HashMap<String, IWeatherDataModel>();
		listeners = new ArrayList<IWeatherDataModelManagerListener>();
	}


	@Override
	public void addWeatherDataModel(String city, IWeatherDataModel model) {
		// A new model for an existing city replaces the old one. Listeners get modelAdded only,
		// never modelRemoved for the replaced model.
		weatherDataModels.put(city, model);
		for (IWeatherDataModelManagerListener listener : listeners) {
			listener.modelAdded(model);
		}
	}


	@Override
	public void removeWeatherDataModel(String city) {
		// Listeners are notified even when the city was absent, in which case they receive null.
		IWeatherDataModel removedModel = weatherDataModels.remove(city);
		for (IWeatherDataModelManagerListener listener : listeners) {
			listener.modelRemoved(removedModel);
		}
	}


	@Override
	public Collection<IWeatherDataModel> getWeatherDataModels() {
		// Returns the map's live values view, so later adds and removes show through it.
		return weatherDataModels.values();
	}


	@Override
	public IWeatherDataModel getWeatherDataModel(String cityName) {
		return weatherDataModels.get(cityName);
	}


	@Override
	public void addWeatherDataModelManagerListener(IWeatherDataModelManagerListener listener) {
		listeners.add(listener);
		// Replays every stored model to the new listener as modelAdded, in map order.
		for(IWeatherDataModel model : weatherDataModels.values()){
			listener.modelAdded(model);
		}
	}
	
	

}

/*
 * A view bound to one city's weather model, named by its city.
 */
package com.apps.views;

import com.apps.model.IWeatherDataModel;

public interface IWeatherDataView {

	public void setModel(IWeatherDataModel model);

	public String getCityName();

}

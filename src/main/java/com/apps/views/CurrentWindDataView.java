/*
 * Wind view that takes the current wind speed and direction from the weather model, converting the
 * direction to an int with Helper.getWindDirectionInt before refreshing its drawable state and
 * redrawing.
 */
package com.apps.views;

import android.content.Context;
import android.util.AttributeSet;

import com.apps.model.IWeatherDataModel;
import com.apps.model.WeatherDataDay;
import com.apps.util.Helper;

public class CurrentWindDataView extends WindDataView {

	public CurrentWindDataView(Context context, AttributeSet attrs, WeatherDataDay weatherDataDay) {
		super(context, attrs, weatherDataDay);
	}

	public void modelUpated(IWeatherDataModel model) {
		if (model != null) {
			this.windSpeed = model.getCurrentWindSpeed();
			this.windDirection = Helper.getWindDirectionInt(model.getCurrentWindDirection());
			this.refreshDrawableState();
			this.postInvalidate();
		}
	}

	/**
	 * Does nothing, so a parameter change leaves the shown wind as it is until the next model
	 * update.
	 */
	public void systemParameterUpdated() {
		
	}

}

// Stand-in for the anddev.org WeatherForecast tutorial's WeatherSet (with the city name this app adds).
package org.anddev.android.weatherforecast.weather;

import java.util.ArrayList;

public class WeatherSet {

	private String cityName;
	private ArrayList<WeatherForecastCondition> weatherForecastConditions = new ArrayList<WeatherForecastCondition>();

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public ArrayList<WeatherForecastCondition> getWeatherForecastConditions() {
		return weatherForecastConditions;
	}

	public WeatherForecastCondition getLastWeatherForecastCondition() {
		return weatherForecastConditions.get(weatherForecastConditions.size() - 1);
	}
}

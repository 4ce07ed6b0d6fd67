// Stand-in for the anddev.org WeatherForecast tutorial's WeatherForecastCondition (with the wind
// condition this app adds).
package org.anddev.android.weatherforecast.weather;

public class WeatherForecastCondition {

	private String condition;
	private String dayofWeek;
	private int tempMaxCelsius;
	private int tempMinCelsius;
	private String windCondition;

	public void setCondition(String condition) {
		this.condition = condition;
	}

	public void setDayofWeek(String dayofWeek) {
		this.dayofWeek = dayofWeek;
	}

	public void setTempMaxCelsius(int tempMaxCelsius) {
		this.tempMaxCelsius = tempMaxCelsius;
	}

	public void setTempMinCelsius(int tempMinCelsius) {
		this.tempMinCelsius = tempMinCelsius;
	}

	public void setWindCondition(String windCondition) {
		this.windCondition = windCondition;
	}
}

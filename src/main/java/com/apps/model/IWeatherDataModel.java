package com.apps.model;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 
 * Interface providing all functionality
 * to store weather data 
 * for one city
 *
 */
public interface IWeatherDataModel {

	/**
	 * Method return the City Name
	 * @return
	 */
	public String getCityName();

	/**
	 * Method sets City Name
	 * @param cityName
	 */
	public void setCityName(String cityName);

	/**
	 * if there is listeners those one will be notified
	 */
	public void modelUpdated();

	/**
	 * to check if week weather data is valid
	 * @return
	 */
	public boolean isForecastDataValid();

	/**
	 * listener to weatherdata modifications
	 * @param listener
	 */
	public void addModelListener(IWeatherDataModelListener listener);

	/**
	 * removes one data listner
	 * @param listener
	 */
	public void removeModelListener(IWeatherDataModelListener listener);

	/**
	 * get main weather records map 
	 * this map contains for each day the list of known 
	 * weather records
	 * @return
	 */
	public HashMap<WeatherDataDay, ArrayList<WeatherDataRecord>> getWeatherDataRecords();

	/**
	 * The date string is mapped to a day, and records collect in a list for that day.
	 */
	public void addWeatherDataRecord(String date, WeatherDataRecord dataRecord);

	/**
	 * May return null when no data is stored for the day or period.
	 */
	public WeatherDataRecord getWeatherDataForDay(WeatherDataDay day, Period period);

	public String getCurrentDataTime();

	public void setCurrentDataTime(String data);

	public int getTemMinForDay(WeatherDataDay day);

	public int getTempMaxForDay(WeatherDataDay day);

	public int getCurrentTemperature();

	public void setCurrentTemperature(int currentTemp);

	public WeatherCondition getCurrentWeatherCondition();

	public String getCityLaguageName();

	public void setCurrentWeatherCondition(
			WeatherCondition currentWeatherCondition);

	public WindDirection getCurrentWindDirection();

	public void setCurrentWindDirection(WindDirection windDir);

	public int getCurrentWindSpeed();

	public void setCurrentWindSpeed(int windSpeed);

	public String getCurrentHumidity();

	public void setCurrentHumidity(String humidity);

	public boolean isCurrentDataValid();

	/**
	 * Looks up the same day-keyed data as the WeatherDataDay overload, after converting the date.
	 */
	public DayWeatherData getDayWeatherData(String date);

	public void addWeatherData(String date, DayWeatherData data);

	public boolean isTideDataAvailable();

	public DayWeatherData getDayWeatherData(WeatherDataDay dataDay);

	public int getCurrentUv();
	
	public void setCurrentUv(int currentUv);
	
	public int getCurrentPrecipitation();
	
	public void setCurrentPrecipitation(int currentPrecipitation);
	
	public int getCurrentPressure();
	
	public void setCurrentPressure(int currentPressure);
	
	public String getSunRise();
	
	public void setSunRise(String sunRise);
	
	public String getSunSet();
	
	public void setSunSet(String sunSet);
	
	public String getCurrentConditionText();
	
	public void setCurrentConditionText(String currentConditionText);
}

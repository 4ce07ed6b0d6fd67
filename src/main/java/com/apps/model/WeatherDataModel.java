/*
 * Stores one city's weather. It holds current readings in plain fields, per-day DayWeatherData in
 * one map, and appended per-day record lists in another. Date strings are turned into
 * WeatherDataDay keys by Helper before storing, and night lookups read the following day's data.
 * Listeners are told of changes only when modelUpdated is called: setters do not notify, so
 * callers must call it after a batch of updates. Clones share the day data and record lists but
 * get their own City and listener list.
 */
package com.apps.model;

import com.apps.util.Helper;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 
 * WeatherDataModel Implementation
 * CAPABILITIES :
 * storage of weather data
 */
public class WeatherDataModel implements IWeatherDataModel, Cloneable {
	
	private String currentHumidity = "";
	private int currentTemperature;
	private WeatherCondition currentWeatherCondition;
	/**
	 * Every city getter and setter here delegates to this object, so the constructor must create
	 * it before any of them run.
	 */
	private City city;
	private ArrayList<IWeatherDataModelListener> listeners;
	/**
	 * Append-only lists per day, filled by addWeatherDataRecord. It is separate from weatherdata,
	 * which the period lookups and temperature getters read.
	 */
	private HashMap<WeatherDataDay, ArrayList<WeatherDataRecord>> weatherDataRecords;
	private WindDirection currentWindDirection = WindDirection.EAST;
	private int currentWindSpeed;
	/**
	 * Holds one DayWeatherData per day. Period lookups, min and max temperatures, and the tide
	 * check all read from this map.
	 */
	private HashMap<WeatherDataDay, DayWeatherData> weatherdata;
	private String currentDataTime = "";
	private String SunRise = "";
	private int currentUv = 0;
	private String currentConditionText = "";
	private int currentPrecipitation = 0;
	private int currentPressure = 1015;
	private String SunSet = "";


	public String getCityLaguageName() {
		return city.getNameLaguage();
	}

	public String getCurrentConditionText() {
		// The stored text is not modified. The first substring test that matches returns a fixed
		// replacement, so text matching both tests gets the first replacement, and text matching
		// neither is returned as is.
		String currentCond = currentConditionText;
		if (currentCond.contains("Ciel d")) {
			currentCond = "Ciel Dégagé";
		} else if (currentCond.contains("pars")) {
			currentCond = "Nuages Epars";
		}
		return currentCond;
	}

	public void setCurrentConditionText(String currentConditionText) {
		this.currentConditionText = currentConditionText;
	}

	public int getCurrentUv() {
		return currentUv;
	}

	public void setCurrentUv(int currentUv) {
		this.currentUv = currentUv;
	}

	public int getCurrentPrecipitation() {
		return currentPrecipitation;
	}

	public void setCurrentPrecipitation(int currentPrecipitation) {
		this.currentPrecipitation = currentPrecipitation;
	}

	public int getCurrentPressure() {
		return currentPressure;
	}

	public void setCurrentPressure(int currentPressure) {
		this.currentPressure = currentPressure;
	}

	public String getSunRise() {
		return SunRise;
	}

	public void setSunRise(String sunRise) {
		SunRise = sunRise;
	}

	public String getSunSet() {
		return SunSet;
	}

	public void setSunSet(String sunSet) {
		SunSet = sunSet;
	}

	public String getCurrentHumidity() {
		return currentHumidity;
	}

	public void setCurrentHumidity(String currentHumidity) {
		this.currentHumidity = currentHumidity;
	}

	public int getCurrentTemperature() {
		return currentTemperature;
	}

	public void setCurrentTemperature(int currentTemperature) {
		this.currentTemperature = currentTemperature;
	}

	public WeatherCondition getCurrentWeatherCondition() {
		return currentWeatherCondition;
	}

	public void setCurrentWeatherCondition(
			WeatherCondition currentWeatherCondition) {
		this.currentWeatherCondition = currentWeatherCondition;
	}

	@Override
	public void addModelListener(IWeatherDataModelListener listener) {
		// The new listener is called at once with this model, so it sees the current state without
		// waiting for the next modelUpdated.
		listeners.add(listener);
		listener.modelUpated(this);
	}

	@Override
	public void removeModelListener(IWeatherDataModelListener listener) {
		listeners.remove(listener);
	}

	@Override
	public String getCityName() {
		return city.getName();
	}
	@Override
	public void setCityName(String cityName) {
		this.city.setName(cityName);
	}

	public WeatherDataModel() {
		super();
		city = new City();
		listeners = new ArrayList<IWeatherDataModelListener>();
		weatherDataRecords = new HashMap<WeatherDataDay, ArrayList<WeatherDataRecord>>();
		weatherdata = new HashMap<WeatherDataDay, DayWeatherData>();
	}

	@Override
	public void modelUpdated() {
		// Calls every listener in registration order, passing this model.
		synchronized (listeners) {
			for (IWeatherDataModelListener listener : listeners) {
				listener.modelUpated(this);
			}
		}
	}

	@Override
	public boolean isCurrentDataValid() {
		// Both a non-zero temperature and a set condition are required. A reading of exactly 0
		// with a condition returns false.
		return ((currentTemperature!=0)&&(currentWeatherCondition!=null));
	}

	@Override
	public boolean isForecastDataValid() {
		// Always reports forecast data as valid, whatever the maps hold.
		return true;
	}

	@Override
	public HashMap<WeatherDataDay, ArrayList<WeatherDataRecord>> getWeatherDataRecords() {
		return weatherDataRecords;
	}

	@Override
	public void addWeatherDataRecord(String date, WeatherDataRecord dataRecord) {
		// The record list for a day is created the first time it is used; later records for a date
		// that maps to the same day are appended to it.
		WeatherDataDay day = Helper.getWeatherDataDayforDate(date);
		ArrayList<WeatherDataRecord> records = weatherDataRecords.get(day);
		if (records == null) {
			records = new ArrayList<WeatherDataRecord>();
			weatherDataRecords.put(day, records);
		}
		records.add(dataRecord);
	}

	@Override
	public WeatherDataModel clone() throws CloneNotSupportedException {
		WeatherDataModel clone = null;
		try {
			clone = (WeatherDataModel) super.clone();
		} catch (CloneNotSupportedException cnse) {
			cnse.printStackTrace(System.err);
		}
		// Copies only the outer maps; the record lists and day data inside are shared with the original.
		clone.weatherDataRecords = (HashMap<WeatherDataDay, ArrayList<WeatherDataRecord>>) this.weatherDataRecords
				.clone();
		clone.weatherdata = (HashMap<WeatherDataDay, DayWeatherData>) this.weatherdata.clone();
		// The clone gets its own list object holding the same listener instances, so later add or
		// remove calls on one model do not affect the other.
		clone.listeners = (ArrayList<IWeatherDataModelListener>) this.listeners.clone();
		// The city is rebuilt field by field, so renaming the clone's city leaves the original
		// unchanged.
		clone.city = new City();
		clone.city.setName(city.getName());
		clone.city.setZip_code(city.getZip_code());
		clone.city.setNearbyCity(city.getNearbyCity());
		clone.city.setNameLaguage(city.getNameLaguage());
		return clone;
	}

	@Override
	public WeatherDataRecord getWeatherDataForDay(WeatherDataDay day, Period period) {
		// prendre en consideration la periode
		DayWeatherData daydata = weatherdata.get(day);

		// if i need the night data then i must get the next day daydata
		if (period == null) {
			System.err.println("frfrf");
		}
		// The period must be non-null here. For NIGHT, the DayWeatherData of
		// Helper.getNextDay(day) replaces the one looked up for day, and that day's NIGHT slot is
		// returned.
		if (period.equals(Period.NIGHT)) {
			daydata = weatherdata.get(Helper.getNextDay(day));
		}

		// Returns null when no DayWeatherData is stored for the resolved day.
		return daydata == null ? null : daydata.getDataRecordForPeriod(period);
	}

	@Override
	public String getCurrentDataTime() {
		return this.currentDataTime;
	}

	@Override
	public void setCurrentDataTime(String data) {
		this.currentDataTime = data;
	}

	@Override
	public int getTemMinForDay(WeatherDataDay day) {
		// Uses the morning record as the minimum. A missing morning record or day data throws
		// NullPointerException.
		return getWeatherDataForDay(day, Period.MORNING).getTemp();
	}

	@Override
	public int getTempMaxForDay(WeatherDataDay day) {
		// Adds 2 to the noon temperature: a noon reading of 24 yields 26. This also throws if no
		// noon record exists.
		return getWeatherDataForDay(day, Period.NOON).getTemp() + 2;
	}

	@Override
	public void setCurrentWindDirection(WindDirection direction) {
		this.currentWindDirection = direction;
	}

	@Override
	public void setCurrentWindSpeed(int speed) {
		this.currentWindSpeed = speed;
	}

	@Override
	public int getCurrentWindSpeed() {
		return currentWindSpeed;
	}

	@Override
	public WindDirection getCurrentWindDirection() {
		return currentWindDirection;
	}

	/**
	 * Checks DAY_ONE only and is true if any of its four tide slots is set. Other days' tides are
	 * not considered.
	 */
	@Override
	public boolean isTideDataAvailable() {
		// check the first day daywetherdata tides
		return (weatherdata.get(WeatherDataDay.DAY_ONE)==null)?false:((weatherdata.get(WeatherDataDay.DAY_ONE).getTide1() != null
				|| weatherdata.get(WeatherDataDay.DAY_ONE).getTide2() != null
				|| weatherdata.get(WeatherDataDay.DAY_ONE).getTide3() != null || weatherdata
				.get(WeatherDataDay.DAY_ONE).getTide4() != null ));
	}

	@Override
	public void addWeatherData(String date, DayWeatherData data) {
		WeatherDataDay day = Helper.getWeatherDataDayforDate(date);
		// A second date that maps to the same day replaces the earlier DayWeatherData instead of
		// merging with it.
		weatherdata.put(day, data);

	}

	@Override
	public DayWeatherData getDayWeatherData(String date) {
		final WeatherDataDay day = Helper.getWeatherDataDayforDate(date);
		return weatherdata.get(day);
	}

	@Override
	public DayWeatherData getDayWeatherData(WeatherDataDay dataDay) {
		return weatherdata.get(dataDay);
	}

}

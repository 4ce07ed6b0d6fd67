/*
 * Declares the contract for app-wide display and session settings: the shown region, ad flags and
 * sizes, rain, temperature and satellite toggles, favourite city, alert text and layouts, touch
 * events, and search autocomplete state. It also exposes the main activity, a city lookup list,
 * and per-day displayed periods, map backgrounds and map views. Listeners of the
 * ISystemParamterManagerListener type can be added and removed, and a notify method is declared
 * alongside them. Units for temperature and wind have getters only here.
 */
package com.apps.model;

import android.view.View;

import com.apps.views.WeatherDataViewMode;
import com.seltevex.brazilweather.MainActivity;
import com.seltevex.brazilweather.Region;

import java.util.ArrayList;

public interface ISystemParameterManager {


	public Region getDispRegion();

	public void setDisplayedRegion(Region dispRegion);

	public boolean isAdVisible();

	public boolean isRainDisplayed();

	public boolean isTemperaturesDisplayed();

	public void setAdVisibility(boolean adVisible);

	public void setSatteliteDisplay(boolean satellitePosition);

	public void setRainDisplay(boolean rainPosition);

	public void setTemperaturesDisplayed(boolean temperaturesPosition);

	/**
	 * Registers a listener whose only callback, systemParameterUpdated, takes no arguments.
	 * Callers therefore re-read whatever settings they need after being notified.
	 */
	public void addSystemParameterManagerListener(
			ISystemParamterManagerListener listener);

	public void notifyListeners();

	public void removeSystemParameterManagerListener(
			ISystemParamterManagerListener listener);

	public String getFavorisCity();

	public void setFavorisCity(String FavorisCity);

	public String getAlertText();

	public void setAlertText(String AlertText);

	public boolean isAlertDisplayed();

	public void setAlertDisplayed(boolean alertDisplayed);

	public boolean isAlertButtonDisplayed();

	public void setAlertButtonDisplayed(boolean alertButtonDisplayed);

	public boolean isFavorisLayoutDisplayed();

	public void setFavorisLayoutDisplay(boolean favorisLayout);

	/**
	 * No setter for this unit is declared here, so any change must come from the implementing
	 * class.
	 */
	public TemperatureUnit getTemperatureUnit();

	public void setAlertLayoutDisplay(boolean alertDisplayLayout);



	public String getCurrentConditionCityName();

	public void setCurrentConditionCityName(String currentConditionCityName);

	public String getCurrentConditionViewCityName();

	public void setCurrentConditionViewCityName(
			String currentConditionViewCityName);

	/**
	 * This is the getter paired with setSatteliteDisplay.
	 */
	public boolean isStelliteDisplayed();

	public WindUnit getWindUnit();

	public boolean isAlertLayoutDisplayed();

	public long getWeatherDataTime();

	public void setWeatherDataTime(long weatherDataTime);

	/**
	 * Stores an int event code that getLastTouchEvent returns. The X and Y coordinates have their
	 * own setters below.
	 */
	public void toucheEvent(int event);

	public int getLastTouchEvent();

	public MainActivity getMainActivity();

	public void setMainActivity(MainActivity mainActivity);

	public boolean isCurrentConditionBeingrequested();

	public void setCurrentConditionBeingrequested(
			boolean currentConditionBeingrequested);

	public boolean isAdBigEnabled();

	public void setAdBigEnabled(boolean adBigEnabled);

	public boolean isAdSmallEnabled();

	public void setAdSmallEnabled(boolean adSmallEnabled);

	public float getLastTouchEventX();

	public void setLastTouchEventX(float lastTouchEventX);

	public float getLastTouchEventY();

	public void setLastTouchEventY(float lastTouchEventY);

	public boolean isInitialDataCompleted();

	public void setInitialDataCompleted(boolean initialDataCompleted);

	public String getDisplayedFavorisCity();

	public String getDisplayedFavorisCityLanguage();

	/**
	 * Sets the city returned by getDisplayedFavorisCity. getDisplayedFavorisCityLanguage is the
	 * matching localized getter.
	 */
	public void setDiplayedFavorisCity(String displayedFavorisCity);

	public void initMaps();

	/**
	 * The displayed period is kept per WeatherDataDay, so each day can show a different period.
	 * setDisplayedPeriod writes it.
	 */
	public Period getDisplayedPeriod(WeatherDataDay wd);

	public int getMapBackground(WeatherDataDay day);

	public View getMapViewForSelectedDay(WeatherDataDay wd);

	public long getAdDisplayDuration();

	public void setAdDisplayDuration(long adDisplayDuration);

	public boolean isIconsAnimated();

	public void setIconsAnimated(boolean iconsAnimated);

	public void setCitiesLookup(ArrayList<City> citiesLookup);

	public ArrayList<City> getCitiesLookup();

	public void setDisplayedPeriod(WeatherDataDay wd, Period period);

	public WeatherDataDay getDisplayedDay();

	public void setDisplayedDay(WeatherDataDay displayedDay);

	public WeatherDataViewMode getWeatherDataViewMode();

	public void setWeatherDataViewMode(WeatherDataViewMode weatherDataViewMode);

	public boolean isAutoCompleteSearchDisplayed();

	/**
	 * The model passed here pairs with getDisplayedSearchLayoutWeatherDataModel, which returns the
	 * model for the search layout.
	 */
	public void setAutoCompleteSearchDisplay(boolean autoCompleteSearchDisplayed, IWeatherDataModel search);

	public IWeatherDataModel getDisplayedSearchLayoutWeatherDataModel();

	public void requestCities(String cityName);

	public String getSelectedCityinSearchAutoComplete();

	public void setSelectedCityinSearchAutoComplete(
			String selectedCityinSearchAutoComplete);

}

package com.apps.model;

import android.content.SharedPreferences;
import android.os.Message;
import android.preference.PreferenceManager;
import android.view.View;
import android.webkit.WebView;

import com.apps.util.Helper;
import com.apps.util.SingletonRegistry;
import com.apps.views.WeatherDataViewMode;
import com.apps.xmlparser.CitiesDataAPIHandler;
import com.seltevex.brazilweather.GraphicInerfaceManager;
import com.seltevex.brazilweather.MainActivity;
import com.seltevex.brazilweather.R;
import com.seltevex.brazilweather.Region;

import java.io.InputStream;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

/**
 * The Class representing  the System Parameter Manager Class .
 */
public class SystemParameterManager 
	implements ISystemParameterManager,
	SharedPreferences.OnSharedPreferenceChangeListener {

	public final static int MSG_ERR = 0;
	public final static int MSG_CNF = 1;
	public final static int MSG_IND = 2;

	/** The current weather data view mode. */
	private WeatherDataViewMode weatherDataViewMode = WeatherDataViewMode.WEATHER_CONDITION;

	/** The day to be displayed. */
	private WeatherDataDay displayedDay = WeatherDataDay.DAY_ONE;

	/** The region to be displayed. */
	private Region displayedRegion = Region.NONE;

	/** True to indicate that the auto complete search is displayed. */
	private boolean isAutoCompleteSearchDisplayed = false;

	/** The selected city in the auto complete search. */
	private String selectedCityInAutoCompleteSearch = "";

	/** The last touch event. */
	private int motionEventAction = -1;

	/** True to indicate that the alert is displayed.. */
	private boolean alertDisplayed = true;

	/** The weather data validity in Epoch format. */
	private long weatherDataTime = 0L;

	/** The favoris city. */
	private String favorisCity = "Brasilia";

	/** True to indicate the favoris layout is displayed. */
	private boolean isFavorisLayoutDisplayed = true;

	/** The displayed search layout weather data model. */
	private IWeatherDataModel displayedSearchLayoutWeatherDataModel = null;

	/** True to indicate that the current condition is being requested. */
	private boolean currentConditionBeingrequested = false;

	/** The current condition city name. */
	private String currentConditionCityName = "";

	/** The current condition view city name. */
	private String currentConditionViewCityName = "";

	/** True to indicate that the initial data task are completed. */
	private boolean isInitialDataCompleted = false;

	/** The displayed favoris city. */
	private String displayedFavorisCity = "Brasilia";

	/** The temperatures displayed. */
	private boolean temperaturesDsipalyed = true;

	/** True to indicate that the sattelite view mode is displayed. */
	private boolean stelliteDisplayed = false;

	/** True to indicate the rain should be displayed. */
	private boolean rainDisplayed = false;

	/** True to indicate the bottom icons should be animated. */
	private boolean iconsAnimated = false;

	/** The temperature unit. */
	private TemperatureUnit temperatureUnit = TemperatureUnit.C;

	/** The wind unit. */
	private WindUnit windUnit = WindUnit.KMPH;

	/** True to indicate that the advertisement should be displayed. */
	private boolean adVisibility = true;

	/** The ad display duration. */
	private long adDisplayDuration = 30000;

	/** True to indicate the alert layout is displayed. */
	private boolean alertLayoutDisplayed = false;

	/** True to indicate to display the alert button. */
	private boolean alertButtonDisplayed = false;

	/** The alert text. */
	private String alertText = "";

	/** True to indicate that the small ad is enabled. */
	private boolean isAdSmallEnabled = false;

	/** True to indicate that the big ad is enabled. */
	private boolean isAdBigEnabled = false;

	/** The city lookups. */
	private ArrayList<City> citieslookup;

	/** The listeners. */
	private Collection<ISystemParamterManagerListener> listeners = 
			new ArrayList<ISystemParamterManagerListener>();


	/** The dispayed period contains a map of  the day of forecast and the displayed period .*/
	private HashMap<WeatherDataDay, Period> dispayedPeriod = 
			new HashMap<WeatherDataDay, Period>();

	/** The main activity. */
	private MainActivity mainActivity;

	/** The last touch event x. */
	private float lastTouchEventX;

	/** The last touch event Y. */
	private float lastTouchEventY;

	WeatherDataModelManager weatherDataModelManager ;
	/**
	 * Instantiates a new system parameter manager.
	 */
	public SystemParameterManager() {
		// Night is the starting period until initMaps replaces it. getDisplayedPeriod relies on
		// every day having an entry, since getMapBackground calls equals on the result.
		dispayedPeriod.put(WeatherDataDay.DAY_ONE, Period.NIGHT);
		dispayedPeriod.put(WeatherDataDay.DAY_TWO, Period.NIGHT);
		dispayedPeriod.put(WeatherDataDay.DAY_THREE, Period.NIGHT);
		dispayedPeriod.put(WeatherDataDay.DAY_FOUR, Period.NIGHT);
		dispayedPeriod.put(WeatherDataDay.DAY_FIVE, Period.NIGHT);
		dispayedPeriod.put(WeatherDataDay.DAY_SIX, Period.NIGHT);
		dispayedPeriod.put(WeatherDataDay.DAY_SEVEN, Period.NIGHT);

		// The model manager must already be registered before this constructor runs, otherwise
		// updateData and getDisplayedFavorisCityLanguage fail on null.
		weatherDataModelManager = (WeatherDataModelManager)SingletonRegistry.REGISTRY.getInstance(WeatherDataModelManager.class.getName());

	}

	/**
	 * Checks if is ad small enabled.
	 *
	 * @return true, if is ad small enabled
	 */
	@Override
	public boolean isAdSmallEnabled() {
		return isAdSmallEnabled;
	}

	/**
	 * Sets the ad small available.
	 *
	 * @param isAdSmallEnabled the new ad small available
	 */
	@Override
	public void setAdSmallEnabled(boolean isAdSmallEnabled) {
		this.isAdSmallEnabled = isAdSmallEnabled;
	}

	/**
	 * Checks if is ad big enabled.
	 *
	 * @return true, if is ad big enabled
	 */
	@Override
	public boolean isAdBigEnabled() {
		return isAdBigEnabled;
	}

	/**
	 * Sets the ad big available.
	 *
	 * @param isAdBigEnabled the new ad big enabled
	 */
	@Override
	public void setAdBigEnabled(boolean isAdBigEnabled) {
		this.isAdBigEnabled = isAdBigEnabled;
	}

	/**
	 * Gets the alert text.
	 *
	 * @return the alert text
	 */
	@Override
	public String getAlertText() {
		return alertText;
	}

	/**
	 * Sets the alert text.
	 *
	 * @param alert the new alert text
	 */
	@Override
	public void setAlertText(String alert) {
		alertText = alert;
		// Throws if alert is null. An empty text leaves the button state as it was rather than
		// hiding it, and a non-empty text notifies listeners twice.
		if(!alert.equals(""))
			this.setAlertButtonDisplayed(true);

		systemParameterUpdated();
	}

	/**
	 * Checks if is alert button displayed.
	 *
	 * @return true if the alert button is displayed.
	 */
	@Override
	public boolean isAlertButtonDisplayed() {
		return alertButtonDisplayed;
	}

	/**
	 * Sets the alert button displayed.
	 *
	 * @param alertButtonDisplayed the new alert button displayed
	 */
	@Override
	public void setAlertButtonDisplayed(boolean alertButtonDisplayed) {
		this.alertButtonDisplayed = alertButtonDisplayed;
		systemParameterUpdated();
	}

	/**
	 * Checks if is icons animated.
	 *
	 * @return true, if is icons animated.
	 */
	@Override
	public boolean isIconsAnimated() {
		return iconsAnimated;
	}

	/**
	 * Sets the icons animated.
	 *
	 * @param iconsAnimated the new icons animated
	 */
	@Override
	public void setIconsAnimated(boolean iconsAnimated) {
		this.iconsAnimated = iconsAnimated;
		systemParameterUpdated();
	}

	/**
	 * Checks if is temperatures displayed.
	 *
	 * @return true, if is temperatures displayed.
	 */
	@Override
	public boolean isTemperaturesDisplayed() {
		return temperaturesDsipalyed;
	}

	/**
	 * Sets the temperatures displayed.
	 *
	 * @param temperaturesDsipalyed the new temperatures displayed
	 */
	@Override
	public void setTemperaturesDisplayed(boolean temperaturesDsipalyed) {
		this.temperaturesDsipalyed = temperaturesDsipalyed;
		systemParameterUpdated();
	}


	/**
	 * Gets the main activity.
	 *
	 * @return the main activity
	 */
	@Override
	public MainActivity getMainActivity() {
		return mainActivity;
	}


	/**
	 * This needs setMainActivity to have been called first, because each call looks up the day's
	 * WebView and redraws all cities. Days one to four get morning and days five to seven get
	 * noon.
	 */
	@Override
	public void initMaps() {
		setDisplayedPeriod(WeatherDataDay.DAY_ONE, Period.MORNING);
		setDisplayedPeriod(WeatherDataDay.DAY_TWO, Period.MORNING);
		setDisplayedPeriod(WeatherDataDay.DAY_THREE, Period.MORNING);
		setDisplayedPeriod(WeatherDataDay.DAY_FOUR, Period.MORNING);
		setDisplayedPeriod(WeatherDataDay.DAY_FIVE, Period.NOON);
		setDisplayedPeriod(WeatherDataDay.DAY_SIX, Period.NOON);
		setDisplayedPeriod(WeatherDataDay.DAY_SEVEN, Period.NOON);
	}

	/**
	 * Sets the main activity.
	 *
	 * @param mainActivity the new main activity
	 */
	@Override
	public void setMainActivity(MainActivity mainActivity) {

		this.mainActivity = mainActivity;
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(
				getMainActivity());

		// The preference listener is registered before the stored values are applied. Every setter
		// below notifies all listeners.
		sp.registerOnSharedPreferenceChangeListener(this);

		String cityname = sp.getString("brazilcityname", "Brasilia");
		setFavorisCity(cityname);

		String displayedcityname = sp.getString("brazildisplayedfavoriscity", "Brasilia");
		setDiplayedFavorisCity(displayedcityname);


		boolean animated = sp.getBoolean("animatedicons", true);
		// The current value is compared first so listeners hear only of real changes. This only
		// affects the setter call, since the setters themselves do not check.
		if (animated != isIconsAnimated()) {
			setIconsAnimated(animated);
		}

		String unit = sp.getString("temperature", "c");
		TemperatureUnit result = TemperatureUnit.C;
		// The comparison here is case-sensitive, while onSharedPreferenceChanged ignores case. An
		// upper-case "F" is treated as Celsius here but as Fahrenheit on a later change.
		if (unit.equals("f")) {
			result = TemperatureUnit.F;
		}
		if (!temperatureUnit.equals(result)) { 	
			setTemperatureUnit(result);
		}

		unit = sp.getString("wind", "kmph");
		WindUnit windUNit = WindUnit.KMPH;
		if (unit.equals("mph")) {
			windUNit = WindUnit.MPH;
		}
		if (!windUnit.equals(windUNit)) {
			setWindUnit(windUNit);
		}
	}

	/**
	 * Gets the current condition city name.
	 *
	 * @return the current condition city name.
	 */
	@Override
	public String getCurrentConditionCityName() {
		return currentConditionCityName;
	}

	/**
	 * Sets the current condition city name.
	 *
	 * @param currentConditionCityName the new current condition city name
	 */
	@Override
	public void setCurrentConditionCityName(String currentConditionCityName) {
		this.currentConditionCityName = currentConditionCityName;
		// Setting a name always marks a request as pending. Clearing the pending flag through
		// setCurrentConditionBeingrequested(false) also clears this name.
		this.currentConditionBeingrequested = true;
		this.systemParameterUpdated();
	}

	/**
	 * Gets the current condition view city name.
	 *
	 * @return the current condition view city name
	 */
	@Override
	public String getCurrentConditionViewCityName() {
		return currentConditionViewCityName;
	}

	/**
	 * Sets the current condition view city name.
	 *
	 * @param currentConditionViewCityName the new current condition view city name
	 */
	@Override
	public void setCurrentConditionViewCityName(String currentConditionViewCityName) {
		this.currentConditionViewCityName = currentConditionViewCityName;
		this.systemParameterUpdated();
	}

	/**
	 * Checks if is current condition being requested.
	 *
	 * @return true if the current condition is being requested.
	 */
	@Override
	public boolean isCurrentConditionBeingrequested() {
		return currentConditionBeingrequested;
	}

	/**
	 * Sets weather condition should be requested.
	 *
	 * @param currentConditionBeingrequested the new current condition beingrequested
	 */
	@Override
	public void setCurrentConditionBeingrequested(boolean currentConditionBeingrequested) {
		this.currentConditionBeingrequested = currentConditionBeingrequested;
		if (this.currentConditionBeingrequested == false)
			this.currentConditionCityName = "";
		this.systemParameterUpdated();
	}



	@Override
	public IWeatherDataModel getDisplayedSearchLayoutWeatherDataModel() {
		return displayedSearchLayoutWeatherDataModel;
	}

	@Override
	public WeatherDataViewMode getWeatherDataViewMode() {
		return this.weatherDataViewMode;
	}

	public Collection<ISystemParamterManagerListener> getListeners() {
		return listeners;
	}

	public void setListeners(Collection<ISystemParamterManagerListener> listeners) {
		this.listeners = listeners;
	}

	@Override
	public float getLastTouchEventX() {
		return lastTouchEventX;
	}

	@Override
	public void setLastTouchEventX(float lastTouchEventX) {
		this.lastTouchEventX = lastTouchEventX;
	}

	@Override
	public float getLastTouchEventY() {
		return lastTouchEventY;
	}

	@Override
	public void setLastTouchEventY(float lastTouchEventY) {
		this.lastTouchEventY = lastTouchEventY;
	}

	public Region getDisplayedRegion() {
		return displayedRegion;
	}

	/**
	 * Sets the weather data view mode..
	 *
	 * @param mode the mode
	 */
	@Override
	public void setWeatherDataViewMode(WeatherDataViewMode mode) {
		this.weatherDataViewMode = mode;

		// Tide and ephemeris views show morning for the first four days only. Days five to seven
		// keep their current period.
		if(mode.equals(WeatherDataViewMode.TIDE) || mode.equals(WeatherDataViewMode.EPHEMERIS)) {
			 dispayedPeriod.put(WeatherDataDay.DAY_ONE, Period.MORNING);
			 dispayedPeriod.put(WeatherDataDay.DAY_TWO, Period.MORNING);
			 dispayedPeriod.put(WeatherDataDay.DAY_THREE, Period.MORNING);
			 dispayedPeriod.put(WeatherDataDay.DAY_FOUR, Period.MORNING);
		}

		// Every day's map is redrawn after the mode changes, because updateData picks its icons
		// and value by the current mode.
		updateMapData(WeatherDataDay.DAY_ONE, getDisplayedPeriod(WeatherDataDay.DAY_ONE));
		updateMapData(WeatherDataDay.DAY_TWO, getDisplayedPeriod(WeatherDataDay.DAY_TWO));
		updateMapData(WeatherDataDay.DAY_THREE, getDisplayedPeriod(WeatherDataDay.DAY_THREE));
		updateMapData(WeatherDataDay.DAY_FOUR, getDisplayedPeriod(WeatherDataDay.DAY_FOUR));
		updateMapData(WeatherDataDay.DAY_FIVE, getDisplayedPeriod(WeatherDataDay.DAY_FIVE));
		updateMapData(WeatherDataDay.DAY_SIX, getDisplayedPeriod(WeatherDataDay.DAY_SIX));
		updateMapData(WeatherDataDay.DAY_SEVEN, getDisplayedPeriod(WeatherDataDay.DAY_SEVEN));

		this.systemParameterUpdated();
	}

	@Override
	public void setDisplayedDay(WeatherDataDay day) {
		// Listeners are notified only when the day actually changes. A null day throws here.
		if(!this.displayedDay.equals(day)) {
			this.displayedDay = day;
			this.systemParameterUpdated();
		}
	}

	@Override
	public void setDisplayedRegion(Region region) {
		if(!this.displayedRegion.equals(region)) {
			this.displayedRegion = region;
			this.systemParameterUpdated();
		}
	}

	/**
	 * Notifies every listener except the graphic interface manager.
	 */
	@Override
	public void notifyListeners() {
		// This is the same loop as systemParameterUpdated, except that the graphic interface
		// manager is skipped.
		Iterator<ISystemParamterManagerListener> iterator = listeners.iterator();
		ISystemParamterManagerListener listener;

		while (iterator.hasNext()) {
			listener = iterator.next();
			if(!(listener instanceof GraphicInerfaceManager))
				listener.systemParameterUpdated();
		}		
	}

	@Override
	public Region getDispRegion() {
		return displayedRegion;
	}

	@Override
	public WeatherDataDay getDisplayedDay() {
		return displayedDay;
	}

	@Override
	public void removeSystemParameterManagerListener(
			ISystemParamterManagerListener listener) {

		listeners.remove(listener);
	}

	@Override
	public void addSystemParameterManagerListener(ISystemParamterManagerListener listener) {
		listeners.add(listener);
		// The new listener is called at once, so it sees the current state without waiting for the
		// next change.
		listener.systemParameterUpdated();
	}		

	private void systemParameterUpdated() {
		// If a listener adds or removes listeners during the callback, this iterator fails with a
		// concurrent modification error.
		Iterator<ISystemParamterManagerListener> iterator = listeners.iterator();
		ISystemParamterManagerListener listener;

		while (iterator.hasNext()) {
			listener = iterator.next();
			listener.systemParameterUpdated();
		}
	}

	@Override
	public String getSelectedCityinSearchAutoComplete() {		
		return selectedCityInAutoCompleteSearch;
	}

	@Override
	public void setSelectedCityinSearchAutoComplete(String cityName) {
		selectedCityInAutoCompleteSearch = cityName;
		systemParameterUpdated();
	}

	@Override
	public boolean isAutoCompleteSearchDisplayed() {
		return isAutoCompleteSearchDisplayed;
	}

	@Override
	public void setAutoCompleteSearchDisplay(boolean isDisplayed,
			IWeatherDataModel model) {
		// The model is stored only when visibility flips. Calling again with the same flag and a
		// different model leaves the old model in place.
		if(isAutoCompleteSearchDisplayed != isDisplayed) {
			isAutoCompleteSearchDisplayed = isDisplayed;
			displayedSearchLayoutWeatherDataModel = model;
			systemParameterUpdated();
		}
	}

	@Override
	public void toucheEvent(int motionEventAction) {
		this.motionEventAction = motionEventAction;
		this.systemParameterUpdated();
	}

	@Override
	public int getLastTouchEvent() {
		return motionEventAction;
	}

	@Override
	public boolean isAlertDisplayed() {
		return alertDisplayed;
	}

	@Override
	public void setAlertDisplayed(boolean alerDisplayed) {
		this.alertDisplayed = alerDisplayed;
		systemParameterUpdated();
	}

	@Override
	public long getWeatherDataTime() {
		return weatherDataTime;
	}

	@Override
	public void setWeatherDataTime(long time) {
		weatherDataTime = time;
		systemParameterUpdated();
	}

	@Override
	public void setDiplayedFavorisCity(String cityName) {
		displayedFavorisCity = cityName	;
		systemParameterUpdated();
	}

	@Override
	public String getDisplayedFavorisCityLanguage() {
		// This looks up favorisCity, not displayedFavorisCity, and throws if no model is loaded
		// for that city.
		return weatherDataModelManager.getWeatherDataModel(favorisCity).getCityLaguageName();
	}

	@Override
	public String getDisplayedFavorisCity() {
		return displayedFavorisCity;
	}

	@Override
	public boolean isFavorisLayoutDisplayed() {
		return isFavorisLayoutDisplayed;
	}

	@Override
	public void setFavorisLayoutDisplay(boolean displayed) {
		isFavorisLayoutDisplayed = displayed;
		systemParameterUpdated();
	}

	@Override
	public boolean isInitialDataCompleted() {
		return isInitialDataCompleted;
	}

	@Override
	public void setInitialDataCompleted(boolean completed) {
		isInitialDataCompleted = completed;
		systemParameterUpdated();
	}

	@Override
	public boolean isStelliteDisplayed() {
		return stelliteDisplayed;
	}

	@Override
	public void setSatteliteDisplay(boolean display) {
		stelliteDisplayed = display;
		systemParameterUpdated();
	} 

	@Override
	public Period getDisplayedPeriod (WeatherDataDay day) {
		return dispayedPeriod.get(day);
	}

	@Override
	public void setDisplayedPeriod (WeatherDataDay day, Period displayedPeriod) {

		// This throws if setMainActivity has not been called yet.
		WebView view = ((WebView)mainActivity.findViewById(R.id.webview));

		if(displayedPeriod == Period.EVENING ) {	

		} else if(displayedPeriod == Period.NIGHT) {
		}

		dispayedPeriod.put(day, displayedPeriod);		
		updateMapData(day, displayedPeriod);		
		systemParameterUpdated();
	}

	private void updateMapData(WeatherDataDay day, Period displayedPeriod) {

		updateData(getWebView(day),"Cruzeiro do Sul"  , day,displayedPeriod);
		updateData(getWebView(day),"Sao Gabriel da Cachoeira"  , day,displayedPeriod);
		updateData(getWebView(day),"Porto Velho", day,displayedPeriod);
		updateData(getWebView(day),"Manaus"  , day,displayedPeriod);
		updateData(getWebView(day),"Boa Vista"  , day,displayedPeriod);
		updateData(getWebView(day),"Belterra", day,displayedPeriod);
		updateData(getWebView(day),"Belem"  , day,displayedPeriod);
		updateData(getWebView(day),"Matupa", day,displayedPeriod);
		updateData(getWebView(day),"Cuiaba"  , day,displayedPeriod);
		updateData(getWebView(day),"Porto Nacional" , day,displayedPeriod);
		updateData(getWebView(day),"Fortaleza", day,displayedPeriod);
		updateData(getWebView(day),"Aracaju"  , day,displayedPeriod);
		updateData(getWebView(day),"Vitoria Da Conquista" , day,displayedPeriod);
		updateData(getWebView(day),"Vitoria", day,displayedPeriod);
		updateData(getWebView(day),"Campinas"  , day,displayedPeriod);
		updateData(getWebView(day),"Bage" , day,displayedPeriod);
		updateData(getWebView(day),"Campo Grande", day,displayedPeriod);
		updateData(getWebView(day),"Brasilia"  , day,displayedPeriod);

	
	}

	/**
	 * A day outside the seven cases returns null, and the later loadUrl then throws.
	 */
	private WebView getWebView(WeatherDataDay day ) {
		WebView webview = null;
		switch(day) {
		case DAY_ONE:
			webview = (WebView)mainActivity.findViewById(R.id.webview);
			break;
		case DAY_TWO:
			webview = (WebView)mainActivity.findViewById(R.id.webview2);
			break;
		case DAY_THREE:
			webview = (WebView)mainActivity.findViewById(R.id.webview3);
			break;
		case  DAY_FOUR:
			webview = (WebView)mainActivity.findViewById(R.id.webview4);
			break;
		case DAY_FIVE:
			webview = (WebView)mainActivity.findViewById(R.id.webview5);
			break;
		case DAY_SIX:
			webview = (WebView)mainActivity.findViewById(R.id.webview6);
			break;
		case DAY_SEVEN:
			webview = (WebView)mainActivity.findViewById(R.id.webview7);
			break;
		}
		return webview;
	}

	
	private void updateData(WebView webview,String city, WeatherDataDay day,Period period) { 
		
		IWeatherDataModel weatherDataModel = weatherDataModelManager.getWeatherDataModel(city);
		WeatherDataRecord weatherDataForDay = weatherDataModel == null ? null : weatherDataModel.getWeatherDataForDay(day, period);
		
		// Cities without a loaded model, or without a record for this day and period, are skipped
		// and keep whatever the page last showed.
		if (weatherDataModel == null || weatherDataForDay == null ) { 
			return;
		}
		
		int temp = weatherDataForDay.getTemp();
		String bulletIcon = Helper.getTemperatureBulletIcon(temp);
		// The condition icon uses its day variant for every period except evening and night.
		String mainIcon  = Helper.getConditionIcon(weatherDataForDay.getCondition(), period != Period.EVENING && period != Period.NIGHT);

		
			
			// Wind, chance of rain and humidity replace the temperature value and icons. Ephemeris
			// and the other modes keep the temperature shown.
			if(getWeatherDataViewMode().equals(WeatherDataViewMode.WIND)) {
				temp= weatherDataForDay.getWindSpeed();
				bulletIcon = Helper.getWindBulletIcon(temp);
				mainIcon = Helper.getWindIcon(weatherDataForDay.getWindDirection());
			}else if(getWeatherDataViewMode().equals(WeatherDataViewMode.POP)) {
				temp = weatherDataForDay.getRiskOfPrecipitation();
				bulletIcon = Helper.getPopBulletIcon(temp);
				mainIcon = Helper.getPopIcon(weatherDataForDay.getRiskOfPrecipitation());
			}else if(getWeatherDataViewMode().equals(WeatherDataViewMode.EPHEMERIS)) {

			}else if(getWeatherDataViewMode().equals(WeatherDataViewMode.HUMIDITY)) {
				mainIcon = Helper.getHumidityIcon(weatherDataForDay.getHumidity());
				temp = weatherDataForDay.getHumidity();
			}
			
			
		
	   // The city name is spliced into the script unescaped and used as an element id, so it must
	   // match the page's element ids exactly and must not contain a single quote. Each city
	   // element is expected to hold a bullet image, a wrapper whose first child is the main icon,
	   // and a value cell, in that order.
	   webview.loadUrl("javascript:(function () {  " + 
	   "var parent = document.getElementById('" +city+"'); "+
	   "var child = parent.children[0];  child.src ='"+bulletIcon+"'; "+
	   "parent.children[1].children[0].src= '"+mainIcon+"';  "+ 
	   "parent.children[2].innerHTML = "+temp+";" +


	   "})()");

	}

	@Override
	public boolean isRainDisplayed() {
		return rainDisplayed;
	}

	@Override
	public void setRainDisplay(boolean display) {
		rainDisplayed = display;
		systemParameterUpdated();
	}	

	@Override
	public void onSharedPreferenceChanged(final SharedPreferences sharedPreferences,
			String key) {

		if (key.equals("brazildisplayedfavoriscity")) {
			String cityname = sharedPreferences.getString("brazildisplayedfavoriscity", "Brasilia");
			if (!cityname.equals(this.getDisplayedFavorisCity()))
				setDiplayedFavorisCity(cityname);

		} else
			if (key.equals("brazilcityname")) {
				String cityname = sharedPreferences.getString("brazilcityname", "Brasilia");
				if (!cityname.equals(this.getFavorisCity()))
					setFavorisCity(cityname);

			} else
				if (key.equals("favorisdisplay")) {
					boolean display = sharedPreferences.getBoolean("favorisdisplay", true);
					if (display != isFavorisLayoutDisplayed())
						setFavorisLayoutDisplay(display);

				} else
					if (key.equals("animatedicons")) {
						boolean animated = sharedPreferences.getBoolean("animatedicons", true);
						if (animated != isIconsAnimated()) {
							setIconsAnimated(animated);	

						}
					} else
						if (key.equals("alertdisplay")) {
							boolean display = sharedPreferences.getBoolean("alertdisplay", true);
							if (display != isAlertDisplayed())
								setAlertDisplayed(display);

						} else
							if (key.equals("temperature")) {
								String unit = sharedPreferences.getString("temperature", "c");
								TemperatureUnit result = TemperatureUnit.C;
								if (unit.equalsIgnoreCase("f"))
									result = TemperatureUnit.F;
								if (!temperatureUnit.equals(result)) 
									setTemperatureUnit(result);

							} else
								if(key.equals("wind")) {
									String unit = sharedPreferences.getString("wind", "kmph");
									WindUnit result = WindUnit.KMPH;
									if (unit.equals("mph"))
										result = WindUnit.MPH;

									if (!windUnit.equals(result)) 
										setWindUnit(result);
								}
	}

	@Override
	public TemperatureUnit getTemperatureUnit() {
		return temperatureUnit;
	}

	@Override
	public WindUnit getWindUnit() {
		return windUnit;
	}

	public void setTemperatureUnit(TemperatureUnit temperatureUnit) {
		this.temperatureUnit = temperatureUnit;
		systemParameterUpdated();
	}

	public void setWindUnit(WindUnit windUnit) {
		this.windUnit = windUnit;
		systemParameterUpdated();
	}



	@Override
	public View getMapViewForSelectedDay(WeatherDataDay day) {

		return
				((day ==  WeatherDataDay.DAY_ONE) ? mainActivity.findViewById(R.id.day1Layout) :
					((day ==  WeatherDataDay.DAY_TWO) ? mainActivity.findViewById(R.id.day2Layout): 
						((day ==  WeatherDataDay.DAY_THREE) ? mainActivity.findViewById(R.id.day3Layout): 
							((day ==  WeatherDataDay.DAY_FOUR) ? mainActivity.findViewById(R.id.day4Layout): 
								((day ==  WeatherDataDay.DAY_FIVE) ? mainActivity.findViewById(R.id.day5Layout): 
									((day ==  WeatherDataDay.DAY_SIX) ? mainActivity.findViewById(R.id.day6Layout): 
										((day ==  WeatherDataDay.DAY_SEVEN) ? mainActivity.findViewById(R.id.day7Layout): null))))))); 
	}

	/**
	 * Checks if should advertisement be displayed.
	 *
	 * @return true, if should advertisement be displayed
	 */
	@Override
	public boolean isAdVisible() {
		// The non-short-circuit & evaluates both sides. The ad shows only when it is visible and
		// the small ad is enabled.
		return this.adVisibility & this.isAdSmallEnabled();
	}

	/**
	 * Sets the advertisement visibility.
	 *
	 * @param isvisible the new advertisement visibility
	 */
	@Override
	public void setAdVisibility(boolean isvisible) {
		this.adVisibility = isvisible;
	}

	@Override
	public long getAdDisplayDuration() {
		return adDisplayDuration;
	}

	@Override
	public void setAdDisplayDuration(long duration) {
		adDisplayDuration = duration;
	}

	@Override
	public int getMapBackground(WeatherDataDay day) {
		// Returns the same drawable for every period. The period is still read, so a day with no
		// entry throws here.
		Period displayedPeriod = getDisplayedPeriod(day);

		if(displayedPeriod.equals(Period.EVENING ) ) {	

		} else if(displayedPeriod.equals(Period.NIGHT)) {

		}
		return R.drawable.maroc_not_selected;
	}

	@Override
	public boolean isAlertLayoutDisplayed() {
		return this.alertLayoutDisplayed;
	}

	@Override
	public void setAlertLayoutDisplay(boolean displayed) {
		this.alertLayoutDisplayed = displayed;
		systemParameterUpdated();
	}


	/**
	 * Request cities.
	 *
	 * @param city the city
	 */
	@Override
	public void requestCities(String city) {

		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// Each thread queries the city it was started for.
					String queryString  = "http://203.0.113.10/api/brazil/lookupfornearbycity.php?city="+ URLEncoder.encode(city, "UTF-8");
					URL url = new URL(queryString);
					// get a factory
					SAXParserFactory spf = SAXParserFactory.newInstance();
					SAXParser sp = spf.newSAXParser();
					XMLReader xr = sp.getXMLReader();

					// external entities resolve to nothing
					xr.setEntityResolver(new EntityResolver() {
						@Override
						public InputSource resolveEntity(String publicId, String systemId) {
							return new InputSource(new StringReader(""));
						}
					});

					CitiesDataAPIHandler gwh = new CitiesDataAPIHandler();

					xr.setContentHandler(gwh);

					// The response is streamed straight into the parser, so the handler sees
					// elements as they arrive. The HTTP status is not checked first.
					HttpURLConnection connection = 
							(HttpURLConnection)url.openConnection();
					connection.setRequestProperty("User-Agent", "curl/7.25.0 (i386-pc-win32) libcurl/7.25.0 OpenSSL/0.9.8u zlib/1.2.6 libidn/1.18 libssh2/1.4.0 librtmp/2.3" );
					connection.setRequestProperty("Accept", "*/*");
					InputStream openStream = connection.getInputStream();

					// parse the data
					xr.parse(new InputSource(openStream));
					openStream.close();
					connection.disconnect();

					// What MSG_CNF means is decided by the handler's receiver. Sending goes through
					// the handler, so the UI update runs on that handler's thread rather than this
					// worker thread.
					Message msg =mainActivity.getCurrentConditionRequestHandler().obtainMessage(MSG_CNF, "Mise \u00e0 jour effectu\u00e9e avec succ\u00e9s ");
					mainActivity.getCurrentConditionRequestHandler().sendMessage(msg);

				} catch (Exception e) {
					e.printStackTrace();
					// An empty list ends the wait for results.
					setCitiesLookup(new ArrayList<City>());
					mainActivity.getCurrentConditionRequestHandler().sendEmptyMessage(MSG_ERR);
				}
			}
		}).start();

	}

	/**
	 * Sets the cities for lookup.
	 *
	 * @param cities the new cities for lookup
	 */
	@Override
	public void setCitiesLookup(ArrayList<City> cities) {
		this.citieslookup = cities;
		System.err.println("UPDATEEEEEEEEEEEEEEEEEEEEEEEEEEEEEEEDs");
	}

	/**
	 * Gets the cities for lookup.
	 *
	 * @return the cities for lookup
	 */
	@Override
	public ArrayList<City> getCitiesLookup() {
		return this.citieslookup;	}


	/**
	 * Sets the favoris city name.
	 *
	 * @param cityName the new favoris city name.
	 */
	@Override
	public void setFavorisCity(String cityName) {
		favorisCity = cityName;
		systemParameterUpdated();
		
	}

	/**
	 * Gets the favoris city.
	 *
	 * @return the favoris city
	 */
	@Override
	public String getFavorisCity() {
		return this.favorisCity;
	}

}

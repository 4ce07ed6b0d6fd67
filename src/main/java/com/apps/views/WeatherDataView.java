/*
 * Draws one forecast cell for a city or region and redraws it whenever the weather model or the
 * system parameters change. When the model notifies the view, modelUpated copies the record for
 * the view's day and period into fields, and draw then renders those fields in one of six modes
 * read from the system parameter manager: condition icons, wind, sunrise and sunset, tide,
 * humidity or chance of precipitation. In condition mode with animated icons, draw calls
 * updateAngle, which moves the offsets and alphas at most once per 100 ms and schedules the next
 * redraw, so drawing and animation state form one loop. The view stays GONE until setModel
 * attaches a model, and isShown then decides the visibility on each update.
 */
package com.apps.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.apps.model.ISystemParameterManager;
import com.apps.model.ISystemParamterManagerListener;
import com.apps.model.IWeatherDataModel;
import com.apps.model.IWeatherDataModelListener;
import com.apps.model.Period;
import com.apps.model.SystemParameterManager;
import com.apps.model.TemperatureUnit;
import com.apps.model.WeatherCondition;
import com.apps.model.WeatherDataDay;
import com.apps.model.WeatherDataRecord;
import com.apps.util.Helper;
import com.apps.util.Parameters;
import com.apps.util.SingletonRegistry;
import com.google.android.apps.analytics.GoogleAnalyticsTracker;
import com.seltevex.brazilweather.R;
import com.seltevex.brazilweather.Region;

/**
 * Creates a weather display for a single record. The icons represent the
 * records weather condition. Forecast display is generated from the passed in
 * weather data model
 * 
 */
public class WeatherDataView extends View implements
		IWeatherDataModelListener, IWeatherDataView,
		ISystemParamterManagerListener {

	// fields

	/**
	 * The model being listed to. Set through setModel
	 * 
	 */
	private IWeatherDataModel model;

	/**
	 * Type of weatherdata view.
	 * 
	 */
	private String type = "national";

	/**
	 * The day to display the weather. Options are day1, day2 ...day7 Also
	 * current
	 * 
	 */
	private String day = "";

	/**
	 * The city name displayed by the weatherdata view
	 */
	private String cityName = "";

	/**
	 * The alpha for raining drops. Used in animations
	 * 
	 */
	private int alphaforRain = 255;

	/**
	 * The alpha for clouds. Used in animations
	 * 
	 */
	private int alphaForClouds = 0;

	/**
	 * The pop. The percentage representing the chance of preciptation
	 * 
	 */
	private int pop = 0;

	/**
	 * The region name to be displayed
	 * 
	 */
	private String regionName = "";

	/**
	 * The period to use for current model.
	 * 
	 */
	private Period period = Period.NOON;

	/**
	 * The condition currently displayed by the weather view
	 * 
	 */
	private WeatherCondition condition = WeatherCondition.CHANCE_OF_RAIN;

	/**
	 * The humidity currently displayed.
	 * 
	 */
	private int humidity = 50;

	/**
	 * The is wind alert displayed for current record
	 * 
	 */
	private boolean isWindAlert = false;

	/**
	 * The is flood alert active for current record
	 * 
	 */
	private boolean isFloodAlert = false;

	/**
	 * The temperature for current record
	 * 
	 */
	private int temperature = 25;

	/**
	 * Offsetrain is used for determining animation frame offset
	 * 
	 */
	private float offsetrain = -1.5f;

	/**
	 * Offset werather condition is used for determining animation frame offset
	 * of weather condition
	 * 
	 */
	private float offsetcloud = -1.5f;

	/**
	 * The qpf for current record of model
	 * 
	 */
	private float qpf = 0;

	/**
	 * The last update time for updating animation frame
	 * 
	 */
	private long lastUpdateTime = 0;

	/**
	 * Decreasing alpha is a flag used for animation, when the clouds are
	 * growing invisible
	 * 
	 */
	private boolean decreasingAlpha = false;

	/**
	 * The vide is a safe relative X offset of icons to occupy
	 * 
	 */
	private int vide = 0;

	/**
	 * Textmargin is used to set the text margin.
	 */
	private int textmargin = 3;

	/**
	 * Cummulated time is used in animation for displaying smallthunder, only
	 * between one and two seconds of animation
	 * 
	 */
	private long cummulatedTime = 0;

	/**
	 * The start animation holds animation start time, and is used for computing
	 * cummulated time
	 * 
	 */
	private long startAnimation = 0;

	/**
	 * The size of the textdisplayed for temperature
	 */
	public final static int TEXT_SIZE = 10;

	/**
	 * The alignment of the icons, e.g. top_right
	 * 
	 */
	private String alingement = "";

	/**
	 * The wind view handling wind display
	 */
	private WindDataView windView;

	/**
	 * The fsystem parameter manager.
	 */
	private ISystemParameterManager systemParameterManager;
	Bitmap bullet;
	Bitmap clearBitmap;

	/**
	 * Gets the density name.
	 *
	 * @param context the context
	 * @return the density name
	 */
	private static String getDensityName(Context context) {
		float density = context.getResources().getDisplayMetrics().density;
		// Thresholds are tested from the highest down, so the first match wins; a density of 2.625
		// fails 4.0 and 3.0 and returns "xhdpi".
		if (density >= 4.0) {
			return "xxxhdpi";
		}
		if (density >= 3.0) {
			return "xxhdpi";
		}
		if (density >= 2.0) {
			return "xhdpi";
		}
		if (density >= 1.5) {
			return "hdpi";
		}
		if (density >= 1.0) {
			return "mdpi";
		}
		return "ldpi";
	}

	/**
	 * Instantiates a new weather data view.
	 *
	 * @param context            the context
	 */
	public WeatherDataView(Context context) {
		super(context);

		systemParameterManager = (ISystemParameterManager) SingletonRegistry.getInstance(SystemParameterManager.class.getName());
		// This constructor has no attributes, so it always shows the first forecast day; type
		// keeps its field default, "national".
		day = "day1";
		WeatherDataDay weatherDataDay = getWeatherDataDay(day);

		// The wind view gets the same day so that wind mode and condition mode show the same
		// forecast.
		windView = new WindDataView(context, weatherDataDay);

		if (type == null) {
			type = "national";
		}
		if (!type.equals("national")) {
			GoogleAnalyticsTracker tracker = (GoogleAnalyticsTracker) SingletonRegistry.getInstance(GoogleAnalyticsTracker.class.getSimpleName());
			WeatherDataViewOnClickListener onClickListener = new WeatherDataViewOnClickListener(tracker, this);
			this.setOnClickListener(onClickListener);
		}

		// No model exists yet at construction, so the view starts GONE; setModel makes it visible.
		if (model == null) {
			this.setVisibility(View.GONE);
		}
		// After this registration the manager can call systemParameterUpdated, which recomputes
		// the period and refreshes the displayed record.
		systemParameterManager.addSystemParameterManagerListener(this);

	}

	/**
	 * Instantiates a new weather data view.
	 *
	 * @param context            the context
	 * @param attributeSet       the attribute set
	 */
	public WeatherDataView(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
		// The styleable indexes read below are 0 type, 1 day, 2 alignment, 3 city and 4 region; a
		// null type falls back to "national", a null day to "day1" and a null city to "".
		TypedArray a = this.getContext().obtainStyledAttributes(attributeSet, R.styleable.WeatherDataView, 0, 0);
		systemParameterManager = (ISystemParameterManager) SingletonRegistry.getInstance(SystemParameterManager.class.getName());

		// regionName and alingement may stay null here. draw checks alingement for null, and
		// isShown only passes regionName as the argument of equals, which returns false for null.
		type = a.getString(0);
		cityName = a.getString(3);
		regionName = a.getString(4);
		day = a.getString(1);
		alingement = a.getString(2);
		a.recycle();
		if (day == null) {
			day = "day1";
		}
		if (cityName == null) {
			cityName = "";
		}

		WeatherDataDay weatherDataDay = getWeatherDataDay(day);

		windView = new WindDataView(context, attributeSet, weatherDataDay);

		if (type == null) {
			type = "national";
		}
		// Only non-national cells are clickable; the listener receives the analytics tracker
		// singleton and this view.
		if (!type.equals("national")) {
			GoogleAnalyticsTracker tracker = (GoogleAnalyticsTracker) SingletonRegistry.getInstance(GoogleAnalyticsTracker.class.getSimpleName());
			WeatherDataViewOnClickListener onClickListener = new WeatherDataViewOnClickListener(tracker, this);
			this.setOnClickListener(onClickListener);
		}

		if (model == null) {
			this.setVisibility(View.GONE);
		}
		systemParameterManager.addSystemParameterManagerListener(this);
		WeatherDataViewManager weatherDataViewManager = (WeatherDataViewManager) SingletonRegistry
				.getInstance(WeatherDataViewManager.class.getName());
		// Only views inflated from XML register with the view manager singleton.
		weatherDataViewManager.viewAdded(this);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.apps.views.IWeatherDataView#setModel(com.apps
	 * .model.IWeatherDataModel)
	 */
	public void setModel(IWeatherDataModel model) {
		// The model must be non-null because the view registers itself as its listener. The fields
		// keep their defaults (CHANCE_OF_RAIN, 25 degrees, humidity 50) until the model notifies
		// the view or systemParameterUpdated runs.
		this.model = model;
		windView.setModel(model);
		model.addModelListener(this);
		this.setVisibility(View.VISIBLE);

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.apps.model.IWeatherDataModelListener#modelUpated(com.apps
	 * .model.IWeatherDataModel)
	 */
	public void modelUpated(IWeatherDataModel model) {
		// A null model is ignored, which covers systemParameterUpdated arriving before setModel.
		if (model != null) {
			WeatherDataDay weatherDataDay = getWeatherDataDay(day);
			// The lookup uses the period field, which stays NOON until systemParameterUpdated sets
			// it for this day.
			WeatherDataRecord record = model.getWeatherDataForDay(
					weatherDataDay, period);
			// When no record exists for the day and period, the values drawn last are kept.
			if (record != null) {
				condition = record.getCondition();
				pop = record.getRiskOfPrecipitation();
				qpf = record.getQpf();
				humidity = record.getHumidity();
				temperature = record.getTemp();
				isFloodAlert = record.isFloodAlert();
				isWindAlert = record.isWindAlert();
			}

			// setModel forces VISIBLE, but each update recomputes visibility through isShown, so a
			// cell hidden by the display settings stays GONE.
			boolean shown = isShown();
			if (shown) {
				this.setVisibility(View.VISIBLE);
			} else {
				this.setVisibility(View.GONE);
			}
			this.drawableStateChanged();
			// postInvalidate schedules the redraw on the UI thread, so this update path also works
			// when a listener fires off that thread.
			this.postInvalidate();
		}
	}

	/**
	 * Checks if is display appropriate.
	 *
	 * @return true, if is display appropriate
	 */
	public boolean isShown() {
		// Overrides View.isShown with a display rule: nothing shows while the rain or satellite
		// layer is on. A "national" cell shows only when no region is selected. A "regional" cell
		// shows only when the lowercased name of the selected region equals regionName. Any other
		// type is never shown.
		boolean shown = false;
		if (!systemParameterManager.isRainDisplayed()
				&& !systemParameterManager.isStelliteDisplayed()
				&& ((type.equals("national") && (systemParameterManager
						.getDispRegion().equals(Region.NONE)))
				|| (type.equals("regional") && systemParameterManager
						.getDispRegion().toString().toLowerCase()
						.equals(regionName)))) {
			shown = true;

		}
		return shown;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.apps.model.ISystemParamterManagerListener#
	 * systemParameterUpdated()
	 */
	public void systemParameterUpdated() {

		if (day.equals("day7")) {
			System.err.println("");
		}
		WeatherDataDay weatherDataDay = getWeatherDataDay(day);
		// The period must be set before modelUpated, because modelUpated reads it to pick the
		// record.
		period = systemParameterManager.getDisplayedPeriod(weatherDataDay);
		modelUpated(model);
		// Layout is requested again because onMeasure picks a different size in tide mode.
		this.requestLayout();

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.apps.views.IWeatherDataView#getCityName()
	 */
	public String getCityName() {
		return cityName;
	}

	/**
	 * Sets the day.
	 *
	 * @param day            the new day
	 */
	public void setDay(WeatherDataDay day) {
		// Turns the enum into the string key that getWeatherDataDay turns back. A value without a
		// case here, such as NONE, leaves the previous day unchanged. The displayed record changes
		// only on the next model or parameter update.
		switch (day) {
		case DAY_ONE:
			this.day = "day1";
			break;
		case DAY_TWO:
			this.day = "day2";
			break;
		case DAY_THREE:
			this.day = "day3";
			break;
		case DAY_FOUR:
			this.day = "day4";
			break;
		case DAY_FIVE:
			this.day = "day5";
			break;
		case DAY_SIX:
			this.day = "day6";
			break;
		case DAY_SEVEN:
			this.day = "day7";
			break;
		case CURRENT:
			this.day = "current";
			break;
		}
		windView.setDay(day);
	}

	/**
	 * Gets the weather data day.
	 *
	 * @param day            the day
	 * @return the weather data day
	 */
	private WeatherDataDay getWeatherDataDay(String day) {
		// The day string must be non-null; any text outside "current" and "day1" to "day7",
		// including "", maps to NONE.
		WeatherDataDay dLocalDay = WeatherDataDay.NONE;
		if (day.equals("current")) {
			dLocalDay = WeatherDataDay.CURRENT;
		} else if (day.equals("day1")) {
			dLocalDay = WeatherDataDay.DAY_ONE;
		} else if (day.equals("day2")) {
			dLocalDay = WeatherDataDay.DAY_TWO;
		} else if (day.equals("day3")) {
			dLocalDay = WeatherDataDay.DAY_THREE;
		} else if (day.equals("day4")) {
			dLocalDay = WeatherDataDay.DAY_FOUR;
		} else if (day.equals("day5")) {
			dLocalDay = WeatherDataDay.DAY_FIVE;
		} else if (day.equals("day6")) {
			dLocalDay = WeatherDataDay.DAY_SIX;
		} else if (day.equals("day7")) {
			dLocalDay = WeatherDataDay.DAY_SEVEN;
		}
		return dLocalDay;
	}

	/**
	 * Gets the model.
	 */
	public IWeatherDataModel getModel() {
		return model;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.view.View#draw(android.graphics.Canvas)
	 */
	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);

		// Every frame builds a new Paint, so settings never carry over between frames. Within a
		// frame, however, alpha and color persist from one icon to the next.
		Paint p = new Paint();

		WeatherDataViewMode viewMode = systemParameterManager
				.getWeatherDataViewMode();

		p.setTextSize(8);
		p.setStyle(Paint.Style.STROKE);
		p.setColor(Color.WHITE);
		p.setAntiAlias(true);
		// The blue bullet is the reference size for every offset below, even when a bullet of
		// another color is drawn in its place.
		Bitmap bulleturi = GraphicsLibrary.getBitMap(R.drawable.bulletblue);

		int currentLocation = 0;
		// With top_right alignment, the offset is the width minus two thirds of it in integer
		// arithmetic. For a width of 60 that gives 60 - 40 = 20, so the bullet moves right by 25
		// and the icons move left by 20.
		if (alingement != null && alingement.equals("top_right")) {
			currentLocation = bulleturi.getWidth()
					- (bulleturi.getWidth() * 2) / 3;
		}

		if (viewMode.equals(WeatherDataViewMode.WEATHER_CONDITION)) {
			p.setStrokeWidth((float) 0.9);
			Bitmap clearBitmap = GraphicsLibrary
					.getBitMap(R.drawable.clearsun);
			if (condition.equals(WeatherCondition.PARTLY_CLOUDY)
					|| (condition.equals(WeatherCondition.CLEAR))) {
				clearBitmap = GraphicsLibrary.getBitMap(R.drawable.clearsun);
			} else {
				clearBitmap = GraphicsLibrary.getBitMap(R.drawable.clearsun);
			}
			// Cloudier conditions use the small sun so that the cloud drawn over it covers more of
			// it.
			if ((condition.equals(WeatherCondition.CHANCE_OF_RAIN)
					|| condition.equals(WeatherCondition.MOSTLY_CLOUDY)
					|| condition.equals(WeatherCondition.chancetstorms) || condition
						.equals(WeatherCondition.THUNDERSTORM))) {
				clearBitmap = GraphicsLibrary
						.getBitMap(R.drawable.clearsunsmall);
			}
			// The saved state is restored before the alerts, so the animation translations below
			// do not move the alert icons.
			canvas.save();

			// The bullet color follows temperature bands: up to 0 dark blue, 1 to 10 light blue,
			// 11 to 15 yellow, 16 to 25 orange, above 25 red. For example, 18 picks orange.
			if (alingement != null && alingement.equals("top_right")) {
				if (temperature <= 0) {
					bulleturi = GraphicsLibrary
							.getBitMap(R.drawable.bullet_blue_dark_right);
				} else if (temperature > 0 && temperature <= 10) {
					bulleturi = GraphicsLibrary
							.getBitMap(R.drawable.bullet_blue_light_right);
				} else if (temperature > 10 && temperature <= 15) {
					bulleturi = GraphicsLibrary
							.getBitMap(R.drawable.bullet_yellow_right);
				} else if (temperature > 15 && temperature <= 25) {
					bulleturi = GraphicsLibrary
							.getBitMap(R.drawable.bullet_orrange_right);
				} else {
					bulleturi = GraphicsLibrary
							.getBitMap(R.drawable.bullet_red_right);
				}
			} else {
				if (temperature <= 0) {
					bulleturi = GraphicsLibrary
							.getBitMap(R.drawable.bullet_blue_dark);
				} else if (temperature > 0 && temperature <= 10) {
					bulleturi = GraphicsLibrary
							.getBitMap(R.drawable.bullet_blue_light);
				} else if (temperature > 10 && temperature <= 15) {
					bulleturi = GraphicsLibrary
							.getBitMap(R.drawable.bullet_yellow);
				} else if (temperature > 15 && temperature <= 25) {
					bulleturi = GraphicsLibrary
							.getBitMap(R.drawable.bullet_orrange);
				}
			}
			// In the evening and at night the sun icon becomes a moon, chosen the same way as the
			// sun: full size for clear or partly cloudy, smaller otherwise.
			if (period.equals(Period.NIGHT) || period.equals(Period.EVENING)) {
				if (condition.equals(WeatherCondition.PARTLY_CLOUDY)
						|| (condition.equals(WeatherCondition.CLEAR))) {
					clearBitmap = GraphicsLibrary.getBitMap(R.drawable.clearmoon);
				} else {
					clearBitmap = GraphicsLibrary
							.getBitMap(R.drawable.clearmoon44);
				}
			}
			p.setColor(Color.BLACK);
			canvas.drawBitmap(bulleturi,
					(float) 0.0 + ((float) 1.25 * currentLocation), (float) 4,
					p);

			// The temperature is stored in Celsius and converted only for display in Fahrenheit
			// mode.
			if (systemParameterManager.getTemperatureUnit().equals(
					TemperatureUnit.F)) {
				p.setTextSize(WeatherDataView.TEXT_SIZE - 1);
				canvas.drawText(
						String.valueOf(Helper
								.celsiustoFahrenheit(temperature)),
						(bulleturi.getWidth() / 5)
								+ ((float) 1.25 * currentLocation), 15, p);
			} else {
				p.setTextSize(WeatherDataView.TEXT_SIZE - 1);
				canvas.drawText(String.valueOf(temperature), (bulleturi
						.getWidth() / 5) + ((float) 1.25 * currentLocation), 15,
						p);
			}
			if (condition.equals(WeatherCondition.PARTLY_CLOUDY)
					|| condition.equals(WeatherCondition.CLEAR)
					|| condition.equals(WeatherCondition.MOSTLY_CLOUDY)
					|| condition.equals(WeatherCondition.CHANCE_OF_RAIN)
					|| condition.equals(WeatherCondition.chancetstorms)) {
				canvas.drawBitmap(
						clearBitmap,
						bulleturi.getWidth() - (bulleturi.getWidth() * 2) / 3
								- currentLocation, 1, null);
			}
			if (condition.equals(WeatherCondition.PARTLY_CLOUDY)) {
				canvas.drawBitmap(GraphicsLibrary
						.getBitMap(R.drawable.smallcloudnew),
						(bulleturi.getWidth()) / 3 - currentLocation,
						clearBitmap.getScaledHeight(canvas) / 4, null);
			}
			// A quantity of precipitation at or above the heavy-rain threshold swaps the light
			// cloud for the dark one.
			if (condition.equals(WeatherCondition.CHANCE_OF_RAIN)
					|| condition.equals(WeatherCondition.RAIN)) {
				if ((condition.equals(WeatherCondition.CHANCE_OF_RAIN) || condition
						.equals(WeatherCondition.RAIN)) & qpf >= Parameters.QPF_HEAVY_RAIN)
				{
					canvas.drawBitmap(GraphicsLibrary
							.getBitMap(R.drawable.nuagesombre5250),
							bulleturi.getWidth() - (bulleturi.getWidth() * 2)
									/ 3 - currentLocation, 0, null);
				} else {
					canvas.drawBitmap(GraphicsLibrary
							.getBitMap(R.drawable.cloudynewpng),
							bulleturi.getWidth() - (bulleturi.getWidth() * 2)
									/ 3 - currentLocation, 0, null);
				}
			}
			if (condition.equals(WeatherCondition.CLOUDY)
					|| condition.equals(WeatherCondition.MOSTLY_CLOUDY)) {
				canvas.drawBitmap(GraphicsLibrary.getBitMap(R.drawable.cloudgrey),
						bulleturi.getWidth() - (bulleturi.getWidth() * 2) / 3
								- currentLocation, 0, null);
			}
			// With animation on, cummulatedTime comes from updateAngle. Outside the 1000 to 2000
			// ms window the dark cloud is drawn; inside it, one frame shows the white cloud with
			// lightning.
			if (condition.equals(WeatherCondition.chancetstorms)
					|| condition.equals(WeatherCondition.STORM)
					|| condition.equals(WeatherCondition.THUNDERSTORM)) {
				if (!(cummulatedTime >= 1000 && cummulatedTime <= 2000)) {
					canvas.drawBitmap(GraphicsLibrary
							.getBitMap(R.drawable.nuagesombre5250),
							bulleturi.getWidth() - (bulleturi.getWidth() * 2)
									/ 3 - currentLocation, 0, null);
				}
				// A cycle that passes 2000 ms without hitting the window restarts at zero.
				if (cummulatedTime > 2000) {
					cummulatedTime = 0;
					startAnimation = 0;
				}
				if (cummulatedTime > 1000 && cummulatedTime <= 2000) {
					canvas.drawBitmap(GraphicsLibrary
							.getBitMap(R.drawable.nuagesombre5250white),
							bulleturi.getWidth() - (bulleturi.getWidth() * 2)
									/ 3 - currentLocation, (float) 1, null);
					canvas.drawBitmap(GraphicsLibrary
							.getBitMap(R.drawable.smallthunder),
							(bulleturi.getWidth() - (bulleturi.getWidth()) / 2)
									- currentLocation,
							(bulleturi.getHeight()) / 2 + 1, null);
					// Resetting after the flash makes the lightning last a single frame and starts
					// a new cycle on the next updateAngle.
					cummulatedTime = 0;
					startAnimation = 0;
				}
				// Without animation the lightning is always drawn, so storms still show it.
				if (!systemParameterManager.isIconsAnimated()) {
					canvas.drawBitmap(GraphicsLibrary
							.getBitMap(R.drawable.smallthunder),
							(bulleturi.getWidth() - (bulleturi.getWidth()) / 2)
									- currentLocation,
							(bulleturi.getHeight()) / 2, null);
				}
			}
			if (condition.equals(WeatherCondition.FOG)) {
				// Fog fades in while the rain alpha falls: after three animation steps
				// alphaforRain is 255 - 105 = 150, so the fog is drawn at 105.
				p.setAlpha(255 - alphaforRain);
				if (!systemParameterManager.isIconsAnimated())
					p.setAlpha(255);

				canvas.drawBitmap(GraphicsLibrary.getBitMap(R.drawable.daytimefog),
						bulleturi.getWidth() - (bulleturi.getWidth() * 2) / 3
								- currentLocation, 1, p);
			}
			// The favorite marker matches the city name case-insensitively.
			if (this.systemParameterManager.getDisplayedFavorisCity()
					.toLowerCase().equals(cityName.toLowerCase())) {
				canvas.drawBitmap(GraphicsLibrary
						.getBitMap(R.drawable.favoris20), bulleturi.getWidth()
						- (bulleturi.getWidth() * 2) / 3 - currentLocation, 1,
						null);
			}
			if (condition.equals(WeatherCondition.RAIN)
					|| condition.equals(WeatherCondition.CHANCE_OF_RAIN)
					|| condition.equals(WeatherCondition.chancetstorms)
					|| condition.equals(WeatherCondition.STORM)
					|| condition.equals(WeatherCondition.THUNDERSTORM)) {
				if (systemParameterManager.isIconsAnimated()) {
					// The drops are moved down by offsetrain, and the translation is undone right
					// after drawing so that later icons are not shifted.
					canvas.translate(0, offsetrain);
				}
				p.setAlpha(alphaforRain);
				if (qpf >= Parameters.QPF_HEAVY_RAIN) {
					canvas.drawBitmap(GraphicsLibrary
							.getBitMap(R.drawable.goutefortepluie4829),
							bulleturi.getWidth() - (bulleturi.getWidth() * 2)
									/ 3 - currentLocation,
							((float) 0.45) * (bulleturi.getHeight()), p);
				} else {
					canvas.drawBitmap(GraphicsLibrary
							.getBitMap(R.drawable.goutepluie), bulleturi
							.getWidth()
							- (bulleturi.getWidth() * 2)
							/ 3
							- currentLocation,
							((float) 0.45) * (bulleturi.getHeight()), p);
				}
				if (systemParameterManager.isIconsAnimated()) {
					canvas.translate(0, -offsetrain);
				}
			}
			if (condition.equals(WeatherCondition.PARTLY_CLOUDY)
					&& systemParameterManager.isIconsAnimated()) {
				// The horizontal translation is not undone here and lasts until canvas.restore, so
				// the drifting cloud and any later icon in this state share the offset.
				canvas.translate(offsetrain, 0);
				p.setAlpha(alphaForClouds);
				canvas.drawBitmap(GraphicsLibrary
						.getBitMap(R.drawable.smallcloudnew),
						(bulleturi.getWidth()) / 3 - currentLocation,
						(clearBitmap.getScaledHeight(canvas)) / 4, p);

			}
			if ((condition.equals(WeatherCondition.SNOW)
					|| condition.equals(WeatherCondition.CHANCE_OF_SNOW) || condition
						.equals(WeatherCondition.SNOW_SHOWERS))) {
				if (systemParameterManager.isIconsAnimated()) {
					canvas.translate(0, offsetrain);
				}
				p.setAlpha(alphaforRain);
				canvas.drawBitmap(GraphicsLibrary
						.getBitMap(R.drawable.smallsnow), bulleturi.getWidth()
						- (bulleturi.getWidth() * 2) / 3 - currentLocation,
						(bulleturi.getHeight() / 2), p);
				if (systemParameterManager.isIconsAnimated()) {
					canvas.translate(0, -offsetrain);
				}

			}
			// For rain, a second small cloud drifts on top, faded by alphaForClouds.
			if ((condition.equals(WeatherCondition.CHANCE_OF_RAIN) || condition
					.equals(WeatherCondition.RAIN))
					&& systemParameterManager.isIconsAnimated()) {
				canvas.translate(offsetrain, 0);
				p.setAlpha(alphaForClouds);
				canvas.drawBitmap(GraphicsLibrary
						.getBitMap(R.drawable.cloudynewsmall), bulleturi
						.getWidth()
						- (bulleturi.getWidth() * 2)
						/ 3
						- currentLocation,
						((clearBitmap.getScaledHeight(canvas)) / 4 - 3), p);

			}
			if ((condition.equals(WeatherCondition.CLOUDY)
					|| condition.equals(WeatherCondition.MOSTLY_CLOUDY))
					&& systemParameterManager.isIconsAnimated()) {
				canvas.translate(offsetrain, 0);
				p.setAlpha(alphaForClouds);
				canvas.drawBitmap(GraphicsLibrary
						.getBitMap(R.drawable.cloudgreysmall), (bulleturi
						.getWidth() - (bulleturi.getWidth() * 2) / 3)
						- currentLocation,
						((clearBitmap.getScaledHeight(canvas)) / 4 - 3), p);

			}
			canvas.restore();
			// The alert icons all share the position of the condition icon and are drawn on top of
			// it in this order.
			if (systemParameterManager.isAlertDisplayed()) {
				if (temperature > Parameters.HIGH_TEMPERATURE_ALERT)
				{

					canvas.drawBitmap(GraphicsLibrary
							.getBitMap(R.drawable.thermometer38), bulleturi
							.getWidth()
							- (bulleturi.getWidth() * 2)
							/ 3 - currentLocation, 1, null);
				}

				if (temperature <= Parameters.LOW_TEMPERATURE_ALERT)
				{

					canvas.drawBitmap(GraphicsLibrary
							.getBitMap(R.drawable.coldicon), bulleturi
							.getWidth()
							- (bulleturi.getWidth() * 2)
							/ 3 - currentLocation, 1, null);
				}

				if (isFloodAlert)
				{
					canvas.drawBitmap(GraphicsLibrary
							.getBitMap(R.drawable.floodicon38), bulleturi
							.getWidth()
							- (bulleturi.getWidth() * 2)
							/ 3 - currentLocation, 1, null);
				}

				if (isWindAlert)
				{
					canvas.drawBitmap(GraphicsLibrary
							.getBitMap(R.drawable.windalert38), bulleturi
							.getWidth()
							- (bulleturi.getWidth() * 2)
							/ 3 - currentLocation, 1, null);
				}
			}
			// Animated icons advance and schedule the next frame through updateAngle. Otherwise
			// the animation values are reset so the next animation starts from its first frame.
			if (systemParameterManager.isIconsAnimated()) {
				updateAngle();
			} else {
				resetAnimationsValues();
				postInvalidate();
			}

		} else if (viewMode.equals(WeatherDataViewMode.WIND)) {
			// The wind graphic is shifted right by a third of the bullet width; when animated, it
			// is redrawn every 100 ms.
			canvas.translate((bulleturi.getWidth()) / 3, 0);
			windView.draw(canvas);
			if (systemParameterManager.isIconsAnimated()) {
				this.postInvalidateDelayed(100);
			}
		} else if (viewMode.equals(WeatherDataViewMode.EPHEMERIS)) {
			// The background is drawn at partial alpha, and full alpha is restored for the text.
			p.setAlpha(180);
			canvas.drawBitmap(
					GraphicsLibrary.getBitMap(R.drawable.sunsetriseback3),
					(float) 0, (float) 0, p);
			p.setAlpha(255);
			// Sunrise and sunset are printed only when the day data and its sunrise are present;
			// the two values are joined by a space.
			if (model != null
					&& model.getDayWeatherData(getWeatherDataDay(day)) != null
					&& model.getDayWeatherData(getWeatherDataDay(day))
							.getSunRise() != null) {
				canvas.drawText((model.getDayWeatherData(getWeatherDataDay(day))
						.getSunRise()
						+ " " + model
						.getDayWeatherData(getWeatherDataDay(day)).getSunSet()),
						4, 11, p);
			}
			p.setTextSize(WeatherDataView.TEXT_SIZE - 1);
			// The city name sits two pixels above two thirds of the background height.
			canvas.drawText(cityName,
					5,
					((GraphicsLibrary.getBitMap(R.drawable.sunsetriseback3))
							.getHeight() * 2) / 3 - 2, p);
		} else if (viewMode.equals(WeatherDataViewMode.TIDE)
				&& model != null && model.isTideDataAvailable()) {
			p.setAntiAlias(true);
			p.setColor(Color.BLACK);
			p.setTextSize(WeatherDataView.TEXT_SIZE);
			p.setStrokeWidth((float) 1.1);
			p.setAntiAlias(true);
			p.setStyle(Paint.Style.FILL);
			p.setAlpha(180);

			// Tide mode draws only when the model has tide data; otherwise no branch matches and
			// the cell stays blank. The day data and its four tide entries must be non-null.
			canvas.drawBitmap(GraphicsLibrary.getBitMap(R.drawable.maree100),
					(float) 0, (float) 0, p);
			p.setARGB(255, 128, 0, 64);
			p.setAlpha(255);
			String tide = model.getDayWeatherData(getWeatherDataDay(day))
					.getTide1().getTide();
			// The four tide values are placed at 20, 35, 50 and 63 percent of the background
			// height, so for a height of 100 at y 20, 35, 50 and 63. Null or empty values are
			// skipped and the rest keep their rows.
			if (tide != null && !tide.equals("")) {
				canvas.drawText(
						tide + "m",
						vide + textmargin,
						((float) 0.2 * GraphicsLibrary.getBitMap(
								R.drawable.maree100).getHeight()), p);
			}
			tide = model.getDayWeatherData(getWeatherDataDay(day)).getTide2()
					.getTide();
			if (tide != null && !tide.equals("")) {
				canvas.drawText(
						tide + "m",
						vide + textmargin,
						((float) 0.35 * GraphicsLibrary.getBitMap(
								R.drawable.maree100).getHeight()), p);
			}
			tide = model.getDayWeatherData(getWeatherDataDay(day)).getTide3()
					.getTide();
			if (tide != null && !tide.equals("")) {
				canvas.drawText(
						tide + "m",
						vide + textmargin,
						((float) 0.5 * GraphicsLibrary.getBitMap(
								R.drawable.maree100).getHeight()), p);
			}
			tide = model.getDayWeatherData(getWeatherDataDay(day)).getTide4()
					.getTide();
			if (tide != null && !tide.equals("")) {
				canvas.drawText(
						tide + "m",
						vide + textmargin,
						((float) 0.63 *GraphicsLibrary.getBitMap(R.drawable.maree100).getHeight()), p);
			}

			p.setColor(Color.BLACK);
		} else if (viewMode.equals(WeatherDataViewMode.HUMIDITY)) {
			// A humidity of zero or less draws nothing. The pot image follows bands: above 80
			// pot100, 50 to 80 pot50, 25 to 49 pot25, below 25 pot10. For example, 65 picks pot50.
			if (humidity > 0) {
				canvas.translate(getWidth() / 5, 0);
				Bitmap bm = GraphicsLibrary.getBitMap(R.drawable.pot100);
				if (humidity <= 80 && humidity >= 50) {
					bm = GraphicsLibrary.getBitMap(R.drawable.pot50);
				} else {
					if (humidity < 50 && humidity >= 25) {
						bm = GraphicsLibrary.getBitMap(R.drawable.pot25);
					} else {
						if (humidity < 25 && humidity >= 0) {
							bm = GraphicsLibrary.getBitMap(R.drawable.pot10);
						}
					}
				}
				canvas.drawBitmap(bm, (float) 0, (float) 0, p);
				p.setColor(Color.BLACK);
				p.setStyle(Paint.Style.STROKE);
				p.setStrokeWidth((float) 0.8);
				String hums = String.valueOf(humidity);
				canvas.drawText(hums, ((float) 0.22) * getWidth(),
						((float) 0.65) * getHeight(), p);

			}
		} else if (viewMode.equals(WeatherDataViewMode.POP)) {
			canvas.translate(getWidth() / 5, 0);
			// The umbrella image follows bands: 80 or more full, 51 to 79 pot umberlla2out332, 25
			// to 50 umberlla5032, 1 to 24 umberlla1out32, 0 empty. For example, 50 picks
			// umberlla5032.
			Bitmap pot = GraphicsLibrary.getBitMap(R.drawable.umberllafull32);
			if (pop < 80 && pop > 50) {
				pot = GraphicsLibrary.getBitMap(R.drawable.umberlla2out332);
			} else {
				if (pop <= 50 && pop >= 25) {
					pot = GraphicsLibrary.getBitMap(R.drawable.umberlla5032);
				} else {
					if (pop < 25 && pop > 0) {
						pot = GraphicsLibrary.getBitMap(R.drawable.umberlla1out32);
					} else {
						if (pop == 0) {
							pot = GraphicsLibrary.getBitMap(R.drawable.umberllaempty32);
						}
					}
				}
			}
			canvas.drawBitmap(pot, (float) 0, (float) 0, p);
			p.setColor(Color.WHITE);
			p.setStyle(Paint.Style.STROKE);
			p.setStrokeWidth((float) 0.8);
			p.setTextSize(TEXT_SIZE);
			String pops = String.valueOf(pop);
			canvas.drawText(pops, (float) 0.1 * getWidth(), (float) 0.45
					* getHeight(), p);

		}

	}

	/**
	 * Update angle.
	 */
	private void updateAngle() {
		// State advances at most once per 100 ms however often draw runs, so the animation speed
		// does not depend on the frame rate.
		if ((System.currentTimeMillis() - lastUpdateTime) > 100) {
			lastUpdateTime = System.currentTimeMillis();
			long currentTime = System.currentTimeMillis();

			// The first step after a reset marks the start time from which the thunder cycle in
			// draw is measured.
			if (startAnimation == 0) {
				startAnimation = currentTime;
			}
			cummulatedTime = currentTime - startAnimation;

			// The drops fall 0.7 per step from -1.5, so they pass 4 after eight steps (about 4.1)
			// and restart at the top at full alpha.
			if (offsetrain > 4) {
				offsetrain = (float) -1.5;
				alphaforRain = 255;
			}

			// The cloud moves 0.9 per step from -1.5 and reaches the turning point of 9 after
			// twelve steps (about 9.3), where it starts fading. It restarts after passing 15, on
			// the nineteenth step (about 15.6).
			if (offsetcloud > 15.0) {
				offsetcloud = (float) -1.5;
				alphaForClouds = 0;
				decreasingAlpha = false;
			}
			if (offsetcloud >= 9) {
				decreasingAlpha = true;
			}
			offsetrain += 0.7f;
			offsetcloud += 0.9f;
			if (decreasingAlpha) {
				// Cloud alpha rises by 25 per frame while growing and falls by 25 after the turn,
				// kept within 0 to 255.
				alphaForClouds -= 25;
			} else {
				alphaForClouds += 25;
			}
			alphaForClouds = Math.max(0, Math.min(255, alphaForClouds));

			// Rain alpha drops by 35 per step and clamps at 0, so it reaches 10 after seven steps
			// and 0 after eight.
			alphaforRain -= 35;
			if (alphaforRain < 0) {
				alphaforRain = 0;
			}
		}

		// Each call schedules the next frame, which keeps the draw and updateAngle loop running
		// while icons are animated in condition mode.
		this.postInvalidateDelayed(100);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.view.View#onMeasure(int, int)
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		// The measure specs from the parent are not consulted; the size comes only from the
		// bitmaps. Tide mode with data uses the tide background size.
		if (systemParameterManager.getWeatherDataViewMode().equals(
				WeatherDataViewMode.TIDE)
				&& model != null && model.isTideDataAvailable()) {
			this.setMeasuredDimension(GraphicsLibrary.getBitMap(
					R.drawable.maree100).getWidth(), GraphicsLibrary
					.getBitMap(R.drawable.maree100).getHeight());

			this.postInvalidate();

		} else {
			Bitmap imageStretched = GraphicsLibrary
					.getBitMap(R.drawable.bulletblue);

			// Otherwise the width is a fifth of the bullet width (100 gives 20), and the height is
			// two thirds of the clear-day icon height.
			this.setMeasuredDimension((imageStretched.getWidth() / 5),
					(GraphicsLibrary.getBitMap(R.drawable.daytimeclear)
							.getHeight() * 2) / 3);

		}

	}

	/**
	 * Reset animations values.
	 */
	private void resetAnimationsValues() {
		offsetcloud = (float) -1.5;
		offsetrain = (float) -1.5;
		alphaforRain = 255;
		// Unlike the cycle reset in updateAngle, clouds are made fully opaque here so that static
		// icons are drawn solid.
		alphaForClouds = 255;

	}

}

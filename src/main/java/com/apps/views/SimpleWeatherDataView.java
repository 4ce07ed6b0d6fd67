/*
 * Shows one forecast day as a small weather tile whose content depends on the view mode read from
 * the system parameter manager on every draw: a condition icon with alert badges and low/high
 * temperatures, the wind view, a humidity pot or a precipitation-risk umbrella. setModel registers
 * the view as a model listener, and each modelUpated copies the noon record, plus the morning
 * temperature as the low, for the current day key into fields that draw reads.
 * systemParameterUpdated reruns that refresh and repaints. When icons are animated, draw calls
 * updateAngle, which advances shared offset, alpha and timer fields at most every 100 ms and
 * schedules the next frame.
 */
package com.apps.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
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
import com.seltevex.brazilweather.R;

public class SimpleWeatherDataView extends View implements IWeatherDataModelListener, IWeatherDataView, ISystemParamterManagerListener {

	/** size of the main text */
	public static final int TEXT_SIZE = 10;
	/** the model */
	private IWeatherDataModel model;
	/** the type */
	private String type = "national";
	/**
	 * Day key "day1" to "day7" (or "current") that getWeatherDataDay turns back into a
	 * WeatherDataDay for model lookups; the constructor sets "day1".
	 */
	private String day = "";
	/**
	 * Loaded in each condition-mode draw; its width and height position the thunder and alert
	 * icons.
	 */
	Bitmap bullet;
	Bitmap clearBitmap;

	private String cityName = "";
	/**
	 * Rain-drop opacity, lowered by 25 per animation tick and reset to 255 when offsetrain wraps;
	 * fog uses 255 minus this value.
	 */
	private int alphaforRain = 255;
	/**
	 * Opacity of the moving cloud overlay, stepped up or down by 25 per tick and clamped to
	 * 0..255.
	 */
	private int alphaForClouds = 0;

	private int pop = 0;

	private String regionName = "";
	/** the current condition */
	private WeatherCondition condition = WeatherCondition.CHANCE_OF_RAIN;
	private int humidity = 50;
	private boolean isWindAlert = false;
	private boolean isFloodAlert = false;
	/** the current temperature */
	private int temperature = 25;

	/** the minimum temperature */
	private int minTemperature = 18;

	/**
	 * Shared by the vertical rain and snow shift and the horizontal cloud overlay shift; it climbs
	 * by 1 per tick from -1.5 and wraps after passing 8.
	 */
	private float offsetrain = -1.5f;
	/**
	 * Only times the cloud fade: it rises 0.9 per tick, cloud alpha starts falling once it reaches
	 * 9, and it wraps after passing 15.
	 */
	private float offsetcloud = -1.5f;

	/**
	 * Time of the last animation step, used to limit updateAngle to one step per 100 ms.
	 */
	private long lastUpdateTime = 0;

	/**
	 * True while the cloud overlay is fading out.
	 */
	private boolean decreasingAlpha = false;
	/** Wind view */
	private WindDataView windView;

	/**
	 * Measured size used only in tide mode when tide data is available.
	 */
	private int width = 100;
	private int height = 50;

	private ISystemParameterManager systemParameterManager;

	private int vide = 0;

	private int textmargin = 3;

	private int coeficientwidth = width / 7;

	private int cooeficientColor = Color.BLUE;

	// quantity of precipication
	private float qpf = 0.0f;

	/**
	 * Milliseconds since startAnimation, driving the storm flash; a startAnimation of 0 makes the
	 * timer restart on the next tick.
	 */
	private long cummulatedTime = 0;
	private long startAnimation = 0;

	public SimpleWeatherDataView(Context context) {
		super(context);
		// The manager is kept for the view's lifetime; draw, onMeasure and isShown all read their
		// settings from it.
		systemParameterManager = (ISystemParameterManager) SingletonRegistry.REGISTRY.getInstance(SystemParameterManager.class.getName());

		this.day = "day1";
		// The wind view starts on DAY_ONE, matching the "day1" key; setDay keeps both in step.
		windView = new WindDataView(context, getWeatherDataDay(day));

		if (type == null) {
			type = "national";
		}
		// model is always null at this point, so the tile starts GONE until setModel supplies a
		// model and makes it visible.
		if (model == null) {
			setVisibility(GONE);
		}

		// Registration makes systemParameterUpdated run when display settings change.
		systemParameterManager.addSystemParameterManagerListener(this);

	}

	public void setModel(IWeatherDataModel model) {
		this.model = model;
		windView.setModel(model);
		// Registering here routes every later model update to modelUpated.
		model.addModelListener(this);
		setVisibility(VISIBLE);

	}

	public void modelUpated(IWeatherDataModel model) {

		if (model != null) {
			// Values come from the noon record; a null record leaves the previous values in place,
			// but visibility is still recomputed below.
			WeatherDataRecord record = model.getWeatherDataForDay(getWeatherDataDay(day), Period.NOON);
			if (record != null) {
				condition = record.getCondition();
				temperature = record.getTemp();
				pop = record.getRiskOfPrecipitation();
				qpf = record.getQpf();
				humidity = record.getHumidity();
				// The low temperature is taken from the morning record of the same day, not from
				// the noon record.
				minTemperature = model.getWeatherDataForDay(getWeatherDataDay(day), Period.MORNING).getTemp();
				isFloodAlert = record.isFloodAlert();
				isWindAlert = record.isWindAlert();
			}

			// Visibility follows the overridden isShown, so the tile hides whenever rain or
			// satellite display is on.
			if (isShown())
				setVisibility(VISIBLE);
			else
				setVisibility(GONE);

			drawableStateChanged();
		}
	}

	/**
	 * Overrides View.isShown so the result depends only on the two display flags, not on whether
	 * the view is attached or its parents are visible.
	 */
	public boolean isShown() {
		return !systemParameterManager.isRainDisplayed() && !systemParameterManager.isStelliteDisplayed();
	}

	/**
	 * Rereads the model so the visibility check runs against the new flags, then asks for a
	 * repaint, which postInvalidate allows from any thread.
	 */
	public void systemParameterUpdated() {
		modelUpated(model);
		postInvalidate();
	}

	public String getCityName() {
		return cityName;
	}

	/**
	 * CURRENT and DAY_ONE both map to "day1"; values not listed, such as NONE, keep the previous
	 * key while the wind view still receives the raw value.
	 */
	public void setDay(WeatherDataDay day) {
		switch (day) {
		case CURRENT:
			this.day = "day1";
			break;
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

		default:
			break;
		}

		windView.setDay(day);

	}

	/**
	 * Inverse of the setDay mapping; any other string, such as the initial empty one, yields NONE.
	 */
	private WeatherDataDay getWeatherDataDay(String d) {
		return (d).equals("current") ? WeatherDataDay.CURRENT : d.equals("day1") ? WeatherDataDay.DAY_ONE : d.equals("day2") ? WeatherDataDay.DAY_TWO : d
				.equals("day3") ? WeatherDataDay.DAY_THREE : d.equals("day4") ? WeatherDataDay.DAY_FOUR : d.equals("day5") ? WeatherDataDay.DAY_FIVE : d.equals("day6") ? WeatherDataDay.DAY_SIX : d
				.equals("day7") ? WeatherDataDay.DAY_SEVEN : WeatherDataDay.NONE;

	}

	public IWeatherDataModel getModel() {
		return model;
	}

	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);

		// A new Paint per frame; its alpha, size, stroke and colour are changed step by step
		// below, so later draws inherit the earlier settings.
		Paint paint = new Paint();
		WeatherDataViewMode currentWeatherDataViewMode = systemParameterManager.getWeatherDataViewMode();
		paint.setTextSize(TEXT_SIZE-1);
		paint.setStyle(Style.STROKE);
		paint.setColor(Color.WHITE);
		paint.setAntiAlias(true);
		paint.setStrokeWidth(0.8f);
		if (currentWeatherDataViewMode.equals(WeatherDataViewMode.WEATHER_CONDITION) || currentWeatherDataViewMode.equals(WeatherDataViewMode.WEATHER_CONDITION)) {
			
			// Full sun by default; rainy, mostly cloudy and storm conditions switch to the small
			// sun.
			Bitmap clear = GraphicsLibrary.getBitMap(R.drawable.clearsun);
			bullet = GraphicsLibrary.getBitMap(R.drawable.bulletblue);
			
			if (!condition.equals(WeatherCondition.PARTLY_CLOUDY) && !condition.equals(WeatherCondition.CLEAR)) {
				clear = GraphicsLibrary.getBitMap(R.drawable.clearsun);
			}

			if (condition.equals(WeatherCondition.CHANCE_OF_RAIN) || condition.equals(WeatherCondition.MOSTLY_CLOUDY) || condition.equals(WeatherCondition.chancetstorms)
					|| condition.equals(WeatherCondition.THUNDERSTORM)) {
				clear = GraphicsLibrary.getBitMap(R.drawable.clearsunsmall);
			}
			// This save is matched by the restore after the cloud overlays, so the translations
			// below do not shift the alert icons or the temperatures.
			canvas.save();

			if (condition.equals(WeatherCondition.FEW_SHOWERS) || condition.equals(WeatherCondition.CLEAR) || condition.equals(WeatherCondition.PARTLY_CLOUDY)
					|| condition.equals(WeatherCondition.MOSTLY_CLOUDY) || condition.equals(WeatherCondition.CHANCE_OF_RAIN) || condition.equals(WeatherCondition.chancetstorms)) {
				canvas.drawBitmap(clear, 2, 1, null);
			}

			if (condition.equals(WeatherCondition.PARTLY_CLOUDY)) {
				canvas.drawBitmap(GraphicsLibrary.getBitMap(R.drawable.smallcloudnew), 2, clear.getScaledHeight(canvas) / 4 - 3, null);
			}

			// Conditions with a rain cloud: the dark cloud is used once qpf reaches
			// Parameters.QPF_HEAVY_RAIN, otherwise the plain one; the inner condition list repeats
			// the outer one, so only qpf decides.
			if (condition.equals(WeatherCondition.FEW_SHOWERS) || condition.equals(WeatherCondition.CHANCE_OF_RAIN) || condition.equals(WeatherCondition.RAIN)
					|| condition.equals(WeatherCondition.SOME_RAIN) || condition.equals(WeatherCondition.HEAVY_RAIN)) {

				// pop Qpf
				if (((condition.equals(WeatherCondition.SOME_RAIN) || condition.equals(WeatherCondition.HEAVY_RAIN) || condition.equals(WeatherCondition.FEW_SHOWERS)
						|| condition.equals(WeatherCondition.CHANCE_OF_RAIN) || condition.equals(WeatherCondition.RAIN))  & (qpf >= Parameters.QPF_HEAVY_RAIN))) {
					canvas.drawBitmap(GraphicsLibrary.getBitMap(R.drawable.nuagesombre5250), 2, 1, null);
				} else {

					canvas.drawBitmap(GraphicsLibrary.getBitMap(R.drawable.cloudynewpng), 2, 1, null);

				}

			}

			if (condition.equals(WeatherCondition.CLOUDY) || condition.equals(WeatherCondition.MOSTLY_CLOUDY)) {
				canvas.drawBitmap(GraphicsLibrary.getBitMap(R.drawable.cloudgrey), 2, 1, null);
			}

			if (condition.equals(WeatherCondition.chancetstorms) || condition.equals(WeatherCondition.STORM) || condition.equals(WeatherCondition.THUNDERSTORM)) {			
				
				// Storm flash cycle driven by cummulatedTime: dark cloud below 1 s and above 2 s,
				// white cloud with lightning between 1 and 2 s, and both timers reset after the
				// flash or after passing 2 s. For example, a tick at 1100 ms draws the flash, and
				// the next tick starts a new timer.
				if(cummulatedTime<1000L || cummulatedTime > 2000L){
					canvas.drawBitmap(GraphicsLibrary.getBitMap(R.drawable.nuagesombre5250), 2, 1, null);					
				}
				if(cummulatedTime >2000L ){
					cummulatedTime = 0;
					startAnimation = 0;
				}
		
				if(cummulatedTime > 1000L && cummulatedTime<= 2000L ){
					canvas.drawBitmap(GraphicsLibrary.getBitMap(R.drawable.nuagesombre5250white), 2, 1, null);			
					canvas.drawBitmap(GraphicsLibrary.getBitMap(R.drawable.smallthunder), bullet.getWidth() - ((bullet.getWidth() * 3) / 4), bullet.getHeight() / 2, null);
					cummulatedTime = 0;
					startAnimation = 0;
				}
					
				// Without animation the lightning is drawn on every frame, on top of the dark
				// cloud.
				if (!systemParameterManager.isIconsAnimated()) {
					canvas.drawBitmap(GraphicsLibrary.getBitMap(R.drawable.smallthunder), bullet.getWidth() - ((bullet.getWidth() * 3) / 4), bullet.getHeight() / 2, null);
				}
			}

			if (condition.equals(WeatherCondition.FOG)) {
				// Fog fades in as alphaforRain falls; for example, alphaforRain 155 gives a fog
				// alpha of 100.
				paint.setAlpha(systemParameterManager.isIconsAnimated() ? 255 - alphaforRain : 255);
				canvas.drawBitmap(GraphicsLibrary.getBitMap(R.drawable.daytimefog), 2, 1, paint);
			}

			// draw rains drops
			if (condition.equals(WeatherCondition.SOME_RAIN) || condition.equals(WeatherCondition.HEAVY_RAIN) || condition.equals(WeatherCondition.FEW_SHOWERS)
					|| condition.equals(WeatherCondition.RAIN) || condition.equals(WeatherCondition.CHANCE_OF_RAIN) || condition.equals(WeatherCondition.chancetstorms)
					|| condition.equals(WeatherCondition.STORM) || condition.equals(WeatherCondition.THUNDERSTORM)) {

				// The shift is undone right after drawing, so only the drops move down.
				if (systemParameterManager.isIconsAnimated()) {
					canvas.translate(0, offsetrain);
				}

				paint.setAlpha(alphaforRain);
				if (qpf >= Parameters.QPF_HEAVY_RAIN) {
					canvas.drawBitmap(GraphicsLibrary.getBitMap(R.drawable.goutefortepluie4829), 2, bullet.getHeight() / 2, paint);
				} else {
					canvas.drawBitmap(GraphicsLibrary.getBitMap(R.drawable.goutepluie), 2, bullet.getHeight() / 2, paint);
				}

				if (systemParameterManager.isIconsAnimated()) {
					canvas.translate(0, -offsetrain);
				}
			}

			// snow flakes
			if (condition.equals(WeatherCondition.SNOW) || condition.equals(WeatherCondition.CHANCE_OF_SNOW) || condition.equals(WeatherCondition.SNOW_SHOWERS)) {

				if (systemParameterManager.isIconsAnimated()) {
					canvas.translate(0, offsetrain);
				}
				paint.setAlpha(alphaforRain);
				canvas.drawBitmap(GraphicsLibrary.getBitMap(R.drawable.smallsnow), 2, clear.getScaledHeight(canvas) / 4 - 3, paint);
				if (systemParameterManager.isIconsAnimated()) {
					canvas.translate(0, -offsetrain);
				}
			}

			// At most one of these three overlays applies, since their condition sets do not
			// overlap; its horizontal translate is removed by the restore below.
			if (condition.equals(WeatherCondition.PARTLY_CLOUDY) && systemParameterManager.isIconsAnimated()) {
				canvas.translate(offsetrain, 0);
				paint.setAlpha(alphaForClouds);
				canvas.drawBitmap(GraphicsLibrary.getBitMap(R.drawable.smallcloudnew), 3, clear.getScaledHeight(canvas) / 4, paint);
			}

			if ((condition.equals(WeatherCondition.HEAVY_RAIN) || condition.equals(WeatherCondition.FEW_SHOWERS) || condition.equals(WeatherCondition.SOME_RAIN)
					|| condition.equals(WeatherCondition.CHANCE_OF_RAIN) || condition.equals(WeatherCondition.RAIN)) && systemParameterManager.isIconsAnimated()) {
				canvas.translate(offsetrain, 0);
				paint.setAlpha(alphaForClouds);
				canvas.drawBitmap(GraphicsLibrary.getBitMap(R.drawable.cloudynewsmall), 2, clear.getScaledHeight(canvas) / 4 - 3, paint);
			}

			if ((condition.equals(WeatherCondition.CLOUDY) || condition.equals(WeatherCondition.MOSTLY_CLOUDY)) && systemParameterManager.isIconsAnimated()) {
				canvas.translate(offsetrain, 0);
				paint.setAlpha(alphaForClouds);
				canvas.drawBitmap(GraphicsLibrary.getBitMap(R.drawable.cloudgreysmall), 2, clear.getScaledHeight(canvas) / 4 - 3, paint);
			}

			// Restores the canvas saved before the icons, removing the horizontal cloud translates.
			canvas.restore();

			// Draw The icon of alert if necessary
			if (systemParameterManager.isAlertDisplayed()) {

				// high temperature
				if (temperature > Parameters.HIGH_TEMPERATURE_ALERT) {
					// All four alert badges share one position, so when several apply, the later
					// ones (wind last) cover the earlier ones.
					canvas.drawBitmap(GraphicsLibrary.getBitMap(R.drawable.thermometer38), bullet.getWidth() - ((bullet.getWidth() * 2) / 3), 1, null);
				}
				// Cold Temperature
				if (temperature <= Parameters.LOW_TEMPERATURE_ALERT) {
					canvas.drawBitmap(GraphicsLibrary.getBitMap(R.drawable.coldicon), bullet.getWidth() - ((bullet.getWidth() * 2) / 3), 1, null);
				}
				// flood alert
				if (isFloodAlert) {
					canvas.drawBitmap(GraphicsLibrary.getBitMap(R.drawable.floodicon38), bullet.getWidth() - ((bullet.getWidth() * 2) / 3), 1, null);
				}
				// wind alert
				if (isWindAlert) {
					canvas.drawBitmap(GraphicsLibrary.getBitMap(R.drawable.windalert38), bullet.getWidth() - ((bullet.getWidth() * 2) / 3), 1, null);
				}
			}

			// Animated frames advance the timers and schedule the next frame; otherwise offsets
			// and alphas return to their start values before a repaint.
			if (systemParameterManager.isIconsAnimated()) {
				updateAngle();
			} else {
				// if the animation has terminated, then reset the main
				// animation's values
				resetAnimationsValues();
				postInvalidate();
			}

			// Fahrenheit text uses size 9 for the low, 14 for the high and a 1.6 baseline factor;
			// Celsius uses 12 and 15 with 1.7, both scaled by the daytimeclear icon height.
			if (systemParameterManager.getTemperatureUnit().equals(TemperatureUnit.F)) {
				paint.setColor(Color.rgb(0, 0, 153));
				canvas.drawText(String.valueOf(Helper.celsiustoFahrenheit(minTemperature)) + "°", getWidth() / 3, 1.6f * GraphicsLibrary.getBitMap(R.drawable.daytimeclear)
						.getScaledHeight(canvas), paint);
				paint.setTextSize((float) TEXT_SIZE + 4);
				paint.setStrokeWidth(1.3f);
				paint.setColor(Color.rgb(204, 0, 0));
				canvas.drawText(String.valueOf(Helper.celsiustoFahrenheit(temperature)) + "°", 2 * getWidth() / 3 + 2, 1.6f * GraphicsLibrary.getBitMap(R.drawable.daytimeclear)
						.getScaledHeight(canvas), paint);
			} else {
				paint.setTextSize((float) TEXT_SIZE + 2);
				paint.setColor(Color.rgb(0, 0, 153));
				canvas.drawText(String.valueOf(minTemperature) + "°", getWidth() / 4, 1.7f * GraphicsLibrary.getBitMap(R.drawable.daytimeclear).getScaledHeight(canvas), paint);
				paint.setTextSize((float) TEXT_SIZE + 5);
				paint.setStrokeWidth(1.3f);
				paint.setColor(Color.rgb(204, 0, 0));
				canvas.drawText(String.valueOf(temperature) + "°", getWidth() / 4 + getWidth() / 3, 1.7f * GraphicsLibrary.getBitMap(R.drawable.daytimeclear).getScaledHeight(canvas),
						paint);
			}
		} else if (currentWeatherDataViewMode.equals(WeatherDataViewMode.WIND)) {
			// Shifts 2 px right and lets windView paint itself; when animated, the tile repaints
			// every 400 ms.
			canvas.translate(2, 0);
			windView.draw(canvas);
			if (systemParameterManager.isIconsAnimated()) {
				postInvalidateDelayed(400);
			}

		} else if (currentWeatherDataViewMode.equals(WeatherDataViewMode.HUMIDITY)) {
			// Icon
			canvas.translate(2, 0);
			Bitmap pot = GraphicsLibrary.getBitMap(R.drawable.pot100);
			// pot100 covers humidity above 80 and negative values; 50–80 gives pot50, 25–49 gives
			// pot25 and 0–24 gives pot10, so 65 picks pot50.
			if(humidity <= 80 && humidity >= 50)
				pot = GraphicsLibrary.getBitMap(R.drawable.pot50);
			else if(humidity < 50 && humidity >= 25)
				pot = GraphicsLibrary.getBitMap(R.drawable.pot25);
			else if(humidity < 25 && humidity >= 0)
				pot = GraphicsLibrary.getBitMap(R.drawable.pot10);
			canvas.drawBitmap(pot, 0, 0, paint);
			paint.setColor(Color.BLACK);
			paint.setStyle(Style.STROKE);
			paint.setStrokeWidth(0.8f);

			canvas.drawText(String.valueOf(humidity), getWidth() * 0.22f, getHeight() * (0.65f), paint);

		} else if (currentWeatherDataViewMode.equals(WeatherDataViewMode.POP)) {
			// Icon
			canvas.translate(getWidth()/5, 0);
			Bitmap umberlla = GraphicsLibrary.getBitMap(R.drawable.umberllafull32);
			// The full umbrella covers 80 and above and negative values; 51–79, 25–50 and 1–24
			// pick the partial icons, and 0 picks the empty one. For example, pop 50 falls into
			// the 25–50 branch.
			if(pop < 80 && pop > 50)
				umberlla = GraphicsLibrary.getBitMap(R.drawable.umberlla2out332);
			else if(pop <= 50 && pop >= 25)
				umberlla = GraphicsLibrary.getBitMap(R.drawable.umberlla5032);
			else if(pop < 25 && pop > 0)
				umberlla = GraphicsLibrary.getBitMap(R.drawable.umberlla1out32);
			else if(pop==0)
				umberlla=GraphicsLibrary.getBitMap(R.drawable.umberllaempty32);
			canvas.drawBitmap(umberlla, 0, 0, paint);
			paint.setColor(Color.WHITE);
			paint.setStyle(Style.STROKE);
			paint.setStrokeWidth(0.8f);
			paint.setTextSize(TEXT_SIZE);
			canvas.drawText(String.valueOf(pop), getWidth() * 0.1f, getHeight() * (0.45f), paint);

		}
	}

	/**
	 * update the angle of the current drawn bitmap
	 */
	private void updateAngle() {

		// Steps at most once per 100 ms, however often draw runs.
		if ((System.currentTimeMillis() - lastUpdateTime) > 100) {

			lastUpdateTime = System.currentTimeMillis();
			long currentTime = System.currentTimeMillis();
			// A zero start means draw reset the flash cycle, so the timer restarts from this tick.
			if(startAnimation== 0){
				startAnimation = currentTime;
			}
			cummulatedTime = currentTime - startAnimation;
			// Wrap checks run before the increment: once a tick finds offsetrain above 8 (8.5
			// after ten steps from -1.5), it returns to -1.5 and becomes -0.5, with rain alpha
			// back at 255 and then lowered to 230.
			if (offsetrain > 8f) {
				offsetrain = -1.5f;
				alphaforRain = 255;
			}
			if (offsetcloud > 15f) {
				offsetcloud = -1.5f;
				alphaForClouds = 0;
				decreasingAlpha = false;
			}

			// Cloud alpha switches to fading once offsetcloud reaches 9, roughly a dozen ticks
			// after a wrap, and keeps fading until offsetcloud passes 15 and wraps.
			if (offsetcloud >= 9f) {
				decreasingAlpha = true;
			}

			offsetrain += 1f;
			offsetcloud += 0.9f;
			if (decreasingAlpha) {
				// Cloud alpha moves by 25 per tick, kept within 0 to 255.
				alphaForClouds -= 25;
			} else {
				alphaForClouds += 25;
			}
			alphaForClouds = Math.max(0, Math.min(255, alphaForClouds));
			alphaforRain -= 25;
			if (alphaforRain < 0) {
				alphaforRain = 0;
			}
		}

		// Always schedules the next frame, so the animation runs for as long as draw keeps calling
		// this method.
		postInvalidateDelayed(100);

	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		WeatherDataViewMode currentWeatherDataViewMode = systemParameterManager.getWeatherDataViewMode();
		// The fixed 100×50 size applies only in tide mode with tide data; every other case is
		// sized from the bitmaps.
		if (currentWeatherDataViewMode.equals(WeatherDataViewMode.TIDE) && model != null && model.isTideDataAvailable()) {
			setMeasuredDimension(width, height);
		} else {
			// Width is the bullet width plus a fifth and height is ten elevenths of the
			// daytimeclear height, in integer math; a 50 px bullet gives 60, and a 55 px icon
			// gives 50.
			setMeasuredDimension(GraphicsLibrary.getBitMap(R.drawable.bulletblue).getWidth() + GraphicsLibrary.getBitMap(R.drawable.bulletblue).getWidth() / 5, (GraphicsLibrary
					.getBitMap(R.drawable.daytimeclear).getHeight()) * 10 / 11);
		}
	}

	/**
	 * Restores the starting offsets; cloud alpha goes to 255 here, whereas the wrap in updateAngle
	 * restarts it at 0.
	 */
	private void resetAnimationsValues() {
		offsetcloud = -1.5f;
		offsetrain = -1.5f;
		alphaforRain = 255;
		alphaForClouds = 255;
	}

}

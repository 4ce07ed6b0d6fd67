/*
 * Draws the current-weather icon by stacking bitmaps picked from the model's condition, the hour
 * of day and the temperature, and can animate the rain, clouds, fog and lightning. The model
 * pushes condition and temperature through modelUpated, and the shared system parameter manager
 * calls systemParameterUpdated. draw reads the cached fields together with the manager's animation
 * flag. While animation is on, draw calls updateAngle, which advances the offsets and alphas and
 * schedules the next redraw, so drawing keeps its own loop going.
 */
package com.apps.views;

import android.content.Context;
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
import com.apps.model.SystemParameterManager;
import com.apps.model.WeatherCondition;
import com.apps.util.Parameters;
import com.apps.util.SingletonRegistry;
import com.seltevex.brazilweather.R;

import java.util.GregorianCalendar;

public class CurrentWeatherDataView extends View implements IWeatherDataModelListener, IWeatherDataView,
		ISystemParamterManagerListener {
	public static final int TEXT_SIZE = 10;

	private IWeatherDataModel model;
	private String cityName = "";
	private Bitmap bullet;
	private Bitmap clearBitmap;
	private int alphaforRain = 255;
	private int alphaForClouds = 0;
	/**
	 * Starts as THUNDERSTORM and 25 until modelUpated replaces them, so a view drawn before any
	 * update shows a storm.
	 */
	private WeatherCondition condition = WeatherCondition.THUNDERSTORM;
	private int temperature = 25;
	private ISystemParameterManager systemParameterManager;

	/**
	 * Vertical offset of the drops and horizontal offset of the animated small cloud; stepped by 1
	 * from -1.5 and wrapped after passing 8, so it cycles -1.5, -0.5 up to 8.5.
	 */
	private float offsetrain = -1.5f;
	private float offsetcloud = -1.5f;

	/**
	 * lastUpdateTime limits updateAngle to one step per 100 ms; startAnimation marks the start of
	 * the lightning cycle (0 means unset) and cummulatedTime is the time elapsed since then.
	 */
	private long lastUpdateTime = 0;
	private boolean decreasingAlpha = false;
	private long cummulatedTime = 0;
	private long startAnimation = 0;

	public CurrentWeatherDataView(Context context) {
		super(context);
		systemParameterManager = (ISystemParameterManager) SingletonRegistry.REGISTRY.getInstance(SystemParameterManager.class.getName());
		// model is always null at this point, so a view built in code stays hidden until setModel
		// shows it; the two-argument constructor leaves visibility as it is.
		if (model == null)
			setVisibility(View.GONE);

		systemParameterManager.addSystemParameterManagerListener(this);
	}

	public CurrentWeatherDataView(Context context, AttributeSet attrs) {
		super(context);
		systemParameterManager = (ISystemParameterManager) SingletonRegistry.REGISTRY.getInstance(SystemParameterManager.class.getName());
		systemParameterManager.addSystemParameterManagerListener(this);
	}

	/**
	 * Subscribes this view to the given model before showing it; a null model throws at
	 * addModelListener.
	 */
	public void setModel(IWeatherDataModel model) {
		this.model = model;
		model.addModelListener(this);
		setVisibility(View.VISIBLE);
	}

	/**
	 * Copies condition and temperature into the fields draw reads; a null model is ignored, which
	 * covers systemParameterUpdated arriving before setModel.
	 */
	public void modelUpated(IWeatherDataModel model) {
		if (model != null) {
			this.condition = model.getCurrentWeatherCondition();
			this.temperature = model.getCurrentTemperature();
			drawableStateChanged();
		}
	}

	public void systemParameterUpdated() {
		modelUpated(this.model);
		postInvalidate();
	}

	public String getCityName() {
		return cityName;
	}

	public IWeatherDataModel getModel() {
		return model;
	}

	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
		Paint p = new Paint();
		p.setTextSize(TEXT_SIZE);
		p.setStyle(Paint.Style.STROKE);
		p.setColor(Color.WHITE);
		p.setAntiAlias(true);
		if (condition != null) {
			// Hours 20 to 23 and 0 to 5 use the night sky, e.g. hour 19 still gets the daytime
			// one.
			Bitmap clearBitmap = GraphicsLibrary.getBitMap(R.drawable.bigdaytimeclear);
			int hour_of_day = new GregorianCalendar().get(GregorianCalendar.HOUR_OF_DAY);
			if (hour_of_day > 19 || hour_of_day < 6) {
				clearBitmap = GraphicsLibrary.getBitMap(R.drawable.bignightclear);
			}

			// Pairs with restore below so the rain and cloud translations do not move the
			// temperature icons drawn afterwards.
			canvas.save();
			bullet = GraphicsLibrary.getBitMap(R.drawable.bulletblue);

			if (condition.equals(WeatherCondition.CLEAR) || condition.equals(WeatherCondition.PARTLY_CLOUDY)
					|| condition.equals(WeatherCondition.MOSTLY_CLOUDY)
					|| condition.equals(WeatherCondition.CHANCE_OF_RAIN)
					|| condition.equals(WeatherCondition.chancetstorms))
				canvas.drawBitmap(clearBitmap, 2, 1, null);
			if (condition.equals(WeatherCondition.PARTLY_CLOUDY)) {
				// x is a third of the bullet bitmap's width (width 30 gives 30 - 30*2/3 = 10) and
				// y is half the clear bitmap's height less 3.
				canvas.drawBitmap(GraphicsLibrary.getBitMap(R.drawable.bigdaytimeonesmallcloud), bullet.getWidth()
						- bullet.getWidth() * 2 / 3, clearBitmap.getScaledHeight(canvas) / 2 - 3, null);
			}
			if (condition.equals(WeatherCondition.CLOUDY) || condition.equals(WeatherCondition.MOSTLY_CLOUDY)
					|| condition.equals(WeatherCondition.CHANCE_OF_RAIN) || condition.equals(WeatherCondition.RAIN))
				canvas.drawBitmap(GraphicsLibrary.getBitMap(R.drawable.bigdaytimecloudy), 2, 1, null);

			if (condition.equals(WeatherCondition.chancetstorms) || condition.equals(WeatherCondition.STORM)
					|| condition.equals(WeatherCondition.THUNDERSTORM)) {

				// With cummulatedTime under 1000 ms the dark cloud shows; once it is above 1000
				// and at most 2000, the lit cloud and bolt flash for one frame and the timer
				// restarts; past 2000 the dark cloud is drawn and the timer also restarts.
				if (cummulatedTime < 1000 || cummulatedTime > 2000)
					canvas.drawBitmap(GraphicsLibrary.getBitMap(R.drawable.bigbalckcoud), 2, 1, null);
				
				if (cummulatedTime > 2000)
				{
					cummulatedTime = 0;
					startAnimation = 0;
				}

				if (cummulatedTime > 1000 && cummulatedTime <= 2000) {
					canvas.drawBitmap(GraphicsLibrary.getBitMap(R.drawable.bigbalckcoudlight), 2, 1, null);
					canvas.drawBitmap(GraphicsLibrary.getBitMap(R.drawable.bigthunder), getWidth() / 4,
							getHeight() / 3, null);

					cummulatedTime = 0;
					startAnimation = 0;
				}
			}

			if (condition.equals(WeatherCondition.FOG)) {
				// Animated fog takes the inverse of the rain alpha, so it fades in as rain fades out;
				// still fog is opaque.
				p.setAlpha(systemParameterManager.isIconsAnimated() ? 255 - alphaforRain : 255);
				canvas.drawBitmap(GraphicsLibrary.getBitMap(R.drawable.bigdaytimefog), 2, 1, p);
			}

			if (condition.equals(WeatherCondition.RAIN) || condition.equals(WeatherCondition.CHANCE_OF_RAIN)
					|| condition.equals(WeatherCondition.chancetstorms) || condition.equals(WeatherCondition.STORM)
					|| condition.equals(WeatherCondition.THUNDERSTORM)) {
				// The drops shift down by offsetrain only when animated, and the shift is undone
				// right after so later layers keep their place.
				if(systemParameterManager.isIconsAnimated())
					canvas.translate(0, offsetrain);

				p.setAlpha(alphaforRain);
				canvas.drawBitmap(GraphicsLibrary.getBitMap(R.drawable.bigdaytimegoutte), 2, 0.4f * getHeight(), p);

				if(systemParameterManager.isIconsAnimated())
					canvas.translate(0, -offsetrain);
			}
			// The moving small cloud is drawn only when animation is on; it is shifted sideways by
			// the same offsetrain that moves the drops, at a quarter of the clear bitmap's height
			// less 3, with alpha alphaForClouds.
			if ((condition.equals(WeatherCondition.PARTLY_CLOUDY) || condition.equals(WeatherCondition.CHANCE_OF_RAIN)
					|| condition.equals(WeatherCondition.RAIN) || condition.equals(WeatherCondition.CLOUDY)
					|| condition.equals(WeatherCondition.MOSTLY_CLOUDY)) && systemParameterManager.isIconsAnimated()) {
				canvas.translate(offsetrain, 0);
				p.setAlpha(alphaForClouds);
				canvas.drawBitmap(GraphicsLibrary.getBitMap(R.drawable.bigdaytimeonesmallcloud), 2, clearBitmap
						.getScaledHeight(canvas) / 4 - 3, p);
			}

			canvas.restore();

			// Drawn after restore, at the fixed origin; a temperature above the high threshold
			// shows the thermometer, one at or below the low threshold shows the cold icon.
			if (temperature > Parameters.HIGH_TEMPERATURE_ALERT)
				canvas.drawBitmap(GraphicsLibrary.getBitMap(R.drawable.thermometer38), 2, 1, null);
			if (temperature <= Parameters.LOW_TEMPERATURE_ALERT)
				canvas.drawBitmap(GraphicsLibrary.getBitMap(R.drawable.coldicon), 2, 1, null);
			// With animation off, offsets and alphas go back to their start values and another
			// redraw is requested, so a later switch to animation begins a fresh cycle.
			if(systemParameterManager.isIconsAnimated())
				updateAngle();
			else
			{
				resetAnimationsValues();
				postInvalidate();
			}
		} else {
			canvas.drawBitmap(GraphicsLibrary.getBitMap(R.drawable.errorbig), 2, 1, null);
		}
	}

	/**
	 * Advances the animation state at most once per 100 ms of wall time, but always schedules a
	 * redraw 100 ms later, which keeps draw and this method cycling while animation is on.
	 */
	private void updateAngle() {

		if (System.currentTimeMillis() - lastUpdateTime > 100) {
			lastUpdateTime = System.currentTimeMillis();
			long now = System.currentTimeMillis();
			if (startAnimation == 0)
				startAnimation = now;

			cummulatedTime = now - startAnimation;
			// From -1.5 the rain takes 10 steps to reach 8.5 and wrap; over those steps its alpha
			// drops from 255 to 5, so each drop fades as it falls.
			if (offsetrain > 8) {
				offsetrain = -1.5f;
				alphaforRain = 255;
			}

			// The cloud cycle restarts once offsetcloud passes 15, with alpha back at 0 and rising
			// again.
			if (offsetcloud > 15) {
				offsetcloud = -1.5f;
				alphaForClouds = 0;
				decreasingAlpha = false;
			}

			// Cloud alpha rises 25 per step until offsetcloud reaches 9 (about 12 steps from
			// -1.5), then falls until the offset passes 15 and the cycle resets; it stays in 0..255.
			if (offsetcloud >= 9)
				decreasingAlpha = true;

			offsetrain = offsetrain + 1;
			offsetcloud = offsetcloud + 0.9f;

			if (decreasingAlpha)
				alphaForClouds = alphaForClouds - 25;
			else
				alphaForClouds = alphaForClouds + 25;
			alphaForClouds = Math.max(0, Math.min(255, alphaForClouds));

			alphaforRain = alphaforRain - 25;
			if (alphaforRain < 0)
				alphaforRain = 0;
		}

		postInvalidateDelayed(100);

	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Takes the daytime clear bitmap's width and two thirds of its height (90 px high gives
		// 60), ignoring the parent's measure specs.
		setMeasuredDimension(GraphicsLibrary.getBitMap(R.drawable.bigdaytimeclear).getWidth(), GraphicsLibrary
				.getBitMap(R.drawable.bigdaytimeclear).getHeight()
				* 2 / 3);

	}

	/**
	 * Unlike the wrap in updateAngle, which restarts cloud alpha at 0, this sets cloud alpha to
	 * 255.
	 */
	private void resetAnimationsValues() {
		this.offsetcloud = -1.5f;
		this.offsetrain = -1.5f;
		this.alphaforRain = 255;
		this.alphaForClouds = 255;

	}

}

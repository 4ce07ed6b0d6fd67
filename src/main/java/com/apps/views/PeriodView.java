/*
 * Draws a horizontal strip of period tabs (morning, noon, evening, night) for one forecast day.
 * The day comes from the first PeriodView styled attribute, "day1" to "day5", and any other value
 * means day one. Tapping a tab goes through PeriodViewOnClickListener, which stores the chosen
 * period in the shared system parameter manager. The manager's update callback then colours the
 * selected tab yellow and the others white. For the first day, tabs whose hour has passed are
 * hidden and a default period is picked from the current hour; the fifth day shows a single tab,
 * and the whole strip hides while satellite or rain images are shown.
 */
package com.apps.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.apps.model.ISystemParameterManager;
import com.apps.model.ISystemParamterManagerListener;
import com.apps.model.Period;
import com.apps.model.SystemParameterManager;
import com.apps.model.WeatherDataDay;
import com.apps.util.Parameters;
import com.apps.util.SingletonRegistry;
import com.seltevex.brazilweather.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class PeriodView extends LinearLayout implements
		ISystemParamterManagerListener {

	private Paint innerPaint, borderPaint;

	private TextView morningView, noonView, eveningView, nightView;

	private TransparentPanel morningLayout, eveningLayout, noonLayout,
			nightLayout;

	/**
	 * Tab text size in scaled pixels.
	 */
	public static final int DAY_TEXT_SIZE = 16;

	private String mode = "Four";

	private Paint shadowPaint;

	private int selectedColor = Color.BLACK;
	private int notselectedColor = Color.TRANSPARENT;

	private ISystemParameterManager systemParameterManager;

	/**
	 * Formats the hour of day without padding, 0 to 23, so its output parses directly as an int;
	 * at 9:05 it gives "9".
	 */
	private SimpleDateFormat dateFormat = new SimpleDateFormat("H");

	private Period selectedPeriod;

	/**
	 * Raw day attribute from the layout XML, kept because systemParameterUpdated branches on the
	 * string directly.
	 */
	private String day = "day1";

	private WeatherDataDay weatherDataDay;
	private WeatherDataDay selectedWeatherDataDay;

	public PeriodView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.weatherDataDay = WeatherDataDay.DAY_ONE;
		this.selectedWeatherDataDay = WeatherDataDay.DAY_ONE;

		TypedArray a = getContext().obtainStyledAttributes(attrs,
				R.styleable.PeriodView, 0, 0);

		init();

		// Read before the click listener is created, because the listener captures weatherDataDay
		// when it is constructed.
		day = a.getString(0);
		a.recycle();

		if (day.equals("day2")) {
			weatherDataDay = WeatherDataDay.DAY_TWO;
		} else if (day.equals("day3")) {
			weatherDataDay = WeatherDataDay.DAY_THREE;
		} else if (day.equals("day4")) {
			weatherDataDay = WeatherDataDay.DAY_FOUR;
		} else if (day.equals("day5")) {
			weatherDataDay = WeatherDataDay.DAY_FIVE;
		}

		morningLayout = new TransparentPanel(context, attrs);
		eveningLayout = new TransparentPanel(context, attrs);
		noonLayout = new TransparentPanel(context, attrs);
		nightLayout = new TransparentPanel(context, attrs);

		systemParameterManager = (ISystemParameterManager) SingletonRegistry.REGISTRY
				.getInstance(SystemParameterManager.class.getName());
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);

		this.setOrientation(LinearLayout.HORIZONTAL);
		this.setLayoutParams(params);

		LinearLayout.LayoutParams cellParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

		LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 1.0f);

		morningLayout.setLayoutParams(cellParams);
		noonLayout.setLayoutParams(cellParams);
		eveningLayout.setLayoutParams(cellParams);
		nightLayout.setLayoutParams(cellParams);

		// One listener serves all four tabs and tells them apart by their text, so the labels
		// below must keep containing Matin, Aprem, Soir and Nuit.
		PeriodViewOnClickListener l = new PeriodViewOnClickListener(
				weatherDataDay);

		morningView = new TextView(context, attrs);

		morningView.setText(" Matin");
		morningView.setBackgroundColor(Color.TRANSPARENT);
		morningView.setTextColor(Color.WHITE);
		morningView.setTextSize(DAY_TEXT_SIZE);
		morningView.setTypeface(null, Typeface.BOLD);
		morningView.setOnClickListener(l);

		morningView.setLayoutParams(textParams);
		morningView.setPadding(2, 2, 2, 2);
		morningView.setGravity(Gravity.CENTER);

		noonView = new TextView(context, attrs);
		noonView.setText("Aprem");
		noonView.setTextColor(Color.WHITE);
		noonView.setBackgroundColor(Color.TRANSPARENT);
		noonView.setTextSize(DAY_TEXT_SIZE);
		noonView.setTypeface(null, Typeface.BOLD);
		noonView.setOnClickListener(l);

		noonView.setLayoutParams(textParams);
		noonView.setPadding(2, 2, 2, 2);
		noonView.setGravity(Gravity.CENTER);

		eveningView = new TextView(context, attrs);
		eveningView.setText("Soir");
		eveningView.setBackgroundColor(Color.TRANSPARENT);
		eveningView.setTextColor(Color.WHITE);
		eveningView.setTextSize(DAY_TEXT_SIZE);
		eveningView.setTypeface(null, Typeface.BOLD);
		eveningView.setOnClickListener(l);

		eveningView.setGravity(Gravity.CENTER);
		eveningView.setLayoutParams(textParams);
		eveningView.setPadding(2, 2, 2, 2);

		nightView = new TextView(context, attrs);
		nightView.setText("Nuit");
		nightView.setBackgroundColor(Color.TRANSPARENT);
		nightView.setTextColor(Color.WHITE);
		nightView.setGravity(Gravity.CENTER);
		nightView.setTextSize(DAY_TEXT_SIZE);
		nightView.setTypeface(null, Typeface.BOLD);
		nightView.setOnClickListener(l);

		nightView.setLayoutParams(textParams);
		nightView.setPadding(2, 2, 2, 2);

		nightView.setLayoutParams(textParams);
		// These calls replace the cellParams set earlier, so each panel gets weight 1 and the four
		// share the spare width equally.
		morningLayout.setLayoutParams(textParams);
		noonLayout.setLayoutParams(textParams);
		eveningLayout.setLayoutParams(textParams);
		nightLayout.setLayoutParams(textParams);

		morningLayout.addView(morningView);
		addView(morningLayout);

		noonLayout.addView(noonView);
		addView(noonLayout);

		eveningLayout.addView(eveningView);
		addView(eveningLayout);

		nightLayout.addView(nightView);
		addView(nightLayout);

		// The fifth day shows only the noon tab, relabelled as a whole-day tab.
		if (day.equals("day5")) {
			noonView.setText("Jour");
		}

		// Current hour, 0 to 23, used to pick the default period; at 14:30 this is 14.
		int hours = Integer.parseInt(dateFormat.format(new Date()));

		selectDefaultPeriod(hours);

		systemParameterManager.addSystemParameterManagerListener(this);

	}

	/**
	 * Builds the paints; borderPaint is a 3-pixel stroke used for the rounded outline drawn in
	 * dispatchDraw.
	 */
	private void init() {
		this.innerPaint = new Paint();
		this.innerPaint.setARGB(120, 29, 65, 118);
		this.innerPaint.setAntiAlias(true);

		this.shadowPaint = new Paint();
		this.shadowPaint.setARGB(233, 40, 40, 40);
		this.shadowPaint.setAntiAlias(true);

		this.borderPaint = new Paint();
		this.borderPaint.setARGB(240, 17, 37, 68);
		this.borderPaint.setAntiAlias(true);
		this.borderPaint.setStyle(Style.STROKE);
		this.borderPaint.setStrokeWidth(3);
	}

	@Override
	public void systemParameterUpdated() {

		// Recolours only when the manager's period for this day differs from the last one applied;
		// an identity comparison is enough for enum constants.
		if (selectedPeriod != systemParameterManager
				.getDisplayedPeriod(weatherDataDay)) {

			this.selectedPeriod = systemParameterManager
					.getDisplayedPeriod(weatherDataDay);

			if (systemParameterManager.getDisplayedPeriod(weatherDataDay)
					.equals(Period.MORNING)) {
				this.setSelectedColor(this.morningView, true);
				this.setSelectedColor(this.noonView, false);
				this.setSelectedColor(this.eveningView, false);
				this.setSelectedColor(this.nightView, false);
			} else if (systemParameterManager.getDisplayedPeriod(
					weatherDataDay).equals(Period.NOON)) {
				this.setSelectedColor(this.morningView, false);
				this.setSelectedColor(this.noonView, true);
				this.setSelectedColor(this.eveningView, false);
				this.setSelectedColor(this.nightView, false);
			} else if (systemParameterManager.getDisplayedPeriod(
					weatherDataDay).equals(Period.EVENING)) {
				this.setSelectedColor(this.morningView, false);
				this.setSelectedColor(this.noonView, false);
				this.setSelectedColor(this.eveningView, true);
				this.setSelectedColor(this.nightView, false);
			} else if (systemParameterManager.getDisplayedPeriod(
					weatherDataDay).equals(Period.NIGHT)) {
				this.setSelectedColor(this.morningView, false);
				this.setSelectedColor(this.noonView, false);
				this.setSelectedColor(this.eveningView, false);
				this.setSelectedColor(this.nightView, true);

			}
		}

		// On the first day, each tab is hidden once the current hour is past its threshold. With
		// an hour after NOON_HOUR but not after EVENING_HOUR, morning and noon are gone while
		// evening and night remain. Night is never hidden here.
		if (day.equals("day1")) {
			int hours = Integer.parseInt(dateFormat.format(new Date()));

			if (hours > Parameters.MORNING_HOUR) {
				morningLayout.setVisibility(View.GONE);
			} else {
				morningLayout.setVisibility(View.VISIBLE);
			}

			if (hours > Parameters.NOON_HOUR) {
				noonLayout.setVisibility(View.GONE);
			} else {
				noonLayout.setVisibility(View.VISIBLE);
			}

			if (hours > Parameters.EVENING_HOUR) {
				eveningLayout.setVisibility(View.GONE);
			} else {
				eveningLayout.setVisibility(View.VISIBLE);
			}

			// When the displayed day changes, the default period for the current hour is applied
			// again, so the selection lands on a tab that is still visible.
			if (selectedWeatherDataDay != systemParameterManager
					.getDisplayedDay()) {

				this.selectedWeatherDataDay = systemParameterManager
						.getDisplayedDay();
				selectDefaultPeriod(hours);
			}
		} else {
			// On the fifth day only the noon tab stays. Other days show morning, noon and evening,
			// while night keeps whatever visibility it already has, which is visible by default.
			if (day.endsWith("day5")) {
				morningLayout.setVisibility(View.GONE);
				nightLayout.setVisibility(View.GONE);
				eveningLayout.setVisibility(View.GONE);
			} else {
				morningLayout.setVisibility(View.VISIBLE);
				noonLayout.setVisibility(View.VISIBLE);
				eveningLayout.setVisibility(View.VISIBLE);
			}
		}
		
		// Hidden as a whole while satellite or rain imagery is displayed.
		if (systemParameterManager.isStelliteDisplayed() || systemParameterManager.isRainDisplayed()) {
			this.setVisibility(View.GONE);
		} else {
			this.setVisibility(View.VISIBLE);
		}
	}

	private void setSelectedColor(TextView view, boolean value) {
		if (value) {
			view.setTextColor(Color.YELLOW);
		} else {
			view.setTextColor(Color.WHITE);
		}
	}

	/**
	 * Draws a rounded border inset 2 pixels from the measured edges before the children, so the
	 * tabs paint on top of it.
	 */
	protected void dispatchDraw(Canvas canvas) {
		final RectF roundRect = new RectF();

		roundRect.set(5, 5, getMeasuredWidth() - 5, getMeasuredHeight() - 5);

		// The border
		roundRect.set(2, 2, getMeasuredWidth() - 2, getMeasuredHeight() - 2);

		canvas.drawRoundRect(roundRect,
				2, // radius
				2,// radius
				this.borderPaint);

		super.dispatchDraw(canvas);
	}

	/**
	 * Maps the hour to a period: after MORNING_HOUR up to NOON_HOUR gives NOON, after NOON_HOUR up
	 * to EVENING_HOUR gives EVENING, and after EVENING_HOUR gives NIGHT. At or before MORNING_HOUR
	 * nothing is set, so the manager keeps its current period for this day.
	 */
	private void selectDefaultPeriod(int hours) {
		if (hours > Parameters.MORNING_HOUR && hours <= Parameters.NOON_HOUR) {
			systemParameterManager.setDisplayedPeriod(this.weatherDataDay,
					Period.NOON);
		} else if (hours > Parameters.NOON_HOUR && hours <= Parameters.EVENING_HOUR) {
			systemParameterManager.setDisplayedPeriod(this.weatherDataDay,
					Period.EVENING);
		} else if (hours > Parameters.EVENING_HOUR) {
			systemParameterManager.setDisplayedPeriod(this.weatherDataDay,
					Period.NIGHT);
		}
	}

}

/*
 * Shows one forecast day as a compact cell: a day label above a SimpleWeatherDataView, stacked
 * vertically. The cell listens to a weather data model, which relabels it once noon data exists
 * for its day. It also listens to the shared system parameter manager, which toggles the wind
 * image by format. Call setDay before setModel, because setModel refreshes the label at once for
 * whatever day is set. Tapping the cell opens the city selection screen.
 */
package com.apps.views;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.apps.model.ISystemParameterManager;
import com.apps.model.ISystemParamterManagerListener;
import com.apps.model.IWeatherDataModel;
import com.apps.model.IWeatherDataModelListener;
import com.apps.model.Period;
import com.apps.model.SystemParameterManager;
import com.apps.model.WeatherDataDay;
import com.apps.model.WeatherDataRecord;
import com.apps.util.Helper;
import com.apps.util.SingletonRegistry;
import com.seltevex.brazilweather.SelectCityActivity;

public class OneDayForecastView extends LinearLayout implements IWeatherDataModelListener,
		ISystemParamterManagerListener, View.OnClickListener {

	private TextView dayTextView;
	private ImageView windMarker;
	private SimpleWeatherDataView forcastMarker;
	private IWeatherDataModel weatherDataModel;
	private ISystemParameterManager systemParameterManager;
	/**
	 * Text sizes are in scaled pixels, the default unit of TextView.setTextSize(float); SMALL
	 * cells use 8, and LARGE cells use 13 in bold.
	 */
	private int smallTextSize = 8;
	private int largeTextSize = 13;
	private int tempertaureLargeTextSize = 12;

	private WeatherDataDay day = WeatherDataDay.DAY_ONE;
	private OneDayForecastViewFormat format = OneDayForecastViewFormat.SMALL;

	public OneDayForecastView(Context context, AttributeSet attrs,
			OneDayForecastViewFormat format) {
		super(context, attrs);

		this.format = format;
		systemParameterManager = (ISystemParameterManager) SingletonRegistry.REGISTRY
				.getInstance(SystemParameterManager.class.getName());
		systemParameterManager.addSystemParameterManagerListener(this);

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

		this.setOrientation(LinearLayout.VERTICAL);
		this.setPadding(6, 2, 3, 8);

		dayTextView = new TextView(context, attrs);
		dayTextView.setLayoutParams(params);

		// Initial label, kept until modelUpated finds a noon record for this cell's day.
		dayTextView.setText("Lun");
		if (this.format.equals(OneDayForecastViewFormat.SMALL)) {
			dayTextView.setTextSize(smallTextSize);
		} else {
			dayTextView.setTextSize(largeTextSize);
			dayTextView.setTypeface(null, Typeface.BOLD);
		}
		dayTextView.setTextColor(Color.argb(255, 0, 0, 102));
		dayTextView.setGravity(Gravity.CENTER);

		forcastMarker = new SimpleWeatherDataView(context);
		forcastMarker.setLayoutParams(params);
		forcastMarker.setPadding(0, 0, 0, 0);

		windMarker = new ImageView(context, attrs);
		windMarker.setLayoutParams(params);

		this.setOnClickListener(this);

		this.addView(dayTextView);
		this.addView(forcastMarker);
	}

	public void setDay(WeatherDataDay day) {
		this.day = day;
		this.forcastMarker.setDay(day);
	}

	/**
	 * Swaps listeners so that only the newest model notifies this cell, passes the model on to the
	 * inner data view and refreshes at once. The model must be non-null, since addModelListener is
	 * called on it unconditionally.
	 */
	public void setModel(IWeatherDataModel model) {
		if (this.weatherDataModel != null) {
			this.weatherDataModel.removeModelListener(this);
		}
		this.weatherDataModel = model;
		this.weatherDataModel.addModelListener(this);
		this.forcastMarker.setModel(model);
		modelUpated(weatherDataModel);
	}

	@Override
	public void modelUpated(IWeatherDataModel model) {
		WeatherDataRecord wd = model.getWeatherDataForDay(day, Period.NOON);
		if (wd != null) {
			// Takes the first three letters of the displayed day name, upper-cases them and looks
			// up a translated label; a name "monday" would give the key "MON". The name needs at
			// least three characters or substring throws.
			dayTextView.setText(Helper.getDayTranslation(Helper.getDisplayedDay(day).substring(0,3).toUpperCase(), getResources()));
		}
	}

	@Override
	public void systemParameterUpdated() {
		systemParameterManager.getWeatherDataViewMode();
		if (weatherDataModel != null) {
			if (this.format.equals(OneDayForecastViewFormat.SMALL)) {
				windMarker.setVisibility(View.GONE);
			} else {
				windMarker.setVisibility(View.VISIBLE);
			}
		}

	}

	@Override
	public void onClick(View v) {
		// Starts SelectCityActivity from the manager's main activity rather than from this view's
		// own context.
		systemParameterManager.getMainActivity().startActivity(
				new Intent(systemParameterManager.getMainActivity(),
						SelectCityActivity.class));
	}

}

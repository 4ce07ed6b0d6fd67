/*
 * Lays out a panel with the current conditions for one city, a scrolling row of five large one-day
 * forecast cells, a progress spinner and a last-update line. Its visibility and content follow the
 * shared system parameter manager. On each update it shows or hides itself, shows the spinner
 * instead of the content while current conditions are requested, and binds the weather model for
 * the manager's current-condition city. If that model is not loaded yet, it registers with the
 * model manager and binds the model in modelAdded. Model updates are passed on to every day cell
 * and to the current-situation view.
 */
package com.apps.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.apps.model.ISystemParameterManager;
import com.apps.model.ISystemParamterManagerListener;
import com.apps.model.IWeatherDataModel;
import com.apps.model.IWeatherDataModelListener;
import com.apps.model.IWeatherDataModelManagerListener;
import com.apps.model.SystemParameterManager;
import com.apps.model.WeatherDataDay;
import com.apps.model.WeatherDataModelManager;
import com.apps.util.SingletonRegistry;
import com.seltevex.brazilweather.R;

import java.util.ArrayList;

public class SearchLayout extends LinearLayout implements
		ISystemParamterManagerListener, IWeatherDataModelListener,
		IWeatherDataModelManagerListener {

	/**
	 * Shown in place of the current conditions and the update line while a request is in progress.
	 */
	ProgressBar progressBar;

	private Paint innerPaint, shadowPaint, borderPaint;

	private ISystemParameterManager systemParameterManager;

	private WeatherDataModelManager weatherDataModelManager;

	private IWeatherDataModel weatherDataModel;

	private LinearLayout linearLayout;

	private TextView additionalData;

	/**
	 * The five day cells, where index 0 to 4 holds day one to day five; modelUpated passes each
	 * model to all of them.
	 */
	private ArrayList<OneDayForecastView> oneDayForecastViews;

	private ScrollView scrollView;

	private HorizontalScrollView horizontalScrollView;

	private ArrayList<LinearLayout> daysViews;

	private AutoCompleteTextView searchView;

	private CurrentSituationView currentSituationView;

	public SearchLayout(Context context, AttributeSet attrs) {
		super(context, attrs);

		this.weatherDataModelManager = (WeatherDataModelManager) SingletonRegistry.REGISTRY
				.getInstance(WeatherDataModelManager.class.getName());

		this.systemParameterManager = (ISystemParameterManager) SingletonRegistry.REGISTRY
				.getInstance(SystemParameterManager.class.getName());

		this.setBackgroundResource(R.drawable.searchbackgroundpng);
		this.setPadding(5, 3, 10, 10); // left, top, right, and bottom

		this.oneDayForecastViews = new ArrayList<OneDayForecastView>();

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);

		scrollView = new ScrollView(context, attrs);
		horizontalScrollView = new HorizontalScrollView(context, attrs);

		searchView = new AutoCompleteTextView(context, attrs);
		searchView.setLayoutParams(params);
		params.weight = 1;

		searchView.setHint("Entrer le nom de la ville");

		this.linearLayout = new LinearLayout(context, attrs);

		LinearLayout.LayoutParams oneDayForecastParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 1);

		linearLayout.setOrientation(LinearLayout.HORIZONTAL);
		linearLayout.setLayoutParams(oneDayForecastParams);

		this.daysViews = new ArrayList<LinearLayout>();

		currentSituationView = new CurrentSituationView(context, attrs);

		linearLayout.setWeightSum(5);

		// Five day cells with weightSum 5 share the row equally.
		for (int i = 0; i < 5; i++) {
			LinearLayout element = new LinearLayout(context, attrs);
			element.setBackgroundResource(R.drawable.oneday);
			daysViews.add(element);
			element.setGravity(Gravity.CENTER);

			// Each cell is created LARGE, so its day label is bold and its wind image is made
			// visible once a model is set.
			OneDayForecastView oneDayForecastView = new OneDayForecastView(
					context, attrs, OneDayForecastViewFormat.LARGE);
			oneDayForecastViews.add(oneDayForecastView);
			element.setLayoutParams(oneDayForecastParams);

			element.addView(oneDayForecastView);
			linearLayout.addView(element);
		}

		// Days are assigned before any model is set, so each cell's first refresh already labels
		// the right day.
		oneDayForecastViews.get(0).setDay(WeatherDataDay.DAY_ONE);
		oneDayForecastViews.get(1).setDay(WeatherDataDay.DAY_TWO);
		oneDayForecastViews.get(2).setDay(WeatherDataDay.DAY_THREE);
		oneDayForecastViews.get(3).setDay(WeatherDataDay.DAY_FOUR);
		oneDayForecastViews.get(4).setDay(WeatherDataDay.DAY_FIVE);

		LinearLayout curretnSituation = new LinearLayout(context, attrs);
		curretnSituation.setOrientation(LinearLayout.VERTICAL);
		curretnSituation.setPadding(5, 5, 5, 1);
		curretnSituation.addView(currentSituationView);

		scrollView.addView(linearLayout);

		progressBar = new ProgressBar(context, attrs);
		progressBar.setIndeterminateDrawable(this.getResources().getDrawable(
				R.drawable.my_progress_indeterminate));

		this.addView(curretnSituation);

		this.addView(scrollView);

		this.addView(progressBar);

		additionalData = new TextView(context, attrs);
		additionalData.setTextColor(Color.WHITE);
		additionalData.setTextSize(10);

		additionalData.setText(" Dernière mise à jour à ");

		this.addView(additionalData);

		// Registered only once every child that systemParameterUpdated touches exists.
		systemParameterManager.addSystemParameterManagerListener(this);

	}

	@Override
	public void systemParameterUpdated() {
		if (systemParameterManager.isAutoCompleteSearchDisplayed()) {
			this.setVisibility(View.VISIBLE);
			this.forceLayout();
		} else {
			this.setVisibility(View.GONE);
		}

		if (systemParameterManager.isCurrentConditionBeingrequested()) {
			progressBar.setVisibility(View.VISIBLE);
			additionalData.setVisibility(View.GONE);
			currentSituationView.setVisibility(View.GONE);
		} else {
			currentSituationView.setVisibility(View.VISIBLE);
			additionalData.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.GONE);
		}

		String currentCondition = systemParameterManager
				.getCurrentConditionCityName();

		// Nothing is rebound until a current-condition city name is set. The listener on the
		// previous model is dropped before the lookup, so only one model drives this layout.
		if (!currentCondition.equals("")) {
			if (this.weatherDataModel != null) {
				this.weatherDataModel.removeModelListener(this);
			}
			this.weatherDataModel = weatherDataModelManager
					.getWeatherDataModel(currentCondition);

			if (this.weatherDataModel != null) {
				this.weatherDataModel.addModelListener(this);
				modelUpated(this.weatherDataModel);

				String currentDateTime = this.weatherDataModel
						.getCurrentDataTime();
				// The update line keeps its default text when the model reports no date and time.
				if (currentDateTime.length() > 0) {
					additionalData
							.setText(" Dernière mise à jour le "
									+ currentDateTime);
				}
			} else {
				// The model for this city is not loaded yet; modelAdded completes the binding when
				// the manager reports it.
				this.weatherDataModelManager
						.addWeatherDataModelManagerListener(this);
			}
		}

		// The parent must be a FrameLayout or this cast throws. It is asked to lay out again
		// because the visibility changes above may have changed this layout's size.
		FrameLayout parent = (FrameLayout) this.getParent();
		if (parent != null) {
			parent.requestLayout();
		}

		forceLayout();

	}

	@Override
	public void modelAdded(IWeatherDataModel model) {
		// Binds the first model that matches the current-condition city and listens to it; the
		// manager listener it registered is never removed.
		if ((weatherDataModel == null)
				&& TextUtils.equals(model.getCityName(), this.systemParameterManager
						.getCurrentConditionCityName())) {
			// Only the current-situation view gets the model here; the day cells receive it
			// through modelUpated.
			this.weatherDataModel = model;
			this.weatherDataModel.addModelListener(this);
			this.currentSituationView.setModel(model);
		}

	}

	@Override
	public void modelRemoved(IWeatherDataModel model) {

	}

	@Override
	public void modelUpated(IWeatherDataModel model) {

		// Each cell's setModel moves that cell's listener to this model and refreshes its label at
		// once.
		for (int i = 0; i < oneDayForecastViews.size(); i++) {
			oneDayForecastViews.get(i).setModel(model);
		}
		this.currentSituationView.setModel(model);

		this.forceLayout();

	}

	/**
	 * Unlike systemParameterUpdated, this binds a model supplied by the caller directly; with
	 * null, only the old model's listener is removed.
	 */
	public void setWeatherDataModel(IWeatherDataModel model) {
		if (this.weatherDataModel != null) {
			this.weatherDataModel.removeModelListener(this);
		}
		if (model != null) {
			model.addModelListener(this);
			modelUpated(model);
			this.weatherDataModel = model;

			this.currentSituationView.setModel(this.weatherDataModel);
		}
	}

}

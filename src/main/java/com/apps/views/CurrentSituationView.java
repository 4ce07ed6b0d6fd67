/*
 * Builds the current-conditions panel: a top row with the city name and favorite star, a middle
 * row splitting temperature and a forecast marker, a condition text row, and a bottom strip of
 * four tiles for wind, precipitation, pressure and UV. The constructor registers with the shared
 * system parameter manager, and setModel attaches a weather data model. Both routes push text into
 * the views, through modelUpated and systemParameterUpdated. While the manager reports a
 * current-condition request in progress, the panel shows loading placeholders instead of model
 * values.
 */
package com.apps.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.apps.model.ISystemParameterManager;
import com.apps.model.ISystemParamterManagerListener;
import com.apps.model.IWeatherDataModel;
import com.apps.model.IWeatherDataModelListener;
import com.apps.model.SystemParameterManager;
import com.apps.util.Helper;
import com.apps.util.SingletonRegistry;
import com.seltevex.brazilweather.R;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class CurrentSituationView extends LinearLayout implements
		IWeatherDataModelListener,
		ISystemParamterManagerListener {
	/**
	 * System parameter manager, informed about current operation and status
	 */
	private ISystemParameterManager systemParameterManager;
	/**
	 * Helper class for received weather service data on current condition
	 */
	private IWeatherDataModel weatherDataModel;

	/**
	 * Text views with designated font sizes
	 */
	private int textSize = 16;
	/**
	 * Text size for the timestamp label, smaller than the other labels.
	 */
	private int datatimetextSize = 11;
	private int cityNameTextSize = 28;
	private int temperatureTextSize = 35;
	private int additioanlDataTextSize = 12;
	private int additionalTextColor = Color.BLACK;

	private CurrentWindDataView windImageView;
	private ImageView precipitationImageView;
	private ImageView pressureImageView;
	private ImageView uvindexImageView;

	private LinearLayout wind;
	private LinearLayout precipitation;
	private LinearLayout pressure;
	private LinearLayout uvindex;

	private TextView pressureText;
	private TextView uvindexText;
	private TextView precipitationText;

	private LinearLayout additionalData;

	private TextView cityNameView;
	private TextView temperatureView;
	private TextView datatime;
	private TextView emptyText;
	private CurrentWeatherDataView forcastMarker;
	private TextView conditionText;
	private ImageView favoriteView;

	private LinearLayout toplayout;
	private LinearLayout centerlayout;
	private LinearLayout rightlayout;
	private LinearLayout bottomlayout;

	/**
	 * Constructor
	 */
	public CurrentSituationView(Context context, AttributeSet ats) {
		super(context, ats );

		LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// Weight 17 is shared by the wind view, the three icon views and the wind tile; the wind
		// tile's params are replaced later, when the bottom strip is built.
		LinearLayout.LayoutParams famelayoutparams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,17);

		// The wind view draws its own picture from the model and needs no icon resource; the third
		// argument is passed as null.
		windImageView = new CurrentWindDataView(context, ats,null);
		windImageView.setLayoutParams(famelayoutparams);
		windImageView.setPadding(15, 15, 5, 5);
		

		precipitationImageView = new ImageView(context, ats);
		precipitationImageView.setLayoutParams(famelayoutparams);

		pressureImageView = new ImageView(context, ats);
		pressureImageView.setLayoutParams(famelayoutparams);

		uvindexImageView = new ImageView(context, ats);
		uvindexImageView.setLayoutParams(famelayoutparams);

		wind = new LinearLayout(context,ats);
		wind.setBackgroundResource(R.drawable.blue951);
		wind.setLayoutParams(famelayoutparams);

		precipitation = new LinearLayout(context,ats);
		precipitation.setBackgroundResource(R.drawable.precipitation100);

		pressure = new LinearLayout(context,ats);
		pressure.setBackgroundResource(R.drawable.pressure100);

		uvindex = new LinearLayout(context,ats);
		uvindex.setBackgroundResource(R.drawable.uvback);

		// The wind tile holds only the wind view, while the other three tiles stack an icon above
		// a bold text value.
		wind.setOrientation(LinearLayout.VERTICAL);
		wind.addView(windImageView);
		wind.setPadding(15, 15, 0, 0);
		
		precipitation.setOrientation(LinearLayout.VERTICAL);
		
		pressureText = new TextView(context, ats);
		// Placeholder values, replaced with model data in modelUpated.
		pressureText.setText("1015");
		pressureText.setTextSize(additioanlDataTextSize);
		pressureText.setGravity(Gravity.CENTER);
		pressureText.setTextColor(additionalTextColor);
		pressureText.setTypeface(null,Typeface.BOLD);

		uvindexText = new TextView(context, ats);
		uvindexText.setText("7");
		uvindexText.setTypeface(null,Typeface.BOLD);
		uvindexText.setTextSize(additioanlDataTextSize);
		uvindexText.setTextColor(additionalTextColor);
		uvindexText.setGravity(Gravity.CENTER);

		precipitationText = new TextView(context, ats);
		precipitationText.setText("5mm");
		precipitationText.setGravity(Gravity.CENTER);
		precipitationText.setTextSize(additioanlDataTextSize);
		precipitationText.setTextColor(additionalTextColor);
		precipitationText.setTypeface(null,Typeface.BOLD);

		
		
		precipitation.addView(precipitationImageView);
		precipitation.addView(precipitationText);
		precipitation.setPadding(1, 1, 1, 3);
		
		pressure.setPadding(1, 1, 1, 3);
		pressure.setOrientation(LinearLayout.VERTICAL);
		pressure.addView(pressureImageView);
		pressure.addView(pressureText);

		uvindex.setOrientation(LinearLayout.VERTICAL);
		uvindex.addView(uvindexImageView);
		uvindex.addView(uvindexText);
		uvindex.setPadding(1, 1, 1, 3);
		
		setOrientation(HORIZONTAL);
		setPadding(4, 2, 4, 1);

		// This params object is changed as the views below are built; each view gets a copy of its
		// values at that point.
		LinearLayout.LayoutParams additionalDataparams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,1);
		// Each tile gets weight 1 inside a weight sum of 4, so the four tiles share the strip's
		// width in quarters.
		additionalData = new LinearLayout(context, ats);
		additionalData.setOrientation(HORIZONTAL);
		additionalData.setWeightSum(4);
		wind.setLayoutParams(new LinearLayout.LayoutParams(additionalDataparams));
		precipitation.setLayoutParams(new LinearLayout.LayoutParams(additionalDataparams));
		pressure.setLayoutParams(new LinearLayout.LayoutParams(additionalDataparams));
		uvindex.setLayoutParams(new LinearLayout.LayoutParams(additionalDataparams));

		additionalData.setGravity(Gravity.CENTER);
		additionalData.addView(wind);
		additionalData.addView(precipitation);
		additionalData.addView(pressure);
		additionalData.addView(uvindex);
		
		cityNameView = new TextView(context, ats);
		cityNameView.setLayoutParams(linearLayoutParams);
		cityNameView.setTextSize(cityNameTextSize);
		cityNameView.setTextColor(additionalTextColor);
		cityNameView.setGravity(Gravity.CENTER);
		// Placeholder name, replaced by the manager's city name on each update.
		cityNameView.setText("Oujda          ");

		temperatureView = new TextView(context, ats);
		temperatureView.setLayoutParams(linearLayoutParams);
		temperatureView.setTextSize(temperatureTextSize);
		temperatureView.setTextColor(additionalTextColor);
		temperatureView.setGravity(Gravity.CENTER);
		temperatureView.setText("  28°  ");
		temperatureView.setBackgroundResource(R.drawable.blue951);

		datatime = new TextView(context, ats);
		datatime.setLayoutParams(linearLayoutParams);
		datatime.setTextSize(datatimetextSize);
		datatime.setTextColor(Color.WHITE);
		datatime.setGravity(Gravity.CENTER);
		datatime.setText(" ");
		
		emptyText = new TextView(context,ats);
		emptyText.setText("      ");
		
		LinearLayout conditionLayout = new LinearLayout(context, ats);
		conditionLayout.setOrientation(VERTICAL);
		conditionLayout.setLayoutParams(linearLayoutParams);
		forcastMarker = new CurrentWeatherDataView(context);
		conditionText = new TextView(context, ats);
		conditionText.setTextSize(18);

		forcastMarker.setLayoutParams(linearLayoutParams);
		favoriteView   = new ImageView(context, ats);
		favoriteView.setLayoutParams(linearLayoutParams);
		favoriteView.setBackgroundResource(R.drawable.starempty48);
		// Overrides the HORIZONTAL set earlier, so the root stacks its rows top to bottom: top
		// row, center row, condition text row, bottom strip.
		setOrientation(VERTICAL);

		toplayout = new LinearLayout(context, ats);
		centerlayout = new LinearLayout(context, ats);
		rightlayout = new LinearLayout(context, ats);
		rightlayout.setGravity(Gravity.CENTER);
		bottomlayout = new LinearLayout(context, ats);

		toplayout.setOrientation(HORIZONTAL);
		centerlayout.setOrientation(HORIZONTAL);
		centerlayout.setWeightSum(2);
		
		bottomlayout.setOrientation(VERTICAL);

		centerlayout.setGravity(Gravity.LEFT);
		cityNameView.setGravity(Gravity.LEFT);
		RelativeLayout rightLayout = new RelativeLayout(context,ats);
		rightLayout.setGravity(Gravity.LEFT);
		
		// The city name goes in first and the favorite star is appended later, so the star sits to
		// the right of the name.
		toplayout.addView(cityNameView);

		additionalDataparams.weight = 0.9f;
		temperatureView.setLayoutParams(new LinearLayout.LayoutParams(additionalDataparams));

		additionalDataparams.weight = 1.3f;
		emptyText.setLayoutParams(new LinearLayout.LayoutParams(additionalDataparams));
		
		additionalDataparams.weight = 0.8f;
		
		additionalDataparams.weight = 4f;
		// Weight 4 inside the condition layout's weight sum of 5 gives the forecast marker most of
		// that column's height.
		forcastMarker.setLayoutParams(new LinearLayout.LayoutParams(additionalDataparams));
		
		additionalDataparams.weight = 1f;

		conditionLayout.setWeightSum(5);
		conditionLayout.addView(forcastMarker);
		
		conditionText.setTextColor(Color.WHITE);
		LinearLayout temperatureLayout = new LinearLayout(context, ats);
		temperatureLayout.setOrientation(VERTICAL);
		temperatureLayout.addView(temperatureView);
		
		
		// The temperature and condition columns each get weight 1 of a sum of 2, so each takes
		// half the center row; the shared params object is changed in place, and the gravity set
		// for one column must be reset before the next copy is made.
		centerlayout.setWeightSum(2);
		additionalDataparams.weight = 1f;
		additionalDataparams.gravity = Gravity.RIGHT;
		temperatureLayout.setLayoutParams(new LinearLayout.LayoutParams(additionalDataparams));
		centerlayout.addView(temperatureLayout);
		
		additionalDataparams.gravity = Gravity.CENTER;
		conditionLayout.setLayoutParams(new LinearLayout.LayoutParams(additionalDataparams));
		
		centerlayout.addView(conditionLayout);
		
		bottomlayout.setGravity(Gravity.LEFT);
		datatime.setGravity(Gravity.RIGHT);
		
		bottomlayout.addView(additionalData);
		toplayout.addView(favoriteView);
		addView(toplayout);
		addView(centerlayout);
		LinearLayout textLayout = new LinearLayout(context,ats);
		textLayout.setWeightSum(4);
		textLayout.setOrientation(HORIZONTAL);
		datatime.setGravity(Gravity.LEFT);
		additionalDataparams.weight = 3f;
		datatime.setLayoutParams(new LinearLayout.LayoutParams(additionalDataparams));
		conditionText.setGravity(Gravity.CENTER);
		// The condition text gets weight 1 of the text row's sum of 4.
		additionalDataparams.weight   = 1f;
		conditionText.setLayoutParams(new LinearLayout.LayoutParams(additionalDataparams));
		textLayout.addView(conditionText);
		textLayout.setGravity(Gravity.CENTER);
		addView(textLayout);
		addView(bottomlayout);
		
		
		
		// The manager must be in the registry before this view is inflated; registering here means
		// systemParameterUpdated can run before any model is set.
		systemParameterManager = (ISystemParameterManager) SingletonRegistry.REGISTRY
		.getInstance(SystemParameterManager.class.getName());
		
		systemParameterManager.addSystemParameterManagerListener(this);
	}

	/**
	 * Detaches from the previous model so only one model notifies this view, then refreshes at
	 * once. The new model must be non-null, since addModelListener is called on it.
	 */
	public void setModel(IWeatherDataModel model) {
		if (weatherDataModel != null) {
			weatherDataModel.removeModelListener(this);
		}

		this.weatherDataModel = model;

		weatherDataModel.addModelListener(this);
		modelUpated(model);
	}

	public void modelUpated(IWeatherDataModel model) {
		// Model values are copied only when no current-condition request is pending; during a
		// request, temperature and condition show "..." instead.
		if (model != null && !systemParameterManager.isCurrentConditionBeingrequested()) {
			GregorianCalendar todaysDate = new GregorianCalendar();
			todaysDate.get(Calendar.HOUR_OF_DAY);

			forcastMarker.setModel(model);

			
			conditionText.setText(model.getCurrentConditionText());
			cityNameView.setText(systemParameterManager.getCurrentConditionViewCityName());
			temperatureView.setText(model.getCurrentTemperature() + "°");
			pressureText.setText(model.getCurrentPressure() + " hPa");
			precipitationText.setText(model.getCurrentPrecipitation() + " mm");
			windImageView.setModel(model);
			uvindexText.setText(Helper.getUVString(model.getCurrentUv()));
			// For a value like "YYYY-MM-DD hh:mm:ss", characters 11 up to three before the end are
			// kept, giving "hh:mm". Any non-empty value must have at least 14 characters, or
			// substring throws.
			String time = model.getCurrentDataTime();
			if(time.length() > 0){
					datatime.setText("MAJ à "+time.substring(11,time.length() - 3));
			}
		} else {
			if(systemParameterManager.isCurrentConditionBeingrequested()){
				temperatureView.setText("...");
				conditionText.setText("...");
			}
		} 

		// Invalidating the two rows and the root makes them redraw with the new texts.
		centerlayout.invalidate();
		bottomlayout.invalidate();
		invalidate();

		// Reads the field, not the argument, so a model must already be attached; a new layout
		// pass is requested only when the current data is valid.
		if (weatherDataModel.isCurrentDataValid()) {
			forceLayout();
		}
	}

	/**
	 * @see com.apps.model.ISystemParamterManagerListener#systemParameterUpdated()
	 */
	public void systemParameterUpdated() {
		// A pending request replaces the temperature with a loading text. Otherwise, once a model
		// is attached, the city name, temperature and the model's humidity are refreshed, the
		// humidity going into the timestamp label.
		if(systemParameterManager.isCurrentConditionBeingrequested()){
			temperatureView.setText("Chargement ...");
		}else if (weatherDataModel != null && !systemParameterManager.isCurrentConditionBeingrequested()) {
			cityNameView.setText(systemParameterManager.getCurrentConditionViewCityName());
			temperatureView.setText(weatherDataModel.getCurrentTemperature() + "°");
			datatime.setText( weatherDataModel.getCurrentHumidity());
		} 
		
		// The star is filled when the manager's displayed favorite city equals the model's city
		// name, ignoring case through lower-casing; both names must be non-null.
		if(weatherDataModel != null && systemParameterManager.getDisplayedFavorisCity().
				toLowerCase().equals(weatherDataModel.getCityName().toLowerCase())){
			favoriteView.setBackgroundResource(R.drawable.starfull48);
		}else{
			favoriteView.setBackgroundResource(R.drawable.starempty48);
		}

		centerlayout.invalidate();
		bottomlayout.invalidate();
		invalidate();
	}

	/**
	 * Getter
	 */
	public IWeatherDataModel getWeatherDataModel() {
		return weatherDataModel;
	}
}

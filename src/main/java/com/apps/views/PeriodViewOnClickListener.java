/*
 * Click handler shared by the period tabs of one forecast day. It reads the tapped TextView's
 * label and stores the matching period for that day in the shared system parameter manager.
 */
package com.apps.views;

import android.view.View;
import android.widget.TextView;

import com.apps.model.ISystemParameterManager;
import com.apps.model.Period;
import com.apps.model.SystemParameterManager;
import com.apps.model.WeatherDataDay;
import com.apps.util.SingletonRegistry;
import com.google.android.apps.analytics.GoogleAnalyticsTracker;

public class PeriodViewOnClickListener implements View.OnClickListener {


	private GoogleAnalyticsTracker tracker;
	private CalendarDayView view;
	private WeatherDataDay day;


	private ISystemParameterManager systemParameterManager;

	public PeriodViewOnClickListener(WeatherDataDay day) {
		this.day = day;

		systemParameterManager = (ISystemParameterManager) SingletonRegistry.REGISTRY
				.getInstance(SystemParameterManager.class.getName());


	}

	@Override
	public void onClick(View v) {
		// The clicked view must be a TextView. Matching uses contains, so padded labels such as "
		// Matin" still match, and text matching none of the four labels is ignored.
		final String str =   ((TextView)v).getText().toString();
		
		if (str.contains("Soir")) {
			systemParameterManager.setDisplayedPeriod(day, Period.EVENING);
		}  else if (str.contains("Nuit")) {
			systemParameterManager.setDisplayedPeriod(day, Period.NIGHT);	
		} else if (str.contains("Matin")) {
			systemParameterManager.setDisplayedPeriod(day, Period.MORNING);	
		} else if (str.contains("Aprem")) {
			systemParameterManager.setDisplayedPeriod(day, Period.NOON);	
		}
	}

}

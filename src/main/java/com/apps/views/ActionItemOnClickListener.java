/*
 * Click handler that reads the label of the clicked text view, logs it as an analytics event and
 * page view, and then sets which period of one forecast day the shared system parameter manager
 * should display. The day is fixed at construction, so each day needs its own listener instance.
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

public class ActionItemOnClickListener implements View.OnClickListener{
	private CalendarDayView view;
	private WeatherDataDay day;

	private ISystemParameterManager systemParameterManager;
	
	/**
	 * Fetches the system parameter manager from the singleton registry, so the registry must hold
	 * it before this listener is built.
	 */
	public ActionItemOnClickListener(WeatherDataDay day) {
		super();
		this.day = day;

		systemParameterManager = (ISystemParameterManager) SingletonRegistry.REGISTRY
		.getInstance(SystemParameterManager.class.getName());
	}
	
	public void onClick(View v) {
		// Assumes the clicked view is a TextView, since its text is what picks the period.
		String value =  ((TextView) v).getText().toString();
		
		final GoogleAnalyticsTracker tracker = (GoogleAnalyticsTracker) SingletonRegistry.REGISTRY
        .getInstance("GoogleAnalyticsTracker");
		tracker.trackEvent("ChangeperiodDisplay",
		   			     "Started",
		   			     value,
		   			     3);
		tracker.trackPageView("/ChangeperiodDisplay");
		
		  
		// Matching is by substring in this order, so a label holding both "Soir" and "Matin"
		// selects EVENING; a label matching none leaves the displayed period unchanged.
		if(value.contains("Soir")){
			systemParameterManager.setDisplayedPeriod(day,Period.EVENING);
		}else{
			if(value.contains("Nuit")){
				systemParameterManager.setDisplayedPeriod(day,Period.NIGHT);
			}
			else{
				if(value.contains("Matin")){
					systemParameterManager.setDisplayedPeriod(day,Period.MORNING);
				}else{
					if(value.contains("Aprem")){
						systemParameterManager.setDisplayedPeriod(day,Period.NOON);
					}					
				}
			}
		}
	}
}

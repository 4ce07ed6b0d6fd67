/*
 * Click listener for calendar day tiles that only sends an analytics event through the tracker it
 * is given. It also takes the tile and looks up the system parameter manager, but onClick uses
 * neither.
 */
package com.apps.views;

import android.view.View;

import com.apps.model.ISystemParameterManager;
import com.apps.model.SystemParameterManager;
import com.apps.util.SingletonRegistry;
import com.google.android.apps.analytics.GoogleAnalyticsTracker;

public class CalendarDayaViewOnClickListener implements View.OnClickListener {
   
	
	private CalendarDayView view;
	private GoogleAnalyticsTracker tracker;
	private ISystemParameterManager systemParameterManager;
	
	public CalendarDayaViewOnClickListener(GoogleAnalyticsTracker instance,
			CalendarDayView calendarDayView) {
		tracker = instance;
		view = calendarDayView;
		systemParameterManager = (ISystemParameterManager) SingletonRegistry.REGISTRY
		.getInstance(SystemParameterManager.class.getName());
	}
	
	public void onClick(View v) {
		// The event is the same for every tile, with an empty label and value 1, so clicks on
		// different days cannot be told apart.
		tracker.trackEvent("Click",														        
						   "CalendarViewChange",
						   "",
						   1);
	}
}

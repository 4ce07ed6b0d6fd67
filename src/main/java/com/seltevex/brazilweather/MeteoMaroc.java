package com.seltevex.brazilweather;

import android.app.Application;
import android.content.Context;

import com.apps.database.WheatherManager;

import org.acra.ACRA;
import org.acra.annotation.ReportsCrashes;

/**
 * Crash reports go through ACRA with this form key.
 */
@ReportsCrashes(formKey = "YOUR_FORM_KEY")
public class MeteoMaroc extends Application {

	private WheatherManager weatherManager;

	public WheatherManager getWeatherManager() {
		return weatherManager;
	}

	public void setWeatherManager(WheatherManager weatherManager) {
		this.weatherManager = weatherManager;
	}

	@Override
	public void onCreate() { // ACRA is initialized before the rest of the application
		// The following line triggers the initialization of ACRA
		ACRA.init(this);
		super.onCreate();
		// Keeps the application context for getAppContext, which returns null until onCreate has
		// run.
		MeteoMaroc.context = getApplicationContext();
	}

	private static Context context;


	public static Context getAppContext() {
		return MeteoMaroc.context;
	}
}

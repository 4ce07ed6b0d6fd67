/*
 * Preference screen for temperature unit, wind unit and city, loaded from an XML resource. Each of
 * the three list preferences shows its current value in its title: onCreate sets the titles from
 * the stored values, and onSharedPreferenceChanged rebuilds only the title whose key changed. A
 * change of city also sends a PreferencesUpdated broadcast to both home screen widget classes so
 * they can pick up the new setting.
 */
package com.seltevex.brazilweather;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.PreferenceActivity;

import com.apps.util.Helper;
import com.seltevex.brazilweather.widgets.EphemerisWidgetActivity;
import com.seltevex.brazilweather.widgets.WeatherWidgetActivity;

public class MesPreferences extends PreferenceActivity
		implements SharedPreferences.OnSharedPreferenceChangeListener  {
	
    ListPreference temperature;
    ListPreference wind;
    ListPreference cityNamePreference;
    
	
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
    		super.onCreate(savedInstanceState);
            addPreferencesFromResource(R.xml.preferences);
            // These keys must match the ones in the preferences XML; if a key is missing,
            // findPreference gives null and the setTitle call that follows fails.
            temperature = (ListPreference) getPreferenceScreen().findPreference("temperature");
            // The title reads as the label, then " : ", then the stored unit, for example "... :
            // C", falling back to C when nothing has been stored yet.
            temperature.setTitle(this.getResources().getString(R.string.temperature_string) + " : " + 
            		getPreferenceScreen().getSharedPreferences().getString("temperature", "C"));
            wind = (ListPreference) getPreferenceScreen().findPreference("wind");
            wind.setTitle(this.getResources().getString(R.string.wind_string) + " : " + 
            		getPreferenceScreen().getSharedPreferences().getString("wind", "Kmph"));

            cityNamePreference=(ListPreference) getPreferenceScreen().findPreference("brazilcityname");
            // The city name from Helper.getCityNameLanguage is appended straight after the label,
            // with no separator, and the city defaults to Brasilia.
            cityNamePreference.setTitle("Votre ville" + Helper.getCityNameLanguage(
            		getPreferenceScreen().getSharedPreferences().getString("brazilcityname", "Brasilia")));
            
            SharedPreferences sharedPreferences = getPreferenceScreen().getSharedPreferences();
    		// Registered here and unregistered in onDestroy.
    		sharedPreferences.registerOnSharedPreferenceChangeListener(this);

    }

    @Override
    protected void onDestroy() {
    		getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
    		super.onDestroy();
    }


    @Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) 
    {
		// Keys other than these three are ignored.
		if (key.equals("temperature"))
		{
			String temp = sharedPreferences.getString("temperature", "c");
			temperature.setTitle(this.getResources().getString(R.string.temperature_string) + " : " + temp);

		} else if (key.equals("brazilcityname"))
		{
			String city = sharedPreferences.getString("brazilcityname", "Brasilia");
			cityNamePreference.setTitle("Votre ville" + Helper.getCityNameLanguage(city));
			
			// Explicit intents address the two widget receivers directly, and each carries an
			// appWidgetId extra of 0.
			Intent intentUpdate = new Intent(this, EphemerisWidgetActivity.class);
            intentUpdate.setAction("PreferencesUpdated");
            
            int ids= 0;
            intentUpdate.putExtra("appWidgetId", ids);
            sendBroadcast(intentUpdate);

            
            Intent intentUpdate1 = new Intent(this, WeatherWidgetActivity.class);
            intentUpdate1.setAction("PreferencesUpdated");
            
            ids= 0;
            intentUpdate1.putExtra("appWidgetId", ids);
            sendBroadcast(intentUpdate1);
            
            
            
            
		}	
		else if (key.equals("wind"))
		{
			String wind1 = sharedPreferences.getString("wind", "c");
			wind.setTitle(this.getResources().getString(R.string.wind_string) + " : " + wind1);

		}	
		
	}

}

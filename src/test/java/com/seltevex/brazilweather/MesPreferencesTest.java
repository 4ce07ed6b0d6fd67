/*
 * Checks the preferences screen end to end: it seeds the default shared preferences, starts
 * MainActivity, opens MesPreferences and reads the three list-preference titles, then changes each
 * value and idles the main looper. It then expects the new titles, and the new units and city in
 * the parameter manager taken from SingletonRegistry. It also expects one "PreferencesUpdated"
 * broadcast to each of the two widget providers, in a fixed order, and a started weather widget
 * service.
 */
package com.seltevex.brazilweather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import android.app.Application;
import android.content.Intent;
import android.preference.ListPreference;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import com.apps.model.ISystemParameterManager;
import com.apps.model.SystemParameterManager;
import com.apps.model.TemperatureUnit;
import com.apps.model.WindUnit;
import com.apps.util.SingletonRegistry;
import com.seltevex.brazilweather.widgets.EphemerisWidgetActivity;
import com.seltevex.brazilweather.widgets.WeatherWidgetActivity;

@RunWith(RobolectricTestRunner.class)
public class MesPreferencesTest {

	@Test
	public void titlesShowValuesAndChangesReachUnitsAndBothWidgets() throws Exception {
		AppHost.serve(AppHost.SAMPLE_DATA);
		Application app = RuntimeEnvironment.getApplication();
		// commit() writes synchronously, so the screen built below reads these values when it sets
		// its titles.
		PreferenceManager.getDefaultSharedPreferences(app).edit().putString("temperature", "c")
				.putString("wind", "kmph").putString("brazilcityname", "Manaus").commit();
		Robolectric.buildActivity(MainActivity.class).setup();
		MesPreferences screen = Robolectric.buildActivity(MesPreferences.class).setup().get();
		ListPreference temperature = (ListPreference) screen.findPreference("temperature");
		ListPreference wind = (ListPreference) screen.findPreference("wind");
		ListPreference city = (ListPreference) screen.findPreference("brazilcityname");
		// Each title joins a label and the stored value; the city title has no separator, so
		// "Votre ville" plus "Manaus" gives "Votre villeManaus".
		assertEquals("Température : c", temperature.getTitle().toString());
		assertEquals("Vent : kmph", wind.getTitle().toString());
		assertEquals("Votre villeManaus", city.getTitle().toString());

		temperature.setValue("f");
		wind.setValue("mph");
		city.setValue("Fortaleza");
		// Any work that the change handling posts to the main looper, such as broadcasts or
		// service starts, runs here before the checks below.
		ShadowLooper.idleMainLooper();

		assertEquals("Température : f", temperature.getTitle().toString());
		assertEquals("Vent : mph", wind.getTitle().toString());
		assertEquals("Votre villeFortaleza", city.getTitle().toString());
		ISystemParameterManager parameters = (ISystemParameterManager) SingletonRegistry
				.getInstance(SystemParameterManager.class.getName());
		assertEquals(TemperatureUnit.F, parameters.getTemperatureUnit());
		assertEquals(WindUnit.MPH, parameters.getWindUnit());
		assertEquals("Fortaleza", parameters.getFavorisCity());
		// The displayed favourite stays "Brasilia" although the favourite became "Fortaleza", so
		// changing the preference must leave it alone.
		assertEquals("Brasilia", parameters.getDisplayedFavorisCity());
		List<String> notified = new ArrayList<String>();
		// Collects the target class of each "PreferencesUpdated" broadcast in send order, so the
		// list equality below also requires the ephemeris widget to come before the weather widget
		// and neither to be told twice.
		for (Intent broadcast : shadowOf(app).getBroadcastIntents()) {
			if ("PreferencesUpdated".equals(broadcast.getAction())) {
				notified.add(broadcast.getComponent().getClassName());
			}
		}
		assertEquals(Arrays.asList(EphemerisWidgetActivity.class.getName(), WeatherWidgetActivity.class.getName()),
				notified);
		List<String> refreshed = new ArrayList<String>();
		for (Intent service : shadowOf(app).getAllStartedServices()) {
			refreshed.add(service.getComponent().getClassName());
		}
		// Checks membership rather than equality, so other services started during setup do not
		// fail the test.
		assertTrue(refreshed.contains(WeatherWidgetActivity.WeatherWidgetService.class.getName()));
	}
}

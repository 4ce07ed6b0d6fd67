/*
 * Drives the city search dialog of SelectCityActivity against the weather server. The first test
 * clicks the first forecast view under MainActivity's search layout and starts the activity from
 * the intent that click sent. It then searches "va", waits for two results, picks the second, and
 * checks the favourite and displayed city saved in preferences. The second test checks that an
 * empty query sends nothing, and that a search after the server is stopped hides the progress bar
 * and leaves the list empty.
 */
package com.seltevex.brazilweather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;

import android.app.ActivityThread;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import com.apps.views.OneDayForecastView;

import server.WeatherServer;

@RunWith(RobolectricTestRunner.class)
public class SelectCityActivityTest {

	@Test
	public void searchListsTheServersTownsAndPickStoresTheFavourite() throws Exception {
		AppHost.serve(AppHost.SAMPLE_DATA);
		// The first forecast view found under the search layout must open city selection when
		// clicked.
		MainActivity main = AppHost.startMain();
		CityMarkerTest.find(main.findViewById(R.id.searchCityAutoCompleteLayout), OneDayForecastView.class,
				new ArrayList<OneDayForecastView>()).get(0).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(SelectCityActivity.class.getName(), intent.getComponent().getClassName());
		((ActivityThread) RuntimeEnvironment.getActivityThread()).getInstrumentation().setInTouchMode(true);
		// Building from the captured intent gives the activity whatever extras main put in it.
		SelectCityActivity select = Robolectric.buildActivity(SelectCityActivity.class, intent).setup().get();

		((EditText) select.dialog.findViewById(R.id.citynameedittext)).setText("va");
		select.dialog.findViewById(R.id.searchbutton).performClick();
		ListView list = (ListView) select.dialog.findViewById(R.id.mylist2);
		// The results arrive asynchronously, so this polls for up to ten seconds, sleeping 20 ms
		// and idling the main looper on each pass so that posted results reach the adapter.
		long end = System.currentTimeMillis() + 10000;
		while (list.getAdapter().getCount() == 0 && System.currentTimeMillis() < end) {
			Thread.sleep(20);
			ShadowLooper.idleMainLooper();
		}
		assertEquals(2, list.getAdapter().getCount());
		// Each row joins the town name and postal code with " - "; this is the row picked below.
		assertEquals("Varzea Grande - 78110-000", list.getAdapter().getItem(1).toString());
		assertEquals(View.INVISIBLE, select.dialog.findViewById(R.id.search_progressbar).getVisibility());

		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(AppHost.app());
		// The saved favourite is "Cuiaba", not the picked "Varzea Grande", which is kept only as
		// the displayed name; the parameter manager must agree.
		assertEquals("Cuiaba", preferences.getString("brazilcityname", null));
		assertEquals("Varzea Grande", preferences.getString("brazildisplayedfavoriscity", null));
		assertEquals("Cuiaba", CityMarkerTest.parameters().getFavorisCity());
		assertTrue(select.isFinishing());
	}

	@Test
	public void emptyFieldSendsNothingAndAFailedSearchEndsTheWait() throws Exception {
		WeatherServer server = AppHost.serve(AppHost.SAMPLE_DATA);
		AppHost.startMain();
		// Stopping the server after main has started leaves nothing to answer the later search.
		server.stop();
		SelectCityActivity select = Robolectric.buildActivity(SelectCityActivity.class).setup().get();
		View progressBar = select.dialog.findViewById(R.id.search_progressbar);
		// With the text field empty the click must not search: the bar stays hidden and no city
		// lookup is stored.
		select.dialog.findViewById(R.id.searchbutton).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(View.INVISIBLE, progressBar.getVisibility());
		assertNull(CityMarkerTest.parameters().getCitiesLookup());

		((EditText) select.dialog.findViewById(R.id.citynameedittext)).setText("va");
		select.dialog.findViewById(R.id.searchbutton).performClick();
		long end = System.currentTimeMillis() + 10000;
		// Waits up to ten seconds for the failed search to hide the bar, idling the looper so that
		// failure handling posted to it can run.
		while (progressBar.getVisibility() == View.VISIBLE && System.currentTimeMillis() < end) {
			Thread.sleep(20);
			ShadowLooper.idleMainLooper();
		}
		assertEquals(View.INVISIBLE, progressBar.getVisibility());
		assertEquals(0, ((ListView) select.dialog.findViewById(R.id.mylist2)).getAdapter().getCount());
	}
}

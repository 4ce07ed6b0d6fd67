/*
 * Tests the city markers of the day pages and the current-conditions panel that a marker tap
 * opens. Helpers walk the view tree for views of a type, tap a city's marker and poll until the
 * shared parameters report the current-condition request as over, and draw a view into a bitmap.
 * Each test first serves data through AppHost and starts the app, so the parameters read through
 * SingletonRegistry belong to that run.
 */
package com.seltevex.brazilweather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.TimeUnit;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import com.apps.model.ISystemParameterManager;
import com.apps.model.Period;
import com.apps.model.SystemParameterManager;
import com.apps.model.WeatherDataDay;
import com.apps.model.WindDirection;
import com.apps.util.SingletonRegistry;
import com.apps.views.CurrentWeatherDataView;
import com.apps.views.CurrentWindDataView;
import com.apps.views.OneDayForecastView;
import com.apps.views.SimpleWeatherDataView;
import com.apps.views.WeatherDataView;
import com.apps.views.WeatherDataViewMode;

@RunWith(RobolectricTestRunner.class)
public class CityMarkerTest {

	/**
	 * Depth-first walk that checks a view before its children, so a matching parent comes before
	 * its matching descendants; the same list is filled and returned.
	 */
	static <T extends View> List<T> find(View view, Class<T> type, List<T> found) {
		if (type.isInstance(view)) {
			found.add(type.cast(view));
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				find(((ViewGroup) view).getChildAt(i), type, found);
			}
		}
		return found;
	}

	static ISystemParameterManager parameters() {
		return (ISystemParameterManager) SingletonRegistry.getInstance(SystemParameterManager.class.getName());
	}

	/** Taps the city's marker and waits until its current conditions have come. */
	static WeatherDataView tapMarker(MainActivity main, String city) throws Exception {
		WeatherDataView tapped = null;
		for (WeatherDataView marker : find(main.getWindow().getDecorView(), WeatherDataView.class,
				new ArrayList<WeatherDataView>())) {
			// If no marker has that city name, nothing is tapped and null is returned after the
			// wait.
			if (marker.getCityName().equals(city)) {
				tapped = marker;
				assertTrue(marker.performClick());
				break;
			}
		}
		// Runs the main looper's work due within one second, so tasks the tap posted with a short
		// delay have run before polling starts.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		// Polls every 20 ms for up to 10 s, running the main looper each turn; the assert after
		// the loop fails if the flag is still set at the deadline.
		long end = System.currentTimeMillis() + 10000;
		while (parameters().isCurrentConditionBeingrequested() && System.currentTimeMillis() < end) {
			Thread.sleep(20);
			ShadowLooper.idleMainLooper();
		}
		assertFalse(parameters().isCurrentConditionBeingrequested());
		return tapped;
	}

	/**
	 * The view must already be laid out, since a zero width or height makes createBitmap throw.
	 */
	static Bitmap drawn(View view) {
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap;
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void markersTakeTheirCityModelsDrawInEveryModeAndRedrawForANewPeriod() throws Exception {
		AppHost.serve(AppHost.SAMPLE_DATA);
		MainActivity main = AppHost.startMain();
		List<WeatherDataView> markers = find(main.getWindow().getDecorView(), WeatherDataView.class,
				new ArrayList<WeatherDataView>());
		HashSet<String> cities = new HashSet<String>();
		for (WeatherDataView marker : markers) {
			assertEquals(marker.getCityName(), marker.getModel().getCityName());
			assertEquals(View.VISIBLE, marker.getVisibility());
			cities.add(marker.getCityName());
		}
		// The sample data gives 18 cities, each with one marker on each of the 7 day pages.
		assertEquals(7 * 18, markers.size());
		assertEquals(18, cities.size());

		// A marker laid out without a city draws as well.
		markers.add(new WeatherDataView(main, Robolectric.buildAttributeSet().build()));
		// An all-transparent bitmap to compare with: in TIDE mode each marker must draw nothing,
		// in every other mode something.
		Bitmap empty = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888);
		for (WeatherDataViewMode mode : WeatherDataViewMode.values()) {
			parameters().setWeatherDataViewMode(mode);
			for (WeatherDataView marker : markers) {
				Bitmap bitmap = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888);
				marker.draw(new Canvas(bitmap));
				assertEquals(mode.toString(), mode == WeatherDataViewMode.TIDE, bitmap.sameAs(empty));
			}
		}

		// Still icons in wind mode: a period change redraws the markers with that period's wind.
		parameters().setIconsAnimated(false);
		parameters().setWeatherDataViewMode(WeatherDataViewMode.WIND);
		// Drops the cityless marker added above, keeping the 126 markers from the layout.
		markers = markers.subList(0, 7 * 18);
		for (WeatherDataView marker : markers) {
			// Clears the flags first, so only invalidations caused by the period change count.
			shadowOf(marker).clearWasInvalidated();
		}
		parameters().setDisplayedPeriod(WeatherDataDay.DAY_ONE, Period.NIGHT);
		ShadowLooper.idleMainLooper();
		for (WeatherDataView marker : markers) {
			assertTrue(marker.getCityName() + " not redrawn", shadowOf(marker).wasInvalidated());
		}
	}

	@Test
	public void markerTapShowsTheCitysCurrentConditionsAndBackClosesThePanel() throws Exception {
		// Rewrites the trailing SO of Bage's observation line to SW, so the wind direction
		// asserted below must come from the served data.
		AppHost.serve(AppHost.sampleEdited("(?m)^(observation=Bage\\|.*)\\|SO$", "$1|SW"));
		MainActivity main = AppHost.startMain();
		View panel = main.findViewById(R.id.searchCityAutoCompleteLayout);
		assertEquals(View.GONE, panel.getVisibility());
		WeatherDataView bage = tapMarker(main, "Bage");
		assertEquals(View.VISIBLE, panel.getVisibility());
		List<String> shown = new ArrayList<String>();
		for (TextView text : find(panel, TextView.class, new ArrayList<TextView>())) {
			if (text.isShown()) {
				shown.add(text.getText().toString());
			}
		}
		assertTrue(shown.toString(), shown.containsAll(Arrays.asList("Bage", "16°", "Brouillard",
				"0 mm", "1020 hPa")));
		assertEquals(WindDirection.SOUTH_WEST, bage.getModel().getCurrentWindDirection());
		List<OneDayForecastView> days = find(panel, OneDayForecastView.class, new ArrayList<OneDayForecastView>());
		// Five forecast cells, each shown, with a positive width and lying wholly inside the
		// screen's width.
		assertEquals(5, days.size());
		int screenWidth = main.getWindow().getDecorView().getWidth();
		int[] at = new int[2];
		for (OneDayForecastView day : days) {
			assertTrue(day.isShown());
			day.getLocationOnScreen(at);
			assertTrue("cell width " + day.getWidth(), day.getWidth() > 0);
			assertTrue("cell at x=" + at[0], at[0] >= 0 && at[0] + day.getWidth() <= screenWidth);
		}

		// Back closes the panel instead of leaving the activity.
		main.onBackPressed();
		assertEquals(View.GONE, panel.getVisibility());
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void stillPanelIconsShowFogAndRedrawForTheNextCity() throws Exception {
		AppHost.serve(AppHost.SAMPLE_DATA);
		MainActivity main = AppHost.startMain();
		parameters().setIconsAnimated(false);
		tapMarker(main, "Bage");
		View panel = main.findViewById(R.id.searchCityAutoCompleteLayout);
		// Bage is in fog, 16 degrees: the fog layer is all the current-conditions icon shows.
		Bitmap now = drawn(find(panel, CurrentWeatherDataView.class, new ArrayList<CurrentWeatherDataView>()).get(0));
		assertFalse("fog not drawn", now.sameAs(Bitmap.createBitmap(now.getWidth(), now.getHeight(), Bitmap.Config.ARGB_8888)));
		// Each forecast cell is drawn once, so a still icon that fails to draw fails the test with
		// its exception.
		for (SimpleWeatherDataView cell : find(panel, SimpleWeatherDataView.class, new ArrayList<SimpleWeatherDataView>())) {
			drawn(cell);
		}

		View wind = find(panel, CurrentWindDataView.class, new ArrayList<CurrentWindDataView>()).get(0);
		// Clearing the flag before the second tap shows that a new city redraws the wind view
		// already in the panel.
		shadowOf(wind).clearWasInvalidated();
		tapMarker(main, "Brasilia");
		assertTrue("wind not redrawn", shadowOf(wind).wasInvalidated());
	}
}

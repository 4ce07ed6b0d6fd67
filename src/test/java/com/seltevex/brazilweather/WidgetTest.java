/*
 * Tests the two home-screen widgets. Each test creates a widget, runs the service its provider
 * started, waits until that service pushes views to the widget manager, and then checks the
 * widget's text and images. ShadowWidgetHost routes an update sent by provider name to each widget
 * of that provider and counts updates, and runStartedService waits on that count. setUp makes
 * Fortaleza the favourite and installs a ProxySelector that records any request made on the test
 * thread, which runStartedService forbids. tearDown restores the default selector.
 */
package com.seltevex.brazilweather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.IOException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import android.app.Application;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RemoteViews;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowLooper;

import com.seltevex.brazilweather.widgets.EphemerisWidgetActivity;
import com.seltevex.brazilweather.widgets.WeatherWidgetActivity;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = WidgetTest.ShadowWidgetHost.class)
public class WidgetTest {

	/** Plays the home screen's part: an update sent for a provider reaches each of its widgets. */
	@Implements(AppWidgetManager.class)
	public static class ShadowWidgetHost extends ShadowAppWidgetManager {

		/** Updates that have reached their widget so far. */
		static volatile int updates;

		/**
		 * Turns a provider-wide update into one update per widget id of that provider, so each is
		 * counted below; a provider with no widgets yields an empty array and nothing is counted.
		 */
		@Implementation
		protected void updateAppWidget(ComponentName provider, RemoteViews views) {
			updateAppWidget(getAppWidgetIds(provider), views);
		}

		@Implementation
		@Override
		protected void updateAppWidget(int appWidgetId, RemoteViews views) {
			super.updateAppWidget(appWidgetId, views);
			// Counted after the views are stored, so a test that sees the count change can read
			// the new views; the field is volatile because the service may update from another
			// thread.
			updates++;
		}
	}

	private Application app;
	private ShadowAppWidgetManager widgets;
	/**
	 * Captured when the test object is built, before setUp installs its own selector, so that
	 * tearDown can put it back.
	 */
	private ProxySelector standard = ProxySelector.getDefault();
	/**
	 * Volatile because the selector runs on whichever thread opens the connection.
	 */
	private volatile boolean feedOnMainThread;

	@Before
	public void setUp() throws Exception {
		AppHost.serve(AppHost.SAMPLE_DATA);
		app = RuntimeEnvironment.getApplication();
		// Every test here expects Fortaleza as the widget city.
		PreferenceManager.getDefaultSharedPreferences(app).edit().putString("brazilcityname", "Fortaleza").commit();
		widgets = shadowOf(AppWidgetManager.getInstance(app));
		// The phone forbids network access on the main thread (the test's thread here).
		final Thread main = Thread.currentThread();
		ProxySelector.setDefault(new ProxySelector() {
			@Override
			public List<Proxy> select(URI uri) {
				// OR-assigns, so a single request made on the main thread keeps the flag set for
				// the rest of the test; the routing itself is left to the default selector.
				feedOnMainThread |= Thread.currentThread() == main;
				return standard.select(uri);
			}

			@Override
			public void connectFailed(URI uri, SocketAddress address, IOException e) {
			}
		});
	}

	@After
	public void tearDown() {
		ProxySelector.setDefault(standard);
	}

	@Test
	public void weatherWidgetShowsFavouriteCityOpensAppAndRefreshes() throws Exception {
		// Creating the widget must make its provider start the update service, which
		// runStartedService takes as the next started service.
		int id = widgets.createWidget(WeatherWidgetActivity.class, R.layout.weatherwidgetlayout);
		View widget = runStartedService(WeatherWidgetActivity.WeatherWidgetService.class, id);
		assertEquals("Fortaleza", text(widget, R.id.weather_widget_cityname));
		assertEquals("2024-05-01 14:30:00", text(widget, R.id.weather_widget_miseajour));
		assertEquals("29°", text(widget, R.id.weather_widget_current_temperature));
		assertEquals("Nuages épars", text(widget, R.id.weather_widget_current_condition_text));
		assertNotNull(((ImageView) widget.findViewById(R.id.weather_widget_current_condition)).getDrawable());
		int[] names = { R.id.weatherwidgetdateday1, R.id.weatherwidgetdateday2, R.id.weatherwidgetdateday3,
				R.id.weatherwidgetdateday4, R.id.weatherwidgetdateday5 };
		int[] icons = { R.id.weatherwidgetconditionday1, R.id.weatherwidgetconditionday2,
				R.id.weatherwidgetconditionday3, R.id.weatherwidgetconditionday4, R.id.weatherwidgetconditionday5 };
		int[] temperatures = { R.id.weatherwidgettempday1, R.id.weatherwidgettempday2, R.id.weatherwidgettempday3,
				R.id.weatherwidgettempday4, R.id.weatherwidgettempday5 };
		// Expected min|max for each forecast day, in day order.
		String[] minMax = { "24°|31°", "25°|32°", "23°|30°", "24°|31°", "26°|33°" };
		SimpleDateFormat dayName = new SimpleDateFormat("EEE", Locale.FRANCE);
		for (int i = 0; i < 5; i++) {
			// Day i is today plus i days, shown as the first three letters of the French short day
			// name in upper case; for example "mer." gives "MER".
			Date day = new Date(System.currentTimeMillis() + i * 86400000L);
			assertEquals(dayName.format(day).substring(0, 3).toUpperCase(), text(widget, names[i]));
			assertNotNull(((ImageView) widget.findViewById(icons[i])).getDrawable());
			assertEquals(minMax[i], text(widget, temperatures[i]));
		}

		// The home screen rebuilds a widget from the last views it was sent, e.g. on rotation.
		widgets.reconstructWidgetViewAsIfPhoneWasRotated(id);
		widget = widgets.getViewFor(id);
		// performClick returns true only when a listener is set, so this fails if the rebuilt
		// views lost their click intent; the click must then open SplashActivity.
		assertTrue("no click handler after the refresh", widget.findViewById(R.id.weather_widget_layout_id).performClick());
		ShadowLooper.idleMainLooper();
		assertEquals(SplashActivity.class.getName(),
				shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		// The refresh icon must start the weather widget service again.
		assertTrue(widget.findViewById(R.id.weather_widget_update_icon).performClick());
		ShadowLooper.idleMainLooper();
		assertEquals(WeatherWidgetActivity.WeatherWidgetService.class.getName(),
				shadowOf(app).getNextStartedService().getComponent().getClassName());
	}

	@Test
	public void weatherWidgetDrawsRainAndSnowShowerCodes() throws Exception {
		// Each pattern/replacement pair edits the sample feed: Fortaleza's forecast codes after
		// the E field become rain and shower codes, its observation becomes snowshowers, and
		// condition lines for the new codes are added after the clear one, so every icon below
		// must resolve to a drawable.
		AppHost.serve(AppHost.sampleEdited("(?m)^(city=Fortaleza\\|.*\\|E\\|).*$", "$1somerain fewshowers heavyrain snowshowers",
				"(?m)^(observation=Fortaleza\\|[^|]*\\|)partlycloudy", "$1snowshowers", "(?m)^condition=clear 0 0$",
				"condition=clear 0 0\ncondition=somerain 40 1\ncondition=fewshowers 30 0.5\ncondition=heavyrain 90 12\ncondition=snowshowers 60 2"));
		int id = widgets.createWidget(WeatherWidgetActivity.class, R.layout.weatherwidgetlayout);
		View widget = runStartedService(WeatherWidgetActivity.WeatherWidgetService.class, id);
		for (int icon : new int[] { R.id.weather_widget_current_condition, R.id.weatherwidgetconditionday1,
				R.id.weatherwidgetconditionday2, R.id.weatherwidgetconditionday3, R.id.weatherwidgetconditionday4,
				R.id.weatherwidgetconditionday5 }) {
			assertNotNull(((ImageView) widget.findViewById(icon)).getDrawable());
		}
	}

	@Test
	public void ephemerisWidgetShowsSunAndMoonOfFavouriteCity() throws Exception {
		int id = widgets.createWidget(EphemerisWidgetActivity.class, R.layout.epehemeriswidgetlayout);
		View widget = runStartedService(EphemerisWidgetActivity.WidgetService.class, id);
		assertEquals("Fortaleza", text(widget, R.id.city_name_widget));
		assertEquals("05:32", text(widget, R.id.sunrise));
		assertEquals("17:41", text(widget, R.id.sunset));
		// Daylight is sunset minus sunrise, 17:41 - 05:32 = 12 h 09 min, written without a leading
		// zero as "12h9min".
		assertEquals("Ensoleillement total : 12h9min", text(widget, R.id.total_light_sun));
		assertEquals("Premier croissant, illuminée à 40%", text(widget, R.id.moonphase));
		ImageView moon = (ImageView) widget.findViewById(R.id.widget_moon_image);
		assertEquals(View.VISIBLE, moon.getVisibility());
		assertNotNull(moon.getDrawable());
	}

	/** Runs the service the provider started and gives the widget once the service has updated it. */
	private View runStartedService(Class<? extends Service> service, int id) throws Exception {
		// Takes the service start that the provider queued when the widget was created, and
		// asserts that it is the expected service.
		Intent intent = shadowOf(app).getNextStartedService();
		assertEquals(service.getName(), intent.getComponent().getClassName());
		// Reads the count before the start, so only an update made during this run ends the wait.
		int before = ShadowWidgetHost.updates;
		Robolectric.buildService(service, intent).create().startCommand(0, 1);
		// Polls up to 500 times at 20 ms, about ten seconds, because the service may work on
		// another thread; on time-out, the checks that follow see whatever views the widget last
		// had.
		for (int i = 0; i < 500 && ShadowWidgetHost.updates == before; i++) {
			Thread.sleep(20);
		}
		// Checked after the wait, so requests made while the service ran are included.
		assertFalse("widget feed requested on the main thread", feedOnMainThread);
		return widgets.getViewFor(id);
	}

	private static String text(View widget, int id) {
		return ((TextView) widget.findViewById(id)).getText().toString();
	}
}

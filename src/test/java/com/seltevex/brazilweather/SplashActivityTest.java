/*
 * Tests how the splash screen loads the weather feed at startup. The first test expects a noon
 * record for each of seven days in every map city, and expects MainActivity to be started. The
 * second sends the primary host to a closed port through a ProxySelector and expects the splash to
 * reach main through another host. The last two expect the server-problem dialog, and no main,
 * when no server answers or when the feed version is rejected.
 */
package com.seltevex.brazilweather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.Collections;
import java.util.List;

import android.app.AlertDialog;
import android.content.DialogInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import com.apps.model.DayWeatherData;
import com.apps.model.Period;
import com.apps.model.WeatherDataDay;
import com.apps.model.WeatherDataModelManager;
import com.apps.util.SingletonRegistry;

import server.WeatherServer;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

	/**
	 * Each of these cities must have a loaded model; a missing noon record fails with the city and
	 * day in its message.
	 */
	private static final String[] MAP_CITIES = { "Cruzeiro do Sul", "Sao Gabriel da Cachoeira", "Porto Velho",
			"Manaus", "Boa Vista", "Belterra", "Belem", "Matupa", "Cuiaba", "Porto Nacional", "Fortaleza", "Aracaju",
			"Vitoria Da Conquista", "Vitoria", "Campinas", "Bage", "Campo Grande", "Brasilia" };

	private static final WeatherDataDay[] DAYS = { WeatherDataDay.DAY_ONE, WeatherDataDay.DAY_TWO,
			WeatherDataDay.DAY_THREE, WeatherDataDay.DAY_FOUR, WeatherDataDay.DAY_FIVE, WeatherDataDay.DAY_SIX,
			WeatherDataDay.DAY_SEVEN };

	@Test
	public void splashLoadsTheFeedForEveryMapCityAndDayThenStartsMain() throws Exception {
		AppHost.serve(AppHost.SAMPLE_DATA);
		SplashActivity splash = AppHost.runSplash();

		WeatherDataModelManager models = (WeatherDataModelManager) SingletonRegistry
				.getInstance(WeatherDataModelManager.class.getName());
		for (String city : MAP_CITIES) {
			for (WeatherDataDay day : DAYS) {
				DayWeatherData data = models.getWeatherDataModel(city).getDayWeatherData(day);
				assertNotNull(city + " " + day, data.getDataRecordForPeriod(Period.NOON));
			}
		}
		// Spot-checks one parsed value: the noon temperature in Manaus on day one must be 32.
		assertEquals(32, models.getWeatherDataModel("Manaus").getDayWeatherData(WeatherDataDay.DAY_ONE)
				.getDataRecordForPeriod(Period.NOON).getTemp());
		assertEquals(MainActivity.class.getName(),
				shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		splash.displayInterstitial(); // what the splash thread calls after starting main
	}

	@Test
	public void fallbackHostServesTheFeedWhenThePrimaryFails() throws Exception {
		WeatherServer closed = AppHost.serve(AppHost.SAMPLE_DATA);
		// Starting a server and then stopping it yields a port that refuses connections; a second
		// server then serves the feed.
		final int closedPort = closed.getPort();
		closed.stop();
		final int port = AppHost.serve(AppHost.SAMPLE_DATA).getPort();
		ProxySelector standard = ProxySelector.getDefault();
		// Requests for the primary host go through a proxy at the closed port, and every other
		// host goes to the live server, so the splash gets the feed only by trying another host.
		ProxySelector.setDefault(new ProxySelector() {
			@Override
			public List<Proxy> select(URI uri) {
				int to = uri.getHost().equals("203.0.113.10") ? closedPort : port;
				return Collections.singletonList(new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", to)));
			}

			@Override
			public void connectFailed(URI uri, SocketAddress address, IOException e) {
			}
		});
		try {
			SplashActivity splash = AppHost.runSplash();
			assertEquals(MainActivity.class.getName(),
					shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		} finally {
			// Restores the default selector even when an assertion fails, so later tests are not
			// routed to these ports.
			ProxySelector.setDefault(standard);
		}
	}

	@Test
	public void noServerAnsweringShowsTheServerProblemDialogWhoseQuitClosesTheSplash() throws Exception {
		// Stopping the server at once leaves nothing to answer the feed requests.
		AppHost.serve(AppHost.SAMPLE_DATA).stop();
		SplashActivity splash = AppHost.runSplash();

		AlertDialog dialog = assertServerProblemDialog(splash);
		// The negative button quits: it must finish the splash without starting main.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(splash.isFinishing());
		assertNull(shadowOf(splash).getNextStartedActivity());
	}

	@Test
	public void wrongFeedVersionShowsTheServerProblemDialog() throws Exception {
		// Serves a feed whose "version" is set to "1.0", which the splash must reject.
		AppHost.serve(AppHost.sampleWith("version", "1.0"));
		SplashActivity splash = AppHost.runSplash();

		assertServerProblemDialog(splash);
		assertNull(shadowOf(splash).getNextStartedActivity());
	}

	/**
	 * Checks that the latest alert dialog is showing the server-problem message, and returns it so
	 * a caller can press its buttons.
	 */
	private static AlertDialog assertServerProblemDialog(SplashActivity splash) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals(splash.getString(R.string.serverproblem_string), shadowOf(dialog).getMessage().toString());
		return dialog;
	}
}

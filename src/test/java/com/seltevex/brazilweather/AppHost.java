package com.seltevex.brazilweather;

import static org.robolectric.Shadows.shadowOf;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Map;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import com.apps.util.SingletonRegistry;

import server.WeatherServer;

/**
 * Plays the phone's part for the tests and the launcher: a fresh app state, the stand-in server
 * behind the JVM's proxy settings, the splash's start and the WebViews' page-finished callbacks.
 */
public final class AppHost {

	/**
	 * Relative to the working directory, so tests must run from the module root.
	 */
	public static final Path SAMPLE_DATA = Paths.get("stubs/server/sample-data.txt");

	/**
	 * Day pages in day order; script() reads index day - 1.
	 */
	public static final int[] WEBVIEWS = { R.id.webview, R.id.webview2, R.id.webview3, R.id.webview4,
			R.id.webview5, R.id.webview6, R.id.webview7 };

	private static WeatherServer server;

	private AppHost() {
	}

	/** Clears the app's singletons and serves the data file through the proxy settings. */
	public static WeatherServer serve(Path data) throws Exception {
		// Empties the registry so each app start builds models and settings afresh; the field name
		// must match SingletonRegistry's.
		Field instances = SingletonRegistry.class.getDeclaredField("instances");
		instances.setAccessible(true);
		((Map<?, ?>) instances.get(null)).clear();
		// One server at a time: the previous one stops before the next starts.
		if (server != null) {
			server.stop();
		}
		// Port 0 lets the system pick a free port, read back for the proxy setting.
		server = WeatherServer.start(0, data);
		// The app's http requests go through this proxy, so they reach the local server without
		// changing their URLs.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
		return server;
	}

	/** A copy of the sample data with one header line replaced. */
	public static Path sampleWith(String key, String value) throws Exception {
		// (?m) lets ^ and $ match per line, so only the line starting "key=" is replaced; "$" or
		// "\" in the value act as replacement syntax.
		return sampleEdited("(?m)^" + key + "=.*$", key + "=" + value);
	}

	/** A copy of the sample data with each regex (even arguments) replaced by the next argument. */
	public static Path sampleEdited(String... edits) throws Exception {
		String text = new String(Files.readAllBytes(SAMPLE_DATA), "UTF-8");
		// Pairs of regex and replacement; an odd count throws ArrayIndexOutOfBoundsException.
		for (int i = 0; i < edits.length; i += 2) {
			text = text.replaceAll(edits[i], edits[i + 1]);
		}
		// A new temp file each call, so tests never share edited data.
		Path copy = Files.createTempFile("weather", ".txt");
		Files.write(copy, text.getBytes("UTF-8"));
		return copy;
	}

	/** Starts the splash screen and waits for its thread; gives the activity when it has ended. */
	public static SplashActivity runSplash() throws Exception {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// The field name must match SplashActivity's thread field.
		Field thread = SplashActivity.class.getDeclaredField("splashTread");
		thread.setAccessible(true);
		((Thread) thread.get(splash)).join(30000);
		ShadowLooper.idleMainLooper();
		return splash;
	}

	/** Starts the app from the splash screen, then MainActivity from the splash's intent. */
	public static MainActivity startMain() throws Exception {
		SplashActivity splash = runSplash();
		// The intent the splash started, so MainActivity gets the same extras as on the phone.
		Intent intent = shadowOf(splash).getNextStartedActivity();
		MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
		finishPages(main);
		return main;
	}

	/** Tells each day page's WebView client that its page has loaded, as the WebView would. */
	public static void finishPages(Activity main) {
		for (int id : WEBVIEWS) {
			WebView webView = (WebView) main.findViewById(id);
			// Robolectric's WebView loads nothing and never calls onPageFinished, so the client is
			// called by hand.
			shadowOf(webView).getWebViewClient().onPageFinished(webView, webView.getUrl());
		}
		ShadowLooper.idleMainLooper();
	}

	/** The last script the app injected into a day page (1 to 7). */
	public static String script(Activity main, int day) {
		// Days count from 1; 0 or above 7 throws ArrayIndexOutOfBoundsException.
		return shadowOf((WebView) main.findViewById(WEBVIEWS[day - 1])).getLastLoadedUrl();
	}

	public static android.content.Context app() {
		return RuntimeEnvironment.getApplication();
	}
}

/*
 * Tests that starting MainActivity sends the held GCM registration id to the weather server only
 * once, and that a failed send clears the id. setUp runs AsyncTasks inline and registers with
 * GCMRegistrar, which stores a random id in its own preferences file.
 */
package com.seltevex.brazilweather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.net.ServerSocket;
import java.util.Arrays;

import android.content.Context;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import com.google.android.gcm.GCMRegistrar;

import server.WeatherServer;

@RunWith(RobolectricTestRunner.class)
public class PushRegistrationTest {

	private Context app;

	@Before
	public void setUp() {
		app = AppHost.app();
		// Runs each AsyncTask body at once on the calling thread, so any request made during
		// setup() has finished when it returns.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		GCMRegistrar.register(app, "YOUR_GCM_SENDER_ID");
	}

	@Test
	public void startRegistersHeldIdWithServerOnce() throws Exception {
		WeatherServer server = AppHost.serve(AppHost.SAMPLE_DATA);
		String regId = GCMRegistrar.getRegistrationId(app);
		Robolectric.buildActivity(MainActivity.class).setup();
		assertEquals(Arrays.asList(regId), server.getRegisteredIds());
		assertTrue(GCMRegistrar.isRegisteredOnServer(app));
		// A second start must not register again, so the server still holds exactly one id.
		Robolectric.buildActivity(MainActivity.class).setup();
		assertEquals(1, server.getRegisteredIds().size());
	}

	@Test
	public void failedRegistrationUnregisters() throws Exception {
		AppHost.serve(AppHost.SAMPLE_DATA);
		ServerSocket closed = new ServerSocket(0);
		closed.close();
		// Points the http.proxyPort property at a port that was just closed, so a request routed
		// through the proxy cannot connect; the empty id expected below is what getRegistrationId
		// gives once unregister has removed it.
		System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
		Robolectric.buildActivity(MainActivity.class).setup();
		assertEquals("", GCMRegistrar.getRegistrationId(app));
	}
}

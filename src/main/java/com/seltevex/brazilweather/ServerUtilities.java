package com.seltevex.brazilweather;

import android.content.Context;

import com.google.android.gcm.GCMRegistrar;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Registers the device's push id with the app's server.
 */
public final class ServerUtilities {

	private static final String SERVER_URL = "http://203.0.113.10/api/gcm_netherlands/register.php";

	/**
	 * Posts the id (regId) and the extra value (email) as a form. An HTTP 200 answer marks the
	 * device registered on the server and gives true; any other answer or an IOException gives
	 * false.
	 */
	public static boolean register(Context context, String regId, String extra) {
		try {
			// Both values are URL-encoded; a null one throws NullPointerException, which the
			// IOException handler does not catch.
			String body = "regId=" + URLEncoder.encode(regId, "UTF-8") + "&email="
					+ URLEncoder.encode(extra, "UTF-8");
			HttpURLConnection connection = (HttpURLConnection) new URL(SERVER_URL).openConnection();
			connection.setDoOutput(true);
			connection.setRequestMethod("POST");
			// Form encoding must match the regId=...&email=... body built above.
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
			OutputStream out = connection.getOutputStream();
			out.write(body.getBytes("UTF-8"));
			out.close();
			// Sends the request and waits for the answer; an error status comes back as a code,
			// not an exception.
			int status = connection.getResponseCode();
			connection.disconnect();
			if (status == 200) {
				// Only exactly 200 sets the flag; any other status, 2xx included, returns false.
				GCMRegistrar.setRegisteredOnServer(context, true);
				return true;
			}
		} catch (IOException e) {
			return false;
		}
		return false;
	}
}

/*
 * Shows sunrise, sunset, daylight length and moon phase for the city held in the default shared
 * preferences in a home-screen widget. Every callback of the provider starts WidgetService. Its
 * onStart runs a thread that calls buildUpdate, sends the resulting views to all instances of the
 * provider and then stops the service with its start id. buildUpdate downloads an XML feed and
 * parses it with a SAX handler whose public fields feed the text and image views. On any exception
 * it still returns the views, with whatever actions were recorded before the failure.
 */
package com.seltevex.brazilweather.widgets;

import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.RemoteViews;

import com.apps.util.Helper;
import com.apps.views.GraphicsLibrary;
import com.apps.xmlparser.MbsoftWidgetAPIHandler;
import com.seltevex.brazilweather.R;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class EphemerisWidgetActivity extends AppWidgetProvider {

	@Override
	public void onEnabled(Context context) { 
		super.onEnabled(context);
		context.startService(new Intent(context, WidgetService.class));
	}

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
		super.onUpdate(context, appWidgetManager, appWidgetIds);
		context.startService(new Intent(context, WidgetService.class));
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// super is not called, so the base class does not dispatch broadcasts to onEnabled or
		// onUpdate; every broadcast this receiver gets goes straight to starting the service.
		context.startService(new Intent(context, WidgetService.class));
	}

	public static class WidgetService extends Service {

		@Override
		public IBinder onBind(Intent intent) {
			// Returning null means clients cannot bind; the service is only driven through
			// startService.
			return null;
		}

		@Override
		public void onStart(Intent intent, final int startId) {
			// The download runs off the main thread, where the platform forbids network access;
			// the service stops once the widget is updated.
			new Thread() {
				@Override
				public void run() {
					// Buildupdate builds our view and returns it
					// Construimos a visão e recuperamos
					RemoteViews updateViews = buildUpdate(WidgetService.this);
					// Atualizamos o widget com a visão
					ComponentName thisWidget = new ComponentName(WidgetService.this, EphemerisWidgetActivity.class);
					AppWidgetManager manager = AppWidgetManager.getInstance(WidgetService.this);
					// Updating by ComponentName replaces the views of every instance of this
					// provider at once.
					manager.updateAppWidget(thisWidget, updateViews);
					// stopSelf with a start id only stops the service if no newer start request
					// has arrived, so an overlapping refresh is not cut short.
					stopSelf(startId);
				}
			}.start();
		}

		public RemoteViews buildUpdate(Context context) {
			// Construimos a visao para o widget a ser construida
			RemoteViews updateViews = new RemoteViews(context.getPackageName(), R.layout.epehemeriswidgetlayout); 
			try {
				SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);

				// Falls back to "Brasilia" when the user has never chosen a city.
				String cityname = preferences.getString("brazilcityname", "Brasilia");
				// The city is URL-encoded as UTF-8 so spaces and accents survive in the query,
				// e.g. "São Paulo" becomes "S%C3%A3o+Paulo".
				URL url = new URL("http://www.widgetfeed.example/api/widget.php?method=getAll&cityname="+URLEncoder.encode(cityname, "UTF-8")+"&country=Morocco&format=xml");
				SAXParserFactory spf = SAXParserFactory.newInstance();
				SAXParser sp = spf.newSAXParser();
				XMLReader xr = sp.getXMLReader();
				// Do not resolve external entities from the downloaded document
				try {
					xr.setFeature("http://xml.org/sax/features/external-general-entities", false);
					xr.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				} catch (SAXException ignored) {
				}
				MbsoftWidgetAPIHandler gwh = new MbsoftWidgetAPIHandler();
				xr.setContentHandler(gwh);
				HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
				urlConnection.setRequestProperty("User-Agent", "curl/7.25.0 (i386-pc-win32) libcurl/7.25.0 OpenSSL/0.9.8u zlib/1.2.6 libidn/1.18 libssh2/1.4.0 librtmp/2.3");
				urlConnection.setRequestProperty("Accept", "*/*");
				String result = Helper.convertStreamToString(urlConnection.getInputStream());     
				// The whole body is read into a String first and then turned back into bytes with
				// the platform default charset for the parser.
				InputStream is = new ByteArrayInputStream(result.getBytes());
				InputSource insrc = new InputSource(is);
				// On déclenche le parsing
				xr.parse(insrc);
				is.close();
				urlConnection.disconnect();
				updateViews.setTextViewText(R.id.city_name_widget,cityname);

				updateViews.setTextViewText(R.id.sunrise,gwh.sunRise);
				updateViews.setTextViewText(R.id.sunset,gwh.sunSet);
				// The returned count is used as minutes: 750 gives "12h30min" through 750/60 = 12
				// and 750%60 = 30.
				int sunMinutes = Helper.getSunLightDuration(gwh.sunRise, gwh.sunSet);
				updateViews.setTextViewText(R.id.total_light_sun,"Ensoleillement total : "+sunMinutes/60+"h"+sunMinutes%60+"min");
				updateViews.setTextViewText(R.id.moonphase,Helper.getMoonPahseString(gwh.mooPhase)+", illuminée à "+gwh.moonIllumination+"%");
				updateViews.setImageViewBitmap(R.id.widget_moon_image,GraphicsLibrary.getBitMap(Helper.getMoonBitMapResource(gwh.mooPhase),context));


				// Progress views are hidden and data views shown only after every field was set,
				// so a failure above leaves the loading state from the layout.
				updateViews.setViewVisibility(R.id.ephemeris_widget_progressbar, View.GONE);
				updateViews.setViewVisibility(R.id.ephemeris_widget_progressbartext, View.GONE);
				updateViews.setViewVisibility(R.id.city_name_widget, View.VISIBLE);
				updateViews.setViewVisibility(R.id.sunrise, View.VISIBLE);
				updateViews.setViewVisibility(R.id.sunset, View.VISIBLE);
				updateViews.setViewVisibility(R.id.total_light_sun, View.VISIBLE);
				updateViews.setViewVisibility(R.id.moonphase, View.VISIBLE);
				updateViews.setViewVisibility(R.id.widget_moon_image, View.VISIBLE);



			} catch (Exception e) { 
				// Network, parse or missing-field failures all land here; the views are still
				// returned and pushed with the actions recorded so far.
				e.printStackTrace();
				StringWriter sw = new StringWriter();
				PrintWriter pw = new PrintWriter(sw);
				e.printStackTrace(pw);
			}
			return updateViews;
		}
	}
}

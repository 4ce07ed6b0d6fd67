/*
 * Shows current conditions and a five-day forecast for the preferred city in a home-screen widget.
 * onUpdate gives each instance two click broadcasts through updateAppWidget and starts
 * WeatherWidgetService. onReceive routes LAUNCH_APP_ACTION to opening SplashActivity, and
 * UPDATE_ACTION or "PreferencesUpdated" to the service. The service thread builds views from the
 * downloaded XML and sends them through updateAppWidget to each instance id, so the click intents
 * are attached again along with the content. buildUpdate swaps the update icon for a progress bar
 * and restores it on both success and failure.
 */
package com.seltevex.brazilweather.widgets;

import android.app.PendingIntent;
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

import com.apps.model.WeatherDataDay;
import com.apps.util.Helper;
import com.apps.util.WeatherIconType;
import com.apps.views.GraphicsLibrary;
import com.apps.xmlparser.MbsoftWidgetAPIHandler;
import com.seltevex.brazilweather.R;
import com.seltevex.brazilweather.SplashActivity;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class WeatherWidgetActivity extends AppWidgetProvider {

	/**
	 * Actions of the broadcasts the widget sends to itself; onReceive compares them by equals, so
	 * changing a value here changes both the sender and the matching branch.
	 */
	public static String LAUNCH_APP_ACTION = "APP_ACTION";
	public static String UPDATE_ACTION = "UPDATE_ACTION";

	@Override
	public void onEnabled(Context context) { 
		super.onEnabled(context);
		RemoteViews updateViews = new RemoteViews(context.getPackageName(), R.layout.weatherwidgetlayout);
		Intent i =  new Intent(context, WeatherWidgetService.class);
		updateViews.setOnClickPendingIntent(R.id.weather_widget_update_icon, PendingIntent.getService(context, 0, i, 0));

	}

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
		// Se iterant sobre cada widget já criado do aplicativo
		super.onUpdate(context, appWidgetManager, appWidgetIds);
		// Each widget instance gets its click intents at once; the service then sends the content
		// with the same intents.
		final int N = appWidgetIds.length;
		for (int i=0; i<N; i++) {
			int appWidgetId = appWidgetIds[i];
			updateAppWidget(context, appWidgetManager, appWidgetId,
					new RemoteViews(context.getPackageName(), R.layout.weatherwidgetlayout));
		}
		// The service is started once after the loop and refreshes every instance, not only the
		// ids passed in.
		context.startService(new Intent(context, WeatherWidgetService.class));
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// super.onReceive runs first so the base class still dispatches standard widget broadcasts
		// to onUpdate and onEnabled before the custom actions are checked.
		super.onReceive(context, intent);
		if (intent.getAction().equals(LAUNCH_APP_ACTION)) { 
			Intent meteudumarocApp = new Intent(context,SplashActivity.class);
			// A receiver context is not an activity, so starting an activity from it needs
			// FLAG_ACTIVITY_NEW_TASK.
			meteudumarocApp.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(meteudumarocApp);
		}else if (intent.getAction().equals(UPDATE_ACTION) || intent.getAction().equals("PreferencesUpdated")) {
			Intent intent2 = new Intent(context, WeatherWidgetService.class);
			intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startService(intent2);
		}
	}

	/**
	 * Sets the two click handlers on the given views and sends them to the widget. The data is
	 * filled in by WeatherWidgetService, which sends its views through here too.
	 */
	static void updateAppWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId, RemoteViews views) {
		// Broadcast asking this provider to launch the app
		Intent intent = new Intent(context, WeatherWidgetActivity.class);
		intent.setAction(LAUNCH_APP_ACTION);
		intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
		// Attach an on-click listener to the whole widget
		PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, 0);
		views.setOnClickPendingIntent(R.id.weather_widget_layout_id, pendingIntent);

		Intent intent3 = new Intent(context, WeatherWidgetActivity.class);
		intent3.setAction(UPDATE_ACTION);
		intent3.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
		// Attach an on-click listener to the update icon
		PendingIntent pendingIntent2 = PendingIntent.getBroadcast(context, 0, intent3, 0);
		views.setOnClickPendingIntent(R.id.weather_widget_update_icon, pendingIntent2);

		// Tell the AppWidgetManager to perform an update on the current app widget
		appWidgetManager.updateAppWidget(appWidgetId, views);
	}


	/**
	 * Downloads the current-conditions feed and replaces the content of each instance, with its
	 * click intents.
	 */
	public static class WeatherWidgetService extends Service {

		@Override
		public IBinder onBind(Intent intent) {
			// Returning null means the service cannot be bound; it is only started.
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
					RemoteViews updateViews = buildUpdate(WeatherWidgetService.this);
					// Atualizamos o widget com a visão
					ComponentName thisWidget = new ComponentName(WeatherWidgetService.this, WeatherWidgetActivity.class);
					AppWidgetManager manager = AppWidgetManager.getInstance(WeatherWidgetService.this);
					// The same views object goes to each instance id; with no instances the loop
					// does nothing and the service simply stops.
					for (int appWidgetId : manager.getAppWidgetIds(thisWidget)) {
						updateAppWidget(WeatherWidgetService.this, manager, appWidgetId, updateViews);
					}
					stopSelf(startId);
				}
			}.start();
		}

		public RemoteViews buildUpdate(Context context) {
			// Construimos a visao para o widget a ser construida
			RemoteViews updateViews = new RemoteViews(context.getPackageName(), R.layout.weatherwidgetlayout); 
			
			// RemoteViews applies its actions in order, so later calls on the same ids override
			// these; both the success path and the catch block set them back.
			updateViews.setViewVisibility(R.id.weather_widget_update_progressbar, View.VISIBLE);
		    updateViews.setViewVisibility(R.id.weather_widget_update_icon, View.GONE);
			
			try {
				SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);

				String cityname = preferences.getString("brazilcityname", "Brasilia");
				// The city is URL-encoded as UTF-8 so spaces and accents are kept in the query.
				URL url = new URL("http://www.widgetfeed.example/api/widgetcurrent.php?method=getAll&cityname="+URLEncoder.encode(cityname, "UTF-8")+"&country=Morocco&format=xml");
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
				InputStream is = new ByteArrayInputStream(result.getBytes());
				InputSource insrc = new InputSource(is);
				// On déclenche le parsing
				xr.parse(insrc);
				is.close();
				urlConnection.disconnect();

				// Date
				SimpleDateFormat  formatter = new SimpleDateFormat("EEEE d MMM yyyy");
				Date today = new Date();
				String date = formatter.format(today);

				// The data layouts are made visible only once download and parsing have succeeded;
				// on failure the layout's own visibility stays.
				updateViews.setViewVisibility(R.id.weather_widget_display_layout, View.VISIBLE);
				updateViews.setViewVisibility(R.id.weather_widget_current_situation_layout, View.VISIBLE);
				updateViews.setViewVisibility(R.id.weather_widget_progressbartext, View.GONE);
				updateViews.setViewVisibility(R.id.weather_widget_progressbar, View.GONE);
				updateViews.setViewVisibility(R.id.weather_widget_progressbartext, View.GONE);
				updateViews.setTextViewText(R.id.weather_widget_cityname,cityname);
				updateViews.setTextViewText(R.id.weather_widget_miseajour,gwh.observtationTime);
				// Each day shows its minimum and maximum, e.g. 18 and 27 give "18°|27°".
				updateViews.setTextViewText(R.id.weatherwidgettempday1,gwh.minTempDay1+"°|"+gwh.maxTempDay1+"°");
				updateViews.setTextViewText(R.id.weatherwidgettempday2,gwh.minTempDay2+"°|"+gwh.maxTempDay2+"°");
				updateViews.setTextViewText(R.id.weatherwidgettempday3,gwh.minTempDay3+"°|"+gwh.maxTempDay3+"°");
				updateViews.setTextViewText(R.id.weatherwidgettempday4,gwh.minTempDay4+"°|"+gwh.maxTempDay4+"°");
				updateViews.setTextViewText(R.id.weatherwidgettempday5,gwh.minTempDay5+"°|"+gwh.maxTempDay5+"°");

				// Day names are cut to three characters and upper-cased, e.g. "segunda" becomes
				// "SEG". A name shorter than three characters throws, which lands in the catch
				// block.
				updateViews.setTextViewText(R.id.weatherwidgetdateday1,Helper.getDisplayedDay(WeatherDataDay.DAY_ONE).substring(0, 3).toUpperCase());
				updateViews.setTextViewText(R.id.weatherwidgetdateday2,Helper.getDisplayedDay(WeatherDataDay.DAY_TWO).substring(0, 3).toUpperCase());
				updateViews.setTextViewText(R.id.weatherwidgetdateday3,Helper.getDisplayedDay(WeatherDataDay.DAY_THREE).substring(0, 3).toUpperCase());
				updateViews.setTextViewText(R.id.weatherwidgetdateday4,Helper.getDisplayedDay(WeatherDataDay.DAY_FOUR).substring(0, 3).toUpperCase());
				updateViews.setTextViewText(R.id.weatherwidgetdateday5,Helper.getDisplayedDay(WeatherDataDay.DAY_FIVE).substring(0, 3).toUpperCase());

				// Each forecast condition is mapped to a small day-time icon resource, passed with
				// the value 50, and converted to a bitmap for the image view.
				updateViews.setImageViewBitmap(R.id.weatherwidgetconditionday1,GraphicsLibrary.getBitMap(Helper.getDayTimeWeatherConditionResource(gwh.day1Condition,WeatherIconType.SMALL,50),context));
				updateViews.setImageViewBitmap(R.id.weatherwidgetconditionday2,GraphicsLibrary.getBitMap(Helper.getDayTimeWeatherConditionResource(gwh.day2Condition,WeatherIconType.SMALL,50),context));
				updateViews.setImageViewBitmap(R.id.weatherwidgetconditionday3,GraphicsLibrary.getBitMap(Helper.getDayTimeWeatherConditionResource(gwh.day3Condition,WeatherIconType.SMALL,50),context));
				updateViews.setImageViewBitmap(R.id.weatherwidgetconditionday4,GraphicsLibrary.getBitMap(Helper.getDayTimeWeatherConditionResource(gwh.day4Condition,WeatherIconType.SMALL,50),context));
				updateViews.setImageViewBitmap(R.id.weatherwidgetconditionday5,GraphicsLibrary.getBitMap(Helper.getDayTimeWeatherConditionResource(gwh.day5Condition,WeatherIconType.SMALL,50),context));


				GregorianCalendar todaysDate = new GregorianCalendar();
				int hour_of_day = todaysDate.get(Calendar.HOUR_OF_DAY);
				// Night icons are used from hour 20 through 5 in the device's local time. Hour 19
				// still gets the day icon; hour 20 gets the night icon.
				if(hour_of_day>19||hour_of_day<6)
					updateViews.setImageViewBitmap(R.id.weather_widget_current_condition,GraphicsLibrary.getBitMap(Helper.getNightTimeWeatherConditionResource(gwh.currentCondition, WeatherIconType.BIG, 50),context));
				else
					updateViews.setImageViewBitmap(R.id.weather_widget_current_condition,GraphicsLibrary.getBitMap(Helper.getDayTimeWeatherConditionResource(gwh.currentCondition, WeatherIconType.BIG, 50),context));


				// String.valueOf makes the temperature text work whatever the field's type.
				updateViews.setTextViewText(R.id.weather_widget_current_temperature,String.valueOf(gwh.currentTemperature)+"°");
				updateViews.setTextViewText(R.id.weather_widget_current_condition_text,String.valueOf(gwh.currentConditionText));


				updateViews.setViewVisibility(R.id.weather_widget_city_layout, View.VISIBLE);

				updateViews.setViewVisibility(R.id.weather_widget_current_condition_text, View.VISIBLE);
				
				// After a successful refresh the update icon is shown again so the user can
				// refresh once more.
				updateViews.setViewVisibility(R.id.weather_widget_update_progressbar, View.GONE);
		        updateViews.setViewVisibility(R.id.weather_widget_update_icon, View.VISIBLE);

			} catch (Exception e) { 
				// On failure only the refresh controls are reset: the icon comes back for a retry,
				// while the data layouts keep their state from the layout file.
				updateViews.setViewVisibility(R.id.weather_widget_update_progressbar, View.GONE);
		        updateViews.setViewVisibility(R.id.weather_widget_update_icon, View.VISIBLE);
				e.printStackTrace();
				StringWriter sw = new StringWriter();
				PrintWriter pw = new PrintWriter(sw);
				e.printStackTrace(pw);
			}
			return updateViews;
		}
	}
}

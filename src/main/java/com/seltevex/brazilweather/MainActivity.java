/*
 * Runs the main forecast screen: seven swipeable day pages, each a WebView showing a local page,
 * with pop-up menus that pick the period and the kind of weather data to show. Every menu, page
 * change and finished page load writes its choice into the shared system parameter manager, which
 * the activity registers itself with at start-up. onCreate sets everything up in one pass: ads,
 * analytics, GCM registration, marker sizes, menus, action bar, page indicator, then the weather
 * manager held by the application. Two Handlers take results from background requests, and a
 * daemon timer toggles the ad banner by posting to the UI thread. Back presses close overlays
 * first and need two presses to leave.
 */
package com.seltevex.brazilweather;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.graphics.drawable.shapes.Shape;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.apps.database.WheatherManager;
import com.apps.model.ISystemParameterManager;
import com.apps.model.Period;
import com.apps.model.SystemParameterManager;
import com.apps.model.WeatherDataDay;
import com.apps.util.Parameters;
import com.apps.util.SingletonRegistry;
import com.apps.views.ActionItem;
import com.apps.views.AlertButtonOnClickListener;
import com.apps.views.CalendarDayView;
import com.apps.views.ModeView;
import com.apps.views.QuickAction;
import com.apps.views.WeatherDataViewMode;
import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdView;
import com.google.ads.InterstitialAd;
import com.google.android.apps.analytics.GoogleAnalyticsTracker;
import com.google.android.gcm.GCMRegistrar;
import com.google.code.microlog4android.appender.FileAppender;
import com.markupartist.android.widget.ActionBar;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import uk.co.jasonfry.android.tools.ui.PageControl;
import uk.co.jasonfry.android.tools.ui.SwipeView;

/**
 * Implements AdListener so the interstitial created in onCreate reports its load events to this
 * activity, which shows the ad in onReceiveAd.
 */
public class MainActivity extends Activity implements AdListener{

	protected ProgressDialog mProgressDialog;
	private SwipeView weatherforcastSwipeView;
	private Bitmap coloredMapBitMap;
	/**
	 * Action ids for the QuickAction menus; the click listeners dispatch on them, so each must
	 * stay distinct.
	 */
	private static final int ID_UP = 1;
	private static final int ID_DOWN = 2;
	private static final int EPHEMERIS = 9;
	private static final int EVENING = 5;
	private static final int HUMIDITY = 11;
	private static final int TIDE = 10;
	private static final int MORNING = 3;
	private static final int NIGHT = 6;
	private static final int NOON = 4;
	private static final int POP = 12;
	private static final int TEMPS = 7;
	private static final int WIND = 8;


	private GraphicInerfaceManager graphicInterfaceManager;
	private ArrayList<ImageView> citymarkers;
	private ISystemParameterManager systemParameterManager;
	private WheatherManager weatherManager;
	public static final String TAG = "ProgressBarActivity";
	/**
	 * Message codes understood by both Handlers below: failure, confirmation, and a progress text
	 * update.
	 */
	public static final int MSG_ERR = 0;
	public static final int MSG_CNF = 1;
	public static final int MSG_IND = 2;

	/**
	 * Dots for the page indicator under the swipe view: active marks the current day page,
	 * inactive marks the others.
	 */
	private ShapeDrawable activeDrawable, inactiveDrawable;
	private QuickAction viewModeAction = null; 
	private GoogleAnalyticsTracker tracker;
	private InterstitialAd interstitial;
	/**
	 * Diameter in pixels used for both indicator ovals, their bounds and the PageControl spacing.
	 */
	private int mIndicatorSize = 10;
	private FileAppender log = new FileAppender();
	/**
	 * Raw pixel sizes of marker bitmaps, measured in onCreate from unscaled decodes; the alert
	 * sizes are not set in this class.
	 */
	public  int weatherMarkerHeight = 0 , weatherMarkerWidth = 0, alertMarkerHeight = 0, alertMarkerWidth = 0 ,bulletHeight = 0,bulletWidth = 0 ,favorisWidth = 0,favorisHeight = 0;
	private boolean regionMapDisplyed = false;
	/**
	 * Counts back presses that closed nothing; any press that closes an overlay resets it to 0, so
	 * only two presses in a row with nothing to close leave the screen.
	 */
	private int returnPress = 0;
	/**
	 * Period shown first on day one; onCreate replaces it with the earliest period of today that
	 * has not passed yet.
	 */
	private Period initialPeriod = Period.MORNING;


	/**
	 * Receives the outcome of a weather data download posted from another thread and applies it on
	 * the UI thread.
	 */
	final Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			String text2display;

			switch (msg.what) {

			case MSG_ERR: 
				text2display = (String) msg.obj;
				Toast.makeText(MainActivity.this, "Error: " + text2display ,
						Toast.LENGTH_LONG).show();
				// mProgressDialog must already be set before an error or confirmation arrives,
				// since isShowing is called on it without a null check.
				if(mProgressDialog.isShowing()){
					mProgressDialog.dismiss();
				}

				break;

			case MSG_CNF: 

				text2display = (String) msg.obj;
				// On success the current wall-clock time is stored as the data time before the
				// maps are redrawn, so the maps read the new timestamp.
				Date date = new Date();
				systemParameterManager.setWeatherDataTime(date.getTime());
				weatherManager.updateMaps(MainActivity.this);
				Toast.makeText(MainActivity.this, text2display ,
						Toast.LENGTH_LONG).show();

				if(mProgressDialog.isShowing()){
					mProgressDialog.dismiss();
				}
				break;

			case MSG_IND: 
				if(mProgressDialog.isShowing()){

					// Progress text changes only while the dialog is visible; updates that arrive
					// after it is dismissed are dropped.
					mProgressDialog.setMessage((String) msg.obj);
				}
				break;
			}

		}
	};


	/**
	 * Handler for current-condition requests; whichever way a request ends, the in-progress flag
	 * is cleared so the manager no longer sees one pending.
	 */
	final Handler currentConditionRequestHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {

			case MSG_ERR: 
				systemParameterManager.setCurrentConditionBeingrequested(false);

				break;

			case MSG_CNF: 

				systemParameterManager.setCurrentConditionBeingrequested(false);
				break;

			}

		}
	};

	private Animation anim;

	ImageView image;

	AnimationSet rootSet;

	TranslateAnimation trans;

	ScaleAnimation scaleAnim;

	public Animation animShow;
	public Animation animHide;
	public Animation southRegionMapAnim;
	public Animation westRegionMapAnim;
	public View pawn;
	AsyncTask<Void, Void, Void> mRegisterTask;

	String possibleEmail = "";
	/**
	 * Ad banner state flipped on each timer tick; it starts false, so the first tick shows the
	 * banner. MS_FIRST_AD is the delay in milliseconds before that first tick.
	 */
	private boolean adShowing = false;
	private int MS_FIRST_AD = 1000;
	private int MS_AD_PAUSE = 30000;
	AdView adView;

	/**
	 * Listens for the DISPLAY_MESSAGE broadcast; registered in onCreate and unregistered in
	 * onDestroy, so the two calls must stay paired.
	 */
	private final BroadcastReceiver mHandleMessageReceiver =
			new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			intent.getExtras().getString("message");
		}
	};


	public  WheatherManager getWeatherManager() {
		return weatherManager;
	}
	public SwipeView getWeatherforcastSwipeView() {
		return weatherforcastSwipeView;
	}

	public GraphicInerfaceManager getGraphicInterfaceManager() {
		return graphicInterfaceManager;
	}

	public Bitmap getColoredMapBitMap() {
		return coloredMapBitMap;
	}

	/**
	 * Builds the whole screen; the steps that look up views only work after setContentView, and
	 * the weather manager is fetched near the end, after the menus and WebViews are wired.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The transition and the singleton manager are set up before super.onCreate, so the
		// manager already points to this activity while the rest of onCreate runs.
		overridePendingTransition(R.anim.fadein, R.anim.fadeout);
		tracker = GoogleAnalyticsTracker.getInstance();
		systemParameterManager = (ISystemParameterManager)SingletonRegistry.getInstance(SystemParameterManager.class.getName());
		systemParameterManager.setMainActivity(this);
		super.onCreate(savedInstanceState);
		interstitial = new InterstitialAd(this, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXX");
		// The interstitial is only requested when the big ad setting is on; once it loads,
		// onReceiveAd shows it straight away.
		if(systemParameterManager.isAdBigEnabled()) {
			AdRequest adRequest = new AdRequest();
			interstitial.setAdListener(this);
			interstitial.loadAd(adRequest);
		}

		// With inScaled false the decoded bitmaps keep their raw pixel size, so the widths and
		// heights stored below do not depend on screen density.
		BitmapFactory.Options o = new BitmapFactory.Options();
		o.inTargetDensity = DisplayMetrics.DENSITY_DEFAULT;
		o.inScaled = false;
		Bitmap bmp = BitmapFactory.decodeResource(getResources(),
				R.drawable.daytimeclear,o);
		weatherMarkerWidth = bmp.getWidth();
		weatherMarkerHeight = bmp.getHeight();  
		bmp = BitmapFactory.decodeResource(getResources(),
				R.drawable.bulletblue,o);
		bulletWidth = bmp.getWidth();
		bulletHeight = bmp.getHeight();  
		bmp = BitmapFactory.decodeResource(getResources(),
				R.drawable.favoris20,o);
		favorisWidth = bmp.getWidth();
		favorisHeight = bmp.getHeight();

		// Density 1 to 1, no dithering, no scaling and ARGB_8888 keep every pixel of the colored
		// map exactly as stored in the resource, so colors read through getColoredMapBitMap match
		// the source image.
		BitmapFactory.Options  bitmapOptions= new BitmapFactory.Options();
		bitmapOptions.inTargetDensity = 1;
		bitmapOptions.inDensity = 1;
		bitmapOptions.inDither = false;
		bitmapOptions.inScaled = false;
		bitmapOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;

		coloredMapBitMap = BitmapFactory.decodeResource(getResources(),
				R.drawable.maroc_with_colors,bitmapOptions);
		tracker.startNewSession("UA-XXXXXXXX-X",20, this);
		tracker.trackEvent("MAinACtivit", "Started", "blbla", 3);
		tracker.trackPageView("/BrazilWeather");
		// Puts the tracker into the singleton registry under a string key so other classes can
		// fetch the same session.
		SingletonRegistry.register("GoogleAnalyticsTracker", tracker);
		setContentView(R.layout.main);

		// GCM
		final String regId;
		checkNotNull("http://203.0.113.10/api/gcm_netherlands/register.php", "SERVER_URL");
		checkNotNull("YOUR_GCM_SENDER_ID", "SENDER_ID");
		// Make sure the device has the proper dependencies.
		GCMRegistrar.checkDevice(this);
		// Make sure the manifest was properly set - comment out this line
		// while developing the app, then uncomment it when it's ready.
		GCMRegistrar.checkManifest(this);

		// The receiver is registered before registration starts, so a message broadcast during
		// registration can already be received.
		registerReceiver(mHandleMessageReceiver,
				new IntentFilter("com.google.android.gcm.demo.app.DISPLAY_MESSAGE"));
		regId = GCMRegistrar.getRegistrationId(this);

		// An empty id means the device has no GCM registration yet; a non-empty id means only the
		// app server side may still be missing.
		if (regId.equals("")) {
			// Automatically registers application on startup.
			GCMRegistrar.register(this, "YOUR_GCM_SENDER_ID");
		} else {
			// Device is already registered on GCM, check server. 
			if (GCMRegistrar.isRegisteredOnServer(this)) {
				// Skips registration.
			} else {
				// Try to register again, but not on the UI thread.
				// It's also necessary to cancel the thread onDestroy(),
				// hence the use of AsyncTask instead of a raw thread.
				final MainActivity activity = this; 
				// The task reference is kept so onDestroy can cancel a registration still running.
				mRegisterTask = new AsyncTask<Void, Void, Void>() {

					@Override
					protected Void doInBackground(Void... params) {
						boolean registered =
								ServerUtilities.register(activity, regId,"");
						// At this point all attempts to register with the app
						// server failed, so we need to unregister the device
						// from GCM - the app will try to register again when
						// it is restarted.
						if (!registered) {
							GCMRegistrar.unregister(activity);
						}
						return null;
					}

					@Override
					protected void onPostExecute(Void result) {
						// Clearing the field on completion stops onDestroy from cancelling a task
						// that has already finished.
						mRegisterTask = null;
					}

				};
				mRegisterTask.execute(null, null, null);
			}
		}

		// Each ActionItem carries one of the action ids above; the period items are shared by
		// several menus below.
		ActionItem morning = new ActionItem(MORNING, getResources().getString(R.string.morning_string)+"     ", null);
		ActionItem day = new ActionItem(NOON, getResources().getString(R.string.day_string)+"     ", null);
		ActionItem evening = new ActionItem(EVENING, getResources().getString(R.string.evening_string)+"     ", null);
		ActionItem night = new ActionItem(NIGHT, getResources().getString(R.string.night_string)+"     ", null);
		ActionItem temps = new ActionItem(TEMPS, getResources().getString(R.string.menu_weather_string), null);
		ActionItem wind = new ActionItem(WIND, getResources().getString(R.string.wind_string), null);
		ActionItem pop = new ActionItem(POP, getResources().getString(R.string.menu_pop_string), null);
		ActionItem ephemeris = new ActionItem(EPHEMERIS, getResources().getString(R.string.menu_ephemeris_string), null);
		ActionItem humidity = new ActionItem(HUMIDITY, getResources().getString(R.string.menu_humidity_string), null);

		// Four menus: all four periods, only today's remaining periods laid out horizontally, noon
		// and night for the last days, and the data view modes.
		final QuickAction quickAction = new QuickAction(this,QuickAction.VERTICAL);
		final QuickAction firstDayActions = new QuickAction(this,QuickAction.HORIZONTAL);
		final QuickAction lastDaysActions = new QuickAction(this,QuickAction.VERTICAL);  
		viewModeAction = new QuickAction(this, QuickAction.VERTICAL);

		// One listener for the three period menus: it maps the clicked action id to a Period and
		// sets it for whichever day is displayed now; any other id is ignored.
		QuickAction.OnActionItemClickListener itemClickListener = new QuickAction.OnActionItemClickListener() {

			public void onItemClick(QuickAction source, int pos, int actionId) {
				ActionItem actionItem = quickAction.getActionItem(pos);
				RelativeLayout day1Layout = (RelativeLayout) findViewById(R.id.day1Layout);
				if (actionId == MORNING) {

					systemParameterManager.setDisplayedPeriod( systemParameterManager.getDisplayedDay(), Period.MORNING);
				} else if (actionId == NOON) {
					systemParameterManager.setDisplayedPeriod( systemParameterManager.getDisplayedDay(), Period.NOON);
				}else if (actionId == EVENING) {
					systemParameterManager.setDisplayedPeriod( systemParameterManager.getDisplayedDay(), Period.EVENING);
				}else if (actionId == NIGHT) {
					systemParameterManager.setDisplayedPeriod( systemParameterManager.getDisplayedDay(), Period.NIGHT);
				}
			}
		};

		quickAction.setOnActionItemClickListener(itemClickListener);
		firstDayActions.setOnActionItemClickListener(itemClickListener);
		lastDaysActions.setOnActionItemClickListener(itemClickListener);

		// Opens today's period menu only in the weather condition and wind modes.
		View.OnClickListener clickListener = new View.OnClickListener(){

			@Override
			public void onClick(View v) {


				if(systemParameterManager.getWeatherDataViewMode().equals(WeatherDataViewMode.WEATHER_CONDITION ) || systemParameterManager.getWeatherDataViewMode().equals(WeatherDataViewMode.WIND )){

					firstDayActions.show(v);
				}

			}

		};

		CalendarDayView buttonDay1 = (CalendarDayView) findViewById(R.id.calendarday1);

		// Periods already past today are left out of the first day's menu
		Date d = new Date();
		// Pattern "H" gives the hour of day from 0 to 23 in the device time zone.
		SimpleDateFormat sdf = new SimpleDateFormat("H");
		int hour = Integer.parseInt(sdf.format(d));
		// The three checks run in order and each later one overwrites initialPeriod; for an hour
		// past MORNING_HOUR but not past NOON_HOUR the menu gets day, evening and night, and
		// initialPeriod ends as NOON.
		if(hour <= Parameters.MORNING_HOUR){
			firstDayActions.addActionItem(morning);
		}else{
			initialPeriod = Period.NOON;
		}
		if(hour <= Parameters.NOON_HOUR){
			firstDayActions.addActionItem(day);
		}else{
			initialPeriod = Period.EVENING;
		}
		if(hour <= Parameters.EVENING_HOUR){
			firstDayActions.addActionItem(evening);
		}else{
			initialPeriod = Period.NIGHT;
		}
		// Night is always offered, so today's menu is never empty even late in the evening.
		firstDayActions.addActionItem(night);
		// The click listener is attached only while evening has not passed, so after that hour
		// today's button opens no menu from here.
		if(hour <= Parameters.EVENING_HOUR){
			buttonDay1.setOnClickListener(clickListener);
		}
		// The full period menu holds all four periods no matter the hour.
		quickAction.addActionItem(morning);
		quickAction.addActionItem(day);     
		quickAction.addActionItem(evening);
		quickAction.addActionItem(night);
		// A separate noon item without the trailing spaces is built for the last-days menu, which
		// offers only noon and night.
		lastDaysActions.addActionItem(new ActionItem(NOON, getResources().getString(R.string.day_string), null));
		lastDaysActions.addActionItem(night);

		viewModeAction.addActionItem(temps);
		viewModeAction.addActionItem(wind);
		viewModeAction.addActionItem(humidity);
		viewModeAction.addActionItem(ephemeris);
		viewModeAction.addActionItem(pop);
		// Sets the global data mode from the clicked id; the view mode menu itself holds temps,
		// wind, humidity, ephemeris and pop.
		viewModeAction.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {

			public void onItemClick(QuickAction source, int pos, int actionId) {
				if (actionId == TEMPS) { // weather condition
					systemParameterManager.setWeatherDataViewMode(WeatherDataViewMode.WEATHER_CONDITION);
				} else if (actionId == WIND) {// Wind
					systemParameterManager.setWeatherDataViewMode(WeatherDataViewMode.WIND);
				}else if (actionId == EPHEMERIS) {// Ephemeris
					systemParameterManager.setWeatherDataViewMode(WeatherDataViewMode.EPHEMERIS);
				}else if (actionId == TIDE) {// Tide
					systemParameterManager.setWeatherDataViewMode(WeatherDataViewMode.TIDE);
				}else if (actionId == HUMIDITY) {// Humidity
					systemParameterManager.setWeatherDataViewMode(WeatherDataViewMode.HUMIDITY);
				}else if (actionId == POP) {// POP
					systemParameterManager.setWeatherDataViewMode(WeatherDataViewMode.POP);
				}

			}
		});

		quickAction.setOnDismissListener(new QuickAction.OnDismissListener() {			
			public void onDismiss() {
			}
		});

		// Period menus make sense only in modes with per-period data, so in ephemeris or tide mode
		// tapping a day header opens nothing.
		View.OnClickListener onclickViewMode = new View.OnClickListener(){

			@Override

			public void onClick(View v) {
				if(systemParameterManager.getWeatherDataViewMode().equals(WeatherDataViewMode.WEATHER_CONDITION)
						|| systemParameterManager.getWeatherDataViewMode().equals(WeatherDataViewMode.WIND)
						|| systemParameterManager.getWeatherDataViewMode().equals(WeatherDataViewMode.POP)
						|| systemParameterManager.getWeatherDataViewMode().equals(WeatherDataViewMode.HUMIDITY)){
					quickAction.show(v);
				}
			}
		}; 

		CalendarDayView buttonDay = (CalendarDayView) findViewById(R.id.calendarday1);
		buttonDay.setOnClickListener(onclickViewMode);
		buttonDay = (CalendarDayView) findViewById(R.id.calendarday2);
		buttonDay.setOnClickListener(onclickViewMode);
		buttonDay = (CalendarDayView) findViewById(R.id.calendarday3);
		buttonDay.setOnClickListener(onclickViewMode);
		buttonDay = (CalendarDayView) findViewById(R.id.calendarday4);
		buttonDay.setOnClickListener(onclickViewMode);

		// Same mode check as above, but days five and six get the shorter noon/night menu.
		View.OnClickListener onclickViewMode2 = new View.OnClickListener(){

			@Override

			public void onClick(View v) {
				if(systemParameterManager.getWeatherDataViewMode().equals(WeatherDataViewMode.WEATHER_CONDITION)
						|| systemParameterManager.getWeatherDataViewMode().equals(WeatherDataViewMode.WIND)
						|| systemParameterManager.getWeatherDataViewMode().equals(WeatherDataViewMode.POP)
						|| systemParameterManager.getWeatherDataViewMode().equals(WeatherDataViewMode.HUMIDITY)){

					lastDaysActions.show(v);

				}
			}
		}; 

		buttonDay = (CalendarDayView) findViewById(R.id.calendarday5);
		buttonDay.setOnClickListener(onclickViewMode2);
		buttonDay = (CalendarDayView) findViewById(R.id.calendarday6);
		buttonDay.setOnClickListener(onclickViewMode2);

		// One listener instance is shared by all seven mode views and opens the view mode menu
		// anchored at the tapped view, with no mode check.
		ModeViewClickListener onClickListner = new ModeViewClickListener();

		ModeView modeView = (ModeView) findViewById(R.id.modeviewday1);
		modeView.setOnClickListener(onClickListner);

		modeView = (ModeView) findViewById(R.id.modeviewday1);
		modeView.setOnClickListener(onClickListner);

		modeView = (ModeView) findViewById(R.id.modeviewday2);
		modeView.setOnClickListener(onClickListner);

		modeView = (ModeView) findViewById(R.id.modeviewday3);
		modeView.setOnClickListener(onClickListner);

		modeView = (ModeView) findViewById(R.id.modeviewday4);
		modeView.setOnClickListener(onClickListner);

		modeView = (ModeView) findViewById(R.id.modeviewday5);
		modeView.setOnClickListener(onClickListner);

		modeView = (ModeView) findViewById(R.id.modeviewday6);
		modeView.setOnClickListener(onClickListner);

		modeView = (ModeView) findViewById(R.id.modeviewday7);
		modeView.setOnClickListener(onClickListner);

		ActionBar actionbar = (ActionBar) findViewById(R.id.actionbar);

		ImageView logo = new ImageView(getApplicationContext());
		logo.setBackgroundResource(R.drawable.meteodumaroc);
		actionbar.addView(logo);

		// Each IntentAction starts its intent when its icon in the action bar is tapped.
		ActionBar.Action shareAction = new ActionBar.IntentAction(this, createShareIntent(), R.drawable.ic_title_share_default);

		actionbar.addAction(shareAction);

		ActionBar.Action preferencesaction = new ActionBar.IntentAction(this, createPreferencesIntent(), R.drawable.options_icon_white);

		actionbar.addAction(preferencesaction);

		ActionBar.Action action = new ActionBar.IntentAction(this, createAboutIntent(), R.drawable.information_icon);

		actionbar.addAction(action);

		adView = (AdView)this.findViewById(R.id.ad);

		citymarkers = new ArrayList<ImageView>();

		// Get the switcher form the layout
		PageControl mPageControl = (PageControl) findViewById(R.id.page_control);
		weatherforcastSwipeView = (SwipeView) findViewById(R.id.real_view_switcher);

		weatherforcastSwipeView.setPageControl(mPageControl);
		weatherforcastSwipeView.setOnPageChangedListener(new SwipeView.OnPageChangedListener() {
			public void onPageChanged(int oldPage, int newPage) {
				// Page index is added to DAY_ONE's ordinal, so page 0 is DAY_ONE and page 3 is the
				// fourth constant after it; this relies on the WeatherDataDay constants being in
				// day order with no gaps.
				systemParameterManager.setDisplayedDay(WeatherDataDay.values()[WeatherDataDay.DAY_ONE.ordinal() + newPage]);
			}
		});

		WebView myWebView = (WebView) findViewById(R.id.webview);
		// enable Javascript
		myWebView.getSettings().setJavaScriptEnabled(true);
		myWebView.setBackgroundColor(0);
		// When a page finishes loading, its day's default period is pushed to the manager: day one
		// uses initialPeriod, days two to four MORNING, days five to seven NOON.
		myWebView.setWebViewClient(new WebViewClient() {
			public void onPageFinished(WebView view, String url){
				systemParameterManager.setDisplayedPeriod( WeatherDataDay.DAY_ONE, initialPeriod);
			}
		});

		// The same no-cache header map is reused for all seven loads; putting the same keys again
		// only replaces equal values.
		Map<String, String> noCacheHeaders = new HashMap<String, String>(2);
		noCacheHeaders.put("Pragma", "no-cache");
		noCacheHeaders.put("Cache-Control", "no-cache");

		myWebView.loadUrl("file:///android_asset/testdiv.html", noCacheHeaders);

		myWebView = (WebView) findViewById(R.id.webview2);
		myWebView.getSettings().setJavaScriptEnabled(true);
		myWebView.setBackgroundColor(0);
		myWebView.setWebViewClient(new WebViewClient() {
			public void onPageFinished(WebView view, String url){
				systemParameterManager.setDisplayedPeriod( WeatherDataDay.DAY_TWO, Period.MORNING);
			}
		});
		noCacheHeaders.put("Pragma", "no-cache");
		noCacheHeaders.put("Cache-Control", "no-cache");

		myWebView.loadUrl("file:///android_asset/testdiv.html", noCacheHeaders);


		myWebView = (WebView) findViewById(R.id.webview3);
		myWebView.getSettings().setJavaScriptEnabled(true);
		myWebView.setBackgroundColor(0);
		myWebView.setWebViewClient(new WebViewClient() {
			public void onPageFinished(WebView view, String url){
				systemParameterManager.setDisplayedPeriod( WeatherDataDay.DAY_THREE, Period.MORNING);
			}
		});
		noCacheHeaders.put("Pragma", "no-cache");
		noCacheHeaders.put("Cache-Control", "no-cache");

		myWebView.loadUrl("file:///android_asset/testdiv.html", noCacheHeaders);

		myWebView = (WebView) findViewById(R.id.webview4);
		myWebView.getSettings().setJavaScriptEnabled(true);
		myWebView.setBackgroundColor(0);
		myWebView.setWebViewClient(new WebViewClient() {

			public void onPageFinished(WebView view, String url){
				systemParameterManager.setDisplayedPeriod( WeatherDataDay.DAY_FOUR, Period.MORNING);
			}
		});
		noCacheHeaders.put("Pragma", "no-cache");
		noCacheHeaders.put("Cache-Control", "no-cache");

		myWebView.loadUrl("file:///android_asset/testdiv.html", noCacheHeaders);

		myWebView = (WebView) findViewById(R.id.webview5);
		myWebView.getSettings().setJavaScriptEnabled(true);
		myWebView.setBackgroundColor(0);

		noCacheHeaders.put("Pragma", "no-cache");
		noCacheHeaders.put("Cache-Control", "no-cache");

		myWebView.loadUrl("file:///android_asset/testdiv.html", noCacheHeaders);

		// For day five the client is attached after loadUrl; loading continues later on the UI
		// thread, after this method returns.
		myWebView.setWebViewClient(new WebViewClient() {
			public void onPageFinished(WebView view, String url){
				systemParameterManager.setDisplayedPeriod( WeatherDataDay.DAY_FIVE, Period.NOON);
			}
		});

		myWebView = (WebView) findViewById(R.id.webview6);
		myWebView.getSettings().setJavaScriptEnabled(true);
		myWebView.setBackgroundColor(0);
		myWebView.setWebViewClient(new WebViewClient() {
			public void onPageFinished(WebView view, String url){

				systemParameterManager.setDisplayedPeriod( WeatherDataDay.DAY_SIX, Period.NOON);
			}

		});
		noCacheHeaders.put("Pragma", "no-cache");
		noCacheHeaders.put("Cache-Control", "no-cache");

		myWebView.loadUrl("file:///android_asset/testdiv.html", noCacheHeaders);

		myWebView = (WebView) findViewById(R.id.webview7);
		myWebView.getSettings().setJavaScriptEnabled(true);
		myWebView.setBackgroundColor(0);
		myWebView.setWebViewClient(new WebViewClient() {
			public void onPageFinished(WebView view, String url){
				systemParameterManager.setDisplayedPeriod( WeatherDataDay.DAY_SEVEN , Period.NOON);
			}

		});
		noCacheHeaders.put("Pragma", "no-cache");
		noCacheHeaders.put("Cache-Control", "no-cache");

		myWebView.loadUrl("file:///android_asset/testdiv.html", noCacheHeaders);

		// Both ovals are sized to the indicator diameter, and their bounds are set to the same
		// square so they draw at that size.
		Shape ps = new OvalShape();
		ps.resize(mIndicatorSize, mIndicatorSize);
		Shape p = new OvalShape();
		p.resize(mIndicatorSize, mIndicatorSize);
		activeDrawable = new ShapeDrawable(ps);
		inactiveDrawable = new ShapeDrawable(p);

		activeDrawable.setBounds(0, 0, mIndicatorSize, mIndicatorSize);
		inactiveDrawable.setBounds(0, 0, mIndicatorSize, mIndicatorSize);

		activeDrawable.setShape(ps);
		inactiveDrawable.setShape(p);

		int[] i = {
				android.R.attr.textColorSecondary,
				android.R.attr.textColorSecondaryInverse
		};

		// Active dot is a dark blue, inactive dots are white.
		activeDrawable.getPaint().setColor(Color.rgb(23,51,94));
		inactiveDrawable.getPaint().setColor(Color.WHITE);


		mPageControl.setIndicatorSize(mIndicatorSize);
		mPageControl.setActiveDrawable(activeDrawable);
		mPageControl.setInactiveDrawable(inactiveDrawable);

		anim = AnimationUtils.loadAnimation(this, R.anim.fadein);
		initAnimation(image);
		// The weather manager comes from the Application object; maps are refreshed now only if it
		// already exists there.
		weatherManager = ((MeteoMaroc)getApplication()).getWeatherManager();

		if(weatherManager != null){
			weatherManager.updateMaps(this);}

		graphicInterfaceManager = new GraphicInerfaceManager(this);

		findViewById(R.id.mainbackground).setAnimation(anim);

		// The banner toggle timer runs only when ads are set visible; otherwise the banner keeps
		// its layout state.
		if(systemParameterManager.isAdVisible()){
			adTimer();
		}

		ImageView alertbutton1 = (ImageView)findViewById(R.id.alertbutton1);
		// One alert listener instance serves all seven day alert buttons.
		AlertButtonOnClickListener lgr= new AlertButtonOnClickListener();

		alertbutton1.setOnClickListener(lgr);
		alertbutton1 = (ImageView)findViewById(R.id.alertbutton2);
		alertbutton1.setOnClickListener(lgr);

		alertbutton1 = (ImageView)findViewById(R.id.alertbutton3);
		alertbutton1.setOnClickListener(lgr);

		alertbutton1 = (ImageView)findViewById(R.id.alertbutton4);
		alertbutton1.setOnClickListener(lgr);

		alertbutton1 = (ImageView)findViewById(R.id.alertbutton5);
		alertbutton1.setOnClickListener(lgr);

		alertbutton1 = (ImageView)findViewById(R.id.alertbutton6);
		alertbutton1.setOnClickListener(lgr);

		alertbutton1 = (ImageView)findViewById(R.id.alertbutton7);
		alertbutton1.setOnClickListener(lgr);
	}



	/**
	 * Returns false only when the view fits inside its FrameLayout parent: leftMargin plus width
	 * and bottomMargin plus height must both be below the parent's size, and the left and top
	 * margins non-negative. Example: parent 480 wide, leftMargin 400, width 100 gives 500, so it
	 * returns true. The parent must be a FrameLayout or the cast throws.
	 */
	public static Boolean isViewClipped(View view, FrameLayout.LayoutParams par)
	{
		int a = par.leftMargin + view.getWidth();
		int b = par.bottomMargin + view.getHeight();

		if ( a < ((FrameLayout)view.getParent()).getWidth() && b <  ((FrameLayout)view.getParent()).getHeight() && par.leftMargin >= 0 && par.topMargin >= 0){
			return false;
		}else{
			return true;
		}
	}


	/**
	 * Forwards to the weather manager; weatherManager must be non-null, so this fails if the
	 * application held none in onCreate.
	 */
	protected DataUpdateRequestStatus updateWeatherData() {
		return weatherManager.updateWeatherData();

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.options_menu, menu);
		return true;
	}

	/**
	 * Builds a 750 ms scale from zero to full size on both axes around the top-left corner, kept
	 * in rootSet; the image argument is not used.
	 */
	private void initAnimation(final ImageView image) {
		rootSet = new AnimationSet(true);

		ScaleAnimation scaleAnim = new ScaleAnimation(0f, 1f, 0f, 1f);
		scaleAnim.setDuration(750);
		rootSet.addAnimation(scaleAnim);
	}
	public void setRegionMapDisplyed(boolean regionMapDisplyed) {
		this.regionMapDisplyed = regionMapDisplyed;
	}
	public boolean isRegionMapDisplyed() {
		return regionMapDisplyed;
	}
	public  ArrayList<ImageView> getGraphicElements() {
		return citymarkers;
	}

	/**
	 * Closes the topmost overlay first; only when nothing is open does the two-press exit logic
	 * run.
	 */
	@Override
	public void onBackPressed(){

		// This check is outside the else-chain below, so a press that closes the alert layout
		// still goes on to the checks that follow.
		if(systemParameterManager.isAlertLayoutDisplayed()){
			systemParameterManager.setAlertLayoutDisplay(false);
			returnPress =0;
		}

		// Search is closed before the region map, and the region map before the exit logic, so one
		// press undoes one layer at a time.
		if(systemParameterManager.isAutoCompleteSearchDisplayed()){
			systemParameterManager.setAutoCompleteSearchDisplay(false, null);
			returnPress =0;
		}else
			if(!systemParameterManager.getDispRegion().equals(Region.NONE)){
				systemParameterManager.setDisplayedRegion(Region.NONE) ;
				returnPress =0;
			}else{
				// The first press only warns; the second one leaves
				if(returnPress == 0 ){
					returnPress++;
					Toast.makeText(this, " Appuyez sur la touche Retour encore une fois pour quitter", Toast.LENGTH_LONG).show();
				}else {
					super.onBackPressed();
				}
			}
		System.gc();

	}

	public FileAppender getLogger() {
		return log;
	}



	/**
	 * Stops the analytics session, cancels a pending server registration and unregisters the
	 * receiver before the activity is torn down.
	 */
	@Override
	protected void onDestroy() {
		tracker.stopSession();
		if (mRegisterTask != null) {
			mRegisterTask.cancel(true);
		}
		unregisterReceiver(mHandleMessageReceiver);
		super.onDestroy();
		// Ends the whole process after the activity has been destroyed.
		System.exit(0);
	}

	public GoogleAnalyticsTracker getGoogleAnalyticsTracker(){
		return tracker;
	}
	public Handler getCurrentConditionRequestHandler(){

		return currentConditionRequestHandler;
	}


	public void onFailedToReceiveAd(Ad arg0, AdRequest.ErrorCode arg1) {

	}
	/* Turns opaque black pixels fully transparent */

	private Bitmap adjustOpacity(Bitmap myBitmap) {
		// The array holds height times width ARGB ints in row order with a stride of the bitmap
		// width; the bitmap must be mutable for setPixels to succeed.
		int allpixels [] = new int [myBitmap.getHeight()*myBitmap.getWidth()];


		myBitmap.getPixels(allpixels, 0, myBitmap.getWidth(), 0, 0, myBitmap.getWidth(), myBitmap.getHeight());

		// Only pixels exactly equal to Color.BLACK change; near-black or partly transparent black
		// pixels keep their value.
		for(int i =0; i<myBitmap.getHeight()*myBitmap.getWidth();i++){

			if(allpixels[i] == Color.BLACK){

				allpixels[i] = Color.TRANSPARENT;

			}
		}

		myBitmap.setPixels(allpixels, 0, myBitmap.getWidth(), 0, 0, myBitmap.getWidth(), myBitmap.getHeight());
		return myBitmap;
	}

	/**
	 * Returns false when no network is active, since getActiveNetworkInfo then gives null; a
	 * connecting network already counts as connected.
	 */
	public boolean isConnected(){
		ConnectivityManager connectivityManager 
		= (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
		if (activeNetInfo != null && activeNetInfo.isConnectedOrConnecting()) {
			return true;
		}
		return false;

	}

	/**
	 * Wraps a plain-text send intent in a chooser, so the user picks the target app on every
	 * share.
	 */
	private Intent createShareIntent() {

		Intent shareIntent = new Intent(Intent.ACTION_SEND);
		shareIntent.setType("text/plain");
		shareIntent.putExtra(Intent.EXTRA_TEXT, "Découvrez la nouvelle application Météo du Maroc sur Google Play.");
		return Intent.createChooser(shareIntent, "Partager");

	}

	private Intent createPreferencesIntent() {

		return new Intent(this, MesPreferences.class);

	}
	private Intent createAboutIntent() {

		return new Intent(this, AboutActivity.class);

	}



	/**
	 * Ticks on a daemon timer thread, so the timer never keeps the process alive; the first tick
	 * runs after MS_FIRST_AD and later ones follow the configured display duration.
	 */
	private void adTimer(){

		TimerTask adTimerTask = new TimerTask() {
			@Override

			public void run() {
				// Each tick flips the state, so the banner is shown for one period and hidden for
				// the next.
				adShowing = !adShowing;
				if(adShowing){
					showAd();}
				else {

					hideAd();
				}
			}
		};
		// Timer toggling the ad banner on and off
		Timer adTmr = new Timer(true);

		// The period comes from the manager and is read once here; later changes to it do not
		// affect this timer.
		adTmr.schedule(adTimerTask, MS_FIRST_AD, systemParameterManager.getAdDisplayDuration() );

	}


	private void showAd(){

		// TimerTask runs off the UI thread, so the layout change and ad load are posted with
		// runOnUiThread; the view lookup itself happens on the timer thread.
		final FrameLayout adLayout = (FrameLayout)this.findViewById(R.id.adviewLayout);

		MainActivity.this.runOnUiThread(new Runnable() {
			public void run() {
				adLayout.setEnabled(true);
				adLayout.setVisibility(View.VISIBLE);
				adView.loadAd(new AdRequest());
			}
		});

	}
	private void hideAd() {

		final FrameLayout adLayout = (FrameLayout)this.findViewById(R.id.adviewLayout);
		MainActivity.this.runOnUiThread(new Runnable() {

			public void run() {
				adLayout.setEnabled(false);
				adLayout.setVisibility(View.GONE);

			}

		});

	}


	public void onDismissScreen(Ad arg0) {

	}




	public void onLeaveApplication(Ad arg0) {

	}




	public void onPresentScreen(Ad arg0) {

	}




	/**
	 * Called when the interstitial finishes loading; it is shown right away, with no delay.
	 */
	public void onReceiveAd(Ad arg0) {


		interstitial.show();

	}
	/**
	 * Throws NullPointerException with a fixed message when the reference is null; otherwise it
	 * does nothing.
	 */
	private void checkNotNull(Object reference, String name) {
		if (reference == null) {
			throw new NullPointerException(
					"Error GCM");
		}
	}

	/**
	 * Opens the view mode menu under whichever mode view was tapped.
	 */
	private class ModeViewClickListener implements View.OnClickListener {

		public void onClick(View v) {
			viewModeAction.show(v);
		}
	}


}

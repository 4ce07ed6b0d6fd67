package com.seltevex.brazilweather;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;

import com.apps.database.WheatherManager;
import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.InterstitialAd;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

public class SplashActivity extends Activity   implements   AdListener {

	private static String getDensityName(Context context) {
		float density = context.getResources().getDisplayMetrics().density;
		// Thresholds run from highest down so each density maps to the first bucket it reaches;
		// for example 2.6 gives xhdpi and 0.75 gives ldpi.
		if (density >= 4.0) {
			return "xxxhdpi";
		}
		if (density >= 3.0) {
			return "xxhdpi";
		}
		if (density >= 2.0) {
			return "xhdpi";
		}
		if (density >= 1.5) {
			return "hdpi";
		}
		if (density >= 1.0) {
			return "mdpi";
		}
		return "ldpi";
	} 
	protected volatile boolean _active = true;
	/**
	 * Waited in steps of 100 ms, so 500 gives five sleeps at most.
	 */
	protected int _splashTime = 500; // time to display the splash screen in ms
	private WheatherManager manager;
	private  boolean adshown = false;
	private InterstitialAd interstitial;
	private Thread splashTread;
	
	public void displayInterstitial() {
		interstitial.show();
	}
	 
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash);
		interstitial = new InterstitialAd(this, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXX");

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(getResources().getString(
				R.string.serverproblem_string)).setTitle(
				getResources().getString(R.string.app_name));

		// Add the buttons
		builder.setNegativeButton(getResources().getString(R.string.quit_string), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int id) {
				dialog.cancel();
				SplashActivity.this.finish();

			}
		});
 

		builder.setCancelable(false);

		final Dialog errorDialog = builder.create();

		
		// This is the message to be called from the threads to show the dialog
		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {

				// Every message value falls to the default branch, so msg.what 0 and 1 both show
				// the same server problem dialog.
				String string = "Whaaaatt = " + msg.what;
				switch (msg.what) {
				default:

					Runnable showDialog = new Runnable() {
						@Override
						public void run() {

							errorDialog.show();
						}
					};
					// dispatchMessage runs on the splash thread, not the handler's looper, so the
					// dialog must be posted to the UI thread here.
					SplashActivity.this.runOnUiThread(showDialog); // show the
																	// dialog
					break;
				}
			}
		};

		splashTread = new Thread() {
			@Override
			public void run() {
				try {
					int waited = 0;
					while (_active && (waited < _splashTime)) {
						sleep(100);
						// Once a touch clears _active the counter stops and the loop exits on its
						// next check.
						if (_active) {
							waited += 100;
						}
					}

				} catch (Exception e) {
					// an interrupted wait just ends the splash early
				}

				finally {
					Date date = new Date();// getting current date time using
											// date()
					SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
					sdf.format(date);

					final Intent intent = new Intent(SplashActivity.this,
							MainActivity.class);

					// The weather request runs in finally on this background thread, so it happens
					// whether the wait ended normally or early.
					manager = new WheatherManager((MeteoMaroc) getApplication()
							.getApplicationContext());
					DataUpdateRequestStatus result = manager
							.requestWeatherData();
					System.err.println(" Request resuuuuuuuuuuuuuuuuuuuuuuuuuuuuuuuuult " + result);
					if (result.equals(DataUpdateRequestStatus.FAILED)) {
						Message msg = new Message();
						msg.what = 0; // Some value to differentiate, in case
										// you have more then one dialogs to show
										// through the same handler of course
						handler.dispatchMessage(msg);
						// Interrupting its own thread here only sets the interrupt flag; the
						// thread ends when run returns.
						interrupt();
					} else if (result.equals(DataUpdateRequestStatus.FAILED_API_VERSION_OLD)) {
						Message msg = new Message();
						msg.what = 1; // Some value to differentiate, in case
										// you have more then one dialogs to show
										// through the same handler of course
						handler.dispatchMessage(msg);
						interrupt();
					}else if (result.equals(DataUpdateRequestStatus.FAILED_DATA_NOT_UP_TO_DATE)) {
						Message msg = new Message();
						msg.what = 0; // Some value to differentiate, in case
										// you have more then one dialogs to show
										// through the same handler of course
						handler.dispatchMessage(msg);
						interrupt();
					}else {

						((MeteoMaroc) getApplication())
								.setWeatherManager(manager);
						// The splash finishes before MainActivity starts so back from the main
						// screen does not return here.
						finish();
						try {
							startActivity(intent);
							// Called right after starting the next activity; any exception from
							// either call is printed and otherwise ignored.
							displayInterstitial();
						} catch (Exception ex) {
							ex.printStackTrace();
							StringWriter errors = new StringWriter();
							PrintWriter printWriter = new PrintWriter(errors);
							ex.printStackTrace(printWriter);

						}
					}
				}
			}
		};
		splashTread.start();
	}

	@Override
	public boolean onTouchEvent(MotionEvent evt) {
		if (evt.getAction() != MotionEvent.ACTION_DOWN) {
			return true;
		}
		// Only a down event ends the splash early; all other touch actions are consumed without
		// effect.
		_active = false;
		return true;
	}

  
 
	@Override
	public void onDismissScreen(Ad arg0) {
		
	}

 

	@Override
	public void onFailedToReceiveAd(Ad arg0, AdRequest.ErrorCode arg1) {
		
	}

	@Override
	public void onLeaveApplication(Ad arg0) {
		
	}

	@Override
	public void onPresentScreen(Ad arg0) {
		
	}

	@Override
	public void onReceiveAd(Ad arg0) {
    		// Shows the interstitial as soon as one is received, independent of
    		// displayInterstitial.
    		interstitial.show();
		
	}

}

// Stand-in for the legacy AdMob Ads SDK (com.google.ads): the full-screen ad. No ad is ever served,
// so the listener is never called and show() does nothing.
package com.google.ads;

import android.app.Activity;

public class InterstitialAd implements Ad {

	public InterstitialAd(Activity activity, String adUnitId) {
	}

	public void setAdListener(AdListener listener) {
	}

	public void loadAd(AdRequest request) {
	}

	public void show() {
	}
}

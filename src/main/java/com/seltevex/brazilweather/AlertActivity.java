/*
 * Displays the alert text held by the shared SystemParameterManager instance as an HTML page in
 * the layout's WebView.
 */
package com.seltevex.brazilweather;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import com.apps.model.ISystemParameterManager;
import com.apps.model.SystemParameterManager;
import com.apps.util.SingletonRegistry;

/**
 * Shows the alert text of the loaded forecast as HTML.
 */
public class AlertActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.alertlayout);
		ISystemParameterManager systemParameterManager = (ISystemParameterManager) SingletonRegistry.REGISTRY
				.getInstance(SystemParameterManager.class.getName());
		WebView webView = (WebView) findViewById(R.id.alertwebview);
		// The text is passed as HTML data with a null base URL, so the WebView renders the string
		// itself rather than fetching a page.
		webView.loadDataWithBaseURL(null, systemParameterManager.getAlertText(), "text/html", "UTF-8", null);
	}
}

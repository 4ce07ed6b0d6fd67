/*
 * Click handler that opens the alert screen, starting it from the main activity held by the shared
 * system parameter manager.
 */
package com.apps.views;

import android.content.Intent;
import android.view.View;

import com.apps.model.ISystemParameterManager;
import com.apps.model.SystemParameterManager;
import com.apps.util.SingletonRegistry;
import com.seltevex.brazilweather.AlertActivity;

public class AlertButtonOnClickListener implements View.OnClickListener {
   
	
	
	private ISystemParameterManager systemParameterManager;
	
	public AlertButtonOnClickListener() {
		systemParameterManager = (ISystemParameterManager) SingletonRegistry.REGISTRY
		.getInstance(SystemParameterManager.class.getName());
	}
	
	public void onClick(View v) {
		// The main activity serves as both the context of the intent and the caller of
		// startActivity, so it must be set before a click arrives.
		Intent toLaunch = new Intent(systemParameterManager.getMainActivity(), AlertActivity.class);
		systemParameterManager.getMainActivity().startActivity(toLaunch);
	}
}

/*
 * Click handler for the map that, while no region is displayed, reads back the last touch
 * coordinates, which MyTouchListener stores in the shared parameter manager on ACTION_DOWN.
 */
package com.seltevex.brazilweather;

import android.view.View;

import com.apps.model.ISystemParameterManager;
import com.apps.model.SystemParameterManager;
import com.apps.util.SingletonRegistry;

public class MapClickListener implements View.OnClickListener {
	private ISystemParameterManager systemParameterManager;
	private MainActivity mainActivity;

	public MapClickListener(MainActivity mainActivity)
	{
		this.mainActivity=mainActivity;
		this.systemParameterManager=(ISystemParameterManager) SingletonRegistry.REGISTRY.getInstance(SystemParameterManager.class.getName());
	}
	
	@Override
	public void onClick(View v) {
		// Coordinates are read only when the displayed region is NONE, the same condition under
		// which MyTouchListener records them.
		if (this.systemParameterManager.getDispRegion().equals(Region.NONE)) {
			float x =this.systemParameterManager.getLastTouchEventX();
			float y =this.systemParameterManager.getLastTouchEventY();
			
		}
	}

}

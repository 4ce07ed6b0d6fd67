/*
 * Records touches on the map while the displayed region is NONE: on ACTION_DOWN it saves the
 * touch's x and y in the shared parameter manager and reports the action, and on ACTION_UP it only
 * reports the action. Other actions, and any touch while a region is displayed, are ignored.
 */
package com.seltevex.brazilweather;

import android.view.MotionEvent;
import android.view.View;

import com.apps.model.ISystemParameterManager;
import com.apps.model.SystemParameterManager;
import com.apps.util.SingletonRegistry;

public class MyTouchListener implements View.OnTouchListener {

    private ISystemParameterManager systemParameterManager;
	MainActivity mainActivity;

    
	public MyTouchListener(MainActivity mainActivity) {
		systemParameterManager=(ISystemParameterManager) SingletonRegistry.REGISTRY.getInstance(SystemParameterManager.class.getName());

		
		
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		
		if (this.systemParameterManager.getDispRegion().equals(Region.NONE)) {
				
			float touchevent_x = event.getX();
			float touchevent_y = event.getY();
			
			if ( event.getAction()==MotionEvent.ACTION_DOWN) {
				this.systemParameterManager.setLastTouchEventX(touchevent_x);
				this.systemParameterManager.setLastTouchEventY(touchevent_y);
				this.systemParameterManager.toucheEvent(MotionEvent.ACTION_DOWN);
			}
			if ( event.getAction()==MotionEvent.ACTION_UP) {
				this.systemParameterManager.toucheEvent(MotionEvent.ACTION_UP);

				
			}
		}
	
		// Returning false leaves the event unconsumed, so the view's own touch and click handling,
		// including MapClickListener, still runs.
		return false;
	}

}

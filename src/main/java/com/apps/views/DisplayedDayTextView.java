/*
 * TextView showing the day selected in the shared system parameter manager, turned into text by
 * Helper.getDisplayedDay. Both constructors fetch the singleton manager and subscribe to it. The
 * text is set only when the manager notifies, so until the first parameter change it keeps
 * whatever it was given at creation.
 */
package com.apps.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.apps.model.ISystemParameterManager;
import com.apps.model.ISystemParamterManagerListener;
import com.apps.model.SystemParameterManager;
import com.apps.util.Helper;
import com.apps.util.SingletonRegistry;

public class DisplayedDayTextView extends TextView implements ISystemParamterManagerListener {

	private ISystemParameterManager systemParameterManager;

	public DisplayedDayTextView(Context context) {
		super(context);
		this.systemParameterManager = (ISystemParameterManager) SingletonRegistry.REGISTRY.getInstance(SystemParameterManager.class.getName());
		systemParameterManager.addSystemParameterManagerListener(this);
	}

	public DisplayedDayTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.systemParameterManager = (ISystemParameterManager) SingletonRegistry.REGISTRY.getInstance(SystemParameterManager.class.getName());
		systemParameterManager.addSystemParameterManagerListener(this);
	}

	/**
	 * Reads the current displayed day from the manager when notified, because the callback carries
	 * no value.
	 */
	public void systemParameterUpdated() {
		setText(Helper.getDisplayedDay(systemParameterManager.getDisplayedDay()));

	}

}

package com.apps.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Button of a day page that opens the view-mode menu.
 */
public class ModeView extends TextView {

	public ModeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setText("Mode");
		setTextColor(Color.WHITE);
		setBackgroundColor(Color.DKGRAY);
		setGravity(Gravity.CENTER);
		// Padding is in pixels, not dp, so it stays the same pixel size on denser screens.
		setPadding(8, 4, 8, 4);
	}
}

/*
 * Draws a rounded, semi-transparent backdrop behind the panel's children: a dark shadow rectangle
 * inset 5 pixels, then a translucent blue fill and a 3-pixel dark border inset 2 pixels, before
 * the normal child drawing.
 */
package com.apps.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class TransparentPanel extends LinearLayout {

	private Paint innerPaint, borderPaint,shadowPaint ;

	public TransparentPanel(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public TransparentPanel(Context context) {
		super(context);
		init();
	}

	private void init() {
		innerPaint = new Paint();
		innerPaint.setARGB(120, 29, 65, 118);
		innerPaint.setAntiAlias(true);

		shadowPaint = new Paint();
		shadowPaint.setARGB(233, 40,40,40);
		shadowPaint.setAntiAlias(true);
		
		borderPaint = new Paint();
		borderPaint.setARGB(240, 17, 37, 68);
		borderPaint.setAntiAlias(true);
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setStrokeWidth(3);
	}

	/**
	 * Replacement paints take effect on the next draw; shadowPaint has no setter.
	 */
	public void setInnerPaint(Paint innerPaint) {
		this.innerPaint = innerPaint;
	}

	public void setBorderPaint(Paint borderPaint) {
		this.borderPaint = borderPaint;
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		RectF drawRect = new RectF();
		drawRect.set(5, 5, getMeasuredWidth()-5, getMeasuredHeight()-5);

		canvas.drawRoundRect(drawRect, 2, 2, shadowPaint);

		drawRect.set(2, 2, getMeasuredWidth()-2, getMeasuredHeight()-2);

		canvas.drawRoundRect(drawRect, 2, 2, innerPaint);
		canvas.drawRoundRect(drawRect, 2, 2, borderPaint);
		// Called last so the children paint over the backdrop; calling it first would hide them
		// under the fill.
		super.dispatchDraw(canvas);
	}

}

/*
 * Draws a rounded, translucent blue backdrop with a 3-pixel dark border behind the layout's
 * children, using one rectangle inset 5 pixels on every side with corner radius 5 and no shadow.
 */
package com.apps.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class TransparentPanelBottom extends LinearLayout {

	private Paint innerPaint, borderPaint;

	public TransparentPanelBottom(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public TransparentPanelBottom(Context context) {
		super(context);
		init();
	}

	private void init() {
		innerPaint = new Paint();
		innerPaint.setARGB(200, 29, 65, 118);
		innerPaint.setAntiAlias(true);

		borderPaint = new Paint();
		borderPaint.setARGB(240, 17, 37, 68);
		borderPaint.setAntiAlias(true);
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setStrokeWidth(3);
	}

	/**
	 * A paint set here is used on the next dispatchDraw.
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

		canvas.drawRoundRect(drawRect, 5, 5, innerPaint);
		canvas.drawRoundRect(drawRect, 5, 5, borderPaint);
		// Children are drawn after the backdrop so they appear on top of it.
		super.dispatchDraw(canvas);
	}

}

/*
 * Draws a circle centred at half the shape width with a radius of twice the width, then a small
 * white "2" near the origin.
 */
package com.apps.views;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.shapes.Shape;

public class SpecialShape extends Shape{
	
	
	@Override
	public void draw(Canvas canvas, Paint paint) {
		canvas.drawCircle(getWidth() / 2, getWidth() / 2, getWidth() * 2, paint);
		int color = paint.getColor();
		paint.setColor(Color.WHITE);
		paint.setTextSize(4.0f);
		canvas.drawText("2", 1.0f, 1.0f, paint);
		// Restores the caller's paint colour.
		paint.setColor(color);
	}

}

/*
 * Paints a fixed tide panel: a translucent white frame and fill, a blue column on the right, a
 * black band across the lower part, fixed label and time strings, a place name, and a rotated
 * figure in the column. No data is read; every value is a literal.
 */
package com.apps.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

public class TideView extends View{
	private int width =145;
	private int height = 50;
	private int vide = 4;
	private int textmargin = 3 ;
	/**
	 * Integer division: 145/7 gives a 20-pixel right-hand column.
	 */
	private int coeficientwidth = width/7;
	private int cooeficientColor = Color.BLUE;
	
	
	public TideView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
		Paint p = new Paint();
		p.setAntiAlias(true);
		p.setColor(Color.WHITE);
		p.setStyle(Style.STROKE);
		p.setTextSize(8);
		p.setStrokeWidth(2);
		p.setAntiAlias(true);
		p.setAlpha(200);
		canvas.drawRect(new Rect(0,0,this.getWidth(),this.getHeight()), p);
		p.setStyle(Style.FILL);
		canvas.drawRect(new Rect(vide,vide,this.getWidth()-vide,this.getHeight()-vide),p);
		p.setColor(cooeficientColor);
		canvas.drawRect(new Rect(this.getWidth()-vide-coeficientwidth,vide,this.getWidth()-vide,this.getHeight()-vide),p);
		p.setColor(Color.BLACK);
		// With height 50 the band starts at 50*3/5+3 = 33 and ends 4 pixels above the bottom edge.
		canvas.drawRect(new Rect(vide,(height*3/5)+textmargin,this.getWidth()-vide,this.getHeight()-vide),p);
		p.setAlpha(255);
		p.setTextSize(9);
		p.setColor(Color.BLACK);
		// Text positions use the width and height fields, not the real size; onMeasure requests
		// exactly 145 by 50, so both agree when the parent grants that size.
		canvas.drawText("Haute",vide+textmargin,height/5, p);
		canvas.drawText("07h20|1m60",vide+textmargin,height*2/5, p);
		canvas.drawText("21h20|3m25",vide+textmargin,height*3/5, p);
		canvas.drawText("Basse",width*0.5f,height/5, p);
		canvas.drawText("09h10|0m9",width*0.45f,height*2/5, p);
		canvas.drawText("20h50|0m5",width*0.45f,height*3/5, p);
		p.setColor(Color.WHITE);
		p.setTextSize(12);
		canvas.drawText("Casablanca",vide+textmargin,height-textmargin-vide, p);
		canvas.save();
		// Rotating -90 degrees about (135, 33) makes the figure run upward inside the column.
		canvas.rotate(-90,width-coeficientwidth/2,height*2/3);
		canvas.drawText("105",width-coeficientwidth/2,height*2/3, p);
		canvas.restore();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(width,height);
	}
}

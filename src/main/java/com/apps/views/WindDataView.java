/*
 * Draws a small wind indicator for one day: a bullet bitmap coloured by speed band, the speed
 * figure, and an arrow bitmap rotated by wind direction. Speed and direction come from the model's
 * record for that day and the displayed period, refreshed through model and system parameter
 * callbacks. With icon animation on, each draw advances the arrow's slide and fade and schedules
 * another redraw 100 ms later.
 */
package com.apps.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.util.AttributeSet;
import android.view.View;

import com.apps.model.ISystemParameterManager;
import com.apps.model.ISystemParamterManagerListener;
import com.apps.model.IWeatherDataModel;
import com.apps.model.IWeatherDataModelListener;
import com.apps.model.Period;
import com.apps.model.SystemParameterManager;
import com.apps.model.WeatherDataDay;
import com.apps.model.WeatherDataRecord;
import com.apps.model.WindUnit;
import com.apps.util.Helper;
import com.apps.util.Parameters;
import com.apps.util.SingletonRegistry;
import com.seltevex.brazilweather.R;

public class WindDataView extends View implements ISystemParamterManagerListener,IWeatherDataModelListener
{
    private IWeatherDataModel model;
    /**
     * Shown until a model record replaces it; compared against the speed thresholds without unit
     * conversion.
     */
    protected int windSpeed=7;
    /**
     * Base size: the view measures 22 + 2*5 = 32 pixels square.
     */
    private int width=22;
    private int triangleOffset=5;
    protected int windDirection=65;
    private Period period=Period.NOON;
    private float dx=0;
    private int colorValue=255;
    private long lastUpdateTime=0;
    private WeatherDataDay day;
    private ISystemParameterManager systemParameterManager;
    public WindDataView(Context context, AttributeSet attrs,WeatherDataDay day)
    {
        super(context, attrs);
        this.day=day;
        systemParameterManager=(ISystemParameterManager)
        SingletonRegistry.REGISTRY.getInstance(SystemParameterManager.class.getName());
        systemParameterManager.addSystemParameterManagerListener(this);
    }
    public WindDataView(Context context, WeatherDataDay day)
    {
        super(context);
        this.day=day;
        systemParameterManager=(ISystemParameterManager)
        SingletonRegistry.REGISTRY.getInstance(SystemParameterManager.class.getName());
        systemParameterManager.addSystemParameterManagerListener(this);
    }
    /**
     * Advances at most once per 100 ms: dx grows 1.5 and alpha drops 10. After a wrap dx is 0 and
     * alpha 245; 14 ticks bring dx to 21 and alpha to 105, and the 15th (22.5 >= 22) wraps again.
     */
    private void updateAngle()
    {
        long currentTimeMillis = System.currentTimeMillis();
        if ((System.currentTimeMillis()-lastUpdateTime)>100)
        {
            lastUpdateTime=System.currentTimeMillis();
            dx=dx+1.5f;
            if(dx>=width)
            {
                dx=0;
                colorValue=255;
            }
            colorValue-=10;
            if (colorValue<0)
            {
                colorValue=0;
            }
            postInvalidateDelayed(100);
        }
    }
    /**
     * Only stores the day; new values appear after the next model or parameter callback.
     */
    public void setDay(WeatherDataDay day)
    {
        this.day=day;
    }
    @Override
    public void draw(Canvas canvas)
    {
        super.draw(canvas);
        Paint p = new Paint();
        p.setAntiAlias(true);
        p.setColor(Color.BLACK);
        p.setStyle(Style.STROKE);
        p.setStrokeWidth(0.9f);
        // Up to LOW: green; strictly between LOW and HIGH: orange; HIGH and above: red.
        if (windSpeed<=Parameters.WIND_SPEED_LOW)
        {
            canvas.drawBitmap(GraphicsLibrary.getBitMap(R.drawable.windgreenbullet),
            0, 0, p);
        }  
        else if(windSpeed>Parameters.WIND_SPEED_LOW && windSpeed<Parameters.WIND_SPEED_HIGH)
        {
            canvas.drawBitmap(GraphicsLibrary.getBitMap(R.drawable.windorangebullet), 0, 0, p);
        }  
        else
        {
            canvas.drawBitmap(GraphicsLibrary.getBitMap(R.drawable.windredbullet), 0, 0, p);
        }  

        p.setColor(Color.BLACK);
        p.setAlpha(255);
        p.setAntiAlias(true);
        p.setTextSize(9);
        int speed=windSpeed;
        if (systemParameterManager.getWindUnit().equals(WindUnit.MPH))
        {
            speed=Helper.kmtomile(windSpeed);
        }
        // Two-digit speeds start further left, at x = (11-2+5)*2/3 = 9 instead of 11, both at y =
        // 11+3+5 = 19; the test uses the unconverted speed.
        if (windSpeed>=10)
        {
            canvas.drawText(String.valueOf(speed), (width/2-width/8+triangleOffset)*2/3, width/2+width/6+triangleOffset, p);
        }
        else
        {
            canvas.drawText(String.valueOf(speed), width/2, width/2+width/6+triangleOffset, p);
        }
        p.setStyle(Style.STROKE);
        p.setStyle(Style.FILL);
        p.setStrokeWidth(0.8f);
        if (systemParameterManager.isIconsAnimated())
        {
            canvas.save();
            // Rotates about (16, 16), the centre of the 32-pixel square, so the arrow turns around
            // the view's centre.
            canvas.rotate(windDirection, width/2+triangleOffset, width/2+triangleOffset);

            canvas.save();
            // The arrow slides 0 to 21 pixels along the rotated axis as dx advances.
            canvas.translate(0, dx);

            p.setAlpha(colorValue);
            canvas.drawBitmap(GraphicsLibrary.getBitMap(R.drawable.arrow1), width/2-triangleOffset, 0, p);
            canvas.restore();
        }
        else

        {
            canvas.save();
            canvas.rotate(windDirection, width/2+triangleOffset, width/2+triangleOffset);

            canvas.save();
            // The static arrow sits at a fixed 22*0.85 = 18.7 pixel offset at full opacity.
            canvas.translate(0, width*0.85f);
            p.setAlpha(255);
            canvas.drawBitmap(GraphicsLibrary.getBitMap(R.drawable.arrow1), width/2-triangleOffset, 0, p);
            canvas.restore();
        }
        if (systemParameterManager.isIconsAnimated())
        {
            updateAngle();
        }
    }

    public int getLastWidth()
    {
        return width+triangleOffset*2;
    }

    public int getLastHeight()
    {
        return width+triangleOffset*2;
    }

    /**
     * Recomputes the period for this day, then re-reads the model, which may still be null.
     */
    @Override
    public void systemParameterUpdated()
    {
        period = systemParameterManager.getDisplayedPeriod(day);
        modelUpated(model);
    }
    /**
     * Detaches from the previous model first so only the current one notifies this view; the new
     * model must not be null. No record is read here.
     */
    public void setModel(IWeatherDataModel model)
    {
        if (this.model!=null)
        {
            this.model.removeModelListener(this);
        }
        this.model=model;
        model.addModelListener(this);
        setVisibility(VISIBLE);
    }
    @Override
    public void modelUpated(IWeatherDataModel model)
    {
        if (model!=null)
        {
            WeatherDataRecord weatherDataForDay = model.getWeatherDataForDay(day,period);
            // Redraws only when speed or direction changed; a missing record keeps the previous
            // values.
            if (weatherDataForDay!=null&& 
                (windSpeed!=weatherDataForDay.getWindSpeed()||windDirection!=weatherDataForDay.getWindDirectionInt()))
            {
                
                windSpeed=weatherDataForDay.getWindSpeed();
                windDirection=weatherDataForDay.getWindDirectionInt();
                refreshDrawableState();
                postInvalidate();
            }
        }
    }
    /**
     * Ignores the parent's constraints and always requests 32 by 32.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        setMeasuredDimension(getLastWidth(), getLastHeight());
    }
}

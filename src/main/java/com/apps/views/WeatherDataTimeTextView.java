/*
 * Shows when the weather data was last refreshed. Each constructor fetches the shared system
 * parameter manager from the singleton registry and registers the view as its listener, so every
 * parameter update rewrites the text from the manager's weather data time.
 */
package com.apps.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.apps.model.ISystemParameterManager;
import com.apps.model.ISystemParamterManagerListener;
import com.apps.model.SystemParameterManager;
import com.apps.util.SingletonRegistry;

import java.text.SimpleDateFormat;

public class WeatherDataTimeTextView extends TextView implements ISystemParamterManagerListener
{
    /**
     * Pattern HH is the 24-hour clock.
     */
    private SimpleDateFormat timeFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm");
    /**
     * Shared registry instance; the view stays registered with it after construction.
     */
    private ISystemParameterManager systemParameterManager;
    public WeatherDataTimeTextView(Context context)
    {
        super(context);
        systemParameterManager=(ISystemParameterManager)
        SingletonRegistry.REGISTRY.getInstance(SystemParameterManager.class.getName());
        systemParameterManager.addSystemParameterManagerListener(this);
    }
    public WeatherDataTimeTextView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        systemParameterManager=(ISystemParameterManager)
        SingletonRegistry.REGISTRY.getInstance(SystemParameterManager.class.getName());
        systemParameterManager.addSystemParameterManagerListener(this);
    }
    @Override
    public void systemParameterUpdated()
    {
        // Until the first update arrives, the view keeps its initial text.
        setText("Actualisé le "+timeFormat.format(systemParameterManager.getWeatherDataTime()));
    }
}

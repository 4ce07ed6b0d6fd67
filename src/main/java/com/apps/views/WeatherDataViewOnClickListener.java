package com.apps.views;

import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import com.apps.model.ISystemParameterManager;
import com.apps.model.SystemParameterManager;
import com.apps.util.SingletonRegistry;
import com.google.android.apps.analytics.GoogleAnalyticsTracker;
import com.seltevex.brazilweather.R;

/**
 * View Click listener
 * here handle the look and feel when pressing a cityItem in the list
 *
 */
public class WeatherDataViewOnClickListener implements OnClickListener,AnimationListener
{
    private GoogleAnalyticsTracker tracker;
    private WeatherDataView view;
    private ISystemParameterManager systemParameterManager;
    public WeatherDataViewOnClickListener(GoogleAnalyticsTracker tracker,WeatherDataView view)
    {
        this.tracker=tracker;
        this.view=view;
        systemParameterManager=(ISystemParameterManager)
        SingletonRegistry.REGISTRY.getInstance(SystemParameterManager.class.getName());
    }
    /**
     * Plays the click animation only when connected; otherwise shows a toast and nothing else
     * happens.
     */
    public void onClick(View v)
    {
        if (systemParameterManager.getMainActivity().isConnected())
        {
            //track the click on Google analytics
            tracker.trackEvent(
            "Click",  // Category
            "RegionalMap",  // Action
            "SearchCityLayout",  // Label
            1);
            // start the animation and define a lisnter binding it to this View
            Animation myAnim = AnimationUtils.loadAnimation(systemParameterManager.getMainActivity(), R.anim.image_click);  
            // This listener's onAnimationEnd performs the actual city switch, so it occurs after
            // the animation finishes.
            myAnim.setAnimationListener(this);
            v.startAnimation(myAnim);

        }
        else
        {
            Toast.makeText(systemParameterManager.getMainActivity()
            , " Vérifiez votre connecton Internet " , Toast.LENGTH_LONG).show();
      }
    }
    /*
     * When the animation finishes we display this city's weather data
     */
    public void onAnimationEnd(Animation animation)
    {
        // Uses the view's model, which must be set by the time the animation ends.
        systemParameterManager.setAutoCompleteSearchDisplay(true,view.getModel());
        // set to this city the current city
        systemParameterManager.setCurrentConditionCityName(view.getModel().getCityName());
        // Stores both the model's city name and the view's city name; these can differ when the
        // view shows an alternative city.
        systemParameterManager.setCurrentConditionViewCityName(view.getCityName());
    }
    public void onAnimationRepeat(Animation animation)
    {
    }
    public void onAnimationStart(Animation animation)
    {
    }
}

/*
 * Connects weather data views to models by city name. Views are kept both in one flat list and in
 * per-city lists, and the constructor subscribes to the model manager and the system parameter
 * manager taken from the singleton registry. An arriving model is handed to that city's views, a
 * newly added view gets any existing model for its city, and once initial data is complete, views
 * still without a model receive an alternative city's model.
 */
package com.apps.views;

import com.apps.database.WeatherDataCompletionManager;
import com.apps.model.ISystemParameterManager;
import com.apps.model.ISystemParamterManagerListener;
import com.apps.model.IWeatherDataModel;
import com.apps.model.IWeatherDataModelManagerListener;
import com.apps.model.SystemParameterManager;
import com.apps.model.WeatherDataModelManager;
import com.apps.util.SingletonRegistry;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

public class WeatherDataViewManager implements IWeatherDataViewManager,IWeatherDataModelManagerListener,
ISystemParamterManagerListener
{
    private ArrayList<IWeatherDataView> allviews = new ArrayList<IWeatherDataView>();
    /**
     * Per-city lists keyed by the view's city name, created when the first view for that city is
     * added.
     */
    private HashMap<String,ArrayList<IWeatherDataView>> views;

    private ISystemParameterManager systemParameterManager;
    public WeatherDataViewManager()
    {
        views = new HashMap<String, ArrayList<IWeatherDataView>>();
        WeatherDataModelManager modelManager=(WeatherDataModelManager)
        SingletonRegistry.REGISTRY.getInstance(WeatherDataModelManager.class.getName());
        modelManager.addWeatherDataModelManagerListener(this);
        systemParameterManager=(ISystemParameterManager)
        SingletonRegistry.REGISTRY.getInstance(SystemParameterManager.class.getName());
        systemParameterManager.addSystemParameterManagerListener(this);

    }
    /**
     * A model for a city with no registered views is ignored here; such views pick it up later in
     * viewAdded.
     */
    @Override
    public void modelAdded(IWeatherDataModel model)
    {
        //we have a new model for the views of this city
        ArrayList<IWeatherDataView> viewList = views.get(model.getCityName());
        if (viewList!=null)
        {
            for (IWeatherDataView view:viewList)
            {
                view.setModel(model);
            }
        }
    }
    /**
     * Removal does nothing, so views keep the model they already hold.
     */
    @Override
    public void modelRemoved(IWeatherDataModel model)
    {
    }
    @Override
    public void viewAdded(IWeatherDataView view)
    {
        allviews.add(view);
        ArrayList<IWeatherDataView> viewList = views.get(view.getCityName());
        //if we do not have a list for this city yet, create it
        if (viewList==null)
        {
            viewList=new ArrayList<IWeatherDataView>();
            views.put(view.getCityName(),viewList);
        }
        viewList.add(view);
        WeatherDataModelManager modelManager=
        (WeatherDataModelManager)SingletonRegistry.REGISTRY.getInstance(WeatherDataModelManager.class.getName());
        Collection<IWeatherDataModel> models = modelManager.getWeatherDataModels();
        // Every matching model is applied in turn, so if several share the city, the last in
        // iteration order stays.
        for (IWeatherDataModel model:models)
        {
            if (view.getCityName().equals(model.getCityName()))
            {
                view.setModel(model);
            }
        }
    }
    @Override
    public void systemParameterUpdated()
    {
        // Runs on each parameter update once the flag is set, but datacompleted only touches views
        // still lacking a model.
        if(systemParameterManager.isInitialDataCompleted())
        {
            datacompleted();
        }
    }
    public void datacompleted()
    {
        for (IWeatherDataView view : allviews)
        {
            // Each registered view must be a WeatherDataView, or this cast throws.
            if (((WeatherDataView) view).getModel()==null)
            {
                
                  WeatherDataCompletionManager weatherCompletionManager=(WeatherDataCompletionManager)
                            SingletonRegistry.REGISTRY.getInstance(WeatherDataCompletionManager.class.getName());
                String alternativecity = weatherCompletionManager.getAlternativeCity(view.getCityName());
                WeatherDataModelManager modelManager=(WeatherDataModelManager)
                SingletonRegistry.REGISTRY.getInstance(WeatherDataModelManager.class.getName());
                IWeatherDataModel model = modelManager.getWeatherDataModel(alternativecity);
                // Without an alternative model the view stays empty.
                if(model!=null)
                {
                    view.setModel(model);
                }
            }
        }
    }
}

/*
 * Keeps MainActivity's widgets in step with the shared system parameter manager. The constructor
 * registers this object as a listener, and each systemParameterUpdated call reads the current
 * settings and applies them: the search layout's visibility and weather model, the visibility of
 * seven alert buttons, the map background while no region is displayed, and a day or night main
 * background. displayedPeriod holds the last period applied, so the main background is only reset
 * when the period changes. Every view lookup goes through the MainActivity passed in, so updates
 * need its content layout to be set.
 */
package com.seltevex.brazilweather;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.apps.model.ISystemParameterManager;
import com.apps.model.ISystemParamterManagerListener;
import com.apps.model.IWeatherDataModel;
import com.apps.model.Period;
import com.apps.model.SystemParameterManager;
import com.apps.util.SingletonRegistry;
import com.apps.views.SearchLayout;

import java.util.ArrayList;

public class GraphicInerfaceManager  implements ISystemParamterManagerListener {
	private MainActivity mainActivity;
	private ISystemParameterManager systemParameterManager;
	/**
	 * Period whose background is currently applied; because it starts at MORNING, a first update
	 * that also reports MORNING leaves the main background as the layout set it.
	 */
	private Period displayedPeriod = Period.MORNING;
	/**
	 * Temperature labels whose visibility displayTempElements switches together.
	 */
	private ArrayList<TextView> temperaturemarkers;

	public GraphicInerfaceManager(MainActivity mainActtivity) {
		this.mainActivity=mainActtivity;
		this.temperaturemarkers= new ArrayList<TextView>();
		this.systemParameterManager=(ISystemParameterManager) SingletonRegistry.REGISTRY.getInstance(SystemParameterManager.class.getName());
		// From here on the manager calls systemParameterUpdated on this object whenever parameters
		// change.
		systemParameterManager.addSystemParameterManagerListener(this);
		
	}
	
	/**
	 * True makes every marker VISIBLE; false makes them GONE, so they also give up their space in
	 * the layout.
	 */
	private void displayTempElements(boolean display) {
		for (TextView tView : temperaturemarkers) {
			if (display==false) {
				tView.setVisibility(View.GONE);
			}
			else {
				tView.setVisibility(View.VISIBLE);
			}
		}
		
	}
	
	
	@Override
	public void systemParameterUpdated() {
		// All display state is re-read from the manager on each call, so the order in which
		// settings changed does not matter.
		String selectedCity = this.systemParameterManager.getSelectedCityinSearchAutoComplete();
		IWeatherDataModel model = this.systemParameterManager.getDisplayedSearchLayoutWeatherDataModel();
		if (this.systemParameterManager.isAutoCompleteSearchDisplayed())	{
			SearchLayout sl = ((SearchLayout) this.mainActivity.findViewById(R.id.searchCityAutoCompleteLayout));
			sl.setVisibility(View.VISIBLE);
			this.mainActivity.findViewById(R.id.SearchFrame);
			// The model is pushed to the search layout only when a city is selected or a model
			// exists; with an empty city and a null model the layout keeps what it last showed.
			if ((selectedCity.equals(""))&&(model==null)) {
				// nothing selected and no data to show
			} else {
				sl.setWeatherDataModel(model);
			}
		} else {
			this.mainActivity.findViewById(R.id.searchCityAutoCompleteLayout).setVisibility(View.GONE);
		}
		
		
		
		ImageView imageView = (ImageView) this.mainActivity.findViewById(R.id.alertbutton1);
		
		// All seven alert buttons share one visibility flag.
		if (this.systemParameterManager.isAlertButtonDisplayed()) {
		    ImageView ct1 = (ImageView) this.mainActivity.findViewById(R.id.alertbutton1);
		    ct1.setVisibility(View.VISIBLE);
		    ImageView ct2 = (ImageView) this.mainActivity.findViewById(R.id.alertbutton2);
		    ct2.setVisibility(View.VISIBLE);
		    ImageView ct3 = (ImageView) this.mainActivity.findViewById(R.id.alertbutton3);
		    ct3.setVisibility(View.VISIBLE);
		    ImageView ct4 = (ImageView) this.mainActivity.findViewById(R.id.alertbutton4);
		    ct4.setVisibility(View.VISIBLE);
		    ImageView ct5 = (ImageView) this.mainActivity.findViewById(R.id.alertbutton5);
		    ct5.setVisibility(View.VISIBLE);
		    ImageView ct6 = (ImageView) this.mainActivity.findViewById(R.id.alertbutton6);
		    ct6.setVisibility(View.VISIBLE);
		    ImageView ct7 = (ImageView) this.mainActivity.findViewById(R.id.alertbutton7);
		    ct7.setVisibility(View.VISIBLE);
		} else {
			ImageView ct1 = (ImageView) this.mainActivity.findViewById(R.id.alertbutton1);
		    ct1.setVisibility(View.GONE);
		    ImageView ct2 = (ImageView) this.mainActivity.findViewById(R.id.alertbutton2);
		    ct2.setVisibility(View.GONE);
		    ImageView ct3 = (ImageView) this.mainActivity.findViewById(R.id.alertbutton3);
		    ct3.setVisibility(View.GONE);
		    ImageView ct4 = (ImageView) this.mainActivity.findViewById(R.id.alertbutton4);
		    ct4.setVisibility(View.GONE);
		    ImageView ct5 = (ImageView) this.mainActivity.findViewById(R.id.alertbutton5);
		    ct5.setVisibility(View.GONE);
		    ImageView ct6 = (ImageView) this.mainActivity.findViewById(R.id.alertbutton6);
		    ct6.setVisibility(View.GONE);
		    ImageView ct7 = (ImageView) this.mainActivity.findViewById(R.id.alertbutton7);
		    ct7.setVisibility(View.GONE);
			
		}
		
		
		
		// The map background resource is chosen per displayed day.
		int resource = this.systemParameterManager.getMapBackground(
				this.systemParameterManager.getDisplayedDay());
		
		Region r =this.systemParameterManager.getDispRegion();
		
		// The map background is applied only while the displayed region is NONE.
		if(r.equals(Region.NONE)) {
			updateMapBackground(resource);
		}
		// Invalidating the decor view asks the whole window to redraw with the new visibilities
		// and backgrounds.
		mainActivity.getWindow().getDecorView().invalidate();

		// Example: going from MORNING to NIGHT sets the night cloud image once, and later updates
		// that still report NIGHT skip the setBackgroundResource call.
		if (systemParameterManager.getDisplayedPeriod(systemParameterManager.getDisplayedDay())!=displayedPeriod) {
			this.displayedPeriod=systemParameterManager.getDisplayedPeriod(systemParameterManager.getDisplayedDay());
			// NIGHT and EVENING get the dark background; every other period gets the day one.
			if ((displayedPeriod.equals(Period.NIGHT))||(displayedPeriod.equals(Period.EVENING))) {
				this.mainActivity.findViewById(R.id.mainbackground).setBackgroundResource(R.drawable.backclodsnghit);
			} else {
				this.mainActivity.findViewById(R.id.mainbackground).setBackgroundResource(R.drawable.backclods);
			}
		}
		
		
	}

	private void updateMapBackground(int mapResourceId) {

		
	}
}

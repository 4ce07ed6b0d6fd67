/*
 * Lets the user search for a city by name in a dialog and save the chosen one as the favourite.
 * The search button passes the typed text to the system parameter manager, and this activity
 * listens to that manager. When a city lookup becomes available, its results fill the list.
 * Picking or tapping an entry stores the entry's nearby city and name in three places: the
 * manager, the weather data completion manager and the default shared preferences. It then
 * dismisses the dialog and leaves the activity. The listener is added in onCreate and removed in
 * onDestroy.
 */
package com.seltevex.brazilweather;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.apps.database.WeatherDataCompletionManager;
import com.apps.model.City;
import com.apps.model.ISystemParameterManager;
import com.apps.model.ISystemParamterManagerListener;
import com.apps.model.SystemParameterManager;
import com.apps.util.SingletonRegistry;

public class SelectCityActivity extends Activity implements DialogInterface.OnDismissListener, ISystemParamterManagerListener, AdapterView.OnItemSelectedListener, AdapterView.OnItemClickListener {
	ListView listView;	
	private ISystemParameterManager systemParameterManager;
	

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		systemParameterManager = (ISystemParameterManager) SingletonRegistry.REGISTRY.getInstance(SystemParameterManager.class.getName());
		// Registered before the dialog is shown, so lookup results can reach
		// systemParameterUpdated while this activity is alive; onDestroy removes it again.
		systemParameterManager.addSystemParameterManagerListener(this);
		dialog = new Dialog(this);
		dialog.setContentView(R.layout.selectcitylayout);
		dialog.setTitle("Selecteer Stad (postcode)");
		dialog.setCancelable(true);
		dialog.setOnDismissListener(this);
		// set up button
		ImageView button = (ImageView) dialog.findViewById(R.id.searchbutton);
		button.setOnClickListener(new SearchButtonOnClickListener()); 
        
		// The list's item positions later index directly into getCitiesLookup(), so its adapter
		// must be built from that list in the same order.
		listView = (ListView) dialog.findViewById(R.id.mylist2);
		listView.setOnItemSelectedListener(this);
		listView.setOnItemClickListener(this); 
		
		// start with an empty list until cities are looked up
		String[] values = new String[] { };
		// Starts with no rows until the first lookup arrives.
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, values);
		// use to show data
		listView.setAdapter(adapter);
		
		dialog.show(); 
        // Forces the soft keyboard up so the user can type straight away; the search click hides
        // it again.
        InputMethodManager mgr = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        mgr.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
	}
	/**
	 * Assigned in onCreate; systemParameterUpdated checks it for null before touching its views.
	 */
	Dialog dialog = null;
	
	@Override
	public void onDismiss(DialogInterface arg0) {
		// Any dismissal leads here and ends the activity through the back action: cancelling the
		// dialog or the dismiss calls after a selection.
		super.onBackPressed();

	}

	@Override
	protected void onDestroy() {
		systemParameterManager.removeSystemParameterManagerListener(this);
		super.onDestroy();
	}
	
	private class SearchButtonOnClickListener implements View.OnClickListener {
		   @Override
		   public void onClick(View v) {
			   final ImageView button = (ImageView) dialog.findViewById(R.id.searchbutton);
			   final ProgressBar progressBar = (ProgressBar) dialog.findViewById(R.id.search_progressbar);
			   final EditText city = (EditText) dialog.findViewById(R.id.citynameedittext);
			   String cityName = city.getText().toString();	

			   // With an empty field no request is made and the progress bar stays hidden, but the
			   // keyboard below is still closed.
			   if (cityName != null && !cityName.equals("")) {
				   progressBar.setVisibility(View.VISIBLE);
				   // The results come back through systemParameterUpdated, which hides the
				   // progress bar again.
				   systemParameterManager.requestCities(cityName);
			   }
			   InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
			   imm.hideSoftInputFromWindow(city.getWindowToken(), 0);
		   }
		}


	@Override
	public void systemParameterUpdated() {
		// A null lookup means no results yet, so the list keeps its current rows.
		if (systemParameterManager.getCitiesLookup()!=null )
		{			
			if (dialog != null) {
				ImageView button = (ImageView) dialog.findViewById(R.id.searchbutton);
				final ProgressBar progressBar = (ProgressBar) dialog.findViewById(R.id.search_progressbar);		
				progressBar.setVisibility(View.INVISIBLE);
				button.setVisibility(View.VISIBLE);
			}
			// toArray keeps the lookup order, so row N shows getCitiesLookup().get(N), which both
			// selection handlers rely on.
			ArrayAdapter<Object> adapter = new ArrayAdapter<Object>(this, android.R.layout.simple_list_item_1, systemParameterManager.getCitiesLookup().toArray());
			// use to show data
			if (listView!=null)
				listView.setAdapter(adapter);
		}
	}



@Override
public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long arg3) {
	    City item = systemParameterManager.getCitiesLookup().get(position);

		final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(systemParameterManager.getMainActivity());
		String brazilCityName = preferences.getString("brazilcityname", "Brasilia");
		String brazilDisplayedFavoriteCityName = preferences.getString("brazildisplayedfavoriscity", "Brasilia");	
		
		((WeatherDataCompletionManager)SingletonRegistry.REGISTRY.getInstance(WeatherDataCompletionManager.class.getName())).addNearbyCity(item.getName(), item.getNearbyCity());
	    // The favourite city is the entry's nearby city, while the entry's own name is only what
	    // gets displayed.
	    systemParameterManager.setFavorisCity(item.getNearbyCity());
	    systemParameterManager.setDiplayedFavorisCity(item.getName());
	    
		final SharedPreferences.Editor edit = preferences.edit();
		// These keys mirror the two setters above, so the same choice is restored from preferences
		// later.
		edit.putString("brazildisplayedfavoriscity", item.getName());
		edit.putString("brazilcityname", item.getNearbyCity());

		// commit writes synchronously, so the preferences are saved before the dialog closes and
		// the activity leaves.
		edit.commit();
		dialog.dismiss();
	    super.onBackPressed();
}



@Override
public void onNothingSelected(AdapterView<?> arg0) {
          
}



@Override
public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // Does the same as onItemSelected, but for a touch tap rather than a selection change.
    City item = systemParameterManager.getCitiesLookup().get(position);

	final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(systemParameterManager.getMainActivity());
	String brazilCityName = preferences.getString("brazilcityname", "Brasilia");
	
	((WeatherDataCompletionManager)SingletonRegistry.REGISTRY.getInstance(WeatherDataCompletionManager.class.getName())).addNearbyCity(item.getName(), item.getNearbyCity());
    systemParameterManager.setFavorisCity(item.getNearbyCity());
    systemParameterManager.setDiplayedFavorisCity(item.getName());
    
	final SharedPreferences.Editor edit = preferences.edit();
	edit.putString("brazildisplayedfavoriscity", item.getName());
	edit.putString("brazilcityname", item.getNearbyCity());

	edit.commit();
	dialog.dismiss();
    super.onBackPressed();

}


}

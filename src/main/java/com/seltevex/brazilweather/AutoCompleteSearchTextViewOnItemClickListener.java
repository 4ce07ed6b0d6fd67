/*
 * Click handler for the city search suggestions: it reads the chosen entry from the adapter and
 * stores it in the shared system parameter manager, where GraphicInerfaceManager reads it back
 * when it refreshes the search layout.
 */
package com.seltevex.brazilweather;

import android.view.View;
import android.widget.AdapterView;

import com.apps.model.ISystemParameterManager;
import com.apps.model.SystemParameterManager;
import com.apps.util.SingletonRegistry;

public class AutoCompleteSearchTextViewOnItemClickListener implements
		AdapterView.OnItemClickListener {
	private ISystemParameterManager systemParameterManager;

	public AutoCompleteSearchTextViewOnItemClickListener() {
		systemParameterManager = (ISystemParameterManager) SingletonRegistry.REGISTRY
				.getInstance(SystemParameterManager.class.getName());
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The cast assumes the suggestion adapter holds plain strings.
		String selectedCity = (String) parent.getItemAtPosition(position);
		this.systemParameterManager.setSelectedCityinSearchAutoComplete(selectedCity);
	}

}

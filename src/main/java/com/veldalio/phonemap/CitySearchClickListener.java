/*
 * On click, runs the search with the trimmed input text on the calling thread, then replaces the
 * activity's cities list and its adapter.
 */
package com.veldalio.phonemap;

import android.view.View;

class CitySearchClickListener implements View.OnClickListener {
	final CityListActivity activity;
	CitySearchClickListener(CityListActivity listActivity) {
		activity=listActivity;
	}
	public void onClick(View v) {
		String newKeyString=activity.searchInput.getText().toString().trim();
		activity.cities.clear();
		activity.cities=activity.searchCities(newKeyString);
		activity.showCities(activity.cities);
	}
}

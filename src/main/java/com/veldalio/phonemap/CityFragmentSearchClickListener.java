/*
 * Runs the city search again with the trimmed text of the search box and rebinds the list. The
 * fragment's cities field takes the new result before setupAdapter receives it, so the field and
 * the adapter share one list.
 */
package com.veldalio.phonemap;

import android.view.View;

class CityFragmentSearchClickListener implements View.OnClickListener
{
	final CityListFragment fragment;

	CityFragmentSearchClickListener(CityListFragment cityListFragment) {
		this.fragment = cityListFragment;
	}

	@Override
	public void onClick(View v) {
		String regionName = fragment.searchEdit.getText().toString().trim();
		// Clearing empties the list the old adapter holds until setupAdapter replaces it.
		fragment.cities.clear();
		fragment.cities = fragment.searchCities(regionName);
		fragment.setupAdapter(fragment.cities);
	}

}

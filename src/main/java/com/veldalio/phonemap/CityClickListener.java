/*
 * Opens the city list when the city icon is tapped. It stacks a new CityListFragment over the tab
 * content on the back stack and gives it a CityCloseListener that can refresh the map afterwards.
 */
package com.veldalio.phonemap;

import android.view.View;

/**
 * 	城市列表点击事件
 *
 */
class CityClickListener implements View.OnClickListener {

	CityClickListener(MapFragment f) {
		fragment = f;
	}

	public void onClick(View v) {
		android.support.v4.app.FragmentTransaction supportFragmentTransaction = fragment.getFragmentManager().beginTransaction();
		fragment.cityFragment = new CityListFragment();
		fragment.cityFragment.setCallback(new CityCloseListener(this));
		supportFragmentTransaction.add(android.R.id.tabcontent, fragment.cityFragment, "cityFragment");
		supportFragmentTransaction.addToBackStack("cityFragment");
		supportFragmentTransaction.commit();
	}

	final MapFragment fragment;
}

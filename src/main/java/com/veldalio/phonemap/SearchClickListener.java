/*
 * Opens the POI search page over the tab content. It hides the activity's header, stacks a new
 * POISearchFragment on the back stack and gives it a PoiCloseListener; onCreateView shows the
 * header again when the map view is rebuilt.
 */
package com.veldalio.phonemap;

import android.view.View;

import com.veldalio.phonemap.poisearch.POISearchFragment;

/**
 *  “搜索框”点击事件
 *
 */
class SearchClickListener implements View.OnClickListener {

	SearchClickListener(MapFragment f) {
		fragment = f;
	}

	public void onClick(View v) {
		fragment.headerLayout.setVisibility(View.GONE);
		android.support.v4.app.FragmentTransaction fragmentTransaction = fragment.getFragmentManager().beginTransaction();
		fragment.poiFragment = new POISearchFragment();
		fragment.poiFragment.setListener(new PoiCloseListener(this));
		fragmentTransaction.add(android.R.id.tabcontent, fragment.poiFragment, "poifragment");
		fragmentTransaction.addToBackStack("poifragment");
		fragmentTransaction.commit();
	}

	final MapFragment fragment;
}

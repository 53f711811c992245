/*
 * Flips the traffic layer on the shared map, then inverts the fragment's trafficEnabled flag,
 * which starts false, so the flag tracks the layer.
 */
package com.veldalio.phonemap;

import android.view.View;

/**
 * 	路况点击事件
 *
 */
class TrafficClickListener implements View.OnClickListener {

	TrafficClickListener(MapFragment f) {
		fragment = f;
	}

	public void onClick(View v) {
		if (!fragment.trafficEnabled)
			MapFragment.aMap.setTrafficEnabled(true);
		else
			MapFragment.aMap.setTrafficEnabled(false);
		fragment.trafficEnabled = !fragment.trafficEnabled;
	}

	final MapFragment fragment;
}

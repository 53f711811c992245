/*
 * Opens RouteActivity with the stop chosen on the map: its name, its [latitude, longitude] array
 * and the "tab_route" flag. Before any successful long-press lookup, the name is null and the
 * array holds zeros.
 */
package com.veldalio.phonemap;

import android.content.Intent;
import android.view.View;

import com.veldalio.phonemap.route.RouteActivity;

class RouteButtonListener implements View.OnClickListener {
	final CitySearchActivity activity;
	RouteButtonListener(CitySearchActivity searchActivity) {
		activity = searchActivity;
	}
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.putExtra("ActivityName", "BusLineMapActivity");
		intent.putExtra("StopName", activity.stopName);
		intent.putExtra("Stop_LatLng", activity.stopLatLng);
		intent.putExtra("activity_flag", "tab_route");
		intent.setClass(activity, RouteActivity.class);
		activity.startActivity(intent);
	}
}//end RouteButtonListener

/*
 * Opens the route planning screen for one stop. It passes the stop's name and its {lat, lng}
 * array, along with extras naming the calling screen and the tab flag that RouteActivity receives.
 */
package com.veldalio.phonemap.busline;

import android.content.Intent;
import android.view.View;

import com.veldalio.phonemap.route.RouteActivity;

class RouteClickListener implements View.OnClickListener {

	final BusLineMapActivity activity;
	final String stationName;
	final double[] latLng;
	
	RouteClickListener(BusLineMapActivity activity, String stationName, double[] latLng) {
		this.activity = activity;
		this.stationName = stationName;
		this.latLng = latLng;
	}
	
	@Override
	public void onClick(View v) {
			Intent mIntent = new Intent();
			mIntent.putExtra("ActivityName", "BusLineMapActivity");
			mIntent.putExtra("StopName", stationName);
			mIntent.putExtra("Stop_LatLng", latLng);
			mIntent.putExtra("activity_flag", "tab_route");
	        mIntent.setClass(activity, RouteActivity.class);
	        activity.startActivity(mIntent);
	}
	
}

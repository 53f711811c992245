/*
 * Tapping a recent route copies its names and coordinates into the start and destination fields.
 */
package com.veldalio.phonemap.route;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

class RouteItemClickListener implements OnItemClickListener {
	final RouteActivity activity;
	
	RouteItemClickListener(RouteActivity activity) {
		this.activity = activity;
	}
	
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Each record is a map whose "from_to" holds "start->stop" and whose "pos" holds four
		// Doubles: start lat, start lng, stop lat, stop lng. Example: "Home->Work" fills "Home"
		// and "Work".
		String[] points = ((String)activity.recentRecords.get(position).get("from_to")).split("->");
		String fromName = points[0];
		String toName = points[1];
		activity.fromEdit.setText(fromName);
		activity.toEdit.setText(toName);
		Double[] latLonss = (Double[])activity.recentRecords.get(position).get("pos");
		// The values are written into the existing arrays in place.
		activity.startLatLng[0] = latLonss[0];activity.startLatLng[1] = latLonss[1];
		activity.stopLatLng[0] = latLonss[2];activity.stopLatLng[1] = latLonss[3];
	}

}

/*
 * Returns the tapped search result to the caller. Its coordinates and name go into the result with
 * code 301, and the place is saved among recent places.
 */
package com.veldalio.phonemap.route;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.veldalio.phonemap.util.MapHelper;

class SearchItemClickListener implements OnItemClickListener {
	final RouteSearchActivity activity;

	SearchItemClickListener(RouteSearchActivity activity) {
		this.activity = activity;
	}

	
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Focus is cleared from the search box before the screen closes.
		activity.searchEdit.clearFocus();
		Intent intent = new Intent();
		// Latitude, then longitude, are written into myLatLng, the array sent as "latLon". The row
		// position indexes routeModels directly.
		activity.myLatLng[0] = activity.routeModels.get(position).get_latitude();
		activity.myLatLng[1] = activity.routeModels.get(position)
				.get_longitude();

		intent.putExtra("latLon", activity.myLatLng);
		intent.putExtra("keyword", activity.routeModels.get(position)
				.get_name().toString());

		MapHelper.saveRecentFromOrTo(activity,
				activity.routeModels.get(position).get_name().toString(),
				activity.routeModels.get(position).get_address().toString(),
				activity.myLatLng[0], activity.myLatLng[1]);
		activity.setResult(301, intent);
		activity.finish();
	}

}

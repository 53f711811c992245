/*
 * Click listener that starts NearbyMoreActivity with the activity's stopName, stopLatLng and
 * adcode as the extras "stationName", "latLng" and "adcode".
 */
package com.veldalio.phonemap;

import android.content.Intent;
import android.view.View;

import com.veldalio.phonemap.nearbysearch.NearbyMoreActivity;

class NearbyMoreClickListener implements View.OnClickListener {
	final CitySearchActivity activity;
	
	NearbyMoreClickListener(CitySearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent nearbyMoreIntent = new Intent();
		// The three fields are read when the click happens, so the intent carries their values at
		// that moment, not at construction.
		nearbyMoreIntent.putExtra("stationName", activity.stopName);
		nearbyMoreIntent.putExtra("latLng", activity.stopLatLng);
		nearbyMoreIntent.putExtra("adcode", activity.adcode);
		nearbyMoreIntent.setClass(activity, NearbyMoreActivity.class);
		activity.startActivity(nearbyMoreIntent);
	}
}

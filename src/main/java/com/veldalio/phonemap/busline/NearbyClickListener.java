/*
 * Opens the nearby search screen for one stop. It passes the stop's name, its {lat, lng}
 * coordinate array and the area code that BusLineMapActivity captured when it built that stop's
 * page, so each instance belongs to one stop page.
 */
package com.veldalio.phonemap.busline;

import android.content.Intent;
import android.view.View;

import com.veldalio.phonemap.nearbysearch.NearbyMoreActivity;

class NearbyClickListener implements View.OnClickListener {

	final BusLineMapActivity activity;
	final String stationName, adcode;
	final double[] latLng;
	
	NearbyClickListener(BusLineMapActivity activity, String stationName, double[] latLng, String adcode) {
		this.activity = activity;
		this.stationName = stationName;
		this.latLng = latLng;
		this.adcode = adcode;
	}
	
	@Override
	public void onClick(View v) {
			Intent mIntent = new Intent();
			mIntent.putExtra("stationName", stationName);
			mIntent.putExtra("latLng", latLng);
			mIntent.putExtra("adcode", adcode);
			mIntent.setClass(activity, NearbyMoreActivity.class);
        	activity.startActivity(mIntent);
	}

}

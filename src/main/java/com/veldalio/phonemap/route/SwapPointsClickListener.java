/*
 * Swaps start and destination, including the displayed names and both coordinate pairs.
 */
package com.veldalio.phonemap.route;

import android.view.View;
import android.view.View.OnClickListener;

class SwapPointsClickListener implements OnClickListener {
	final RouteActivity activity;
	
	SwapPointsClickListener(RouteActivity activity) {
		this.activity = activity;
	}

	
	public void onClick(View v) {
		String mStart = activity.fromEdit.getText().toString().trim();
		String mStop = activity.toEdit.getText().toString().trim();
		// An empty field contributes its hint text, so after the swap that hint appears as real
		// text in the other field.
		if (mStart == null || mStart.equals("")) {
			mStart = activity.fromEdit.getHint().toString();
		}
		if (mStop == null || mStop.equals("")) {
			mStop = activity.toEdit.getHint().toString();
		}
		activity.fromEdit.setText(mStop);
		activity.toEdit.setText(mStart);
		// Coordinates are exchanged element by element inside the existing arrays, latitude first,
		// then longitude.
		double tempPos = activity.startLatLng[0];
		activity.startLatLng[0] = activity.stopLatLng[0];
		activity.stopLatLng[0] = tempPos;
		tempPos = activity.startLatLng[1];
		activity.startLatLng[1] = activity.stopLatLng[1];
		activity.stopLatLng[1] = tempPos;
	}

}

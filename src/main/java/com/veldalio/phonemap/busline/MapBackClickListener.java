/*
 * Closes the bus line map screen when its back button is tapped, by finishing the activity.
 */
package com.veldalio.phonemap.busline;

import android.view.View;

class MapBackClickListener implements View.OnClickListener {

	final BusLineMapActivity activity;

	MapBackClickListener(BusLineMapActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}

}

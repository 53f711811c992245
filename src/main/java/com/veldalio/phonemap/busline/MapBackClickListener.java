package com.veldalio.phonemap.busline;

import android.view.View;

/**
 * Closes the map screen and returns to the detail screen.
 */
class MapBackClickListener implements View.OnClickListener {

	final BusLineMapActivity activity;

	MapBackClickListener(BusLineMapActivity bldActivity) {
		activity = bldActivity;
	}
	
	@Override
	public void onClick(View arg0) {
		activity.finish();
	}

}

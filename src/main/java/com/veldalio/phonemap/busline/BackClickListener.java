package com.veldalio.phonemap.busline;

import android.view.View;

/**
 * Closes the detail screen and returns to the result list.
 */
class BackClickListener implements View.OnClickListener {

	final BusLineDetailActivity activity;

	BackClickListener(BusLineDetailActivity bldActivity) {
		activity = bldActivity;
	}
	
	@Override
	public void onClick(View arg0) {
		activity.finish();
	}

    
}

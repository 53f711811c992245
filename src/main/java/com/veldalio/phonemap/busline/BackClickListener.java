/*
 * Closes the bus line detail screen when its back button is tapped, by finishing the activity it
 * holds.
 */
package com.veldalio.phonemap.busline;

import android.view.View;

class BackClickListener implements View.OnClickListener {

	final BusLineDetailActivity activity;

	BackClickListener(BusLineDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}

    
}

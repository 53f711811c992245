/*
 * Closes the bus line search results screen when the back button is tapped, by finishing the
 * activity.
 */
package com.veldalio.phonemap.busline;

import android.view.View;

class SearchBackClickListener implements View.OnClickListener {

	final BusLineSearchResultActivity activity;

	SearchBackClickListener(BusLineSearchResultActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}

}

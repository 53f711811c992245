/*
 * Moves the map screen's pager from the summary page to page 1, which shows the line's second
 * stop.
 */
package com.veldalio.phonemap.busline;

import android.view.View;

class ShowDetailClickListener implements View.OnClickListener {

	final BusLineMapActivity activity;

	ShowDetailClickListener(BusLineMapActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.viewPager.setCurrentItem(1);
	}
}

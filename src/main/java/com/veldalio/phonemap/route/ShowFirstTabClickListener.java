/*
 * Calls RouteActivity.startRoute with 0 when the first tab is tapped; the listener keeps no state
 * of its own.
 */
package com.veldalio.phonemap.route;

import android.view.View;
import android.view.View.OnClickListener;

class ShowFirstTabClickListener implements OnClickListener {
	final RouteActivity activity;
	
	ShowFirstTabClickListener(RouteActivity activity) {
		this.activity = activity;
	}
	
	public void onClick(View v) {
		activity.startRoute(0);
	}

}

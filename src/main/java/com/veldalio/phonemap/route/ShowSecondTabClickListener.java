/*
 * Calls RouteActivity.startRoute with 1 when the second tab is tapped; the listener keeps no state
 * of its own.
 */
package com.veldalio.phonemap.route;

import android.view.View;
import android.view.View.OnClickListener;

class ShowSecondTabClickListener implements OnClickListener {
	final RouteActivity activity;
	
	ShowSecondTabClickListener(RouteActivity activity) {
		this.activity = activity;
	}
	
	public void onClick(View v) {
		activity.startRoute(1);
	}

}

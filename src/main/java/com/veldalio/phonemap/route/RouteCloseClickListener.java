/*
 * Closes the route planning screen when its close control is tapped, without setting a result.
 */
package com.veldalio.phonemap.route;

import android.view.View;
import android.view.View.OnClickListener;

class RouteCloseClickListener implements OnClickListener {
	final RouteActivity activity;
	
	RouteCloseClickListener(RouteActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}

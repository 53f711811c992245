/*
 * Opens the pick-on-map screen under request code 1 and passes the orientation on.
 */
package com.veldalio.phonemap.route;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

class MySelectionClickListener implements OnClickListener {
	final RouteSearchActivity activity;

	MySelectionClickListener(RouteSearchActivity activity) {
		this.activity = activity;
	}


	public void onClick(View v) {
		Intent intent = new Intent();
		// Only "start" is kept as it is; every other orientation, "home" or "company" included, is
		// sent as "stop".
		if (activity.orientation.equals("start")) {
			intent.putExtra("Orientation", "start");
		} else {
			intent.putExtra("Orientation", "stop");
		}

		intent.setClass(activity, RouteSelectPointFromMapActivity.class);
		activity.startActivityForResult(intent, 1);

	}

}

/*
 * Opens the place search with orientation "start" under request code 0, so RouteActivity's
 * onActivityResult can tell the picked start place from the other requests.
 */
package com.veldalio.phonemap.route;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

class StartPointClickListener implements OnClickListener {
	final RouteActivity activity;
	
	StartPointClickListener(RouteActivity activity) {
		this.activity = activity;
	}
	
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.putExtra("Orientation", "start");
		intent.setClass(activity, RouteSearchActivity.class);
		activity.startActivityForResult(intent, 0);
	}

}

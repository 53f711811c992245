/*
 * Opens the place search with orientation "stop" under request code 1, so RouteActivity's
 * onActivityResult can tell the picked destination from the other requests.
 */
package com.veldalio.phonemap.route;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

class StopPointClickListener implements OnClickListener {
	final RouteActivity activity;
	
	StopPointClickListener(RouteActivity activity) {
		this.activity = activity;
	}
	
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.putExtra("Orientation", "stop");
		intent.setClass(activity, RouteSearchActivity.class);
		activity.startActivityForResult(intent, 1);
	}

}

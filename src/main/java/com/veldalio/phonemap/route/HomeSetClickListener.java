/*
 * Opens the place search with orientation "home" under request code 2, so the picked place returns
 * to RouteActivity's onActivityResult as the home setting.
 */
package com.veldalio.phonemap.route;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

class HomeSetClickListener implements OnClickListener {
	final RouteActivity activity;
	
	HomeSetClickListener(RouteActivity activity) {
		this.activity = activity;
	}
	
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.putExtra("Orientation", "home");
		intent.setClass(activity, RouteSearchActivity.class);
		activity.startActivityForResult(intent, 2);
	}
}

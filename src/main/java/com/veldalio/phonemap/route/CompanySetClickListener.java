/*
 * Opens the place search with orientation "company" under request code 3, so the picked place
 * returns to RouteActivity's onActivityResult tagged as the company setting.
 */
package com.veldalio.phonemap.route;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

class CompanySetClickListener implements OnClickListener {
	final RouteActivity activity;
	
	CompanySetClickListener(RouteActivity activity) {
		this.activity = activity;
	}
	
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.putExtra("Orientation", "company");
		intent.setClass(activity, RouteSearchActivity.class);
		activity.startActivityForResult(intent, 3);
	}

}

/*
 * Ends the place search with result code 301 and the keyword "我的位置" ("my location") whatever the
 * orientation, carrying no coordinates.
 */
package com.veldalio.phonemap.route;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

class MyLocationClickListener implements OnClickListener {
	final RouteSearchActivity activity;

	MyLocationClickListener(RouteSearchActivity activity) {
		this.activity = activity;
	}

	
	public void onClick(View v) {
		// 我的位置
		Intent intent = new Intent();
		intent.putExtra("keyword", "我的位置");
		activity.setResult(301, intent);
		activity.finish();
	}

}

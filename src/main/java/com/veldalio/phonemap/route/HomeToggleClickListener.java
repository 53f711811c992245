/*
 * Fills the destination with the saved home place, or opens the search to set one.
 */
package com.veldalio.phonemap.route;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.View.OnClickListener;

/**
 * 家
 */
class HomeToggleClickListener implements OnClickListener {
	final RouteActivity activity;
	
	HomeToggleClickListener(RouteActivity activity) {
		this.activity = activity;
	}

	
	public void onClick(View v) {
		// While the field reads "点击设置" ("tap to set"), the tap acts like HomeSetClickListener and
		// opens the search under request code 2.
		if(activity.homeEdit.getText().toString().equals("点击设置")) {
			Intent intent = new Intent();
			intent.putExtra("Orientation", "home");
			intent.setClass(activity, RouteSearchActivity.class);
			activity.startActivityForResult(intent, 2);
		}
		else {
			SharedPreferences sp = activity.getSharedPreferences("collection", Context.MODE_PRIVATE);
			activity.toEdit.setText(sp.getString("name_home", null));
			// Float coordinates from the "collection" preferences widen to double. Absent keys
			// give 0, and stopLatLng gets a new array.
			activity.stopLatLng = new double[] { sp.getFloat("lat_home", 0), sp.getFloat("lng_home", 0) };
		}
	}

}

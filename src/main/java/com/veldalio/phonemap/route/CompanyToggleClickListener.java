/*
 * Fills the destination with the saved company place, or opens the search to set one first.
 */
package com.veldalio.phonemap.route;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.View.OnClickListener;

/**
 * 公司
 */
class CompanyToggleClickListener implements OnClickListener {
	final RouteActivity activity;
	
	CompanyToggleClickListener(RouteActivity activity) {
		this.activity = activity;
	}

	
	public void onClick(View v) {
		// While the field still reads "点击设置" ("tap to set"), the tap opens the search under
		// request code 3, as CompanySetClickListener does.
		if(activity.companyEdit.getText().toString().equals("点击设置")) {
			Intent intent = new Intent();
			intent.putExtra("Orientation", "company");
			intent.setClass(activity, RouteSearchActivity.class);
			activity.startActivityForResult(intent, 3);
		}
		else {
			SharedPreferences sp = activity.getSharedPreferences("collection", Context.MODE_PRIVATE);
			activity.toEdit.setText(sp.getString("name_company", null));
			// Coordinates are stored as floats in the "collection" preferences and widened to
			// double. A missing key yields 0, and a fresh array replaces stopLatLng.
			activity.stopLatLng = new double[] { sp.getFloat("lat_company", 0), sp.getFloat("lng_company", 0) };
		}
	}

}

/*
 * Opens MainActivity with an empty activityName extra. The city list activity is not finished
 * here, so it stays on the back stack.
 */
package com.veldalio.phonemap;

import android.content.Intent;
import android.view.View;

class CityMapClickListener implements View.OnClickListener
{
	final CityListActivity activity;

	CityMapClickListener(CityListActivity cityListActivity) {
		this.activity = cityListActivity;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(activity, MainActivity.class);
		intent.putExtra("activityName", "");
		activity.startActivity(intent);

	}
}

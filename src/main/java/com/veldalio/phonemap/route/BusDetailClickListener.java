/*
 * Opens the bus route detail screen for one plan, passing the start name, stop name and list
 * position as Intent extras.
 */
package com.veldalio.phonemap.route;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.veldalio.phonemap.model.RoutePlan;

class BusDetailClickListener implements OnClickListener {
	final BusMapActivity activity;
	final int position;
	final RoutePlan busLine;
	
	BusDetailClickListener(BusMapActivity activity
			, int position, RoutePlan busLine) {
		this.activity = activity;
		this.position = position;
		this.busLine = busLine;		
	}

	
	public void onClick(View v) {
		
		Intent intent = new Intent();
		intent.putExtra("StartName", activity.startName);
		intent.putExtra("StopName", activity.stopName);
		intent.putExtra("SelectedItemIndex", position);
		// The plan object travels through this static field rather than the Intent, and it is
		// assigned before the activity is started.
		BusSearchResultActivity.currentRoute = busLine;
		intent.setClass(activity, BusSearchDetailActivity.class);
		activity.startActivity(intent);
		
	}

}

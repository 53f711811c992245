/*
 * Empties the recent-route history in the screen's list and in storage through MapHelper, then
 * blanks the load-more text and redraws the list.
 */
package com.veldalio.phonemap.route;

import android.view.View;
import android.view.View.OnClickListener;

import com.veldalio.phonemap.util.MapHelper;

class ClearHistoryClickListener implements OnClickListener {
	final RouteActivity activity;
	
	ClearHistoryClickListener(RouteActivity activity) {
		this.activity = activity;
	}

	
	public void onClick(View v) {
		activity.recentRecords.clear();
		MapHelper.clearRecentRoutes(activity);
		activity.loadMoreButton.setText("");
		activity.recordsAdapter.notifyDataSetChanged();
	}

}

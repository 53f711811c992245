/*
 * Clears the search box and returns the search screen to its start state: paging is reset,
 * load-more is re-enabled, and the list is refilled with the recent places saved through
 * MapHelper.
 */
package com.veldalio.phonemap.route;

import android.view.View;
import android.view.View.OnClickListener;

import com.veldalio.phonemap.util.MapHelper;

class ResetSearchClickListener implements OnClickListener {
	final RouteSearchActivity activity;

	ResetSearchClickListener(RouteSearchActivity activity) {
		this.activity = activity;
	}

	
	public void onClick(View v) {
		activity.searchEdit.setText("");

		activity.loadMoreButton.setEnabled(true);
		activity.pageIndex = 0;
		activity.routeModels.clear();
		// The keyword is cleared before the recent entries go in, so the adapter holds no search
		// text for them.
		activity.resultAdapter.setKeyword("");
		activity.routeModels.addAll(MapHelper.loadRecentFromOrTo(activity));
		activity.resultAdapter.notifyDataSetChanged();
		
		activity.updateFooter();
		
		activity.loading = false;
	}

}

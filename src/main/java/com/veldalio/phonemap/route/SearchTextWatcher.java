/*
 * Reacts to each edit of the search box by resetting paging, then either clearing the results or
 * requesting the first batch for the new text.
 */
package com.veldalio.phonemap.route;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.veldalio.phonemap.util.JsonUtils;

class SearchTextWatcher implements TextWatcher {
	final RouteSearchActivity activity;

	SearchTextWatcher(RouteSearchActivity activity) {
		this.activity = activity;
	}

	
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Every change re-enables load-more and zeroes pageIndex, so SearchResultHandler's count
		// comparison starts from 0.
		activity.loadMoreButton.setEnabled(true);
		activity.pageIndex = 0;
		// Whitespace-only text counts as empty: the clear icon hides, the results clear and
		// loading turns false.
		if (JsonUtils.isEmpty(activity.searchEdit.getText().toString()
				.trim())) {
			activity.clearIcon.setVisibility(View.INVISIBLE);

			activity.routeModels.clear();
			activity.resultAdapter.notifyDataSetChanged();

			activity.updateFooter();

			activity.loading = false;
		} else {
			activity.clearIcon.setVisibility(View.VISIBLE);
			activity.loadRecords(1);
		}
	}

	
	public void afterTextChanged(Editable s) {
	}

}

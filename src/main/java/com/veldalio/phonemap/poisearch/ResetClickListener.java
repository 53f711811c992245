/*
 * Resets the search screen when the clear icon is clicked: it empties the input, refills the list
 * with recent POIs, rebuilds the footer and marks that no load is in progress.
 */
package com.veldalio.phonemap.poisearch;

import android.view.View;

import com.veldalio.phonemap.util.MapHelper;

class ResetClickListener implements View.OnClickListener {
    final POISearchActivity activity;
    ResetClickListener(POISearchActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.searchInput.setText("");
        activity.loadMoreButton.setEnabled(true);
        activity.offset = 0;
        activity.results.clear();
        activity.adapter.setKeyword("");
        activity.results.addAll(MapHelper.loadRecentPois(activity));
        activity.adapter.setHighlightEnabled(true);
        activity.adapter.notifyDataSetChanged();
        // Shows or hides the footer to match the refilled list.
        activity.updateFooter();
        activity.loading = false;
    }
}

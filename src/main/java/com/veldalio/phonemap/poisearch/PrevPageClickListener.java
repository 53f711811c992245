/*
 * The back button of the POI result pages. Keeping the activity lets the paging logic live in
 * onPrevClick, which receives the clicked view.
 */
package com.veldalio.phonemap.poisearch;

import android.view.View;

/**
 * Forwards every click to onPrevClick on the owning activity.
 */
class PrevPageClickListener implements View.OnClickListener {
    final POISearchResultActivity activity;

    PrevPageClickListener(POISearchResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onPrevClick(v);
    }
}

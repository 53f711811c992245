/*
 * The forward button of the POI result pages. Keeping the activity lets the paging logic live in
 * onNextClick, which receives the clicked view.
 */
package com.veldalio.phonemap.poisearch;

import android.view.View;

/**
 * Forwards every click to onNextClick on the owning activity.
 */
class NextPageClickListener implements View.OnClickListener {
    final POISearchResultActivity activity;

    NextPageClickListener(POISearchResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onNextClick(v);
    }
}

package com.veldalio.phonemap.poisearch;

import android.view.View;

/**
 * Forwards every click to onPrevClick on the owning activity.
 */
class ViewClickListener implements View.OnClickListener {
    final POISearchResultActivity activity;

    ViewClickListener(POISearchResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onPrevClick(v);
    }
}

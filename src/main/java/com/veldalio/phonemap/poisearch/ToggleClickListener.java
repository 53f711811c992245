package com.veldalio.phonemap.poisearch;

import android.view.View;

/**
 * Forwards every click to onNextClick on the owning activity.
 */
class ToggleClickListener implements View.OnClickListener {
    final POISearchResultActivity activity;

    ToggleClickListener(POISearchResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onNextClick(v);
    }
}

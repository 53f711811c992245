/*
 * Closes the map screen by finishing its POISearchResultMapActivity whenever the attached view is
 * clicked.
 */
package com.veldalio.phonemap.poisearch;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final POISearchResultMapActivity activity;
    BackClickListener(POISearchResultMapActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}

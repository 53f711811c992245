/*
 * Sends clicks on the footer button of POISearchActivity to onClearClick, which either clears rows
 * or defers a page load.
 */
package com.veldalio.phonemap.poisearch;

import android.view.View;

class ClearClickListener implements View.OnClickListener {
    final POISearchActivity activity;
    ClearClickListener(POISearchActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        this.activity.onClearClick(v);
    }
}

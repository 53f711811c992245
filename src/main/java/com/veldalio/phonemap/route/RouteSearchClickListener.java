/*
 * Forwards a click to RouteSearchActivity.onClearClick with the same view, so the activity's
 * method does the work.
 */
package com.veldalio.phonemap.route;

import android.view.View;

class RouteSearchClickListener implements View.OnClickListener {
    private final RouteSearchActivity activity;

    RouteSearchClickListener(RouteSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onClearClick(v);
    }
}

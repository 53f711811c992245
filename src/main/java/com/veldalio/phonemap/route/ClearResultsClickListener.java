/*
 * Resets the shared bus search state and closes the result screen.
 */
package com.veldalio.phonemap.route;

import android.view.View;

class ClearResultsClickListener implements View.OnClickListener {
    private final BusSearchResultActivity activity;

    ClearResultsClickListener(BusSearchResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {// 清空并结束此Activity
        BusSearchResultActivity.routeList.clear();
        // Both fields are static and outlive this activity, so they are reset here.
        BusSearchResultActivity.currentRoute = null;
        activity.finish();
    }
}

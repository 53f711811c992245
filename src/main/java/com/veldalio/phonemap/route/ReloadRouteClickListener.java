/*
 * Repeats the bus route request for the current start and stop points with tabIndex 0.
 */
package com.veldalio.phonemap.route;

import android.view.View;

// 重新请求路线
class ReloadRouteClickListener implements View.OnClickListener {

    private final BusSearchResultActivity activity;

    ReloadRouteClickListener(BusSearchResultActivity activity) {
        this.activity = activity;
    }

    // 重新请求路线
    @Override
    public void onClick(View v) {
        activity.tabIndex = 0;
        // Both coordinate arrays need at least two entries, read as first and second coordinate.
        activity.requestBusRoute(activity.startLatLon[0], activity.startLatLon[1],
                activity.stopLatLon[0], activity.stopLatLon[1], activity.tabIndex);
    }
}

/*
 * Switches from the bus results to DrivingMapActivity, passing the start and stop names and
 * coordinates.
 */
package com.veldalio.phonemap.route;

import android.content.Intent;
import android.view.View;

class DrivingRouteClickListener implements View.OnClickListener {
    private final BusSearchResultActivity activity;

    DrivingRouteClickListener(BusSearchResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // tabIndex is set to 0 on the result activity itself before being sent as traffic_mode, so
        // the bus results screen also holds index 0 after this tap.
        activity.tabIndex = 0;
        Intent intent = new Intent();
        intent.putExtra("ActivityName", "BusSearchResultActivity");
        intent.putExtra("start", activity.startName);
        intent.putExtra("stop", activity.stopName);
        intent.putExtra("latLon_start", activity.startLatLon);
        intent.putExtra("latLon_stop", activity.stopLatLon);
        intent.putExtra("traffic_mode", activity.tabIndex);
        intent.setClass(activity, DrivingMapActivity.class);
        activity.startActivity(intent);
    }
}

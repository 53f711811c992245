/*
 * On click, opens BusSearchResultActivity for the current trip, passing the start and stop names
 * and coordinates and a traffic mode as Intent extras.
 */
package com.veldalio.phonemap.route;

import android.content.Intent;
import android.view.View;

class BusSearchClickListener
        implements View.OnClickListener {
    final DrivingMapActivity activity;

    BusSearchClickListener(DrivingMapActivity drivingMapActivity) {
        this.activity = drivingMapActivity;
    }

    public void onClick(View view) {
        // The index is reset to 0 before it is read below, so the traffic_mode extra is always 0.
        this.activity.currentIndex = 0;
        Intent intent = new Intent();
        intent.putExtra("start", this.activity.startName);
        intent.putExtra("stop", this.activity.stopName);
        intent.putExtra("latLon_start", DrivingMapActivity.startLatLon);
        intent.putExtra("latLon_stop", DrivingMapActivity.stopLatLon);
        intent.putExtra("traffic_mode", this.activity.currentIndex);
        intent.setClass(this.activity, BusSearchResultActivity.class);
        this.activity.startActivity(intent);
    }
}

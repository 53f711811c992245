/*
 * On click, opens DrivingNavigationActivity with the trip's start and stop names and coordinates.
 * The names use the keys startName and stopName, not the start/stop keys that the bus search
 * sends.
 */
package com.veldalio.phonemap.route;

import android.content.Intent;
import android.view.View;

class NavigateClickListener
        implements View.OnClickListener {
    final DrivingMapActivity activity;

    NavigateClickListener(DrivingMapActivity drivingMapActivity) {
        this.activity = drivingMapActivity;
    }

    public void onClick(View view) {
        Intent intent = new Intent();
        intent.putExtra("startName", this.activity.startName);
        intent.putExtra("stopName", this.activity.stopName);
        intent.putExtra("latLon_start", DrivingMapActivity.startLatLon);
        intent.putExtra("latLon_stop", DrivingMapActivity.stopLatLon);
        intent.setClass(this.activity, DrivingNavigationActivity.class);
        this.activity.startActivity(intent);
    }
}

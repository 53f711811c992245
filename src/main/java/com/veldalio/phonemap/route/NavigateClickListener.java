package com.veldalio.phonemap.route;

import android.content.Intent;
import android.view.View;

class NavigateClickListener
        implements View.OnClickListener {
    final DrivingMapActivity activity;

    NavigateClickListener(DrivingMapActivity drivingMapActivity) {
        this.activity = drivingMapActivity;
    }

    /**
     * Passes the current endpoints to DrivingNavigationActivity. The coordinates are read from
     * static fields on DrivingMapActivity, not from this instance.
     */
    public void onClick(View view) {
        Intent localIntent = new Intent();
        localIntent.putExtra("startName", this.activity.startName);
        localIntent.putExtra("stopName", this.activity.stopName);
        localIntent.putExtra("latLon_start", DrivingMapActivity.startLatLon);
        localIntent.putExtra("latLon_stop", DrivingMapActivity.stopLatLon);
        localIntent.setClass(this.activity, DrivingNavigationActivity.class);
        this.activity.startActivity(localIntent);
    }
}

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
        // currentIndex is reset to 0 before it is sent as "traffic_mode", so the bus result screen
        // always opens in mode 0. The keys here are "start" and "stop", not "startName" and
        // "stopName".
        this.activity.currentIndex = 0;
        Intent localIntent = new Intent();
        localIntent.putExtra("start", this.activity.startName);
        localIntent.putExtra("stop", this.activity.stopName);
        localIntent.putExtra("latLon_start", DrivingMapActivity.startLatLon);
        localIntent.putExtra("latLon_stop", DrivingMapActivity.stopLatLon);
        localIntent.putExtra("traffic_mode", this.activity.currentIndex);
        localIntent.setClass(this.activity, BusSearchResultActivity.class);
        this.activity.startActivity(localIntent);
    }
}

/*
 * Opens BusMapActivity from the detail screen, passing the start and stop names and the selected
 * route index.
 */
package com.veldalio.phonemap.route;

import android.content.Intent;
import android.view.View;

class ShowBusMapClickListener implements View.OnClickListener {
    private final BusSearchDetailActivity activity;

    ShowBusMapClickListener(BusSearchDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        // ActivityName tags the caller; DrivingRouteClickListener sends the same key with its own
        // activity name.
        intent.putExtra("ActivityName", "BusSearchDetailActivity");
        intent.putExtra("StartName", activity.startName);
        intent.putExtra("StopName", activity.stopName);
        intent.putExtra("SelectedItemIndex", activity.selectedItemIndex);
        intent.setClass(activity, BusMapActivity.class);
        activity.startActivity(intent);
    }
}

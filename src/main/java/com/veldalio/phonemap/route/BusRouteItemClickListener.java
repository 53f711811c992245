/*
 * Opens BusNavigationActivity for one route plan shown on the bus map, carrying the plan's index
 * and the start and stop names.
 */
package com.veldalio.phonemap.route;

import android.content.Intent;
import android.view.View;

import com.veldalio.phonemap.model.RoutePlan;

class BusRouteItemClickListener implements View.OnClickListener {
    private final BusMapActivity activity;
    private final int index;
    private final RoutePlan route;

    BusRouteItemClickListener(BusMapActivity activity, int index, RoutePlan route) {
        this.activity = activity;
        this.index = index;
        this.route = route;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.putExtra("startName", activity.startName);
        intent.putExtra("stopName", activity.stopName);
        intent.putExtra("SelectedItemIndex", index);
        // The plan itself is not put in the intent; it travels through the static
        // BusSearchResultActivity.currentRoute field, set before startActivity.
        BusSearchResultActivity.currentRoute = route;
        intent.setClass(activity, BusNavigationActivity.class);
        activity.startActivity(intent);
    }
}

/*
 * Selects the least-walk tab of the bus results. That tab turns blue and bold, the other three
 * turn plain black, and routes are requested again with tabIndex 3.
 */
package com.veldalio.phonemap.route;

import android.graphics.Color;
import android.view.View;

import com.veldalio.phonemap.R;

class WalkTabClickListener implements View.OnClickListener {
    private final BusSearchResultActivity activity;

    WalkTabClickListener(BusSearchResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.defaultRouteTab.setTextColor(Color.BLACK);
        activity.leastChangeTab.setTextColor(Color.BLACK);
        activity.leastWalkTab.setTextColor(activity.getResources().getColor(
                R.color.route_selected_blue));
        activity.leastWalkTab.getPaint().setFakeBoldText(true);
        activity.noSubwayTab.setTextColor(Color.BLACK);
        // Every other tab is reset to black and not bold, because the previously selected tab is
        // not tracked.
        activity.defaultRouteTab.getPaint().setFakeBoldText(false);
        activity.leastChangeTab.getPaint().setFakeBoldText(false);
        activity.noSubwayTab.getPaint().setFakeBoldText(false);
        activity.tabIndex = 3;
        activity.requestBusRoute(activity.startLatLon[0], activity.startLatLon[1],
                activity.stopLatLon[0], activity.stopLatLon[1], activity.tabIndex);
    }
}

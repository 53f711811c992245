/*
 * Selecting the no-subway strategy reads the saved start and stop coordinates from the activity
 * again. The same trip is requested once more with only the strategy changed. tabIndex stays 5 on
 * the activity after the call.
 */
package com.veldalio.phonemap.route;

import android.graphics.Color;
import android.view.View;

import com.veldalio.phonemap.R;

/**
 * Highlights noSubwayTab in bold blue and returns the other three tabs to plain black. It then
 * requests routes with tabIndex 5.
 */
class NoSubwayTabClickListener implements View.OnClickListener {
    private final BusSearchResultActivity activity;

    NoSubwayTabClickListener(BusSearchResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.defaultRouteTab.setTextColor(Color.BLACK);
        activity.leastChangeTab.setTextColor(Color.BLACK);
        activity.leastWalkTab.setTextColor(Color.BLACK);
        activity.noSubwayTab.setTextColor(activity.getResources().getColor(
                R.color.route_selected_blue));
        // Bold is set on all four tabs, so only this one stays bold, whichever tab was bold
        // before.
        activity.noSubwayTab.getPaint().setFakeBoldText(true);
        activity.defaultRouteTab.getPaint().setFakeBoldText(false);
        activity.leastChangeTab.getPaint().setFakeBoldText(false);
        activity.leastWalkTab.getPaint().setFakeBoldText(false);
        // tabIndex is set first because requestBusRoute takes it as its last argument.
        activity.tabIndex = 5;
        // Both coordinate arrays are read element by element, index 0 then index 1, and each must
        // hold two values.
        activity.requestBusRoute(activity.startLatLon[0], activity.startLatLon[1],
                activity.stopLatLon[0], activity.stopLatLon[1], activity.tabIndex);
    }
}

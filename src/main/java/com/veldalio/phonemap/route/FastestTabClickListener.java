/*
 * Selects the default route tab of the bus results. That tab turns blue and bold, the other three
 * turn plain black, and routes are requested again with tabIndex 0.
 */
package com.veldalio.phonemap.route;

import android.graphics.Color;
import android.view.View;

import com.veldalio.phonemap.R;

class FastestTabClickListener implements View.OnClickListener {
    private final BusSearchResultActivity activity;

    FastestTabClickListener(BusSearchResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.defaultRouteTab.setTextColor(activity.getResources().getColor(
                R.color.route_selected_blue));
        activity.defaultRouteTab.getPaint().setFakeBoldText(true);
        activity.leastChangeTab.setTextColor(Color.BLACK);
        activity.leastWalkTab.setTextColor(Color.BLACK);
        activity.noSubwayTab.setTextColor(Color.BLACK);
        activity.leastChangeTab.getPaint().setFakeBoldText(false);
        activity.leastWalkTab.getPaint().setFakeBoldText(false);
        activity.noSubwayTab.getPaint().setFakeBoldText(false);
        // The index is stored on the activity and then passed as the last requestBusRoute
        // argument; the sibling tab listeners pass 2 and 3 the same way.
        activity.tabIndex = 0;
        // startLatLon and stopLatLon must each hold at least two values, or this throws
        // ArrayIndexOutOfBoundsException.
        activity.requestBusRoute(activity.startLatLon[0], activity.startLatLon[1],
                activity.stopLatLon[0], activity.stopLatLon[1], activity.tabIndex);
    }
}

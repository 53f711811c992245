/*
 * Selects the least-change tab of the bus results. That tab turns blue and bold, the other three
 * turn plain black, and routes are requested again with tabIndex 2.
 */
package com.veldalio.phonemap.route;

import android.graphics.Color;
import android.view.View;

import com.veldalio.phonemap.R;

class TransferTabClickListener implements View.OnClickListener {
    private final BusSearchResultActivity activity;

    TransferTabClickListener(BusSearchResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.defaultRouteTab.setTextColor(Color.BLACK);
        activity.leastChangeTab.setTextColor(activity.getResources().getColor(
                R.color.route_selected_blue));
        activity.leastChangeTab.getPaint().setFakeBoldText(true);
        activity.leastWalkTab.setTextColor(Color.BLACK);
        activity.noSubwayTab.setTextColor(Color.BLACK);
        activity.defaultRouteTab.getPaint().setFakeBoldText(false);
        activity.leastWalkTab.getPaint().setFakeBoldText(false);
        activity.noSubwayTab.getPaint().setFakeBoldText(false);
        // Index 2 is what this tab sends to requestBusRoute; the default and least-walk tabs send
        // 0 and 3.
        activity.tabIndex = 2;
        activity.requestBusRoute(activity.startLatLon[0], activity.startLatLon[1],
                activity.stopLatLon[0], activity.stopLatLon[1], activity.tabIndex);
    }
}

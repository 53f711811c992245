/*
 * Opens BusMapActivity for a tapped row of the bus route result list.
 */
package com.veldalio.phonemap.route;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class BusResultItemClickListener implements AdapterView.OnItemClickListener {
    private final BusSearchResultActivity activity;

    BusResultItemClickListener(BusSearchResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        Intent intent = new Intent();
        intent.putExtra("StartName", activity.startName);
        intent.putExtra("StopName", activity.stopName);
        // The row position is both the extra and the index into the static routeList, and the
        // chosen plan is stored in currentRoute before the activity starts, so both point to the
        // same plan.
        intent.putExtra("SelectedItemIndex", position);
        BusSearchResultActivity.currentRoute = BusSearchResultActivity.routeList
                .get(position);
        intent.setClass(activity, BusMapActivity.class);
        activity.startActivity(intent);
    }
}

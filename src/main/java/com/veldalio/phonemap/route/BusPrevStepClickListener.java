/*
 * The back button on a step page of bus navigation, with the page index fixed at construction. It
 * mirrors the forward button: fit the camera, redraw the previous segment in red, then turn the
 * pager. It uses the same index pairing of routeSegments and pager pages.
 */
package com.veldalio.phonemap.route;

import android.graphics.Color;
import android.view.View;

import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.veldalio.phonemap.util.MapHelper;

/**
 * Moves the navigation view back one step from the page index it was built for.
 */
class BusPrevStepClickListener implements View.OnClickListener {
    private final BusNavigationActivity activity;
    private final int index;

    BusPrevStepClickListener(BusNavigationActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        // On the first step nothing happens.
        if (index - 1 < 0)
            return;
        // Fits the camera to the previous segment, then zooms out 0.3 levels for margin. routeLine
        // takes the polyline that drawPolyline returns.
        CameraUpdate update = MapHelper.cameraForPoints(activity.routeSegments.get(index - 1));
        activity.map.moveCamera(update);
        activity.map.moveCamera(CameraUpdateFactory.zoomBy(-0.3f));
        activity.routeLine = MapHelper.drawPolyline(activity.routeSegments.get(index - 1),
                activity.map, activity.routeLine, index - 1, Color.RED);
        // The pager turns last, after the map already shows the segment of the new page.
        activity.viewPager.setCurrentItem(index - 1);
    }
}

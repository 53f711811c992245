/*
 * The forward button on a step page of bus navigation. Each page gets its own listener with a
 * fixed index. A click fits the map to the next segment, redraws that segment in red and turns the
 * pager to it. navTexts and routeSegments must have one entry per step at matching indexes, so
 * that index + 1 names the same step in both.
 */
package com.veldalio.phonemap.route;

import android.graphics.Color;
import android.view.View;

import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.veldalio.phonemap.util.MapHelper;

/**
 * Moves the navigation view forward one step from the page index it was built for.
 */
class BusNextStepClickListener implements View.OnClickListener {


    private final BusNavigationActivity activity;
    /**
     * The page this listener belongs to, fixed at construction, so each page needs its own
     * listener.
     */
    private final int index;

    BusNextStepClickListener(BusNavigationActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        // On the last step (index + 1 equals navTexts.size()) the current page is only reselected.
        // For example, with 5 steps, index 4 stays on page 4.
        if (index + 1 == activity.navTexts.size())
            activity.viewPager.setCurrentItem(index);
        else {
            // 移动镜头
            CameraUpdate update = MapHelper.cameraForPoints(activity.routeSegments.get(index + 1));
            activity.map.moveCamera(update);
            // After fitting the segment, zooming out 0.3 levels leaves a margin so the segment's
            // ends sit away from the edge.
            activity.map.moveCamera(CameraUpdateFactory.zoomBy(-0.3f));
            // routeLine is replaced by what drawPolyline returns. drawPolyline receives the old
            // line and the new step index.
            activity.routeLine = MapHelper.drawPolyline(activity.routeSegments.get(index + 1),
                    activity.map, activity.routeLine, index + 1, Color.RED);
            activity.viewPager.setCurrentItem(index + 1);
        }
    }

}

/*
 * Moves the camera to the route segment of each swiped page and draws that segment in red on the
 * navigation map.
 */
package com.veldalio.phonemap.route;

import android.graphics.Color;
import android.support.v4.view.ViewPager.OnPageChangeListener;

import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.veldalio.phonemap.util.MapHelper;

public class BusNavigationPageChangeListener implements OnPageChangeListener {
    private final BusNavigationActivity activity;

    public BusNavigationPageChangeListener(BusNavigationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        CameraUpdate update = MapHelper.cameraForPoints(activity.routeSegments.get(position));
        // The camera is first fitted to the segment's points, then zoomed out by 0.3 levels,
        // leaving a margin around the fitted segment.
        activity.map.moveCamera(update);
        activity.map.moveCamera(CameraUpdateFactory.zoomBy(-0.3f));
        // drawPolyline receives the previous line, and its return value replaces
        // activity.routeLine, so the next page change passes in the line drawn here.
        activity.routeLine = MapHelper.drawPolyline(activity.routeSegments.get(position),
                activity.map, activity.routeLine, position, Color.RED);
    }
}

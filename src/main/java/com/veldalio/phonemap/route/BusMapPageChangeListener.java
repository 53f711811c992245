/*
 * Redraws the bus map when the user swipes to another route page, drawing the route whose list
 * index equals the page index.
 */
package com.veldalio.phonemap.route;

import android.support.v4.view.ViewPager.OnPageChangeListener;

import com.veldalio.phonemap.util.MapHelper;

public class BusMapPageChangeListener implements OnPageChangeListener {
    private final BusMapActivity activity;

    public BusMapPageChangeListener(BusMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int arg0) {
        // 移除上一条路线
        activity.map.clear();
        // The page position indexes the static routeList directly, so pages and list entries must
        // stay in the same order.
        MapHelper.drawBusRoute(BusSearchResultActivity.routeList.get(arg0), activity.map,
                activity.points);
    }
}

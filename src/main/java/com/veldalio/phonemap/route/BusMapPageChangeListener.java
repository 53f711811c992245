package com.veldalio.phonemap.route;

import android.support.v4.view.bc;

import com.veldalio.phonemap.util.MapHelper;

public class BusMapPageChangeListener implements bc {
    private final BusMapActivity activity;

    public BusMapPageChangeListener(BusMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void b(int arg0) {

    }

    @Override
    public void a(int arg0, float arg1, int arg2) {

    }

    /**
     * Clears the previous route, then draws routeList entry arg0. arg0 must be a valid index into
     * the static routeList.
     */
    @Override
    public void a(int arg0) {
        // 移除上一条路线
        activity.map.clear();
        MapHelper.drawBusRoute(BusSearchResultActivity.routeList.get(arg0), activity.map,
                activity.points);
    }
}

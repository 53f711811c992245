// Plain stand-in for the AMap navigation SDK's AMapNavi (the SDK's navigation engine cannot run
// here). One engine per process until destroy(). Instead of planning on roads it takes the straight
// line start -> waypoints -> end: every callback is posted to the main looper. The first listener
// set starts the init, which ends with onInitNaviSuccess to all listeners; calculateDriveRoute
// answers onCalculateRouteSuccess, or onCalculateRouteFailure(ERROR_NO_POINTS) without a start or
// an end; startNavi sends onStartNavi and then one onGetNavigationText(TEXT_TYPE, text) giving the
// straight-line distance to the end, e.g. "前方直行，距离终点约1234米".
package com.amap.api.navi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.navi.model.NaviLatLng;

import java.util.ArrayList;
import java.util.List;

public class AMapNavi {
    public static final int GPSNaviMode = 1;

    /** This stand-in's own failure code: no start or no end point was given. */
    static final int ERROR_NO_POINTS = 1;
    /** This stand-in's type for the guidance text of onGetNavigationText. */
    static final int TEXT_TYPE = 1;

    private static AMapNavi instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<AMapNaviListener> listeners = new ArrayList<AMapNaviListener>();
    private boolean initStarted;
    private boolean initialized;
    private List<NaviLatLng> route;
    private int emulatorSpeed;

    private AMapNavi() {
    }

    public static synchronized AMapNavi getInstance(Context context) {
        if (instance == null) {
            instance = new AMapNavi();
        }
        return instance;
    }

    /** Adds a listener; every listener gets every callback. */
    public void setAMapNaviListener(final AMapNaviListener listener) {
        if (listeners.contains(listener)) {
            return;
        }
        listeners.add(listener);
        if (!initStarted) {
            initStarted = true;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    initialized = true;
                    for (AMapNaviListener l : new ArrayList<AMapNaviListener>(listeners)) {
                        l.onInitNaviSuccess();
                    }
                }
            });
        } else if (initialized) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onInitNaviSuccess();
                }
            });
        }
    }

    /**
     * The speed is only stored and read nowhere, since no emulated drive is run; in the SDK it
     * sets how fast emulated navigation moves along the route.
     */
    public void setEmulatorNaviSpeed(int speed) {
        emulatorSpeed = speed;
    }

    /** The strategy is not used: the straight line is the only route. */
    public void calculateDriveRoute(List<NaviLatLng> from, List<NaviLatLng> to,
                                    List<NaviLatLng> wayPoints, int strategy) {
        final boolean planned = from != null && !from.isEmpty() && to != null && !to.isEmpty();
        route = null;
        if (planned) {
            route = new ArrayList<NaviLatLng>();
            route.add(from.get(0));
            if (wayPoints != null) {
                route.addAll(wayPoints);
            }
            route.add(to.get(0));
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (AMapNaviListener l : new ArrayList<AMapNaviListener>(listeners)) {
                    if (planned) {
                        l.onCalculateRouteSuccess();
                    } else {
                        l.onCalculateRouteFailure(ERROR_NO_POINTS);
                    }
                }
            }
        });
    }

    /** Does nothing without a planned route. */
    public void startNavi(final int mode) {
        if (route == null) {
            return;
        }
        final String text = "前方直行，距离终点约" + Math.round(length(route)) + "米";
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (AMapNaviListener l : new ArrayList<AMapNaviListener>(listeners)) {
                    l.onStartNavi(mode);
                }
                for (AMapNaviListener l : new ArrayList<AMapNaviListener>(listeners)) {
                    l.onGetNavigationText(TEXT_TYPE, text);
                }
            }
        });
    }

    /** Drops the listeners, pending callbacks and the route; the next getInstance makes a new engine. */
    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        listeners.clear();
        route = null;
        synchronized (AMapNavi.class) {
            if (instance == this) {
                instance = null;
            }
        }
    }

    /** Great-circle length of the line through the points, in metres. */
    private static double length(List<NaviLatLng> points) {
        double metres = 0;
        for (int i = 1; i < points.size(); i++) {
            NaviLatLng a = points.get(i - 1);
            NaviLatLng b = points.get(i);
            double dLat = Math.toRadians(b.getLatitude() - a.getLatitude());
            double dLng = Math.toRadians(b.getLongitude() - a.getLongitude());
            double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                    + Math.cos(Math.toRadians(a.getLatitude())) * Math.cos(Math.toRadians(b.getLatitude()))
                    * Math.sin(dLng / 2) * Math.sin(dLng / 2);
            metres += 6378137.0 * 2 * Math.atan2(Math.sqrt(h), Math.sqrt(1 - h));
        }
        return metres;
    }
}

// Plain stand-in for the AMap location SDK's AMapLocationClient (the SDK needs the device's
// location service, which cannot run here). Instead of locating, startLocation posts one report to
// the main looper: the fix Android's LocationManager holds (last known GPS location, else network),
// handed to the listener as an AMapLocation with that fix's coordinates and extras. No fix, no
// report. Under Robolectric a test sets the fix through ShadowLocationManager.
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    // Kept only: the mode picks the device's providers, and this stand-in reads LocationManager.
    private AMapLocationClientOption option;

    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            Location fix = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (fix == null) {
                fix = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            }
            if (fix != null && listener != null) {
                listener.onLocationChanged(new AMapLocation(fix));
            }
        }
    };

    public AMapLocationClient(Context context) {
        this.context = context;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    /**
     * The AMap SDK keeps reporting at the option's interval until stopLocation unless set to
     * locate once; this stub reports once per call, so a new fix is seen only after location is
     * started again.
     */
    public void startLocation() {
        handler.removeCallbacks(report);
        handler.post(report);
    }

    public void stopLocation() {
        handler.removeCallbacks(report);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }
}

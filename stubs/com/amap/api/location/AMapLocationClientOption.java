// Plain stand-in for the AMap location SDK's AMapLocationClientOption (the SDK needs the device's
// location service, which cannot run here): holds the location mode the app sets; GPS-first stays
// off, as nothing in the app turns it on.
package com.amap.api.location;

public class AMapLocationClientOption {
    private AMapLocationMode locationMode = AMapLocationMode.Hight_Accuracy;
    private boolean gpsFirst;

    public AMapLocationClientOption setLocationMode(AMapLocationMode mode) {
        locationMode = mode;
        return this;
    }

    public boolean isGpsFirst() {
        return gpsFirst;
    }

    public enum AMapLocationMode {
        /**
         * Only Hight_Accuracy exists here; the SDK's enum also has Battery_Saving and
         * Device_Sensors.
         */
        Hight_Accuracy
    }
}

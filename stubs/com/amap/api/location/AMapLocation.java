// Plain stand-in for the AMap location SDK's AMapLocation (the SDK needs the device's location
// service, which cannot run here): an android.location.Location copied from the fix Android's
// LocationManager holds, extras included.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    public AMapLocation(Location location) {
        super(location);
    }
}

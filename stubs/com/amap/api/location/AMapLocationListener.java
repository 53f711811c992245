// Plain stand-in for the AMap location SDK's AMapLocationListener (the SDK needs the device's
// location service, which cannot run here): receives the fixes the stand-in AMapLocationClient reports.
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}

// Plain stand-in for the AMap SDK's MyLocationStyle (the SDK's map renderer cannot run here):
// only holds the my-location icon; nothing is drawn.
package com.amap.api.maps.model;

public class MyLocationStyle {
    private BitmapDescriptor myLocationIcon;

    public MyLocationStyle myLocationIcon(BitmapDescriptor icon) {
        this.myLocationIcon = icon;
        return this;
    }
}

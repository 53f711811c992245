// Plain stand-in for the AMap SDK's BitmapDescriptorFactory (the SDK's map renderer cannot run
// here): makes descriptors that only hold the resource id; nothing is decoded.
package com.amap.api.maps.model;

public final class BitmapDescriptorFactory {
    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromResource(int resId) {
        return new BitmapDescriptor(resId);
    }
}

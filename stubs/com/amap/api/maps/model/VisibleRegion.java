// Plain stand-in for the AMap SDK's VisibleRegion (the SDK's map renderer cannot run here): only
// the bounds of the visible area, which the stand-in Projection computes from camera and view size.
package com.amap.api.maps.model;

public final class VisibleRegion {
    public final LatLngBounds latLngBounds;

    public VisibleRegion(LatLngBounds latLngBounds) {
        this.latLngBounds = latLngBounds;
    }
}

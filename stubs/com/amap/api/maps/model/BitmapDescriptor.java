// Plain stand-in for the AMap SDK's BitmapDescriptor (the SDK's map renderer cannot run here): no
// bitmap is decoded; it only remembers the drawable resource id it was made from.
package com.amap.api.maps.model;

public final class BitmapDescriptor {
    private final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }

    /** Host-side: the drawable id given to BitmapDescriptorFactory.fromResource. */
    public int getResourceId() {
        return resourceId;
    }
}

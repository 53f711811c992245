// Plain stand-in for the AMap SDK's CameraUpdate (the SDK's map renderer cannot run here): one
// camera change from CameraUpdateFactory, applied by the stand-in AMap.moveCamera to its camera
// and view size.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

public final class CameraUpdate {
    static final float MIN_ZOOM = 3;
    static final float MAX_ZOOM = 20;

    static final int ZOOM_TO = 0;
    static final int ZOOM_BY = 1;
    static final int LATLNG_ZOOM = 2;
    static final int BOUNDS = 3;

    private final int kind;
    private final float zoom;
    private final LatLng target;
    private final LatLngBounds bounds;
    private final int padding;

    CameraUpdate(int kind, float zoom, LatLng target, LatLngBounds bounds, int padding) {
        this.kind = kind;
        this.zoom = zoom;
        this.target = target;
        this.bounds = bounds;
        this.padding = padding;
    }

    /** The camera after this update, or null when it changes nothing (bounds that are null). */
    CameraPosition apply(CameraPosition camera, int width, int height) {
        switch (kind) {
            case ZOOM_TO:
                return at(camera, camera.target, zoom);
            case ZOOM_BY:
                return at(camera, camera.target, camera.zoom + zoom);
            case LATLNG_ZOOM:
                return at(camera, target, zoom);
            default:
                if (bounds == null) {
                    return null;
                }
                return fit(camera, width, height);
        }
    }

    /** Centres the bounds and takes the largest zoom at which they fit inside the padded view. */
    private CameraPosition fit(CameraPosition camera, int width, int height) {
        double west = Projection.worldX(bounds.southwest.longitude);
        double east = Projection.worldX(bounds.northeast.longitude);
        double north = Projection.worldY(bounds.northeast.latitude);
        double south = Projection.worldY(bounds.southwest.latitude);
        double roomW = Math.max(1, width - 2 * padding);
        double roomH = Math.max(1, height - 2 * padding);
        double z = MAX_ZOOM;
        if (east > west) {
            z = Math.min(z, log2(roomW / ((east - west) * Projection.TILE_SIZE)));
        }
        if (south > north) {
            z = Math.min(z, log2(roomH / ((south - north) * Projection.TILE_SIZE)));
        }
        LatLng centre = new LatLng(Projection.latitude((north + south) / 2),
                Projection.longitude((west + east) / 2));
        return at(camera, centre, (float) z);
    }

    private static double log2(double v) {
        return Math.log(v) / Math.log(2);
    }

    private static CameraPosition at(CameraPosition camera, LatLng target, float zoom) {
        float z = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
        return new CameraPosition(target, z, camera.tilt, camera.bearing);
    }
}

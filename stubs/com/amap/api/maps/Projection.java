// Plain stand-in for the AMap SDK's Projection (the SDK's map renderer cannot run here): works out
// the visible region from the camera and the MapView's size with a Web-Mercator scale, where the
// whole world is 256 * 2^zoom pixels wide. Bearing and tilt are not applied.
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.VisibleRegion;

public class Projection {
    static final double TILE_SIZE = 256;

    private final AMap map;

    Projection(AMap map) {
        this.map = map;
    }

    public VisibleRegion getVisibleRegion() {
        LatLng target = map.getCameraPosition().target;
        double worldPx = TILE_SIZE * Math.pow(2, map.getCameraPosition().zoom);
        double halfW = map.getWidth() / 2.0 / worldPx;
        double halfH = map.getHeight() / 2.0 / worldPx;
        double x = worldX(target.longitude);
        double y = worldY(target.latitude);
        LatLng southwest = new LatLng(latitude(y + halfH), longitude(x - halfW));
        LatLng northeast = new LatLng(latitude(y - halfH), longitude(x + halfW));
        return new VisibleRegion(new LatLngBounds(southwest, northeast));
    }

    /** Longitude to a world fraction, 0 at -180 and 1 at 180. */
    static double worldX(double longitude) {
        return (longitude + 180) / 360;
    }

    /** Latitude to a world fraction, 0 at the north edge and 1 at the south edge. */
    static double worldY(double latitude) {
        double sin = Math.sin(Math.toRadians(latitude));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    static double longitude(double x) {
        return Math.max(-180, Math.min(180, x * 360 - 180));
    }

    static double latitude(double y) {
        y = Math.max(0, Math.min(1, y));
        return 90 - Math.toDegrees(2 * Math.atan(Math.exp((y - 0.5) * 2 * Math.PI)));
    }
}

// Plain stand-in for the AMap SDK's Polygon (the SDK's map renderer cannot run here): an entry in
// its map's polygon list holding its outline points; nothing is drawn.
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class Polygon {
    private final List<Polygon> polygons;
    private final List<LatLng> points;

    /** Made by AMap.addPolygon, which passes its live polygon list. */
    public Polygon(List<Polygon> polygons, PolygonOptions options) {
        this.polygons = polygons;
        this.points = new ArrayList<LatLng>(options.points);
    }

    /** Takes the polygon off its map; doing it again, or after AMap.clear(), changes nothing. */
    public void remove() {
        polygons.remove(this);
    }

    public List<LatLng> getPoints() {
        return new ArrayList<LatLng>(points);
    }
}

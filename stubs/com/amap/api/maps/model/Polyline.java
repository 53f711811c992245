// Plain stand-in for the AMap SDK's Polyline (the SDK's map renderer cannot run here): an entry in
// its map's polyline list holding the points and style it was added with; nothing is drawn.
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.List;

public class Polyline {
    private final List<Polyline> polylines;
    private final List<LatLng> points;
    private final int color;
    private final float width;
    private final boolean dottedLine;
    private final BitmapDescriptor customTexture;

    /** Made by AMap.addPolyline, which passes its live polyline list. */
    public Polyline(List<Polyline> polylines, PolylineOptions options) {
        this.polylines = polylines;
        this.points = new ArrayList<LatLng>(options.points);
        this.color = options.color;
        this.width = options.width;
        this.dottedLine = options.dottedLine;
        this.customTexture = options.customTexture;
    }

    /** Takes the line off its map; doing it again, or after AMap.clear(), changes nothing. */
    public void remove() {
        polylines.remove(this);
    }

    public List<LatLng> getPoints() {
        return new ArrayList<LatLng>(points);
    }

    public int getColor() {
        return color;
    }

    public float getWidth() {
        return width;
    }

    public boolean isDottedLine() {
        return dottedLine;
    }

    /** Host-side: the texture set with setCustomTexture, or null. */
    public BitmapDescriptor getCustomTexture() {
        return customTexture;
    }
}

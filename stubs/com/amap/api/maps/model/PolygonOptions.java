// Plain stand-in for the AMap SDK's PolygonOptions (the SDK's map renderer cannot run here): holds
// the outline points and style; the stand-in AMap makes a Polygon from it.
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class PolygonOptions {
    final List<LatLng> points = new ArrayList<LatLng>();
    /**
     * Fill colour, stroke colour and stroke width stay here only, because Polygon copies just the
     * points, while the SDK's Polygon reports these values.
     */
    int fillColor;
    int strokeColor;
    float strokeWidth;

    public PolygonOptions addAll(Iterable<LatLng> newPoints) {
        for (LatLng p : newPoints) {
            points.add(p);
        }
        return this;
    }

    public PolygonOptions fillColor(int color) {
        this.fillColor = color;
        return this;
    }

    public PolygonOptions strokeColor(int color) {
        this.strokeColor = color;
        return this;
    }

    public PolygonOptions strokeWidth(float width) {
        this.strokeWidth = width;
        return this;
    }
}

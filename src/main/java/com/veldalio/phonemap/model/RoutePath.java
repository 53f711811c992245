/*
 * The read side of one ride. The fields are protected so BusSegment can set them, and every getter
 * returns the stored value or list as it is.
 */
package com.veldalio.phonemap.model;

import com.amap.api.maps.model.LatLng;

import java.util.List;

/**
 * One ride of a transit plan, as the screens read it: the ride's points, the walk in metres
 * before boarding (nonzero means there is such a walk), the boarding stop, the line name, the
 * number of stops passed, the stop to get off at and the names of the stops passed, space
 * separated. BusSegment fills it.
 */
public class RoutePath {
    /**
     * Null until setCoordinates runs, unlike RoutePlan.paths, which starts as an empty list.
     */
    protected List<LatLng> points;
    protected int footLength;
    protected String startName;
    protected String busName;
    /**
     * Reads 0 both when the ride passes no stop and when the count was never set.
     */
    protected int passDepotCount;
    protected String endName;
    protected String passDepotName;

    public List<LatLng> getPoints() {
        return points;
    }

    public int getFootLength() {
        return footLength;
    }

    public String getStartName() {
        return startName;
    }

    public String getBusName() {
        return busName;
    }

    public int getPassDepotCount() {
        return passDepotCount;
    }

    public String getEndName() {
        return endName;
    }

    public String getPassDepotName() {
        return passDepotName;
    }
}

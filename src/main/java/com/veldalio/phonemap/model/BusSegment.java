/*
 * The write side of one ride. Its setters fill the RoutePath fields that screens read, and
 * setCoordinates stores into points. The ride's driving length and time and its walk time are kept
 * in this class only.
 */
package com.veldalio.phonemap.model;

import com.amap.api.maps.model.LatLng;

import java.util.List;

/**
 * One ride of a transit plan as the bus service sends it (route/BusSearchTask), stored where
 * RoutePath readers look for the same thing.
 */
public class BusSegment extends RoutePath {
    /**
     * These have setters but no getters.
     */
    private int driverLength;
    private int driverTime;
    private int footTime;

    public void setDriverLength(int driverLength) {
        this.driverLength = driverLength;
    }

    public void setDriverTime(int driverTime) {
        this.driverTime = driverTime;
    }

    /** The walk before boarding, in metres. */
    public void setFootLength(int footLength) {
        this.footLength = footLength;
    }

    public void setFootTime(int footTime) {
        this.footTime = footTime;
    }

    public void setPassDepotCount(int passDepotCount) {
        this.passDepotCount = passDepotCount;
    }

    public void setPassDepotName(String passDepotName) {
        this.passDepotName = passDepotName;
    }

    public void setStartName(String startName) {
        this.startName = startName;
    }

    public void setEndName(String endName) {
        this.endName = endName;
    }

    public void setBusName(String busName) {
        this.busName = busName;
    }

    public void setCoordinates(List<LatLng> coordinates) {
        // Stores the list by reference; until this runs, or after a null argument, getPoints
        // returns null.
        this.points = coordinates;
    }
}

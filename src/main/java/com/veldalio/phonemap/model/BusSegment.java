package com.veldalio.phonemap.model;

import com.amap.api.maps.model.LatLng;

import java.util.List;

/**
 * One ride of a transit plan as the bus service sends it (route/BusSearchTask), stored where
 * RoutePath readers look for the same thing.
 */
public class BusSegment extends RoutePath {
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
        this.distance = footLength;
        this.duration = footLength;
    }

    public void setFootTime(int footTime) {
        this.footTime = footTime;
    }

    public void setPassDepotCount(int passDepotCount) {
        this.tollFee = passDepotCount;
    }

    public void setPassDepotName(String passDepotName) {
        this.roadName = passDepotName;
    }

    public void setStartName(String startName) {
        this.direction = startName;
    }

    public void setEndName(String endName) {
        this.roadType = endName;
    }

    public void setBusName(String busName) {
        this.instruction = busName;
    }

    public void setCoordinates(List<LatLng> coordinates) {
        this.points = coordinates;
    }
}

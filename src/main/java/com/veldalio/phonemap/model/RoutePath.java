package com.veldalio.phonemap.model;

import com.amap.api.maps.model.LatLng;

import java.util.List;

/**
 * One ride of a transit plan, as the screens read it: the ride's points, the walk in metres
 * before boarding (distance and duration both hold it; nonzero means there is such a walk), the
 * boarding stop (direction), the line name (instruction), the number of stops passed (tollFee),
 * the stop to get off at (roadType) and the names of the stops passed, space separated (roadName).
 * BusSegment fills it.
 */
public class RoutePath {
    protected List<LatLng> points;
    protected int distance;
    protected int duration;
    protected String direction;
    protected String instruction;
    protected int tollFee;
    protected String roadType;
    protected String roadName;

    public List<LatLng> getPoints() {
        return points;
    }

    public int getDistance() {
        return distance;
    }

    public int getDuration() {
        return duration;
    }

    public String getDirection() {
        return direction;
    }

    public String getInstruction() {
        return instruction;
    }

    public int getTollFee() {
        return tollFee;
    }

    public String getRoadType() {
        return roadType;
    }

    public String getRoadName() {
        return roadName;
    }
}

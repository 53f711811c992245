/*
 * The read side of a driving route. The fields are protected so that DrivingRoute's setters can
 * fill them, and the getters hand out the stored lists themselves rather than copies.
 */
package com.veldalio.phonemap.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A driving route, as the screens read it: one entry per step in each list (the step's
 * "lng,lat;..." points, its instruction text, its road name), the drive time in minutes and the
 * route type it was asked for. DrivingRoute fills it.
 */
public class RouteDescriber {
    /**
     * The lists start empty rather than null, so a route whose setters never ran reads as one with
     * no steps.
     */
    protected List<String> coordinates = new ArrayList<String>();
    protected List<String> textInfos = new ArrayList<String>();
    protected List<String> roadNames = new ArrayList<String>();
    /**
     * Stays 0 until setDriveMinutes runs.
     */
    protected int driveMinutes;
    protected int trafficMode;

    public List<String> getCoordinates() {
        return coordinates;
    }

    public List<String> getTextInfos() {
        return textInfos;
    }

    public List<String> getRoadNames() {
        return roadNames;
    }

    public int getDriveMinutes() {
        return driveMinutes;
    }

    public int getTrafficMode() {
        return trafficMode;
    }
}

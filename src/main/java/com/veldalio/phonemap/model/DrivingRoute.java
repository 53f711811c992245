/*
 * The write side of a driving route. Its setters fill RouteDescriber's lists and numbers, and
 * MODE_INDEX maps a route type to the tab that shows it.
 */
package com.veldalio.phonemap.model;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A driving route as the route service sends it (route/DrivingSearchTask).
 */
public class DrivingRoute extends RouteDescriber {
    /** Route type asked for (0, 1, 2, 8) to the index of its strategy tab. */
    public static final Map<Integer, Integer> MODE_INDEX = new HashMap<Integer, Integer>();

    static {
        // Types 0, 1 and 2 keep their number as the tab index, and type 8 takes tab 3. Any other
        // type, such as 3, gives null from get, which throws if unboxed to int.
        MODE_INDEX.put(0, 0);
        MODE_INDEX.put(1, 1);
        MODE_INDEX.put(2, 2);
        MODE_INDEX.put(8, 3);
    }

    private List<String> grades;

    /**
     * Each setter stores the list as given. The three lists must keep one entry per step at the
     * same index.
     */
    public void setCoordinates(List<String> coordinates) {
        this.coordinates = coordinates;
    }

    public void setTextInfos(List<String> textInfos) {
        this.textInfos = textInfos;
    }

    public void setRoadNames(List<String> roadNames) {
        this.roadNames = roadNames;
    }

    public void setGrades(List<String> grades) {
        this.grades = grades;
    }

    public void setDriveMinutes(int driveMinutes) {
        this.driveMinutes = driveMinutes;
    }

    public void setTrafficMode(int trafficMode) {
        this.trafficMode = trafficMode;
    }
}

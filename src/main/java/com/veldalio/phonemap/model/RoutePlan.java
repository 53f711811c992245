/*
 * The read side of a transit plan. BusRoute writes the protected fields, and callers read them
 * through getters that return the stored objects.
 */
package com.veldalio.phonemap.model;

import com.amap.api.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * One transit plan, as the screens read it: start and end points, the rides (paths), the line
 * names joined "A->B" (summary), the travel time in seconds, the number of stations, the total
 * walk in metres and the final walk to the end in metres (nonzero means there is such a walk).
 * BusRoute fills it.
 */
public class RoutePlan {
    protected LatLng startPoint;
    protected LatLng endPoint;
    /**
     * Starts as an empty list, so a plan that was never given segments reads as having none rather
     * than null; setSegments replaces this list.
     */
    protected List<RoutePath> paths = new ArrayList<RoutePath>();
    protected String summary;
    /**
     * Seconds, so 1800 means 30 minutes.
     */
    protected int expenseTime;
    protected int stationCount;
    protected int allFootLength;
    protected int footEndLength;

    public LatLng getStartPoint() {
        return startPoint;
    }

    public LatLng getEndPoint() {
        return endPoint;
    }

    public List<RoutePath> getPaths() {
        return paths;
    }

    public String getSummary() {
        return summary;
    }

    public int getExpenseTime() {
        return expenseTime;
    }

    public int getStationCount() {
        return stationCount;
    }

    public int getAllFootLength() {
        return allFootLength;
    }

    public int getFootEndLength() {
        return footEndLength;
    }
}

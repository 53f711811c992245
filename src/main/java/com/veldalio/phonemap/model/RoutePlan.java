package com.veldalio.phonemap.model;

import com.amap.api.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * One transit plan, as the screens read it: start and end points, the rides (paths), the line
 * names joined "A->B" (summary), the travel time in seconds (tolls), the number of stations
 * (count), the total walk in metres (duration) and the final walk to the end in metres (distance
 * and mode both hold it; nonzero means there is such a walk). BusRoute fills it.
 */
public class RoutePlan {
    protected LatLng startPoint;
    protected LatLng endPoint;
    protected List<RoutePath> paths = new ArrayList<RoutePath>();
    protected String summary;
    protected int tolls;
    protected int count;
    protected int duration;
    protected int distance;
    protected int mode;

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

    public int getTolls() {
        return tolls;
    }

    public int getCount() {
        return count;
    }

    public int getDuration() {
        return duration;
    }

    public int getDistance() {
        return distance;
    }

    public int getMode() {
        return mode;
    }
}

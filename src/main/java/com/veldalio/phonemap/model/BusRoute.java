/*
 * The write side of a transit plan. Its setters store into the fields that RoutePlan exposes, so
 * code holding only a RoutePlan reads what BusSearchTask set. Two names differ: setBusNames fills
 * summary and setSegments fills paths.
 */
package com.veldalio.phonemap.model;

import com.amap.api.maps.model.LatLng;

import java.util.List;

/**
 * One transit plan as the bus service sends it (route/BusSearchTask), stored where RoutePlan
 * readers look for the same thing.
 */
public class BusRoute extends RoutePlan {
    /**
     * expense and footEndTime are kept on this object only, since RoutePlan has no field for them.
     */
    private int expense;
    private int footEndTime;

    /** Total walk of the plan, in metres. */
    public void setAllFootLength(int allFootLength) {
        this.allFootLength = allFootLength;
    }

    /** The fare. */
    public void setExpense(int expense) {
        this.expense = expense;
    }

    /** Travel time, in seconds. */
    public void setExpenseTime(int expenseTime) {
        this.expenseTime = expenseTime;
    }

    /** The walk from the last stop to the end, in metres. */
    public void setFootEndLength(int footEndLength) {
        this.footEndLength = footEndLength;
    }

    public void setFootEndTime(int footEndTime) {
        this.footEndTime = footEndTime;
    }

    public void setStartPoint(LatLng startPoint) {
        this.startPoint = startPoint;
    }

    public void setEndPoint(LatLng endPoint) {
        this.endPoint = endPoint;
    }

    /** Line names joined "A->B". */
    public void setBusNames(String busNames) {
        this.summary = busNames;
    }

    public void setStationCount(int stationCount) {
        this.stationCount = stationCount;
    }

    public void setSegments(List<RoutePath> segments) {
        // Stores the list by reference and replaces the empty list RoutePlan starts with; passing
        // null makes getPaths return null.
        this.paths = segments;
    }
}

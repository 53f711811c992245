package com.veldalio.phonemap.model;

/**
 * One station of a bus line: its name, its position as "lng,lat" (action) and its number on the
 * line (distance).
 */
public class RouteStep {
    private String name;
    private String action;
    private int distance;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }
}

package com.veldalio.phonemap.model;

/**
 * One station of a bus line: its name, its position as "lng,lat" and its number on the
 * line (distance).
 */
public class RouteStep {
    private String name;
    private String location;
    private int distance;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }
}

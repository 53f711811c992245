/*
 * A plain holder for one station. A bus line keeps a list of these in RouteDetail.steps.
 */
package com.veldalio.phonemap.model;

/**
 * One station of a bus line: its name, its position as "lng,lat" and its number on the
 * line.
 */
public class RouteStep {
    private String name;
    /**
     * Longitude comes first, then latitude, in one text value; turning it into numbers is left to
     * the reader.
     */
    private String location;
    private int stationNum;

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

    public int getStationNum() {
        return stationNum;
    }

    public void setStationNum(int stationNum) {
        this.stationNum = stationNum;
    }
}

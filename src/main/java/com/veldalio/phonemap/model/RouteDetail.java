/*
 * A plain holder with a getter and a setter for each field. Setters store values by reference, and
 * getters return them unchanged.
 */
package com.veldalio.phonemap.model;

import java.util.List;

/**
 * One bus line found by the line search, as busline/BusLineFetchTask fills it: frontName is the
 * first stop and terminalName the last, startTime and endTime are the first and last departures,
 * coordinates the line's "lng,lat;..." path and steps its stations.
 */
public class RouteDetail {
    private String lineName;
    private String frontName;
    private String terminalName;
    /**
     * Departure times are kept as text, and nothing here checks their format.
     */
    private String startTime;
    private String endTime;
    /**
     * Prices are kept as text, so no number parsing or rounding happens here.
     */
    private String basicPrice;
    private String totalPrice;
    /**
     * One string holds the whole path, whereas steps holds one RouteStep per station.
     */
    private String coordinates;
    /**
     * Null until setSteps runs, and stored by reference after that.
     */
    private List<RouteStep> steps;

    public String getLineName() {
        return lineName;
    }

    public void setLineName(String lineName) {
        this.lineName = lineName;
    }

    public String getFrontName() {
        return frontName;
    }

    public void setFrontName(String frontName) {
        this.frontName = frontName;
    }

    public String getTerminalName() {
        return terminalName;
    }

    public void setTerminalName(String terminalName) {
        this.terminalName = terminalName;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getBasicPrice() {
        return basicPrice;
    }

    public void setBasicPrice(String basicPrice) {
        this.basicPrice = basicPrice;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public String getCoordinates() {
        return coordinates;
    }

    public void setCoordinates(String coordinates) {
        this.coordinates = coordinates;
    }

    public List<RouteStep> getSteps() {
        return steps;
    }

    public void setSteps(List<RouteStep> steps) {
        this.steps = steps;
    }
}

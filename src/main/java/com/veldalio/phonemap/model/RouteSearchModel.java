/*
 * A plain holder with underscore-named getters and setters for one place row. Each setter stores
 * its argument as given.
 */
package com.veldalio.phonemap.model;

/**
 * One row of a search suggestion or history list: a place name with its city code, address and
 * position.
 */
public class RouteSearchModel {
    private String _name;
    /**
     * The city code, kept as text, so no number parsing happens here.
     */
    private String _adcode;
    private String _address;
    /**
     * Latitude and longitude are doubles that default to 0.0, so a row whose position was never
     * set reads as 0.0, 0.0.
     */
    private double _latitude;
    private double _longitude;

    public String get_name() {
        return _name;
    }

    public void set_name(String name) {
        this._name = name;
    }

    public String get_adcode() {
        return _adcode;
    }

    public void set_adcode(String adcode) {
        this._adcode = adcode;
    }

    public String get_address() {
        return _address;
    }

    public void set_address(String address) {
        this._address = address;
    }

    public double get_latitude() {
        return _latitude;
    }

    public void set_latitude(double latitude) {
        this._latitude = latitude;
    }

    public double get_longitude() {
        return _longitude;
    }

    public void set_longitude(double longitude) {
        this._longitude = longitude;
    }
}

/*
 * A plain holder for one POI row, with a getter and a setter for each field that store and return
 * values unchanged.
 */
package com.veldalio.phonemap.model;

/**
 * One POI of a keyword or nearby search: name, rating, phone, distance in metres, price per
 * person, address and position.
 */
public class SearchResultModel {
    private String _title;
    /**
     * A float, so a fractional rating such as 4.5 keeps its half.
     */
    private float _rating;
    private String _phone;
    /**
     * Whole metres, so 1500 means 1.5 km.
     */
    private int _distance;
    /**
     * Kept as text, so a missing or non-numeric price can be stored as given.
     */
    private String _per_price;
    private String _address;
    /**
     * The position defaults to 0.0, 0.0 when its setters are not called.
     */
    private double _latitude;
    private double _longitude;

    public String get_title() {
        return _title;
    }

    public void set_title(String title) {
        this._title = title;
    }

    public float get_rating() {
        return _rating;
    }

    public void set_rating(float rating) {
        this._rating = rating;
    }

    public String get_phone() {
        return _phone;
    }

    public void set_phone(String phone) {
        this._phone = phone;
    }

    public int get_distance() {
        return _distance;
    }

    public void set_distance(int distance) {
        this._distance = distance;
    }

    public String get_per_price() {
        return _per_price;
    }

    public void set_per_price(String perPrice) {
        this._per_price = perPrice;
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

/*
 * A plain holder for one row of the city list, read by CityFragmentListAdapter.
 */
package com.veldalio.phonemap.model;

/**
 * One city of the city list: its Chinese name and the index letter it is grouped under.
 */
public class RoadInfo {
    private String name;
    /**
     * Neighbouring rows compare this with equals, so every row of one group needs an equal string.
     */
    private String type;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}

// Plain stand-in for the AMap SDK's Marker (the SDK's map renderer cannot run here): an entry in
// its map's marker list with a title, snippet, icon and an info-window-shown flag; nothing is drawn.
package com.amap.api.maps.model;

import java.util.List;

public final class Marker {
    private final List<Marker> markers;
    private final LatLng position;
    private final String title;
    private final String snippet;
    private BitmapDescriptor icon;
    private boolean infoWindowShown;

    /** Made by AMap.addMarker, which passes its live marker list. */
    public Marker(List<Marker> markers, MarkerOptions options) {
        this.markers = markers;
        this.position = options.position;
        this.title = options.title;
        this.snippet = options.snippet;
        this.icon = options.icon;
    }

    /** Takes the marker off its map; doing it again, or after AMap.clear(), changes nothing. */
    public void remove() {
        infoWindowShown = false;
        markers.remove(this);
    }

    /** Shows this marker's info window and hides any other, as the map shows one at a time. */
    public void showInfoWindow() {
        if (!markers.contains(this)) {
            return;
        }
        for (Marker m : markers) {
            m.infoWindowShown = false;
        }
        infoWindowShown = true;
    }

    public void hideInfoWindow() {
        infoWindowShown = false;
    }

    public boolean isInfoWindowShown() {
        return infoWindowShown;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
    }

    /** Host-side: the current icon (its getResourceId() is the drawable). */
    public BitmapDescriptor getIcon() {
        return icon;
    }
}

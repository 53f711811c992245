// Plain stand-in for the AMap SDK's MarkerOptions (the SDK's map renderer cannot run here): holds
// what the app sets; the stand-in AMap makes a Marker from it and draws nothing.
package com.amap.api.maps.model;

public final class MarkerOptions {
    LatLng position;
    BitmapDescriptor icon;
    String title;
    String snippet;
    /**
     * The anchor and perspective values are stored, but Marker never reads them; the SDK places
     * the icon by its anchor.
     */
    float anchorU = 0.5f;
    float anchorV = 1.0f;
    boolean perspective;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public MarkerOptions anchor(float u, float v) {
        this.anchorU = u;
        this.anchorV = v;
        return this;
    }

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }

    public MarkerOptions snippet(String snippet) {
        this.snippet = snippet;
        return this;
    }

    public MarkerOptions perspective(boolean perspective) {
        this.perspective = perspective;
        return this;
    }
}

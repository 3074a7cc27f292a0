package com.amap.api.maps.model;

/** Stand-in for the AMap 3D SDK's MarkerOptions (anchor, period and visibility have no effect in the stand-in). */
public class MarkerOptions {
    LatLng position;
    String title, snippet;
    BitmapDescriptor icon;

    public MarkerOptions position(LatLng position) { this.position = position; return this; }

    public MarkerOptions title(String title) { this.title = title; return this; }

    public MarkerOptions snippet(String snippet) { this.snippet = snippet; return this; }

    public MarkerOptions icon(BitmapDescriptor icon) { this.icon = icon; return this; }

    public MarkerOptions visible(boolean visible) { return this; }

    public MarkerOptions anchor(float u, float v) { return this; }

    public MarkerOptions period(int period) { return this; }
}

package com.amap.api.maps2d.model;

/** Stand-in for the AMap 2D SDK's MarkerOptions (period has no effect in the stand-in). */
public class MarkerOptions {
    LatLng position;
    BitmapDescriptor icon;

    public MarkerOptions position(LatLng position) { this.position = position; return this; }

    public MarkerOptions icon(BitmapDescriptor icon) { this.icon = icon; return this; }

    public MarkerOptions period(int period) { return this; }
}

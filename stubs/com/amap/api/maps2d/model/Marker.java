package com.amap.api.maps2d.model;

/** Stand-in for the AMap 2D SDK's Marker: a point kept by its AMap. */
public class Marker {
    private final LatLng position;
    private final BitmapDescriptor icon;

    /** Stand-in only: made by AMap.addMarker. */
    public Marker(MarkerOptions o) {
        position = o.position;
        icon = o.icon;
    }

    public LatLng getPosition() { return position; }

    /** Stand-in only. */
    public BitmapDescriptor getIcon() { return icon; }
}

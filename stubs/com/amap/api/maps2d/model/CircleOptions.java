package com.amap.api.maps2d.model;

/** Stand-in for the AMap 2D SDK's CircleOptions (colours and width have no effect in the stand-in). */
public class CircleOptions {
    LatLng center;
    double radius;

    public CircleOptions center(LatLng center) { this.center = center; return this; }

    public CircleOptions radius(double radius) { this.radius = radius; return this; }

    public CircleOptions strokeWidth(float width) { return this; }

    public CircleOptions strokeColor(int color) { return this; }

    public CircleOptions fillColor(int color) { return this; }
}

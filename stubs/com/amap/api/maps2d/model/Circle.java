package com.amap.api.maps2d.model;

/** Stand-in for the AMap 2D SDK's Circle: centre and radius in metres (colours and width have no effect in the stand-in). */
public class Circle {
    private final LatLng center;
    private final double radius;

    /** Stand-in only: made by AMap.addCircle. */
    public Circle(CircleOptions o) {
        center = o.center;
        radius = o.radius;
    }

    public LatLng getCenter() { return center; }

    public double getRadius() { return radius; }
}

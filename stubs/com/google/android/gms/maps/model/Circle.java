package com.google.android.gms.maps.model;

/** Stand-in for Google Maps' Circle: centre and radius in metres (colours and width have no effect in the stand-in). */
public final class Circle {
    private final LatLng center;
    private final double radius;

    /** Stand-in only: made by GoogleMap.addCircle. */
    public Circle(CircleOptions o) {
        center = o.center;
        radius = o.radius;
    }

    public LatLng getCenter() { return center; }

    public double getRadius() { return radius; }

    public void setStrokeWidth(float width) { }

    public void setStrokeColor(int color) { }

    public void setFillColor(int color) { }
}

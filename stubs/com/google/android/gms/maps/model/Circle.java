package com.google.android.gms.maps.model;

/** Stand-in for Google Maps' Circle: centre, radius in metres and colours. */
public final class Circle {
    private final LatLng center;
    private final double radius;
    private float strokeWidth = 10;
    private int strokeColor = 0xFF000000, fillColor;

    /** Stand-in only: made by GoogleMap.addCircle. */
    public Circle(CircleOptions o) {
        center = o.center;
        radius = o.radius;
    }

    public LatLng getCenter() { return center; }

    public double getRadius() { return radius; }

    public float getStrokeWidth() { return strokeWidth; }

    public void setStrokeWidth(float width) { strokeWidth = width; }

    public int getStrokeColor() { return strokeColor; }

    public void setStrokeColor(int color) { strokeColor = color; }

    public int getFillColor() { return fillColor; }

    public void setFillColor(int color) { fillColor = color; }
}

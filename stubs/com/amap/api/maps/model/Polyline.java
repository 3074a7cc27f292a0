package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the AMap 3D SDK's Polyline: its points, colour and width. */
public class Polyline {
    private final List<LatLng> points;
    private final int color;
    private final float width;

    /** Stand-in only: made by AMap.addPolyline. */
    public Polyline(PolylineOptions o) {
        points = new ArrayList<>(o.points);
        color = o.color;
        width = o.width;
    }

    public List<LatLng> getPoints() { return points; }

    public int getColor() { return color; }

    public float getWidth() { return width; }
}

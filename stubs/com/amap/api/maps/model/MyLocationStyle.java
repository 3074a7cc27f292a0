package com.amap.api.maps.model;

/** Stand-in for the AMap 3D SDK's MyLocationStyle: kept by the map, drawn by nobody. */
public class MyLocationStyle {
    private long interval = 1000;
    private int type = 1;

    public MyLocationStyle interval(long interval) { this.interval = interval; return this; }

    public long getInterval() { return interval; }

    public MyLocationStyle myLocationType(int type) { this.type = type; return this; }

    public int getMyLocationType() { return type; }
}

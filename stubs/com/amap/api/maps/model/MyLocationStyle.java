package com.amap.api.maps.model;

/** Stand-in for the AMap 3D SDK's MyLocationStyle: the stand-in draws no location dot, so the style has no effect. */
public class MyLocationStyle {
    public MyLocationStyle interval(long interval) { return this; }

    public MyLocationStyle myLocationType(int type) { return this; }
}

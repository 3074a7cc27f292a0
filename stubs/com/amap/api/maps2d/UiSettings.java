package com.amap.api.maps2d;

/** Stand-in for the AMap 2D SDK's UiSettings: no controls are drawn, so the switch has no effect. */
public class UiSettings {
    public void setZoomControlsEnabled(boolean enabled) { }
}

package com.amap.api.maps;

/** Stand-in for the AMap 3D SDK's UiSettings: no controls are drawn, so the switches have no effect. */
public class UiSettings {
    public void setZoomControlsEnabled(boolean enabled) { }

    public void setMyLocationButtonEnabled(boolean enabled) { }
}

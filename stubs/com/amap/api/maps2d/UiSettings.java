package com.amap.api.maps2d;

/** Stand-in for the AMap 2D SDK's UiSettings: the switch is kept, no controls are drawn. */
public class UiSettings {
    private boolean zoomControls = true;

    public void setZoomControlsEnabled(boolean enabled) { zoomControls = enabled; }

    public boolean isZoomControlsEnabled() { return zoomControls; }
}

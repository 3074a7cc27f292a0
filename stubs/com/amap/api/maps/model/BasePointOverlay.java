package com.amap.api.maps.model;

/** Stand-in for the AMap 3D SDK's BasePointOverlay: what MovingPointOverlay moves. */
public abstract class BasePointOverlay {
    public abstract LatLng getPosition();

    public abstract void setPosition(LatLng position);

    public abstract void setVisible(boolean visible);

    public abstract void remove();
}

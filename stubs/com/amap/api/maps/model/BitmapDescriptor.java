package com.amap.api.maps.model;

/** Stand-in for the AMap 3D SDK's BitmapDescriptor: keeps the drawable resource id, draws nothing. */
public final class BitmapDescriptor {
    private final int resId;

    BitmapDescriptor(int resId) {
        this.resId = resId;
    }

    /** Stand-in only. */
    public int getResId() {
        return resId;
    }
}

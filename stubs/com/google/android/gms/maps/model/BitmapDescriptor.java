package com.google.android.gms.maps.model;

/** Stand-in for Google Maps' BitmapDescriptor: keeps the drawable resource id, draws nothing. */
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

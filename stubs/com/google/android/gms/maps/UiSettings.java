package com.google.android.gms.maps;

/** Stand-in for Google Maps' UiSettings: no button is drawn, so the switch has no effect. */
public final class UiSettings {
    public void setMyLocationButtonEnabled(boolean enabled) { }
}

package com.google.android.gms.maps;

/** Stand-in for Google Maps' UiSettings: the switch is kept, no button is drawn. */
public final class UiSettings {
    private boolean myLocationButton = true;

    public void setMyLocationButtonEnabled(boolean enabled) { myLocationButton = enabled; }

    public boolean isMyLocationButtonEnabled() { return myLocationButton; }
}

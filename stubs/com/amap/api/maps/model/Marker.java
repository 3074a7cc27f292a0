package com.amap.api.maps.model;

import com.amap.api.maps.AMap;

/** Stand-in for the AMap 3D SDK's Marker: a point kept by its AMap, with title, snippet and info window (visibility has no effect in the stand-in). */
public class Marker extends BasePointOverlay {
    private final AMap map;
    private LatLng position;
    private String title, snippet;
    private final BitmapDescriptor icon;

    /** Stand-in only: made by AMap.addMarker. */
    public Marker(AMap map, MarkerOptions o) {
        this.map = map;
        position = o.position;
        title = o.title;
        snippet = o.snippet;
        icon = o.icon;
    }

    @Override
    public LatLng getPosition() { return position; }

    @Override
    public void setPosition(LatLng position) { this.position = position; }

    public String getTitle() { return title; }

    public void setTitle(String title) { this.title = title; }

    public String getSnippet() { return snippet; }

    public void setSnippet(String snippet) { this.snippet = snippet; }

    /** Stand-in only. */
    public BitmapDescriptor getIcon() { return icon; }

    @Override
    public void setVisible(boolean visible) { }

    public void showInfoWindow() { map.showInfoWindow(this); }

    public void hideInfoWindow() { map.hideInfoWindow(this); }

    public boolean isInfoWindowShown() { return map.getInfoWindowMarker() == this; }

    @Override
    public void remove() { map.remove(this); }
}

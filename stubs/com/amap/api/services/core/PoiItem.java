package com.amap.api.services.core;

/** Stand-in for the AMap search SDK's PoiItem: one place of a POI search result. */
public class PoiItem {
    private final LatLonPoint point;
    private final String title, snippet, provinceName, cityName, adName;

    /** Stand-in only: the item for a place of the list. */
    public PoiItem(Place p) {
        point = new LatLonPoint(p.lat, p.lng);
        title = p.name; snippet = p.street; provinceName = p.province; cityName = p.city; adName = p.district;
    }

    public LatLonPoint getLatLonPoint() { return point; }

    public String getTitle() { return title; }

    public String getSnippet() { return snippet; }

    public String getProvinceName() { return provinceName; }

    public String getCityName() { return cityName; }

    public String getAdName() { return adName; }
}

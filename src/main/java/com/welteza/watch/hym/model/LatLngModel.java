/*
 * Immutable latitude and longitude pair kept as strings, so callers parse them before doing any
 * arithmetic.
 */
package com.welteza.watch.hym.model;

import java.io.Serializable;

/**
 * place details 返回的经纬度
 */
public class LatLngModel implements Serializable
{

    private String lat;
    private String lng;

    public LatLngModel(String lat, String lng)
    {
        this.lat = lat;
        this.lng = lng;
    }

    public String getLat()
    {
        return lat;
    }

    public String getLng()
    {
        return lng;
    }

}

/*
 * One fence record as built by parserRecords, with every field kept as the reply's text and "" for
 * a missing key. There are no setters, so a changed fence needs a new object.
 */
package com.welteza.watch.hym.model;

import java.io.Serializable;

/**
 * 智能围栏, radius 单位米
 */
public class ModelRecordsItem implements Serializable
{

    private String id;
    private String name;
    private String address;
    private String longitude;
    private String latitude;
    private String radius;

    /**
     * Longitude comes before latitude, the same order as in the fence request classes.
     */
    public ModelRecordsItem(String id, String name, String address, String longitude, String latitude, String radius)
    {
        this.id = id;
        this.name = name;
        this.address = address;
        this.longitude = longitude;
        this.latitude = latitude;
        this.radius = radius;
    }

    public String getId()
    {
        return id;
    }

    public String getName()
    {
        return name;
    }

    public String getAddress()
    {
        return address;
    }

    public String getLongitude()
    {
        return longitude;
    }

    public String getLatitude()
    {
        return latitude;
    }

    public String getRadius()
    {
        return radius;
    }

}

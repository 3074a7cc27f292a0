/*
 * One place search hit that pairs a place id with a short display name and a full address. All
 * three are fixed at construction with no null or empty checks.
 */
package com.welteza.watch.hym.model;

import java.io.Serializable;

/**
 * 地点搜索结果
 */
public class SearchModel implements Serializable
{

    private String placeId;
    private String simpleName;
    private String address;

    public SearchModel(String placeId, String simpleName, String address)
    {
        this.placeId = placeId;
        this.simpleName = simpleName;
        this.address = address;
    }

    public String getPlaceId()
    {
        return placeId;
    }

    public String getSimpleName()
    {
        return simpleName;
    }

    public String getAddress()
    {
        return address;
    }

}

/*
 * Immutable pair built by parserOtherUser for each entry of data, with "" for a missing deviceid
 * or name.
 */
package com.welteza.watch.hym.model;

import java.io.Serializable;

/**
 * 绑定在设备上的附属账号, name 为其用户名
 */
public class ModelOtherUser implements Serializable
{

    private String deviceid;
    private String name;

    public ModelOtherUser(String deviceid, String name)
    {
        this.deviceid = deviceid;
        this.name = name;
    }

    public String getDeviceid()
    {
        return deviceid;
    }

    public String getName()
    {
        return name;
    }

}

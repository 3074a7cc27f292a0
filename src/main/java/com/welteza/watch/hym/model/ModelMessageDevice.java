/*
 * Serializable record for one device entry in a message list: its ids, display name, avatar, and
 * the id, time and content of its latest message, all held as strings. The constructor fills every
 * field except isRead, which starts false and changes only through setRead. Every other member is
 * a plain getter or setter with no checks or conversions.
 */
package com.welteza.watch.hym.model;

import java.io.Serializable;

public class ModelMessageDevice implements Serializable
{

    /**
     * Not a constructor argument, so a freshly built entry reads as unread (false) until
     * setRead(true) is called.
     */
    private boolean isRead;
    private String deviceid;
    private String deviceuserid;
    private String name;
    private String avatar;
    private String lastmessage_id;
    /**
     * Kept exactly as given; nothing here parses, compares or orders these times.
     */
    private String lastmessage_time;
    private String lastmessage_content;

    /**
     * Seven String parameters of the same type, so swapping two still compiles; the order is ids,
     * name, avatar, then lastmessage_id, time and content.
     */
    public ModelMessageDevice(String deviceid, String deviceuserid, String name, String avatar, String lastmessage_id, String lastmessage_time, String lastmessage_content)
    {
        this.deviceid = deviceid;
        this.deviceuserid = deviceuserid;
        this.name = name;
        this.avatar = avatar;
        this.lastmessage_id = lastmessage_id;
        this.lastmessage_time = lastmessage_time;
        this.lastmessage_content = lastmessage_content;
    }

    public boolean isRead()
    {
        return isRead;
    }

    public void setRead(boolean read)
    {
        isRead = read;
    }

    public String getLastmessage_id()
    {
        return lastmessage_id;
    }

    public void setLastmessage_id(String lastmessage_id)
    {
        this.lastmessage_id = lastmessage_id;
    }

    public String getDeviceuserid()
    {
        return deviceuserid;
    }

    public void setDeviceuserid(String deviceuserid)
    {
        this.deviceuserid = deviceuserid;
    }

    public String getDeviceid()
    {
        return deviceid;
    }

    public void setDeviceid(String deviceid)
    {
        this.deviceid = deviceid;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getAvatar()
    {
        return avatar;
    }

    public void setAvatar(String avatar)
    {
        this.avatar = avatar;
    }

    public String getLastmessage_time()
    {
        return lastmessage_time;
    }

    public void setLastmessage_time(String lastmessage_time)
    {
        this.lastmessage_time = lastmessage_time;
    }

    public String getLastmessage_content()
    {
        return lastmessage_content;
    }

    public void setLastmessage_content(String lastmessage_content)
    {
        this.lastmessage_content = lastmessage_content;
    }

}

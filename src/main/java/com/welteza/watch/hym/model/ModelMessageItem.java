/*
 * One device message as built by ResponseParserUtil.parserMessage, which fills every string field
 * from the reply ("" when missing) and starts status at "notDownload". After construction only
 * status, content and read change.
 */
package com.welteza.watch.hym.model;

import java.io.Serializable;

/**
 * 设备的一条消息. sender_type: 1 本人 0 手表; status: notDownload downloaded playing noplay; read 为 hasRead 时已读
 */
public class ModelMessageItem implements Serializable
{

    private String sender_type;
    private String id;
    private String avatar;
    private String type;
    private String content;
    private String time;
    private String createtime;
    private String status;
    private String dispose_content;
    /**
     * Not a constructor argument, so getRead returns null until setRead has been called.
     */
    private String read;

    public ModelMessageItem(String sender_type, String id, String avatar, String type, String content, String time, String createtime, String status, String dispose_content)
    {
        this.sender_type = sender_type;
        this.id = id;
        this.avatar = avatar;
        this.type = type;
        this.content = content;
        this.time = time;
        this.createtime = createtime;
        this.status = status;
        this.dispose_content = dispose_content;
    }

    public String getSender_type()
    {
        return sender_type;
    }

    public String getId()
    {
        return id;
    }

    public String getAvatar()
    {
        return avatar;
    }

    public String getType()
    {
        return type;
    }

    public String getContent()
    {
        return content;
    }

    public String getTime()
    {
        return time;
    }

    public String getCreatetime()
    {
        return createtime;
    }

    public String getStatus()
    {
        return status;
    }

    public String getDispose_content()
    {
        return dispose_content;
    }

    public String getRead()
    {
        return read;
    }

    /**
     * Accepts any string without checking it against the status values above.
     */
    public void setStatus(String status)
    {
        this.status = status;
    }

    /**
     * content can be replaced after construction; status is the only other reply field that can.
     */
    public void setContent(String content)
    {
        this.content = content;
    }

    public void setRead(String read)
    {
        this.read = read;
    }

}

/*
 * Holds only the notification id that parserNewMessage reads from data.id, or "" when it is
 * absent.
 */
package com.welteza.watch.hym.model;

import java.io.Serializable;

/**
 * 最新通知
 */
public class ModelNewMessage implements Serializable
{

    private String id;

    public ModelNewMessage(String id)
    {
        this.id = id;
    }

    public String getId()
    {
        return id;
    }

}

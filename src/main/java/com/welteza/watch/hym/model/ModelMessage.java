/*
 * Serializable holder pairing a total, kept as a String, with a LinkedList of ModelMessageItem;
 * the constructor and setter store the caller's list reference, so later changes to that list show
 * through here.
 */
package com.welteza.watch.hym.model;

import java.io.Serializable;
import java.util.LinkedList;

public class ModelMessage implements Serializable
{

    private String total;
    private LinkedList<ModelMessageItem> mList;

    public ModelMessage(String total, LinkedList<ModelMessageItem> mList)
    {
        this.total = total;
        this.mList = mList;
    }

    public String getTotal()
    {
        return total;
    }

    public void setTotal(String total)
    {
        this.total = total;
    }

    public LinkedList<ModelMessageItem> getmList()
    {
        return mList;
    }

    public void setmList(LinkedList<ModelMessageItem> mList)
    {
        this.mList = mList;
    }

}

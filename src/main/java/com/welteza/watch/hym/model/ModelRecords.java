/*
 * Serializable page of records: a total String plus a LinkedList of ModelRecordsItem, built the
 * same way as ModelMessage; the stored list is the caller's own reference, so later changes to it
 * show through.
 */
package com.welteza.watch.hym.model;

import java.io.Serializable;
import java.util.LinkedList;

public class ModelRecords implements Serializable
{

    private String total;
    private LinkedList<ModelRecordsItem> mList;

    public ModelRecords(String total, LinkedList<ModelRecordsItem> mList)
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

    public LinkedList<ModelRecordsItem> getmList()
    {
        return mList;
    }

    public void setmList(LinkedList<ModelRecordsItem> mList)
    {
        this.mList = mList;
    }

}

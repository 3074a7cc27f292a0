/*
 * One weekday choice in a picker list. The label never changes, and select, the only field with a
 * setter, holds whether that day is currently chosen.
 */
package com.welteza.watch.hym.model;

import java.io.Serializable;

/**
 * 闹钟重复的星期选项
 */
public class ModelWeekDialog implements Serializable
{

    private String week;
    private boolean select;

    public ModelWeekDialog(String week, boolean select)
    {
        this.week = week;
        this.select = select;
    }

    public String getWeek()
    {
        return week;
    }

    public boolean isSelect()
    {
        return select;
    }

    public void setSelect(boolean select)
    {
        this.select = select;
    }

}

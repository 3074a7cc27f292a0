/*
 * One day's trail as built by parserTrail: date and mileage from the reply, plus the points in
 * reply order. The list passed in is stored and returned as the same object, so a caller that
 * changes it changes it for every holder.
 */
package com.welteza.watch.hym.model;

import java.io.Serializable;
import java.util.List;

/**
 * 某天的轨迹, mList 按时间先后
 */
public class TrailModel implements Serializable
{

    private String date;
    private String mileage;
    private List<Point> mList;

    public TrailModel(String date, String mileage, List<Point> mList)
    {
        this.date = date;
        this.mileage = mileage;
        this.mList = mList;
    }

    public String getDate()
    {
        return date;
    }

    public String getMileage()
    {
        return mileage;
    }

    public List<Point> getmList()
    {
        return mList;
    }

    /**
     * A single position with its time, each value kept as the reply's text.
     */
    public static class Point implements Serializable
    {

        private String lat;
        private String lng;
        private String time;

        public Point(String lat, String lng, String time)
        {
            this.lat = lat;
            this.lng = lng;
            this.time = time;
        }

        public String getLat()
        {
            return lat;
        }

        public String getLng()
        {
            return lng;
        }

        public String getTime()
        {
            return time;
        }

    }

}

/*
 * Mutable bean of four String values (name, time, week and eachday), each with a plain getter and
 * setter and no other logic.
 */
package com.welteza.watch.hl.okhttp.response;

import java.io.Serializable;

/**
 * 闹钟, 字段名即接口的 JSON 键
 */
public class Alarm_clock implements Serializable {
    /**
     * A fixed serialVersionUID keeps serialized copies readable after compatible edits to the
     * class. Changing it makes older serialized instances fail to load with InvalidClassException.
     */
    private static final long serialVersionUID = 6455381905736754299L;

    private String name;
    private String time;
    private String week;
    private String eachday;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getWeek() {
        return week;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    public String getEachday() {
        return eachday;
    }

    public void setEachday(String eachday) {
        this.eachday = eachday;
    }
}

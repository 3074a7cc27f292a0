/*
 * Setter-only chart data for blood pressure; with no getters, Gson reads the private fields
 * directly, so the field names become the JSON keys, such as xAxis, yDbpAxis and ySbpAxis.
 */
package com.welteza.watch.hl.data;

/**
 * 血压图表数据 (舒张压 yDbpAxis, 收缩压 ySbpAxis), Gson 转成 JSON 后交给 echart 页面的 createChart
 */
public class BloodBean {
    private String[] xAxis;
    private String[] yDbpAxis;
    private String[] ySbpAxis;
    private String title;
    private String interval;

    public void setxAxis(String[] xAxis) {
        this.xAxis = xAxis;
    }

    public void setyDbpAxis(String[] yDbpAxis) {
        this.yDbpAxis = yDbpAxis;
    }

    public void setySbpAxis(String[] ySbpAxis) {
        this.ySbpAxis = ySbpAxis;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setInterval(String interval) {
        this.interval = interval;
    }
}

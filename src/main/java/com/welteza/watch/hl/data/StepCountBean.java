/*
 * Setter-only chart data for step counts; Gson serializes the private fields under their own
 * names: xAxis, yAxis, title and interval.
 */
package com.welteza.watch.hl.data;

/**
 * 计步图表数据, Gson 转成 JSON 后交给 echart 页面的 createChart
 */
public class StepCountBean {
    private String[] xAxis;
    private String[] yAxis;
    private String title;
    private String interval;

    public void setxAxis(String[] xAxis) {
        this.xAxis = xAxis;
    }

    public void setyAxis(String[] yAxis) {
        this.yAxis = yAxis;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setInterval(String interval) {
        this.interval = interval;
    }
}

/*
 * Holds a reply whose data carries alarm_clock as a single String, not a list.
 */
package com.welteza.watch.hl.okhttp.response;

import java.io.Serializable;

/**
 * 闹钟列表, alarm_clock 为 JSON 数组字符串
 */
public class GetAlarmClockResponse extends CommonResponse {
    private static final long serialVersionUID = -6198262944129038280L;

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        /**
         * Kept as raw text. This class does not turn it into Alarm_clock objects, so any per-alarm
         * use needs a parsing step by the caller.
         */
        private String alarm_clock;

        public String getAlarm_clock() {
            return alarm_clock;
        }

        public void setAlarm_clock(String alarm_clock) {
            this.alarm_clock = alarm_clock;
        }
    }
}

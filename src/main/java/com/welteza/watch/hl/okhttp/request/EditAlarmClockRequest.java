/*
 * Pairs a device id with an alarm_clock string for the alarm-clock editing endpoint that fetchUrl
 * gives. The alarm data is one opaque string, so any structure inside it is built by the caller.
 */
package com.welteza.watch.hl.okhttp.request;

import com.android.huangl.myokhttp.BaseRequest;

/**
 * 修改闹钟
 */

public class EditAlarmClockRequest extends BaseRequest {
    private static final long serialVersionUID = 5316749837822495882L;

    private String device_id;
    private String alarm_clock;

    /**
     * id goes into device_id and alarm_clock is kept verbatim, with no parsing.
     */
    public EditAlarmClockRequest(String id, String alarm_clock) {
        this.device_id = id;
        this.alarm_clock = alarm_clock;
    }

    public String getDevice_id() {
        return device_id;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public String getAlarm_clock() {
        return alarm_clock;
    }

    public void setAlarm_clock(String alarm_clock) {
        this.alarm_clock = alarm_clock;
    }

    @Override
    public String fetchUrl() {
        return "https://api.watchcloud.example/api.php/app/v1.0/device/editAlarmClock";
    }
}

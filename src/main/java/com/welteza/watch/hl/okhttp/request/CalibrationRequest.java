/*
 * Holds a device id with a diastole value and a shrink value for the blood pressure calibration
 * endpoint that fetchUrl returns. All three are plain strings stored as given, so nothing here
 * parses them or checks their ranges.
 */
package com.welteza.watch.hl.okhttp.request;

import com.android.huangl.myokhttp.BaseRequest;

/**
 * 校准血压
 */

public class CalibrationRequest extends BaseRequest {

    private String deviceid;

    private String diastole;

    private String shrink;

    /**
     * Argument order is id, diastole, shrink; swapping the last two would silently exchange the
     * values, since both are strings.
     */
    public CalibrationRequest(String id, String diastole, String shrink) {
        this.deviceid = id;
        this.diastole = diastole;
        this.shrink = shrink;
    }

    public String getDeviceid() {
        return deviceid;
    }

    public void setDeviceid(String deviceid) {
        this.deviceid = deviceid;
    }

    public String getDiastole() {
        return diastole;
    }

    public void setDiastole(String diastole) {
        this.diastole = diastole;
    }

    public String getShrink() {
        return shrink;
    }

    public void setShrink(String shrink) {
        this.shrink = shrink;
    }

    @Override
    public String fetchUrl() {
        return "https://api.watchcloud.example/api.php/app/v1.0/monitor/calibration";
    }
}

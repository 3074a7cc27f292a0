/*
 * Carries a device-user id and a date string for the heart rate endpoint that fetchUrl names,
 * overriding BaseRequest.
 */
package com.welteza.watch.hl.okhttp.request;

import com.android.huangl.myokhttp.BaseRequest;

/**
 * 心率数据
 */

public class HeartrateRequest extends BaseRequest {
    private String deviceuser;
    private String date;

    /**
     * selectData is stored in date unchanged, so the caller supplies the date already in the form
     * the endpoint expects.
     */
    public HeartrateRequest(String deviceUserID,String selectData) {
        this.deviceuser = deviceUserID;
        this.date=selectData;
    }

    public String getDeviceuser() {
        return deviceuser;
    }

    public void setDeviceuser(String deviceuser) {
        this.deviceuser = deviceuser;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    @Override
    public String fetchUrl() {
        return "https://api.watchcloud.example/api.php/app/v1.0/monitor/heartrate";
    }
}

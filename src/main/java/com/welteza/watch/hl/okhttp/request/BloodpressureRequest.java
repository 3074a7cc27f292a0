/*
 * Carries a device-user id and a date string for the blood pressure endpoint that fetchUrl names,
 * overriding the BaseRequest method.
 */
package com.welteza.watch.hl.okhttp.request;

import com.android.huangl.myokhttp.BaseRequest;

/**
 * 血压数据
 */

public class BloodpressureRequest extends BaseRequest {

    private String deviceuser;
    private String date;

    /**
     * selectData is stored in date unchanged, so the caller must pass the date already in the
     * expected form; no parsing or check happens here.
     */
    public BloodpressureRequest(String deviceUserID,String selectData) {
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
        return "https://api.watchcloud.example/api.php/app/v1.0/monitor/bloodpressure";
    }
}

/*
 * Asks for the alarm clock settings of one device; device_id is the only payload and fetchUrl
 * gives the reading endpoint.
 */
package com.welteza.watch.hl.okhttp.request;

import com.android.huangl.myokhttp.BaseRequest;

/**
 * 获取闹钟
 */

public class GetAlarmClockRequest extends BaseRequest {

    /**
     * Serialization version stamp used by Java serialization when reading a stored instance.
     */
    private static final long serialVersionUID = -6327983441622017359L;

    private String device_id;

    public GetAlarmClockRequest(String deviceID) {
        this.device_id = deviceID;
    }

    public String getDevice_id() {
        return device_id;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    @Override
    public String fetchUrl() {
        return "https://api.watchcloud.example/api.php/app/v1.0/device/getAlarmClock";
    }
}

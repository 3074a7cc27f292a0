/*
 * Asks for the latest monitoring information of one device user, whose id is the only field,
 * deviceuser; fetchUrl names the endpoint.
 */
package com.welteza.watch.hl.okhttp.request;

import com.android.huangl.myokhttp.BaseRequest;

/**
 * 获取最新信息
 */

public class LastInfoRequest extends BaseRequest {

    private String deviceuser;

    /**
     * The id is stored unchanged, and this code accepts null or empty values without complaint.
     */
    public LastInfoRequest(String deviceuser) {
        this.deviceuser = deviceuser;
    }

    public String getDeviceuser() {
        return deviceuser;
    }

    public void setDeviceuser(String deviceuser) {
        this.deviceuser = deviceuser;
    }

    @Override
    public String fetchUrl() {
        return "https://api.watchcloud.example/api.php/app/v1.0/monitor/lastinfo";
    }
}

/*
 * Battery-level request that carries one device id in the device_id field; fetchUrl returns
 * UrlRequest.url_getElectric as the endpoint.
 */
package com.welteza.watch.hl.okhttp.request;

import com.android.huangl.myokhttp.BaseRequest;

/**
 * 设备电量
 */
public class ElectricRequest extends BaseRequest {
    private static final long serialVersionUID = 8769715762385848220L;

    private String device_id;

    public ElectricRequest(String deviceId) {
        this.device_id = deviceId;
    }

    public String getDevice_id() {
        return device_id;
    }

    @Override
    public String fetchUrl() {
        return UrlRequest.url_getElectric;
    }
}

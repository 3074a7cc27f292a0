/*
 * Device-detail request that carries one device id in the device_id field; fetchUrl returns
 * UrlRequest.url_deviceinfo as the endpoint.
 */
package com.welteza.watch.hl.okhttp.request;

import com.android.huangl.myokhttp.BaseRequest;

/**
 * 设备详情
 */
public class DeviceinfoRequest extends BaseRequest {
    private static final long serialVersionUID = -8234216654548292533L;

    private String device_id;

    public DeviceinfoRequest(String deviceId) {
        this.device_id = deviceId;
    }

    public String getDevice_id() {
        return device_id;
    }

    @Override
    public String fetchUrl() {
        return UrlRequest.url_deviceinfo;
    }
}

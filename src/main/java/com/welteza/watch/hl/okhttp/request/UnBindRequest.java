/*
 * Wraps one device id and targets UrlRequest.url_unbind through fetchUrl.
 */
package com.welteza.watch.hl.okhttp.request;

import com.android.huangl.myokhttp.BaseRequest;

/**
 * 解除绑定
 */
public class UnBindRequest extends BaseRequest {
    private static final long serialVersionUID = 2669805220857637914L;

    private String device_id;

    /**
     * The id is stored under device_id, with an underscore, unlike deviceid in SendCommandRequest.
     * getDevice_id returns it unchanged.
     */
    public UnBindRequest(String deviceId) {
        this.device_id = deviceId;
    }

    public String getDevice_id() {
        return device_id;
    }

    @Override
    public String fetchUrl() {
        return UrlRequest.url_unbind;
    }
}

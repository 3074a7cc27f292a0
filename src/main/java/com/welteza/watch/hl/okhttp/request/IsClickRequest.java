/*
 * Request that makes one device the monitored device, carrying its device_id; fetchUrl returns
 * UrlRequest.url_isClick as the endpoint.
 */
package com.welteza.watch.hl.okhttp.request;

import com.android.huangl.myokhttp.BaseRequest;

/**
 * 设为监控设备
 */
public class IsClickRequest extends BaseRequest {
    private static final long serialVersionUID = 6617446471649407646L;

    private String device_id;

    public IsClickRequest(String deviceId) {
        this.device_id = deviceId;
    }

    public String getDevice_id() {
        return device_id;
    }

    @Override
    public String fetchUrl() {
        return UrlRequest.url_isClick;
    }
}

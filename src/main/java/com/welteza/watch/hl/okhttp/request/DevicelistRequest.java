/*
 * Paged device-list request: start and limit are kept as strings, not numbers, and fetchUrl
 * returns UrlRequest.url_devicelist as the endpoint.
 */
package com.welteza.watch.hl.okhttp.request;

import com.android.huangl.myokhttp.BaseRequest;

/**
 * 设备列表
 */
public class DevicelistRequest extends BaseRequest {
    private static final long serialVersionUID = -6978162887700507361L;

    private String start;
    private String limit;

    public DevicelistRequest(String start, String limit) {
        this.start = start;
        this.limit = limit;
    }

    public String getStart() {
        return start;
    }

    public String getLimit() {
        return limit;
    }

    @Override
    public String fetchUrl() {
        return UrlRequest.url_devicelist;
    }
}

/*
 * Requests the white list numbers of one device; device_id is the only payload and fetchUrl names
 * the endpoint.
 */
package com.welteza.watch.hl.okhttp.request;

import com.android.huangl.myokhttp.BaseRequest;

/**
 * 获取亲情号码
 */

public class GetWhiteListRequest extends BaseRequest {
    /**
     * Serialization version stamp compared when reading back a stored instance.
     */
    private static final long serialVersionUID = 5835678634227699900L;

    private String device_id;

    public GetWhiteListRequest(String id) {
        this.device_id = id;
    }

    public String getDevice_id() {
        return device_id;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    @Override
    public String fetchUrl() {
        return "https://api.watchcloud.example/api.php/app/v1.0/device/getWhiteList";
    }
}

/*
 * Requests the SOS number list of one device; the payload is just device_id and fetchUrl gives the
 * endpoint.
 */
package com.welteza.watch.hl.okhttp.request;

import com.android.huangl.myokhttp.BaseRequest;

/**
 * 获取SOS号码的请求
 */

public class GetSosListRequest extends BaseRequest {
    /**
     * Serialization version stamp compared by Java serialization on reading.
     */
    private static final long serialVersionUID = -3740065244106095437L;

    private String device_id;

    public GetSosListRequest(String id) {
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
        return "https://api.watchcloud.example/api.php/app/v1.0/device/getSosList";
    }
}

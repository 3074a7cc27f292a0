/*
 * Requests the home number of one device and carries only device_id; fetchUrl supplies the reading
 * endpoint.
 */
package com.welteza.watch.hl.okhttp.request;

import com.android.huangl.myokhttp.BaseRequest;

/**
 * 获取Home号码的请求
 */

public class GetHomePhoneRequest extends BaseRequest {
    /**
     * Serialization version stamp that Java serialization compares when reading an instance back.
     */
    private static final long serialVersionUID = -8072058017283897379L;

    private String device_id;

    public GetHomePhoneRequest(String id) {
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
        return "https://api.watchcloud.example/api.php/app/v1.0/device/getHomePhone";
    }
}

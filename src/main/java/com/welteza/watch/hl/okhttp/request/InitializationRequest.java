/*
 * Asks for the initial display data of one device, sending only device_id to the endpoint that
 * fetchUrl gives.
 */
package com.welteza.watch.hl.okhttp.request;

import com.android.huangl.myokhttp.BaseRequest;

/**
 * 初始化展示数据
 */

public class InitializationRequest extends BaseRequest{
    /**
     * Serialization version stamp compared by Java serialization on reading.
     */
    private static final long serialVersionUID = 8105512304544299830L;

    private String device_id;

    public InitializationRequest(String id) {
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
        return "https://api.watchcloud.example/api.php/app/v1.0/device/initialization";
    }
}

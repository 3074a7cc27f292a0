/*
 * Request for a device's latest position that carries only the device id and takes its endpoint
 * from UrlRequest.url_location.
 */
package com.welteza.watch.hym.okhttp.request;

import com.android.huangl.myokhttp.BaseRequest;
import com.welteza.watch.hl.okhttp.request.UrlRequest;

/**
 * 设备最新位置
 */
public class LocationRequest extends BaseRequest {
    private static final long serialVersionUID = -1989717499484769092L;

    private String device_id;

    /**
     * The id is stored unchanged in device_id.
     */
    public LocationRequest(String deviceId) {
        this.device_id = deviceId;
    }

    public String getDevice_id() {
        return device_id;
    }

    @Override
    public String fetchUrl() {
        return UrlRequest.url_location;
    }
}

/*
 * Request for creating a fence on a device. The constructor fixes all six values, the getters
 * expose them, and fetchUrl names the endpoint UrlRequest.url_add_smartrai.
 */
package com.welteza.watch.hym.okhttp.request;

import com.android.huangl.myokhttp.BaseRequest;
import com.welteza.watch.hl.okhttp.request.UrlRequest;

/**
 * 添加智能围栏
 */
public class AddSmartTrailRequest extends BaseRequest {
    /**
     * Fixed serialization id, so a serialized instance still reads back while this value stays the
     * same.
     */
    private static final long serialVersionUID = 372626933455675360L;

    private String device_id;
    private String name;
    private String address;
    private String longitude;
    private String latitude;
    private String radius;

    /**
     * deviceId is stored as device_id; coordinates and radius are kept as the given strings.
     */
    public AddSmartTrailRequest(String deviceId, String name, String address, String longitude, String latitude, String radius) {
        this.device_id = deviceId;
        this.name = name;
        this.address = address;
        this.longitude = longitude;
        this.latitude = latitude;
        this.radius = radius;
    }

    public String getDevice_id() {
        return device_id;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getRadius() {
        return radius;
    }

    @Override
    public String fetchUrl() {
        return UrlRequest.url_add_smartrai;
    }
}

/*
 * Carries an address text and a device-user id for the endpoint that edits a device user's
 * address; fetchUrl names that endpoint and the constructor stores both values unchanged.
 */
package com.welteza.watch.hl.okhttp.request;

import com.android.huangl.myokhttp.BaseRequest;

/**
 * 设置居住地
 */

public class DeviceusereditaddrRequest extends BaseRequest{

    /**
     * Java serialization compares this stamp when reading back a stored instance, so changing it
     * stops older instances from loading.
     */
    private static final long serialVersionUID = 4675710650931287187L;

    private String address;

    private String deviceuser_id;

    /**
     * The content comes first and the id second, which is the reverse of the field declaration
     * order.
     */
    public DeviceusereditaddrRequest(String content, String id) {
        this.address=content;
        this.deviceuser_id=id;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getDeviceuser_id() {
        return deviceuser_id;
    }

    public void setDeviceuser_id(String deviceuser_id) {
        this.deviceuser_id = deviceuser_id;
    }

    @Override
    public String fetchUrl() {
        return "https://api.watchcloud.example/api.php/app/v1.0/device/deviceusereditaddr";
    }
}

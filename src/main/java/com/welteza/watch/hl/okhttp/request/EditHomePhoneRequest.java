/*
 * Sends a device id together with an emergency_phone string to the home-number editing endpoint
 * that fetchUrl returns. The constructor takes the id first and the number second.
 */
package com.welteza.watch.hl.okhttp.request;

import com.android.huangl.myokhttp.BaseRequest;

/**
 * 修改Home号码的请求
 */

public class EditHomePhoneRequest extends BaseRequest {
    /**
     * Serialization version stamp checked by Java serialization when reading a stored instance.
     */
    private static final long serialVersionUID = 9037350004854681967L;

    private String device_id;
    private String emergency_phone;

    /**
     * content becomes emergency_phone; nothing checks the number's format here, so empty or
     * malformed input is kept.
     */
    public EditHomePhoneRequest(String id, String content) {
        this.device_id = id;
        this.emergency_phone = content;
    }

    public String getDevice_id() {
        return device_id;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public String getEmergency_phone() {
        return emergency_phone;
    }

    public void setEmergency_phone(String emergency_phone) {
        this.emergency_phone = emergency_phone;
    }

    @Override
    public String fetchUrl() {
        return "https://api.watchcloud.example/api.php/app/v1.0/device/editHomePhone";
    }
}

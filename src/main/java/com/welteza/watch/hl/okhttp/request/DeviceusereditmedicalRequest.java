/*
 * Carries a medical-history text and a device-user id for the endpoint that edits a device user's
 * medical history, which fetchUrl returns. Both are kept as plain strings, with no check for
 * length or emptiness.
 */
package com.welteza.watch.hl.okhttp.request;

import com.android.huangl.myokhttp.BaseRequest;

/**
 * 设置病史
 */

public class DeviceusereditmedicalRequest extends BaseRequest {
    /**
     * Fixed serialization version stamp; Java serialization checks it against stored instances of
     * this class.
     */
    private static final long serialVersionUID = 3581133311963129061L;

    private String medical_history;
    private String deviceuser_id;

    /**
     * content maps to medical_history and id maps to deviceuser_id; passing them the other way
     * round still compiles but stores the values swapped.
     */
    public DeviceusereditmedicalRequest(String content, String id) {
        this.medical_history = content;
        this.deviceuser_id=id;
    }

    public String getMedical_history() {
        return medical_history;
    }

    public void setMedical_history(String medical_history) {
        this.medical_history = medical_history;
    }

    public String getDeviceuser_id() {
        return deviceuser_id;
    }

    public void setDeviceuser_id(String deviceuser_id) {
        this.deviceuser_id = deviceuser_id;
    }

    @Override
    public String fetchUrl() {
        return "https://api.watchcloud.example/api.php/app/v1.0/device/deviceusereditmedical";
    }
}

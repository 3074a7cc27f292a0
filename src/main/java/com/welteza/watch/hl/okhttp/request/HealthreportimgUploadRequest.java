/*
 * Carries only the device-user id for the health report image upload endpoint that fetchUrl
 * returns; this object itself holds no image data.
 */
package com.welteza.watch.hl.okhttp.request;

import com.android.huangl.myokhttp.BaseRequest;

/**
 * 提交体检报告
 */

public class HealthreportimgUploadRequest extends BaseRequest {
    /**
     * Serialization version stamp checked when reading an instance back.
     */
    private static final long serialVersionUID = 5765413957332729286L;

    private String deviceuser;

    public HealthreportimgUploadRequest(String id) {
        this.deviceuser = id;
    }

    public String getDeviceuser() {
        return deviceuser;
    }

    public void setDeviceuser(String deviceuser) {
        this.deviceuser = deviceuser;
    }

    @Override
    public String fetchUrl() {
        return "https://api.watchcloud.example/api.php/app/v1.0/appuser/healthreportimgupload";
    }
}

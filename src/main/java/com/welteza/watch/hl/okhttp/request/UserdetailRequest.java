/*
 * Wraps one device-user id and targets UrlRequest.url_userdetail through fetchUrl.
 */
package com.welteza.watch.hl.okhttp.request;

import com.android.huangl.myokhttp.BaseRequest;

/**
 * 佩戴者详情
 */
public class UserdetailRequest extends BaseRequest {
    private static final long serialVersionUID = 1150877711716299827L;

    private String deviceuser;

    /**
     * deviceUserId is stored in the field deviceuser and returned unchanged by getDeviceuser. It
     * cannot be changed after construction.
     */
    public UserdetailRequest(String deviceUserId) {
        this.deviceuser = deviceUserId;
    }

    public String getDeviceuser() {
        return deviceuser;
    }

    @Override
    public String fetchUrl() {
        return UrlRequest.url_userdetail;
    }
}

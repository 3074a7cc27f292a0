/*
 * Carries only the device id for the call command and takes its endpoint from
 * UrlRequest.url_sendcall.
 */
package com.welteza.watch.hym.okhttp.request;

import com.android.huangl.myokhttp.BaseRequest;
import com.welteza.watch.hl.okhttp.request.UrlRequest;

/**
 * 手表拨打紧急电话
 */
public class SendCallRequest extends BaseRequest {
    private static final long serialVersionUID = -1715694122614198036L;

    private String device_id;

    /**
     * The id is stored unchanged in device_id, the only field.
     */
    public SendCallRequest(String deviceId) {
        this.device_id = deviceId;
    }

    public String getDevice_id() {
        return device_id;
    }

    @Override
    public String fetchUrl() {
        return UrlRequest.url_sendcall;
    }
}

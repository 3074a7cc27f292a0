/*
 * Wraps a single device id and names its endpoint through fetchUrl, which returns
 * UrlRequest.url_sendcommand.
 */
package com.welteza.watch.hl.okhttp.request;

import com.android.huangl.myokhttp.BaseRequest;

/**
 * 下发测量指令
 */
public class SendCommandRequest extends BaseRequest {
    private static final long serialVersionUID = 7943993849000185373L;

    private String deviceid;

    /**
     * The deviceId argument is kept in the field deviceid and read back unchanged through
     * getDeviceid.
     */
    public SendCommandRequest(String deviceId) {
        this.deviceid = deviceId;
    }

    public String getDeviceid() {
        return deviceid;
    }

    @Override
    public String fetchUrl() {
        return UrlRequest.url_sendcommand;
    }
}

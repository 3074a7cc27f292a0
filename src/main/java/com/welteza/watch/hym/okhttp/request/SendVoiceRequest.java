/*
 * Carries a device id and a recording time for a voice send, with its endpoint from
 * UrlRequest.url_sendvoice; no audio data is held here.
 */
package com.welteza.watch.hym.okhttp.request;

import com.android.huangl.myokhttp.BaseRequest;
import com.welteza.watch.hl.okhttp.request.UrlRequest;

/**
 * 发送语音
 */
public class SendVoiceRequest extends BaseRequest {
    private static final long serialVersionUID = -5392508477213799142L;

    private String device_id;
    private String time;

    /**
     * recordtime is stored as time and exposed through getTime.
     */
    public SendVoiceRequest(String deviceId, String recordtime) {
        this.device_id = deviceId;
        this.time = recordtime;
    }

    public String getDevice_id() {
        return device_id;
    }

    public String getTime() {
        return time;
    }

    @Override
    public String fetchUrl() {
        return UrlRequest.url_sendvoice;
    }
}

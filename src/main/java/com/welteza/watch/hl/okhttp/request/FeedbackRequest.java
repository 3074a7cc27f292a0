/*
 * Feedback request that carries the device id, the device user id and the feedback text; fetchUrl
 * returns UrlRequest.url_feedback_add as the endpoint.
 */
package com.welteza.watch.hl.okhttp.request;

import com.android.huangl.myokhttp.BaseRequest;

/**
 * 意见反馈
 */
public class FeedbackRequest extends BaseRequest {
    private static final long serialVersionUID = 6402754624596292764L;

    private String device_id;
    private String deviceuser_id;
    private String content;

    /**
     * The three arguments are stored in the same order, as device_id, deviceuser_id and content.
     */
    public FeedbackRequest(String deviceId, String deviceUserId, String content) {
        this.device_id = deviceId;
        this.deviceuser_id = deviceUserId;
        this.content = content;
    }

    public String getDevice_id() {
        return device_id;
    }

    public String getDeviceuser_id() {
        return deviceuser_id;
    }

    public String getContent() {
        return content;
    }

    @Override
    public String fetchUrl() {
        return UrlRequest.url_feedback_add;
    }
}

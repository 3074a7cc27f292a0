/*
 * Saves a health report: it holds the device user, title, content and images, and fetchUrl returns
 * UrlRequest.url_healthreportsave as the endpoint.
 */
package com.welteza.watch.hl.okhttp.request;

import com.android.huangl.myokhttp.BaseRequest;

/**
 * 保存体检报告
 */
public class HealthreportSaveRequest extends BaseRequest {
    private static final long serialVersionUID = 7079171861782630713L;

    private String deviceuser;
    private String title;
    private String content;
    private String imgs;

    /**
     * The device user id is stored in the field deviceuser; all images travel together in the
     * single string imgs.
     */
    public HealthreportSaveRequest(String deviceUserId, String title, String content, String imgs) {
        this.deviceuser = deviceUserId;
        this.title = title;
        this.content = content;
        this.imgs = imgs;
    }

    public String getDeviceuser() {
        return deviceuser;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getImgs() {
        return imgs;
    }

    @Override
    public String fetchUrl() {
        return UrlRequest.url_healthreportsave;
    }
}

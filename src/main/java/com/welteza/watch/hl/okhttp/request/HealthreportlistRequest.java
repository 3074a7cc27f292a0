/*
 * Paged report-list request filtered by device user and month; fetchUrl returns
 * UrlRequest.url_healthreportlist as the endpoint.
 */
package com.welteza.watch.hl.okhttp.request;

import com.android.huangl.myokhttp.BaseRequest;

/**
 * 体检报告列表
 */
public class HealthreportlistRequest extends BaseRequest {
    private static final long serialVersionUID = -7641800672945705236L;

    private String deviceuser;
    private String month;
    private String page;

    /**
     * The device user id is stored in the field deviceuser; month and page are kept as strings in
     * the form the caller passes them.
     */
    public HealthreportlistRequest(String deviceUserId, String month, String page) {
        this.deviceuser = deviceUserId;
        this.month = month;
        this.page = page;
    }

    public String getDeviceuser() {
        return deviceuser;
    }

    public String getMonth() {
        return month;
    }

    public String getPage() {
        return page;
    }

    @Override
    public String fetchUrl() {
        return UrlRequest.url_healthreportlist;
    }
}

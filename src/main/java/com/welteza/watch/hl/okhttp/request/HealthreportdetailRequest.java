/*
 * Detail request that carries one report id, stored in the field id; fetchUrl returns
 * UrlRequest.url_healthreportdetail as the endpoint.
 */
package com.welteza.watch.hl.okhttp.request;

import com.android.huangl.myokhttp.BaseRequest;

/**
 * 体检报告详情
 */
public class HealthreportdetailRequest extends BaseRequest {
    private static final long serialVersionUID = -2362732958663118858L;

    private String id;

    public HealthreportdetailRequest(String reportId) {
        this.id = reportId;
    }

    public String getId() {
        return id;
    }

    @Override
    public String fetchUrl() {
        return UrlRequest.url_healthreportdetail;
    }
}

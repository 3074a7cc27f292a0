/*
 * Delete request that carries one report id, stored in the field id; fetchUrl returns
 * UrlRequest.url_healthreportdel as the endpoint.
 */
package com.welteza.watch.hl.okhttp.request;

import com.android.huangl.myokhttp.BaseRequest;

/**
 * 删除体检报告
 */
public class HealthreportdelRequest extends BaseRequest {
    private static final long serialVersionUID = 6901985908012954826L;

    private String id;

    public HealthreportdelRequest(String reportId) {
        this.id = reportId;
    }

    public String getId() {
        return id;
    }

    @Override
    public String fetchUrl() {
        return UrlRequest.url_healthreportdel;
    }
}

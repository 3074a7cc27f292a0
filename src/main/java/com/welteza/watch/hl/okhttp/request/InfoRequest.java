/*
 * DetailsActivity builds this from its "first_param" extra on every load; fetchUrl returns
 * url_info.
 */
package com.welteza.watch.hl.okhttp.request;

import com.android.huangl.myokhttp.BaseRequest;

/**
 * 通知详情请求 message/info，参数 id
 */
public class InfoRequest extends BaseRequest {
    private static final long serialVersionUID = 1L;

    private String id;

    public InfoRequest(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    @Override
    public String fetchUrl() {
        return UrlRequest.url_info;
    }
}

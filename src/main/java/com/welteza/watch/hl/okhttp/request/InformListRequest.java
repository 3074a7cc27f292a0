/*
 * Notice-list request that carries one page value as a string; fetchUrl returns
 * UrlRequest.url_list as the endpoint.
 */
package com.welteza.watch.hl.okhttp.request;

import com.android.huangl.myokhttp.BaseRequest;

/**
 * 通知列表
 */
public class InformListRequest extends BaseRequest {
    private static final long serialVersionUID = 1795733622682764750L;

    private String page;

    public InformListRequest(String page) {
        this.page = page;
    }

    public String getPage() {
        return page;
    }

    @Override
    public String fetchUrl() {
        return UrlRequest.url_list;
    }
}

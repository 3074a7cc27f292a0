/*
 * FAQ-list request that carries one page value as a string; fetchUrl returns
 * UrlRequest.url_faqlist as the endpoint.
 */
package com.welteza.watch.hl.okhttp.request;

import com.android.huangl.myokhttp.BaseRequest;

/**
 * 常见问题列表
 */
public class FaqlistRequest extends BaseRequest {
    private static final long serialVersionUID = 469492281452656229L;

    private String page;

    public FaqlistRequest(String page) {
        this.page = page;
    }

    public String getPage() {
        return page;
    }

    @Override
    public String fetchUrl() {
        return UrlRequest.url_faqlist;
    }
}

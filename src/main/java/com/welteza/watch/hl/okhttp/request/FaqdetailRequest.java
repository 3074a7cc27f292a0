/*
 * FAQDetailActivity builds this request from its "first_param" extra; the id may be null, and
 * fetchUrl returns url_faqdetail.
 */
package com.welteza.watch.hl.okhttp.request;

import com.android.huangl.myokhttp.BaseRequest;

/**
 * 常见问题详情请求 appuser/faqdetail，参数 id
 */
public class FaqdetailRequest extends BaseRequest {
    private static final long serialVersionUID = 1L;

    private String id;

    public FaqdetailRequest(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    @Override
    public String fetchUrl() {
        return UrlRequest.url_faqdetail;
    }
}

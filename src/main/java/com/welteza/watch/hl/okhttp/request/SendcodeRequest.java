/*
 * Holds an account, an image code and a type for one call, with fetchUrl returning
 * UrlRequest.url_sendcode.
 */
package com.welteza.watch.hl.okhttp.request;

import com.android.huangl.myokhttp.BaseRequest;

/**
 * 发送验证码
 */
public class SendcodeRequest extends BaseRequest {
    private static final long serialVersionUID = 3151296975073210388L;

    private String username;
    private String imgcode;
    private String type;

    /**
     * imgCode is stored as imgcode and account as username. type is kept as a free String, and no
     * value is checked here.
     */
    public SendcodeRequest(String account, String imgCode, String type) {
        this.username = account;
        this.imgcode = imgCode;
        this.type = type;
    }

    public String getUsername() {
        return username;
    }

    public String getImgcode() {
        return imgcode;
    }

    public String getType() {
        return type;
    }

    @Override
    public String fetchUrl() {
        return UrlRequest.url_sendcode;
    }
}

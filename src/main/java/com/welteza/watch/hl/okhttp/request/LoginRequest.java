/*
 * Login request holding the account, password, image code and gtkey; fetchUrl returns
 * UrlRequest.url_login as the endpoint.
 */
package com.welteza.watch.hl.okhttp.request;

import com.android.huangl.myokhttp.BaseRequest;

/**
 * 登录
 */
public class LoginRequest extends BaseRequest {
    private static final long serialVersionUID = 1733103952509598750L;

    private String username;
    private String password;
    private String code;
    private String gtkey;

    /**
     * The names change on the way in: account is stored as username and imgCode as code; the other
     * two keep their names.
     */
    public LoginRequest(String account, String password, String imgCode, String gtkey) {
        this.username = account;
        this.password = password;
        this.code = imgCode;
        this.gtkey = gtkey;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }

    public String getCode() {
        return code;
    }

    public String getGtkey() {
        return gtkey;
    }

    @Override
    public String fetchUrl() {
        return UrlRequest.url_login;
    }
}

/*
 * Carries the four values of a sign-up call (area, username, password and code) and names its
 * endpoint through fetchUrl, which returns the shared constant UrlRequest.url_register.
 */
package com.welteza.watch.hl.okhttp.request;

import com.android.huangl.myokhttp.BaseRequest;

/**
 * 注册
 */
public class RegisterRequest extends BaseRequest {
    private static final long serialVersionUID = -2286115332345828155L;

    private String area;
    private String username;
    private String password;
    private String code;

    /**
     * The account argument is stored as username. Only this constructor assigns the fields and no
     * setters exist, so the values stay as passed for the life of the object.
     */
    public RegisterRequest(String area, String account, String password, String code) {
        this.area = area;
        this.username = account;
        this.password = password;
        this.code = code;
    }

    public String getArea() {
        return area;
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

    @Override
    public String fetchUrl() {
        return UrlRequest.url_register;
    }
}

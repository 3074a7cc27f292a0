/*
 * Holds the account, new password and code for a password reset, and points fetchUrl at
 * UrlRequest.url_resetpwd.
 */
package com.welteza.watch.hl.okhttp.request;

import com.android.huangl.myokhttp.BaseRequest;

/**
 * 重置密码
 */
public class ResetpwdRequest extends BaseRequest {
    private static final long serialVersionUID = -4879227313443190083L;

    private String username;
    private String password;
    private String code;

    /**
     * account becomes username and newPassword becomes password. There are no setters, so a
     * changed value needs a new instance.
     */
    public ResetpwdRequest(String account, String newPassword, String code) {
        this.username = account;
        this.password = newPassword;
        this.code = code;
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
        return UrlRequest.url_resetpwd;
    }
}

/*
 * Change-password request holding the old password, the new one and the repeated new one; fetchUrl
 * returns url_modifypwd.
 */
package com.welteza.watch.hl.okhttp.request;

import com.android.huangl.myokhttp.BaseRequest;

/**
 * 修改密码
 */
public class ModifypwdRequest extends BaseRequest {
    private static final long serialVersionUID = -9000837432954980315L;

    private String oldpwd;
    private String newpwd;
    private String repwd;

    /**
     * newPwdAgain is stored as repwd; nothing here checks that it equals newPwd.
     */
    public ModifypwdRequest(String oldPwd, String newPwd, String newPwdAgain) {
        this.oldpwd = oldPwd;
        this.newpwd = newPwd;
        this.repwd = newPwdAgain;
    }

    public String getOldpwd() {
        return oldpwd;
    }

    public String getNewpwd() {
        return newpwd;
    }

    public String getRepwd() {
        return repwd;
    }

    @Override
    public String fetchUrl() {
        return UrlRequest.url_modifypwd;
    }
}

/*
 * Carries a login result: the inherited response fields plus a data object with sid and userkey
 * strings, stored exactly as given.
 */
package com.welteza.watch.hl.okhttp.response;

import java.io.Serializable;

/**
 * 登录
 */
public class LoginResponse extends CommonResponse {
    private static final long serialVersionUID = 2465261910117112456L;

    /**
     * This is null until setData is called, so read sid and userkey only after checking it.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private String sid;
        private String userkey;

        public String getSid() {
            return sid;
        }

        public void setSid(String sid) {
            this.sid = sid;
        }

        public String getUserkey() {
            return userkey;
        }

        public void setUserkey(String userkey) {
            this.userkey = userkey;
        }
    }
}

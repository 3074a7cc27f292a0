/*
 * Holds wearer detail as just two strings, truename and avatar, under one data object.
 */
package com.welteza.watch.hl.okhttp.response;

import java.io.Serializable;

/**
 * 佩戴者详情
 */
public class UserdetailResponse extends CommonResponse {
    private static final long serialVersionUID = 8666186387233078221L;

    /**
     * This is null until setData is called, so check it before reading either string.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        /**
         * This is a separate class from UserinfoResponse.DataBean, which also has avatar but has
         * no truename.
         */
        private String truename;
        private String avatar;

        public String getTruename() {
            return truename;
        }

        public void setTruename(String truename) {
            this.truename = truename;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }
    }
}

/*
 * Holds an upload reply whose data carries one imgpath String.
 */
package com.welteza.watch.hl.okhttp.response;

import java.io.Serializable;

/**
 * 体检图片上传
 */
public class HealthreportimgUploadResponse extends CommonResponse {
    private static final long serialVersionUID = 1559649573529195746L;

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        /**
         * The path comes back as text and stays null until set, so callers check both data and
         * imgpath before use.
         */
        private String imgpath;

        public String getImgpath() {
            return imgpath;
        }

        public void setImgpath(String imgpath) {
            this.imgpath = imgpath;
        }
    }
}

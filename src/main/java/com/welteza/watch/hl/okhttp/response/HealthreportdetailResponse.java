/*
 * Holds one report detail reply whose data carries title, content and imgs, all as Strings.
 */
package com.welteza.watch.hl.okhttp.response;

import java.io.Serializable;

/**
 * 体检报告详情, imgs 以逗号分隔
 */
public class HealthreportdetailResponse extends CommonResponse {
    private static final long serialVersionUID = -6978731086526360858L;

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private String title;
        private String content;
        /**
         * imgs is one String, not a list. Splitting "a.jpg,b.jpg" on commas gives two entries,
         * while calling split on a null imgs throws NullPointerException.
         */
        private String imgs;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getImgs() {
            return imgs;
        }

        public void setImgs(String imgs) {
            this.imgs = imgs;
        }
    }
}

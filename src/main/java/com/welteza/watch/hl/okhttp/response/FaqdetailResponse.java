/*
 * Holds one question-and-answer reply whose data carries a title and a content String.
 */
package com.welteza.watch.hl.okhttp.response;

import java.io.Serializable;

/**
 * 常见问题详情, data: {title, content}；content may be HTML
 */
public class FaqdetailResponse extends CommonResponse {
    /**
     * serialVersionUID is 1L here rather than a generated number. Either works as long as it stays
     * fixed across compatible changes.
     */
    private static final long serialVersionUID = 1L;

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        /**
         * Both fields are declared on one line. content is stored unchanged, so any markup in it
         * is neither stripped nor escaped by this class.
         */
        private String title, content;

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
    }
}

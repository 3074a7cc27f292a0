/*
 * Holds the detail of one notice: the response fields inherited from CommonResponse plus a single
 * data object whose three strings are stored and returned exactly as given, with no parsing or
 * checks.
 */
package com.welteza.watch.hl.okhttp.response;

import java.io.Serializable;

/**
 * 通知详情, data: {title, content, releasetime}；title and content are HTML, releasetime epoch seconds
 */
public class InfoResponse extends CommonResponse {
    /**
     * This is a fixed version id for Java serialization, and changing it makes instances
     * serialized earlier unreadable.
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
         * All three stay plain strings, so the caller converts releasetime and renders the markup
         * itself.
         */
        private String title, content, releasetime;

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

        public String getReleasetime() {
            return releasetime;
        }

        public void setReleasetime(String releasetime) {
            this.releasetime = releasetime;
        }
    }
}

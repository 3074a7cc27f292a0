/*
 * Holds a list of notice summaries. The outer data object wraps an inner list, so callers reach
 * the entries through getData().getData(). Each entry carries id, title, desc and releasetime as
 * plain strings with no conversion.
 */
package com.welteza.watch.hl.okhttp.response;

import java.io.Serializable;
import java.util.List;

/**
 * 通知列表
 */
public class InformListResponse extends CommonResponse {
    private static final long serialVersionUID = 2401738795650468109L;

    /**
     * This is null until setData is called, so callers must check it before reading the inner
     * list.
     */
    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public void setData(DataBeanX data) {
        this.data = data;
    }

    public static class DataBeanX implements Serializable {
        /**
         * The list reference is stored as given, so it can be null or empty. This nested DataBean
         * is a different class from InfoResponse.DataBean despite the shared name.
         */
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        public static class DataBean implements Serializable {
            /**
             * The id is kept as a string, so any numeric use needs parsing by the caller.
             */
            private String id;
            private String title;
            private String desc;
            private String releasetime;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getDesc() {
                return desc;
            }

            public void setDesc(String desc) {
                this.desc = desc;
            }

            public String getReleasetime() {
                return releasetime;
            }

            public void setReleasetime(String releasetime) {
                this.releasetime = releasetime;
            }
        }
    }
}

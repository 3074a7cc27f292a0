/*
 * Holds a list reply whose data is a DataBeanX wrapper. The wrapper's own data field is the list
 * of id and title pairs, read as getData().getData().
 */
package com.welteza.watch.hl.okhttp.response;

import java.io.Serializable;
import java.util.List;

/**
 * 常见问题列表
 */
public class FaqlistResponse extends CommonResponse {
    private static final long serialVersionUID = 3235164515998514214L;

    /**
     * Null until set, as is the inner list, so both need a check before iterating.
     */
    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public void setData(DataBeanX data) {
        this.data = data;
    }

    public static class DataBeanX implements Serializable {
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        /**
         * Each item carries only an id and a title as Strings. A content field exists only in
         * FaqdetailResponse's DataBean, not here.
         */
        public static class DataBean implements Serializable {
            private String id;
            private String title;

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
        }
    }
}

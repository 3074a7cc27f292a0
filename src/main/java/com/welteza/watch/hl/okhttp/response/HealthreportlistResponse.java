/*
 * Holds a report list reply whose data is a DataBeanX wrapper, and that wrapper's data field is
 * the list, so items are read through getData().getData(). Each item carries an id, a title and a
 * createtime, all as Strings.
 */
package com.welteza.watch.hl.okhttp.response;

import java.io.Serializable;
import java.util.List;

/**
 * 体检报告列表
 */
public class HealthreportlistResponse extends CommonResponse {
    private static final long serialVersionUID = -1578946432574670632L;

    /**
     * Null until set, like the inner list, so both need a check before iterating.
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
         * Items hold no content or images. Those fields exist only in HealthreportdetailResponse's
         * DataBean.
         */
        public static class DataBean implements Serializable {
            private String id;
            private String title;
            /**
             * createtime is text. Sorting by it as a String matches number order only when all
             * values share one zero-padded format: "09" sorts before "10", but "9" sorts after
             * "10".
             */
            private String createtime;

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

            public String getCreatetime() {
                return createtime;
            }

            public void setCreatetime(String createtime) {
                this.createtime = createtime;
            }
        }
    }
}

/*
 * Holds step statistics as two string lists, one for axis labels and one for series values, plus
 * total and target strings.
 */
package com.welteza.watch.hl.okhttp.response;

import java.io.Serializable;
import java.util.List;

/**
 * 计步统计
 */
public class StepcountResponse extends CommonResponse {
    private static final long serialVersionUID = 3314762338967057123L;

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        /**
         * These are two independent lists with no length check here, so pairing them by index
         * beyond the shorter list throws IndexOutOfBoundsException.
         */
        private List<String> xAxis;
        private List<String> seriesData;
        private String total;
        private String target;

        /**
         * Because the getter is named getXAxis with a capital X, JavaBeans introspection derives
         * the property name XAxis rather than xAxis.
         */
        public List<String> getXAxis() {
            return xAxis;
        }

        public void setXAxis(List<String> xAxis) {
            this.xAxis = xAxis;
        }

        public List<String> getSeriesData() {
            return seriesData;
        }

        public void setSeriesData(List<String> seriesData) {
            this.seriesData = seriesData;
        }

        public String getTotal() {
            return total;
        }

        public void setTotal(String total) {
            this.total = total;
        }

        public String getTarget() {
            return target;
        }

        public void setTarget(String target) {
            this.target = target;
        }
    }
}

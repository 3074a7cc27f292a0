/*
 * Holds a statistics reply whose data carries chart labels in xAxis, one series of values in
 * seriesData, a list of single readings, and low and high bounds. Unlike BloodpressureResponse,
 * seriesData here is a flat List<String>, not a nested bean. All numbers are Strings and need
 * parsing before any math.
 */
package com.welteza.watch.hl.okhttp.response;

import java.io.Serializable;
import java.util.List;

/**
 * 心率统计
 */
public class HeartrateResponse extends CommonResponse {
    private static final long serialVersionUID = 4401038816560052783L;

    /**
     * Null until set, so callers check it before reading any list or bound.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private List<String> xAxis;
        /**
         * Nothing here ties its length to xAxis, so indexing both lists with the same i relies on
         * the reply keeping them equal in size.
         */
        private List<String> seriesData;
        private List<ListBean> list;
        /**
         * low and high are stored independently, with no check that low is at most high.
         */
        private String low;
        private String high;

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

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public String getLow() {
            return low;
        }

        public void setLow(String low) {
            this.low = low;
        }

        public String getHigh() {
            return high;
        }

        public void setHigh(String high) {
            this.high = high;
        }

        /**
         * One reading with value, unit and time as Strings. Integer.parseInt("72") gives 72, while
         * "72.5" throws NumberFormatException and needs Double.parseDouble instead.
         */
        public static class ListBean implements Serializable {
            private String value;
            private String unit;
            private String time;

            public String getValue() {
                return value;
            }

            public void setValue(String value) {
                this.value = value;
            }

            public String getUnit() {
                return unit;
            }

            public void setUnit(String unit) {
                this.unit = unit;
            }

            public String getTime() {
                return time;
            }

            public void setTime(String time) {
                this.time = time;
            }
        }
    }
}

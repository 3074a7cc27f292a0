/*
 * Holds a statistics reply on top of the CommonResponse fields. Its data wraps chart labels, a
 * bean with two series (sbp and dbp), a list of single readings and four bound values. Every
 * value, numbers included, is a String or a list of Strings, so display or math code parses them
 * first. The three nested classes are static, so they can be created without an enclosing
 * instance, and Serializable, so they can be written along with a holder that is serialized.
 */
package com.welteza.watch.hl.okhttp.response;

import java.io.Serializable;
import java.util.List;

/**
 * 血压统计
 */
public class BloodpressureResponse extends CommonResponse {
    private static final long serialVersionUID = -8069653592010081714L;

    /**
     * Stays null until setData is called, so callers check it before reading xAxis, the series or
     * the list.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * None of the nested classes declares serialVersionUID, so Java derives one from the class
     * shape. Adding or removing a field changes that value and breaks reading older serialized
     * copies.
     */
    public static class DataBean implements Serializable {
        private List<String> xAxis;
        private SeriesDataBean seriesData;
        private List<ListBean> list;
        /**
         * The four bounds are plain Strings, stored as set. Nothing here checks that low_sbp is at
         * most high_sbp, or that low_dbp is at most high_dbp.
         */
        private String low_sbp;
        private String high_sbp;
        private String low_dbp;
        private String high_dbp;

        public List<String> getXAxis() {
            return xAxis;
        }

        public void setXAxis(List<String> xAxis) {
            this.xAxis = xAxis;
        }

        public SeriesDataBean getSeriesData() {
            return seriesData;
        }

        public void setSeriesData(SeriesDataBean seriesData) {
            this.seriesData = seriesData;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public String getLow_sbp() {
            return low_sbp;
        }

        public void setLow_sbp(String low_sbp) {
            this.low_sbp = low_sbp;
        }

        public String getHigh_sbp() {
            return high_sbp;
        }

        public void setHigh_sbp(String high_sbp) {
            this.high_sbp = high_sbp;
        }

        public String getLow_dbp() {
            return low_dbp;
        }

        public void setLow_dbp(String low_dbp) {
            this.low_dbp = low_dbp;
        }

        public String getHigh_dbp() {
            return high_dbp;
        }

        public void setHigh_dbp(String high_dbp) {
            this.high_dbp = high_dbp;
        }

        /**
         * dbp and sbp are separate lists. Nothing in this class ties their lengths to each other
         * or to xAxis, so an index valid in one list may be out of range in another.
         */
        public static class SeriesDataBean implements Serializable {
            private List<String> dbp;
            private List<String> sbp;

            public List<String> getDbp() {
                return dbp;
            }

            public void setDbp(List<String> dbp) {
                this.dbp = dbp;
            }

            public List<String> getSbp() {
                return sbp;
            }

            public void setSbp(List<String> sbp) {
                this.sbp = sbp;
            }
        }

        /**
         * One reading, with dbp, sbp, unit and time as Strings. For example,
         * Integer.parseInt("120") gives 120, while a value that is not a plain integer throws
         * NumberFormatException.
         */
        public static class ListBean implements Serializable {
            private String dbp;
            private String sbp;
            private String unit;
            private String time;

            public String getDbp() {
                return dbp;
            }

            public void setDbp(String dbp) {
                this.dbp = dbp;
            }

            public String getSbp() {
                return sbp;
            }

            public void setSbp(String sbp) {
                this.sbp = sbp;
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

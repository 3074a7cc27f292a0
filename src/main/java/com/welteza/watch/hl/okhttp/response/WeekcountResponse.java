/*
 * Holds the result of the weekcount call: the data field wraps a list of x-axis labels and a set
 * of five series, each a list of strings. The nested beans only store and return values; nothing
 * here checks that the series lengths match the label count or each other, so chart code must
 * handle mismatched or null lists.
 */
package com.welteza.watch.hl.okhttp.response;

import java.io.Serializable;
import java.util.List;

public class WeekcountResponse extends CommonResponse {


    private static final long serialVersionUID = 4125356652352482448L;


    /**
     * Stays null until set, so callers must check it before reading the labels or series.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {

        /**
         * Each nested class keeps its own serialVersionUID; changing one makes earlier serialized
         * instances of that class fail to deserialize.
         */
        private static final long serialVersionUID = -2238108688847646018L;


        private SeriesDataBean seriesData;
        private List<String> xAxis;

        public SeriesDataBean getSeriesData() {
            return seriesData;
        }

        public void setSeriesData(SeriesDataBean seriesData) {
            this.seriesData = seriesData;
        }

        public List<String> getXAxis() {
            return xAxis;
        }

        public void setXAxis(List<String> xAxis) {
            this.xAxis = xAxis;
        }

        /**
         * Every reading is a String, so numeric use requires parsing, and any of the five lists
         * may be null when never set.
         */
        public static class SeriesDataBean implements Serializable {

            private static final long serialVersionUID = 7971850715487878741L;


            private List<String> heartrate;
            private List<String> sleep;
            private List<String> dbp;
            private List<String> sbp;
            private List<String> stepcount;

            public static long getSerialVersionUID() {
                return serialVersionUID;
            }

            public List<String> getSleep() {
                return sleep;
            }

            public void setSleep(List<String> sleep) {
                this.sleep = sleep;
            }

            public List<String> getHeartrate() {
                return heartrate;
            }

            public void setHeartrate(List<String> heartrate) {
                this.heartrate = heartrate;
            }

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

            public List<String> getStepcount() {
                return stepcount;
            }

            public void setStepcount(List<String> stepcount) {
                this.stepcount = stepcount;
            }
        }
    }
}

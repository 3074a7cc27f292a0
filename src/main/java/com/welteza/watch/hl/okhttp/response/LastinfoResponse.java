/*
 * Holds the latest reading for each of four measures: heart rate, blood pressure, step count and
 * sleep. Each sits in its own nested bean under one data object. Every reading is a set of
 * strings: a value and a time, plus some mix of standard, statusvalue and standardvalue. The beans
 * share no base type, so code that handles readings must treat each bean class on its own.
 */
package com.welteza.watch.hl.okhttp.response;

import java.io.Serializable;

/**
 * 最新一次的测量数据
 */
public class LastinfoResponse extends CommonResponse {
    private static final long serialVersionUID = 4795302697875428862L;

    /**
     * This is null until setData runs, and each of the four nested beans is also null until set,
     * so check each level before reading a value.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Groups one reading per measure. The four beans reuse field names such as value and time, but
     * they are separate classes, so a change to one does not carry over to the others.
     */
    public static class DataBean implements Serializable {
        private HeartrateBean heartrate;
        private BloodpressureBean bloodpressure;
        private StepcountBean stepcount;
        private SleepBean sleep;

        public HeartrateBean getHeartrate() {
            return heartrate;
        }

        public void setHeartrate(HeartrateBean heartrate) {
            this.heartrate = heartrate;
        }

        public BloodpressureBean getBloodpressure() {
            return bloodpressure;
        }

        public void setBloodpressure(BloodpressureBean bloodpressure) {
            this.bloodpressure = bloodpressure;
        }

        public StepcountBean getStepcount() {
            return stepcount;
        }

        public void setStepcount(StepcountBean stepcount) {
            this.stepcount = stepcount;
        }

        public SleepBean getSleep() {
            return sleep;
        }

        public void setSleep(SleepBean sleep) {
            this.sleep = sleep;
        }

        /**
         * HeartrateBean and BloodpressureBean have identical fields, while the other two beans
         * lack statusvalue.
         */
        public static class HeartrateBean implements Serializable {
            /**
             * The value is held as a string, so callers must parse it before any numeric
             * comparison.
             */
            private String value;
            private String statusvalue;
            private String standard;
            /**
             * The time is a string, not a date type, and this class enforces no format on it.
             */
            private String time;

            public String getValue() {
                return value;
            }

            public void setValue(String value) {
                this.value = value;
            }

            public String getStatusvalue() {
                return statusvalue;
            }

            public void setStatusvalue(String statusvalue) {
                this.statusvalue = statusvalue;
            }

            public String getStandard() {
                return standard;
            }

            public void setStandard(String standard) {
                this.standard = standard;
            }

            public String getTime() {
                return time;
            }

            public void setTime(String time) {
                this.time = time;
            }
        }

        /**
         * It has the same four fields as HeartrateBean but is a separate class, so code that
         * treats the two alike must be updated in both places.
         */
        public static class BloodpressureBean implements Serializable {
            private String value;
            private String statusvalue;
            private String standard;
            private String time;

            public String getValue() {
                return value;
            }

            public void setValue(String value) {
                this.value = value;
            }

            public String getStatusvalue() {
                return statusvalue;
            }

            public void setStatusvalue(String statusvalue) {
                this.statusvalue = statusvalue;
            }

            public String getStandard() {
                return standard;
            }

            public void setStandard(String standard) {
                this.standard = standard;
            }

            public String getTime() {
                return time;
            }

            public void setTime(String time) {
                this.time = time;
            }
        }

        /**
         * This bean has standardvalue where the first two have statusvalue, and it keeps standard
         * as well.
         */
        public static class StepcountBean implements Serializable {
            private String value;
            private String standard;
            private String standardvalue;
            private String time;

            public String getValue() {
                return value;
            }

            public void setValue(String value) {
                this.value = value;
            }

            public String getStandard() {
                return standard;
            }

            public void setStandard(String standard) {
                this.standard = standard;
            }

            public String getStandardvalue() {
                return standardvalue;
            }

            public void setStandardvalue(String standardvalue) {
                this.standardvalue = standardvalue;
            }

            public String getTime() {
                return time;
            }

            public void setTime(String time) {
                this.time = time;
            }
        }

        /**
         * This is the smallest bean, with only value, standardvalue and time and no standard
         * field.
         */
        public static class SleepBean implements Serializable {
            private String value;
            private String standardvalue;
            private String time;

            public String getValue() {
                return value;
            }

            public void setValue(String value) {
                this.value = value;
            }

            public String getStandardvalue() {
                return standardvalue;
            }

            public void setStandardvalue(String standardvalue) {
                this.standardvalue = standardvalue;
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

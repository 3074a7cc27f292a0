/*
 * Holds a reply with two String values, isonline and electric, inside data. Both stay null until
 * set.
 */
package com.welteza.watch.hl.okhttp.response;

import java.io.Serializable;

/**
 * 电量与在线状态
 */
public class ElectricResponse extends CommonResponse {
    private static final long serialVersionUID = 206673490255094089L;

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        /**
         * Both values are text. Numeric use of electric needs parsing, for example
         * Integer.parseInt("85") gives 85, and isonline is tested with equals.
         */
        private String isonline;
        private String electric;

        public String getIsonline() {
            return isonline;
        }

        public void setIsonline(String isonline) {
            this.isonline = isonline;
        }

        public String getElectric() {
            return electric;
        }

        public void setElectric(String electric) {
            this.electric = electric;
        }
    }
}

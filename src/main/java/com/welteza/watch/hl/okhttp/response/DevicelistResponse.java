/*
 * Holds a device list reply whose data is a wrapper object, DataBeanX, that itself holds the list,
 * so items are reached through getData().getData(). Each item pairs a device_id with a
 * deviceuser_id and carries truename, current_master and is_click as Strings.
 */
package com.welteza.watch.hl.okhttp.response;

import java.io.Serializable;
import java.util.List;

/**
 * 设备列表
 */
public class DevicelistResponse extends CommonResponse {
    private static final long serialVersionUID = -1004416070690350858L;

    /**
     * Null until set. Callers check it and then the inner list before iterating.
     */
    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public void setData(DataBeanX data) {
        this.data = data;
    }

    /**
     * The two getData methods return different types: DataBeanX on the response, and
     * List<DataBean> on this wrapper. Mixing them up is a compile error rather than a runtime one.
     */
    public static class DataBeanX implements Serializable {
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        /**
         * current_master and is_click are Strings, so code compares them with equals rather than
         * treating them as booleans. The device_id of an item is the value a caller would pass to
         * an id-based request such as UnBindRequest.
         */
        public static class DataBean implements Serializable {
            private String device_id;
            private String deviceuser_id;
            private String truename;
            private String current_master;
            private String is_click;

            public String getDevice_id() {
                return device_id;
            }

            public void setDevice_id(String device_id) {
                this.device_id = device_id;
            }

            public String getDeviceuser_id() {
                return deviceuser_id;
            }

            public void setDeviceuser_id(String deviceuser_id) {
                this.deviceuser_id = deviceuser_id;
            }

            public String getTruename() {
                return truename;
            }

            public void setTruename(String truename) {
                this.truename = truename;
            }

            public String getCurrent_master() {
                return current_master;
            }

            public void setCurrent_master(String current_master) {
                this.current_master = current_master;
            }

            public String getIs_click() {
                return is_click;
            }

            public void setIs_click(String is_click) {
                this.is_click = is_click;
            }
        }
    }
}

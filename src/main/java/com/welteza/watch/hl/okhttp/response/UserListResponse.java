/*
 * Lists the wearers bound to the account. Here data is a plain list of entries, unlike
 * InformListResponse, which wraps its list in an extra object. Each entry is a set of five
 * strings.
 */
package com.welteza.watch.hl.okhttp.response;

import java.io.Serializable;
import java.util.List;

/**
 * 绑定的佩戴者列表
 */
public class UserListResponse extends CommonResponse {
    private static final long serialVersionUID = -9212316426163811309L;

    /**
     * This is null until setData is called and may also be empty once set, so callers must handle
     * both cases.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private String id;
        private String deviceid;
        private String truename;
        /**
         * The underscore carries into getCurrent_master and setCurrent_master, so renaming the
         * field alone leaves the accessor names as they are.
         */
        private String current_master;
        /**
         * The coordinates are one string, not separate numbers, so splitting and parsing them is
         * left to the caller.
         */
        private String lastlnglat;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getDeviceid() {
            return deviceid;
        }

        public void setDeviceid(String deviceid) {
            this.deviceid = deviceid;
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

        public String getLastlnglat() {
            return lastlnglat;
        }

        public void setLastlnglat(String lastlnglat) {
            this.lastlnglat = lastlnglat;
        }
    }
}

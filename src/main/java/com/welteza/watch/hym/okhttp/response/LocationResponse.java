/*
 * Reply for a device's latest position: data is a list of DataBean entries, each with coordinates,
 * a phone, a name and a creation time, all as strings. Every field has a public getter and setter,
 * the bean form that property-based JSON mappers fill by name.
 */
package com.welteza.watch.hym.okhttp.response;

import com.welteza.watch.hl.okhttp.response.CommonResponse;

import java.io.Serializable;
import java.util.List;

/**
 * 设备最新位置
 */
public class LocationResponse extends CommonResponse {
    private static final long serialVersionUID = -6654377617389301060L;

    /**
     * Stays null until setData is called, so an unset reply yields null rather than an empty list.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Static nested and Serializable, so entries can be created without an outer instance and
     * serialized along with the reply.
     */
    public static class DataBean implements Serializable {
        private String lat;
        private String lng;
        private String phone;
        private String truename;
        private String createtime;

        public String getLat() {
            return lat;
        }

        public void setLat(String lat) {
            this.lat = lat;
        }

        public String getLng() {
            return lng;
        }

        public void setLng(String lng) {
            this.lng = lng;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getTruename() {
            return truename;
        }

        public void setTruename(String truename) {
            this.truename = truename;
        }

        public String getCreatetime() {
            return createtime;
        }

        public void setCreatetime(String createtime) {
            this.createtime = createtime;
        }
    }
}

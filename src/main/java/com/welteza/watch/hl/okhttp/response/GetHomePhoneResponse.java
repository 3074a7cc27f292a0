/*
 * Holds a reply whose data carries emergency_phone as one String. Both levels start with defaults,
 * so a fresh instance has no null to guard against.
 */
package com.welteza.watch.hl.okhttp.response;

import java.io.Serializable;

/**
 * 亲情号码, "[]" 表示未设置
 */
public class GetHomePhoneResponse extends CommonResponse {
    private static final long serialVersionUID = -2368127822445697697L;

    /**
     * Created eagerly, so getData on a fresh instance returns a DataBean whose emergency_phone is
     * "[]". Calling setData(null) removes this default.
     */
    private DataBean data = new DataBean();

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        /**
         * The default is the two-character text "[]", which stays until setEmergency_phone
         * replaces it.
         */
        private String emergency_phone = "[]";

        public String getEmergency_phone() {
            return emergency_phone;
        }

        public void setEmergency_phone(String emergency_phone) {
            this.emergency_phone = emergency_phone;
        }
    }
}

/*
 * Holds a reply whose data carries sos_list as one String, and defines Sos_list as a pair of
 * contacts and phone Strings.
 */
package com.welteza.watch.hl.okhttp.response;

import java.io.Serializable;

/**
 * 紧急联系人, sos_list 为 JSON 数组字符串
 */
public class GetSosListResponse extends CommonResponse {
    private static final long serialVersionUID = -1559073540854869805L;

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        /**
         * Raw text. Nothing in this class turns it into Sos_list items, and it stays null until
         * set.
         */
        private String sos_list;

        public String getSos_list() {
            return sos_list;
        }

        public void setSos_list(String sos_list) {
            this.sos_list = sos_list;
        }
    }

    /**
     * Has only getters, with no setters or constructor arguments, so in this class nothing assigns
     * its fields and both start null. It declares no serialVersionUID.
     */
    public static class Sos_list implements Serializable {
        private String contacts;
        private String phone;

        public String getContacts() {
            return contacts;
        }

        public String getPhone() {
            return phone;
        }
    }
}

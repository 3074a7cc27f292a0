/*
 * Answers a bind check with the inherited response fields plus one data object of six wearer
 * profile values. Every value, including birthday, height and weight, is held as an unparsed
 * string, so units and formats are handled by whoever reads them.
 */
package com.welteza.watch.hl.okhttp.response;

import java.io.Serializable;

/**
 * 是否可绑定, 附带已有的佩戴者资料
 */
public class IsBindResponse extends CommonResponse {
    private static final long serialVersionUID = -1527065042286293896L;

    /**
     * This is null until setData is called, so check it before reading any profile value.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private String truename;
        private String sex;
        /**
         * Birthday, height and weight are strings rather than dates or numbers, so parse them
         * wherever arithmetic or comparison is needed.
         */
        private String birthday;
        private String height;
        private String weight;
        private String bloodtype;

        public String getTruename() {
            return truename;
        }

        public void setTruename(String truename) {
            this.truename = truename;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getBirthday() {
            return birthday;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public String getHeight() {
            return height;
        }

        public void setHeight(String height) {
            this.height = height;
        }

        public String getWeight() {
            return weight;
        }

        public void setWeight(String weight) {
            this.weight = weight;
        }

        public String getBloodtype() {
            return bloodtype;
        }

        public void setBloodtype(String bloodtype) {
            this.bloodtype = bloodtype;
        }
    }
}

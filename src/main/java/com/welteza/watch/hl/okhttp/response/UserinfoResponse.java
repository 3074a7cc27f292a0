/*
 * Holds the account's own profile as ten strings under one data object, each stored and returned
 * unchanged. It is the widest of these response beans, and all its values, including birthday and
 * cityid, stay unparsed strings.
 */
package com.welteza.watch.hl.okhttp.response;

import java.io.Serializable;

/**
 * 个人信息
 */
public class UserinfoResponse extends CommonResponse {
    private static final long serialVersionUID = -497943201888640231L;

    /**
     * This is null until setData is called, so every profile read must check it first.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private String username;
        private String avatar;
        private String nickname;
        /**
         * Sex and birthday are strings here, as in IsBindResponse.DataBean, and this class checks
         * neither format.
         */
        private String sex;
        private String birthday;
        /**
         * These contact fields are free strings, and no format is checked on them.
         */
        private String wechat;
        private String email;
        /**
         * City and cityid are independent fields, and nothing here keeps them consistent, so
         * calling the setter on one leaves the other as it was.
         */
        private String city;
        private String cityid;
        private String address;

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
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

        public String getWechat() {
            return wechat;
        }

        public void setWechat(String wechat) {
            this.wechat = wechat;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getCityid() {
            return cityid;
        }

        public void setCityid(String cityid) {
            this.cityid = cityid;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }
    }
}

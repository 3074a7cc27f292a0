/*
 * Holds a device detail reply whose data is one mutable DataBean of twenty-two String fields.
 * These cover device identity, personal details, min/max pairs, is_ flags, medical_history and
 * address. Every field has a public getter and setter, so a caller can edit a received DataBean in
 * place and pass it on. No field is validated or converted here. Numbers and flags are text, so
 * comparison or arithmetic needs parsing first; for example, Integer.parseInt("60") gives 60.
 */
package com.welteza.watch.hl.okhttp.response;

import java.io.Serializable;

/**
 * 设备详情, DataBean 可修改后回传
 */
public class DeviceinfoResponse extends CommonResponse {
    private static final long serialVersionUID = -5891674735064059244L;

    /**
     * Null until set. getData returns the same object each time, so edits made through its setters
     * are seen by every holder of this response.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * No serialVersionUID is declared here, so the JVM computes one from the members. Adding or
     * removing a field changes it and breaks reading older serialized copies.
     */
    public static class DataBean implements Serializable {
        /**
         * Identity fields, kept as Strings exactly as set. iem and device_class_name are used
         * under these names by their getters and setters.
         */
        private String device_code;
        private String iem;
        private String device_class_name;
        private String avatar;
        /**
         * truename, sex and birthday are free text. sex is not limited to any fixed set of values
         * by this class.
         */
        private String truename;
        private String sex;
        private String birthday;
        /**
         * height and weight are bare Strings, and no unit field sits beside them in this bean.
         */
        private String height;
        private String weight;
        private String bloodtype;
        private String moving_target;
        /**
         * Three min/max pairs, each stored independently. The bean does not compare a min with its
         * max, so min_heart_rate "90" with max_heart_rate "60" is kept as given.
         */
        private String min_diastole;
        private String max_diastole;
        private String min_shrink;
        private String max_shrink;
        private String min_heart_rate;
        private String max_heart_rate;
        /**
         * The is_ flags are Strings, not booleans, so code tests them with equals against the
         * expected text rather than as true or false.
         */
        private String is_call_in;
        private String is_fall;
        private String is_edit_device;
        /**
         * medical_history and address are stored unchanged, with no length limit or trimming here.
         */
        private String medical_history;
        private String address;

        public String getDevice_code() {
            return device_code;
        }

        public void setDevice_code(String device_code) {
            this.device_code = device_code;
        }

        public String getIem() {
            return iem;
        }

        public void setIem(String iem) {
            this.iem = iem;
        }

        public String getDevice_class_name() {
            return device_class_name;
        }

        public void setDevice_class_name(String device_class_name) {
            this.device_class_name = device_class_name;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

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

        public String getMoving_target() {
            return moving_target;
        }

        public void setMoving_target(String moving_target) {
            this.moving_target = moving_target;
        }

        public String getMin_diastole() {
            return min_diastole;
        }

        /**
         * Each setter replaces only its own field. Changing a whole range needs both the min and
         * the max setter called.
         */
        public void setMin_diastole(String min_diastole) {
            this.min_diastole = min_diastole;
        }

        public String getMax_diastole() {
            return max_diastole;
        }

        public void setMax_diastole(String max_diastole) {
            this.max_diastole = max_diastole;
        }

        public String getMin_shrink() {
            return min_shrink;
        }

        public void setMin_shrink(String min_shrink) {
            this.min_shrink = min_shrink;
        }

        public String getMax_shrink() {
            return max_shrink;
        }

        public void setMax_shrink(String max_shrink) {
            this.max_shrink = max_shrink;
        }

        public String getMin_heart_rate() {
            return min_heart_rate;
        }

        public void setMin_heart_rate(String min_heart_rate) {
            this.min_heart_rate = min_heart_rate;
        }

        public String getMax_heart_rate() {
            return max_heart_rate;
        }

        public void setMax_heart_rate(String max_heart_rate) {
            this.max_heart_rate = max_heart_rate;
        }

        public String getIs_call_in() {
            return is_call_in;
        }

        public void setIs_call_in(String is_call_in) {
            this.is_call_in = is_call_in;
        }

        public String getIs_fall() {
            return is_fall;
        }

        public void setIs_fall(String is_fall) {
            this.is_fall = is_fall;
        }

        public String getIs_edit_device() {
            return is_edit_device;
        }

        public void setIs_edit_device(String is_edit_device) {
            this.is_edit_device = is_edit_device;
        }

        public String getMedical_history() {
            return medical_history;
        }

        public void setMedical_history(String medical_history) {
            this.medical_history = medical_history;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }
    }
}

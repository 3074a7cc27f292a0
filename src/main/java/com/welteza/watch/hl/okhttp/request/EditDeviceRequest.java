/*
 * Collects a device's phone number, the device and device-user ids, the wearer's profile and the
 * alert thresholds into one request object for the device editing endpoint that fetchUrl names.
 * Every value is a String stored exactly as passed, including numeric ones such as height, weight
 * and the blood pressure and heart rate bounds, so formatting and range checks fall to the caller.
 * The eighteen-argument constructor fills every field at once, and each field also has a getter
 * and a setter for changing it afterwards.
 */
package com.welteza.watch.hl.okhttp.request;

import com.android.huangl.myokhttp.BaseRequest;

/**
 * 修改设备信息
 */

public class EditDeviceRequest extends BaseRequest {
    /**
     * Serialization version stamp; Java serialization compares it when reading back a stored
     * instance, and a changed value rejects older ones.
     */
    private static final long serialVersionUID = 9100580185886254712L;

    //设备号码
    private String device_tel;
    //设备id
    private String device_id;
    //设备使用者id
    private String deviceuser_id;
    //姓名
    private String truename;
    //性别
    private String sex;
    //出生日期
    private String birthday;
    //身高
    private String height;
    //体重
    private String weight;
    //血型
    private String bloodtype;
    //运动目标
    private String moving_target;
    //最小舒张压
    private String min_diastole;
    //最大舒张压
    private String max_diastole;
    //最小收缩压
    private String min_shrink;
    //最大收缩压
    private String max_shrink;
    //最小心率
    private String min_heart_rate;
    //最大心率
    private String max_heart_rate;
    //是否限制来电
    private String is_call_restrict;
    //是否跌倒
    private String is_fall;

    /**
     * Arguments are positional and all Strings, so the compiler cannot catch a swap. For example,
     * passing min_shrink in the place of min_diastole would store the shrink bound in
     * min_diastole. The order follows the field declarations, with deviceID feeding device_id and
     * deviceUserID feeding deviceuser_id. No check makes a min value lower than its max: "140" as
     * min and "90" as max diastole are kept exactly as given.
     */
    public EditDeviceRequest(String device_tel, String deviceID, String deviceUserID, String truename, String sex, String birthday, String height, String weight, String bloodtype, String moving_target, String min_diastole, String max_diastole, String min_shrink, String max_shrink, String min_heart_rate, String max_heart_rate, String is_call_in, String is_fall) {
        this.device_tel = device_tel;
        this.device_id = deviceID;
        this.deviceuser_id = deviceUserID;
        this.truename = truename;
        this.sex = sex;
        this.birthday = birthday;
        this.height = height;
        this.weight = weight;
        this.bloodtype = bloodtype;
        this.moving_target = moving_target;
        // The four blood pressure bounds are stored in the order min diastole, max diastole, min
        // shrink, max shrink, the same order the constructor takes them in.
        this.min_diastole = min_diastole;
        this.max_diastole = max_diastole;
        this.min_shrink = min_shrink;
        this.max_shrink = max_shrink;
        this.min_heart_rate = min_heart_rate;
        this.max_heart_rate = max_heart_rate;
        // The parameter is named is_call_in, but its value lands in is_call_restrict, which is
        // what getIs_call_restrict returns.
        this.is_call_restrict = is_call_in;
        this.is_fall = is_fall;
    }

    public String getDevice_tel() {
        return device_tel;
    }

    public void setDevice_tel(String device_tel) {
        this.device_tel = device_tel;
    }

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

    public String getIs_call_restrict() {
        return is_call_restrict;
    }

    public void setIs_call_restrict(String is_call_restrict) {
        this.is_call_restrict = is_call_restrict;
    }

    /**
     * is_fall stays a string, with no conversion to boolean, so the caller decides how the flag is
     * written.
     */
    public String getIs_fall() {
        return is_fall;
    }

    public void setIs_fall(String is_fall) {
        this.is_fall = is_fall;
    }

    /**
     * The endpoint address is the only behaviour this class adds beyond holding its fields.
     */
    @Override
    public String fetchUrl() {
        return "https://api.watchcloud.example/api.php/app/v1.0/device/EditDevice";
    }
}

/*
 * Bind-device request: the constructor copies seven form values into fields, getters expose them,
 * and fetchUrl returns UrlRequest.url_bind as the endpoint.
 */
package com.welteza.watch.hl.okhttp.request;

import com.android.huangl.myokhttp.BaseRequest;

/**
 * 绑定设备
 */
public class BIndRequest extends BaseRequest {
    private static final long serialVersionUID = -6914020608076275891L;

    private String truename;
    private String sex;
    private String birthday;
    private String height;
    private String weight;
    private String bloodtype;
    private String iem;

    /**
     * Parameter and field names differ: name is stored as truename, abo as bloodtype and IMEI as
     * iem; all values are kept as strings.
     */
    public BIndRequest(String name, String sex, String birthday, String height, String weight, String abo, String IMEI) {
        this.truename = name;
        this.sex = sex;
        this.birthday = birthday;
        this.height = height;
        this.weight = weight;
        this.bloodtype = abo;
        this.iem = IMEI;
    }

    public String getTruename() {
        return truename;
    }

    public String getSex() {
        return sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getHeight() {
        return height;
    }

    public String getWeight() {
        return weight;
    }

    public String getBloodtype() {
        return bloodtype;
    }

    public String getIem() {
        return iem;
    }

    @Override
    public String fetchUrl() {
        return UrlRequest.url_bind;
    }
}

/*
 * Packs seven profile values into one request object whose fetchUrl returns
 * UrlRequest.url_saveuserinfo. The values are fixed once the object is built, since only the
 * constructor assigns them.
 */
package com.welteza.watch.hl.okhttp.request;

import com.android.huangl.myokhttp.BaseRequest;

/**
 * 保存个人信息
 */
public class SaveuserinfoRequest extends BaseRequest {
    private static final long serialVersionUID = 5304914825266720030L;

    private String nickname;
    private String sex;
    private String birthday;
    private String wechat;
    private String city;
    private String address;
    private String email;

    /**
     * All seven parameters are Strings and are stored in field order. Swapping two arguments, such
     * as city and address, still compiles and stores each value under the other field.
     */
    public SaveuserinfoRequest(String nickname, String sex, String birthday, String wechat, String city, String address, String email) {
        this.nickname = nickname;
        this.sex = sex;
        this.birthday = birthday;
        this.wechat = wechat;
        this.city = city;
        this.address = address;
        this.email = email;
    }

    public String getNickname() {
        return nickname;
    }

    public String getSex() {
        return sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getWechat() {
        return wechat;
    }

    public String getCity() {
        return city;
    }

    public String getAddress() {
        return address;
    }

    public String getEmail() {
        return email;
    }

    /**
     * The URL comes from a shared constant, so every instance of this class targets the same
     * endpoint whatever its field values.
     */
    @Override
    public String fetchUrl() {
        return UrlRequest.url_saveuserinfo;
    }
}

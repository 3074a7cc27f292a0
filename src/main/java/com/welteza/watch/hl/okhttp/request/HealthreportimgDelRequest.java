/*
 * Names one health report image to delete, with the device-user id in deviceuser and the image's
 * path in imgpath, for the deletion endpoint that fetchUrl returns.
 */
package com.welteza.watch.hl.okhttp.request;

import com.android.huangl.myokhttp.BaseRequest;

/**
 * 删除体检报告图片
 */

public class HealthreportimgDelRequest extends BaseRequest {

    private String deviceuser;
    private String imgpath;

    /**
     * Neither value is checked: an empty or null imgpath is stored as is, and the id goes into
     * deviceuser.
     */
    public HealthreportimgDelRequest(String id, String imgpath) {
        this.deviceuser = id;
        this.imgpath = imgpath;
    }

    public String getDeviceuser() {
        return deviceuser;
    }

    public void setDeviceuser(String deviceuser) {
        this.deviceuser = deviceuser;
    }

    public String getImgpath() {
        return imgpath;
    }

    public void setImgpath(String imgpath) {
        this.imgpath = imgpath;
    }

    @Override
    public String fetchUrl() {
        return "https://api.watchcloud.example/api.php/app/v1.0/appuser/healthreportimgdel";
    }
}

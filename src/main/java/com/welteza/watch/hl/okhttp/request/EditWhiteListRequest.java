/*
 * Carries a device id and a white_list string for the white list editing endpoint that fetchUrl
 * names.
 */
package com.welteza.watch.hl.okhttp.request;

import com.android.huangl.myokhttp.BaseRequest;

/**
 * 修改亲情号码的请求
 */

public class EditWhiteListRequest extends BaseRequest {

    private String device_id;
    private String white_list;

    /**
     * Both values are stored as given; the list arrives as one string, so any separators or
     * encoding inside it are set by the caller.
     */
    public EditWhiteListRequest(String id, String white_list) {
        this.device_id = id;
        this.white_list = white_list;
    }

    public String getDevice_id() {
        return device_id;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public String getWhite_list() {
        return white_list;
    }

    public void setWhite_list(String white_list) {
        this.white_list = white_list;
    }

    @Override
    public String fetchUrl() {
        return "https://api.watchcloud.example/api.php/app/v1.0/device/editWhiteList";
    }
}

/*
 * Pairs a device id with jsonlist, a string the caller builds beforehand, for the SOS list editing
 * endpoint in fetchUrl. This class neither parses nor validates that string.
 */
package com.welteza.watch.hl.okhttp.request;

import com.android.huangl.myokhttp.BaseRequest;

/**
 * 修改SOS号码的请求
 */

public class EditSosListRequest extends BaseRequest {
    /**
     * Serialization version stamp compared by Java serialization on reading.
     */
    private static final long serialVersionUID = 2290225315312503623L;

    private String device_id;
    private String jsonlist;

    public EditSosListRequest(String id, String jsonlist) {
        // The explicit super() does the same as the implicit call the other constructors rely on.
        super();
        this.device_id = id;
        this.jsonlist = jsonlist;
    }

    public String getDevice_id() {
        return device_id;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public String getJsonlist() {
        return jsonlist;
    }

    public void setJsonlist(String jsonlist) {
        this.jsonlist = jsonlist;
    }

    @Override
    public String fetchUrl() {
        return "https://api.watchcloud.example/api.php/app/v1.0/device/editSosList";
    }
}

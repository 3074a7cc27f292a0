/*
 * Checks whether a device is bound, carrying one value, iem, to the endpoint that fetchUrl names.
 */
package com.welteza.watch.hl.okhttp.request;

import com.android.huangl.myokhttp.BaseRequest;

/**
 * 判断是否绑定
 */

public class IsBindRequest extends BaseRequest{
    private static final long serialVersionUID = 1641489661652958212L;

    private String iem;
    /**
     * The parameter iemi is stored in the field iem and read back through getIem.
     */
    public IsBindRequest(String iemi) {
        this.iem=iemi;
    }

    public String getIem() {
        return iem;
    }

    public void setIem(String iem) {
        this.iem = iem;
    }

    @Override
    public String fetchUrl() {
        return "https://api.watchcloud.example/api.php/app/v1.0/device/isbind";
    }
}

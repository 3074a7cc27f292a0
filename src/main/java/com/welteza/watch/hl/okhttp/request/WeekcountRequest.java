/*
 * A request carrying a device user and a start time for the weekcount endpoint; the two values are
 * stored as given, with no format check, and fetchUrl ties this type to one fixed address.
 */
package com.welteza.watch.hl.okhttp.request;

import com.android.huangl.myokhttp.BaseRequest;

public class WeekcountRequest extends BaseRequest {

    private static final long serialVersionUID = -1193586914289913813L;

    private String deviceuser;
    private String starttime;

    public WeekcountRequest(String deviceuser, String starttime) {
        this.deviceuser = deviceuser;
        this.starttime = starttime;
    }

    public String getDeviceuser() {
        return deviceuser;
    }

    public void setDeviceuser(String deviceuser) {
        this.deviceuser = deviceuser;
    }

    public String getStarttime() {
        return starttime;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    @Override
    public String fetchUrl() {
        return UrlRequest.url_weekcount;
    }
}

/*
 * Carries a command id and a device id for the endpoint, named by fetchUrl, that reports a
 * command's result.
 */
package com.welteza.watch.hl.okhttp.request;

import com.android.huangl.myokhttp.BaseRequest;

/**
 * 获取指令结果的请求
 */

public class GetCommandResultRequest extends BaseRequest {
    /**
     * Serialization version stamp checked on deserialization.
     */
    private static final long serialVersionUID = 5684614051545704276L;

    private String commandid;
    private String deviceid;

    public GetCommandResultRequest(int commandid, String id) {
        // The int is turned into text by string concatenation, so 42 becomes "42" and -1 becomes
        // "-1"; setCommandid later takes a String directly, with no such conversion.
        this.commandid = commandid + "";
        this.deviceid = id;
    }

    public String getDeviceid() {
        return deviceid;
    }

    public void setDeviceid(String deviceid) {
        this.deviceid = deviceid;
    }

    public String getCommandid() {
        return commandid;
    }

    public void setCommandid(String commandid) {
        this.commandid = commandid;
    }

    @Override
    public String fetchUrl() {
        return "https://api.watchcloud.example/api.php/app/v1.0/monitor/getcommandresult";
    }
}

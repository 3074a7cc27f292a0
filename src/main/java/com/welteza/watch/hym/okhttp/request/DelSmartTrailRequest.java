/*
 * Request for deleting one fence, identified by a device id and a fence id; fetchUrl takes its
 * endpoint from UrlRequest.url_del_records.
 */
package com.welteza.watch.hym.okhttp.request;

import com.android.huangl.myokhttp.BaseRequest;
import com.welteza.watch.hl.okhttp.request.UrlRequest;

/**
 * 删除智能围栏
 */
public class DelSmartTrailRequest extends BaseRequest {
    private static final long serialVersionUID = -9074604371331927447L;

    private String device_id;
    private String id;

    /**
     * Both ids are stored as given; deviceId goes into device_id.
     */
    public DelSmartTrailRequest(String deviceId, String id) {
        this.device_id = deviceId;
        this.id = id;
    }

    public String getDevice_id() {
        return device_id;
    }

    public String getId() {
        return id;
    }

    @Override
    public String fetchUrl() {
        return UrlRequest.url_del_records;
    }
}

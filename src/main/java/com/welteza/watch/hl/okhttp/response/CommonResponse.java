package com.welteza.watch.hl.okhttp.response;

import com.android.huangl.myokhttp.BaseResponse;

/**
 * 通用返回: result "1" 成功, code "-200" 被踢下线
 */
public class CommonResponse extends BaseResponse {
    private static final long serialVersionUID = -6803470164352418874L;

    private String result;
    // ClientInterfaceImp calls equals on it, so a reply without code keeps "".
    private String code = "";
    private String message;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}

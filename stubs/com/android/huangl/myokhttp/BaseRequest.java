// Stand-in for the private myokhttp library's BaseRequest: the subclass's bean properties are the
// request parameters (serialized with fastjson), so this class exposes no getter of its own.
package com.android.huangl.myokhttp;

import java.io.Serializable;

public class BaseRequest implements Serializable {

    private String url;

    public BaseRequest() {
    }

    public BaseRequest(String url) {
        this.url = url;
    }

    public String fetchUrl() {
        return url;
    }

    /** true: POST, false: GET. */
    public boolean method() {
        return true;
    }
}

// Stand-in for the private myokhttp library's BaseResponse: parse fills a new object of the
// receiver's own class from the JSON text with fastjson.
package com.android.huangl.myokhttp;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;

public class BaseResponse implements Serializable {

    public BaseResponse parse(String json) {
        return JSON.parseObject(json, getClass());
    }
}

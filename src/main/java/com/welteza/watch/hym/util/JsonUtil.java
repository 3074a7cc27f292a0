package com.welteza.watch.hym.util;

import org.json.JSONObject;

/**
 * JSON 取值
 */
public class JsonUtil {

    /**
     * 取 key 的值（数字也转成字符串），没有时给 ""
     */
    public static String getString(JSONObject obj, String key) {
        return obj.optString(key, "");
    }
}

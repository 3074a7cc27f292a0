/*
 * Thin wrappers over android.util.Log gated by DEBUG, which is true, so every call is passed to
 * Log.
 */
package com.welteza.watch.hym.util;

import android.util.Log;

import java.util.Map;

/**
 * 日志
 */
public class LogUtil {
    private static final boolean DEBUG = true;

    public static void d(String tag, String msg) {
        if (DEBUG) {
            // String.valueOf turns a null message into the text "null" instead of passing null to
            // Log.
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void e(String tag, String msg) {
        if (DEBUG) {
            Log.e(tag, String.valueOf(msg));
        }
    }

    /**
     * 打印请求参数
     */
    public static void showRequestParams(Map<String, String> params) {
        // Logs one debug line per entry, in the map's iteration order.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            d("request params", entry.getKey() + "=" + entry.getValue());
        }
    }
}

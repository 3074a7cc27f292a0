/*
 * Looks up a string resource by id through the application's context.
 */
package com.welteza.watch.hym.okhttp.okhttp;

import com.welteza.watch.hl.DemoApplication;

public class StringUtil {
    public static String getString(int strId) {
        return DemoApplication.instance.getContext().getString(strId);
    }
}

/*
 * Two Android helpers: one reports whether any network is connected, the other hides the status
 * bar for an activity's window.
 */
package com.welteza.watch.hym.okhttp.okhttp;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.WindowManager;

public class CommonUtils {

    /**
     * 当前是否有已连接的网络
     */
    public static boolean isNetWorkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // With no active network, getActiveNetworkInfo returns null, which gives false here.
        return info != null && info.isConnected();
    }

    /**
     * 全屏 (隐藏状态栏), 须在 setContentView 之前调用
     */
    public static void setFullScreen(Activity activity) {
        // Passing the flag as both value and mask changes only that bit and keeps the window's
        // other flags.
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}

package com.welteza.watch.hl.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.welteza.watch.R;
import com.welteza.watch.hl.DemoApplication;
import com.welteza.watch.hl.constant.ConstantOther;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 通用工具
 */
public class Util {

    public static void showToast(Context context, String msg) {
        if (context != null && msg != null) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
    }

    public static void showToast(Context context, int resId) {
        if (context != null) {
            Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 是否主控（产权人）；不是且 showTip 时提示
     */
    public static boolean isMainControl(Context context, boolean showTip) {
        boolean main = (Boolean) SPUtils.get(context, ConstantOther.KEY_IS_MAIN_CONTROL, false);
        if (!main && showTip) {
            showToast(context, R.string.txt_only_main_control);
        }
        return main;
    }

    public static void SetIsMainControl(Context context, boolean isMain) {
        SPUtils.put(context, ConstantOther.KEY_IS_MAIN_CONTROL, isMain);
    }

    /**
     * true when the list has elements.
     */
    public static boolean isListNotEmpty(List<?> list) {
        return list != null && list.size() > 0;
    }

    /**
     * 清空 activity 栈和登录信息，以新任务打开 cls（退出登录、被踢出、切换语言）
     */
    public static void goTopActivity(Context context, final Class<?> cls) {
        final Context app = context.getApplicationContext();
        SPUtils.put(app, ConstantOther.KEY_SID, "");
        // The kick-out ("-200") arrives on a network thread: the activities are finished on the
        // main thread.
        Runnable run = new Runnable() {
            @Override
            public void run() {
                List<Activity> activitys = DemoApplication.instance.getActivitys();
                for (int i = activitys.size() - 1; i >= 0; i--) {
                    activitys.get(i).finish();
                }
                activitys.clear();
                Intent intent = new Intent(app, cls);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                app.startActivity(intent);
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            run.run();
        } else {
            new Handler(Looper.getMainLooper()).post(run);
        }
    }

    /**
     * 中英文切换，保存后应用到资源
     */
    public static void switch_language(Activity activity) {
        String lang = getAppLanguage(activity).equals("zh") ? "en" : "zh";
        SPUtils.put(activity, ConstantOther.KEY_APP_LANGUAGE, lang);
        applyLanguage(activity.getApplicationContext());
        applyLanguage(activity);
    }

    /**
     * 把保存的语言应用到 context 的资源
     */
    public static void applyLanguage(Context context) {
        Locale locale = getAppLanguage(context).equals("zh") ? Locale.SIMPLIFIED_CHINESE : Locale.US;
        Locale.setDefault(locale);
        Resources res = context.getResources();
        Configuration config = res.getConfiguration();
        config.setLocale(locale);
        res.updateConfiguration(config, res.getDisplayMetrics());
    }

    /**
     * "zh" 或 "en"；未保存时跟随系统
     */
    public static String getAppLanguage(Context context) {
        String sys = Locale.getDefault().getLanguage().equals("zh") ? "zh" : "en";
        return (String) SPUtils.get(context, ConstantOther.KEY_APP_LANGUAGE, sys);
    }

    /**
     * 接口参数 lang：zh_CN 或 en_US
     */
    public static String getLanguage(Context context) {
        return getAppLanguage(context).equals("zh") ? ConstantOther.ZH_CN : ConstantOther.EN_US;
    }

    public static int packageCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /**
     * 接口参数 key：登录时保存的 userkey，未登录为 ""
     */
    public static String getCellphoneKey(Context context) {
        return (String) SPUtils.get(context, ConstantOther.KEY_USER_KEY, "");
    }

    /**
     * 接口参数 token：按键名排序的 key=value&... 加 userkey 的 MD5
     */
    public static String getToken(Context context, Map<String, ?> params) {
        List<String> keys = new ArrayList<>(params.keySet());
        Collections.sort(keys);
        StringBuilder sb = new StringBuilder();
        for (String key : keys) {
            if (!key.equals("token")) {
                sb.append(key).append('=').append(params.get(key)).append('&');
            }
        }
        sb.append(getCellphoneKey(context));
        return md5(sb.toString());
    }

    private static String md5(String s) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * 读取 assets 文件
     */
    public static String getJson(String fileName, Context context) {
        try (InputStream in = context.getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) != -1; ) {
                out.write(buf, 0, n);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }
}

/*
 * Shared string constants: three locale codes, a version label, a maps key value, and the keys
 * under which settings and session values are stored. These values include the language, avatar,
 * user name, ids, phone number and coordinates. Other code stores and reads each value under the
 * same key.
 */
package com.welteza.watch.hl.constant;

public class ConstantOther {
    /**
     * Locale codes put an underscore between language and region, as in zh_CN and en_US.
     */
    public static final String ZH_CN = "zh_CN";
    public static final String ZH_HK = "zh_HK";
    public static final String EN_US = "en_US";
    public static final String KEY_APP_LANGUAGE = "key_app_language";// 常量储存的语言
    public static final String KEY_APP_AVATAT = "key_app_avatar";// 常量储存头像
    public static final String KEY_IS_MAIN_CONTROL = "key_is_main_control"; //是否产权人
    public static final String KEY_FIRST_OPEN = "key_first_open"; //第一次打开app
    public static final String KEY_USERNAME = "key_username"; //用户名
    public static final String KEY_IS_FIRST = "key_is_first"; //是否第一次进系统
    /**
     * ClientInterfaceImp reads the value under this key, defaulting to an empty string, and sends
     * it as the sid request parameter.
     */
    public static final String KEY_SID = "key_SID"; //用户id
    public static final String KEY_CURRENT_USER_INFO_ID = "key_current_user_info_id"; //当前用户信息id
    public static final String KEY_CURRENT_DEVICE_ID = "key_current_device_id"; //当前设备id
    public static final String KEY_CURRENT_DEVICE_PHONE = "key_current_device_phone"; //当前设备手机号
    public static final String KEY_GETUI_ID = "key_getui_id"; //个推ID
    public static final String KEY_USER_LAT = "key_app_lat";// 常量储存纬度
    public static final String KEY_USER_LNG = "key_app_lng";// 常量储存经度
    public static final String KEY_VOICE_PATH = "ket_voice_path";// 录音路径
    public static final String KEY_USER_KEY = "key_Userkey";// 系统判断app key
    public static final String KEY_APP_VERSION = "v1.0.6";// app version

    public static final String KEY_GOOGLE_MAP ="YOUR_GOOGLE_MAPS_API_KEY";

}

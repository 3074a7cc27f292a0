/*
 * Holds server endpoint addresses as compile-time String constants, built by concatenation in
 * layers: a base address pair, an API version prefix, a per-module prefix, then each endpoint
 * path. Switching servers means repointing otherDomain and domain, after which every url_ constant
 * follows, because each one is ultimately built from domain through version. Because these are
 * constant expressions, the compiler inlines their values into classes that read them, so those
 * classes must be recompiled after a change here.
 */
package com.welteza.watch.hl.okhttp.request;

public class UrlRequest {

    // 接口域名
    public static final String otherDomain_bv = "http://beta.example/";
    /**
     * Each otherDomain constant ends with a slash, so appending the script name yields a
     * well-formed address; domain_dv is written out whole and has no otherDomain counterpart.
     */
    public static final String domain_bv = otherDomain_bv + "api.php";

    // 接口域名
    public static final String domain_dv = "http://203.0.113.10/watch/test/public/api.php";

    // 接口域名
    public static final String otherDomain_rv = "https://service.example/";
    public static final String domain_rv = otherDomain_rv + "api.php";



    // 接口域名
    public static final String otherDomain = otherDomain_rv;
    public static final String domain = domain_rv;
    /**
     * The version segment is appended after the script name, so version ends in api.php/app/v1.0
     * and every module prefix below is a path under it.
     */
    public static final String version = domain + "/app/v1.0";
    // 用户管理
    public static final String appuser = version +"/appuser";
    public static final String measure = version +"/measure";
    public static final String smartrail = version +"/smartrail";
    public static final String monitor = version +"/monitor";
    public static final String device = version +"/device";
    public static final String message = version +"/message";
    public static final String devicesecurity = version +"/devicesecurity";
    // 用户中心接口
    public static final String url_login = appuser +"/login";
    public static final String url_imgCode = appuser +"/getimgcode";
    public static final String url_sendcode = appuser +"/sendcode";
    public static final String url_version_check = appuser +"/versioncheck";
    public static final String url_destroy = appuser +"/destroy";
    public static final String url_register = appuser +"/register";
    public static final String url_resetpwd = appuser +"/resetpwd";
    public static final String url_citys = appuser +"/citys";
    public static final String url_userdetail = appuser +"/userdetail";
    public static final String url_userinfo = appuser +"/userinfo";
    public static final String url_userlist = appuser +"/userlist";
    public static final String url_faqdetail = appuser +"/faqdetail";
    public static final String url_faqlist = appuser +"/faqlist";
    public static final String url_modifypwd = appuser + "/modifypwd";
    public static final String url_saveuserinfo = appuser + "/saveuserinfo";
    public static final String url_healthreportdel = appuser + "/healthreportdel";
    public static final String url_healthreportdetail = appuser + "/healthreportdetail";
    public static final String url_healthreportimgdel = appuser + "/healthreportimgdel";
    public static final String url_healthreportimgupload = appuser + "/healthreportimgupload";
    public static final String url_healthreportlist = appuser + "/healthreportlist";
    public static final String url_healthreportsave = appuser + "/healthreportsave";

    public static final String url_sendcommand = monitor +"/sendcommand";
    public static final String url_getcommandresult = monitor +"/getcommandresult";
    public static final String url_bloodpressure = monitor +"/bloodpressure";
    public static final String url_heartrate = monitor +"/heartrate";
    public static final String url_lastinfo = monitor +"/lastinfo";
    public static final String url_stepcount = monitor +"/stepcount";
    public static final String url_weekcount = monitor +"/weekcount";
    public static final String url_calibration = monitor +"/calibration";

    public static final String url_deviceinfo = device +"/deviceinfo";
    public static final String url_deviceusereditaddr = device +"/deviceusereditaddr";
    public static final String url_deviceusereditmedical = device +"/deviceusereditmedical";
    public static final String url_initialization = device +"/initialization";
    public static final String url_locationnow = device +"/locationnow";
    /**
     * Unlike its neighbours this name has no url_ prefix, but it is built the same way, as the
     * device prefix plus /locationnowresult.
     */
    public static final String locationnowresult = device +"/locationnowresult";
    public static final String url_bind = device +"/bind";
    public static final String url_unbind = device +"/unbind";
    public static final String url_bindOtherUser = device +"/bindOtherUser";
    public static final String url_unbindOtherUser = device +"/unbindOtherUser";
    public static final String url_otherUser = device +"/otherUser";
    public static final String url_devicelist = device +"/devicelist";
    public static final String url_isbind = device +"/isbind";
    public static final String url_isClick = device +"/isClick";
    public static final String url_EditDevice = device +"/EditDevice";
    public static final String url_getHomePhone = device +"/getHomePhone";
    public static final String url_editHomePhone = device +"/editHomePhone";
    public static final String url_getWhiteList = device +"/getWhiteList";
    public static final String url_editWhiteList = device +"/editWhiteList";
    public static final String url_getSosList = device +"/getSosList";
    public static final String url_editSosList = device +"/editSosList";
    public static final String url_getAlarmClock = device +"/getAlarmClock";
    public static final String url_editAlarmClock = device +"/editAlarmClock";
    public static final String url_getElectric = device +"/getElectric";
    public static final String url_messagedevice = device +"/messagedevice";

    public static final String url_newmessage = message +"/newmessage";
    public static final String url_info = message +"/info";
    public static final String url_list = message +"/list";

    public static final String url_message = devicesecurity +"/message";
    public static final String url_location = devicesecurity +"/location";
    public static final String url_sendcall = devicesecurity +"/sendcall";
    public static final String url_sendvoice = devicesecurity +"/sendvoice";
    /**
     * The constant name and the server path differ here: url_trochoid addresses the /path endpoint
     * under devicesecurity.
     */
    public static final String url_trochoid = devicesecurity +"/path";

    /**
     * Built from version directly rather than from a module constant, so this resolves to version
     * plus /feedback/add.
     */
    public static final String url_feedback_add = version +"/feedback/add";

    /**
     * These repeat the smartrail segment literally instead of using the smartrail constant; the
     * resulting strings are identical, but changing smartrail alone would not move them.
     */
    public static final String url_add_smartrai = version +"/smartrail/add";
    public static final String url_del_records = version +"/smartrail/del";
    public static final String url_edit_records = version +"/smartrail/edit";
    public static final String url_records = version +"/smartrail/records";

}

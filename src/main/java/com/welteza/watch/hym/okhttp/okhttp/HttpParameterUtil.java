/*
 * Builds the form parameters for each watch service API request and passes them to OkHttpUtil's
 * postResponseExecute together with a Handler and a pair of Message.what codes from
 * ConstantHandler. Each request method follows the same order: its own fields if any, then a
 * millisecond timestamp, the app version code, language and phone key read through Util from the
 * application context, the stored session id under key_SID, and last a token from Util.getToken
 * over the filled map. The header map is left empty in every method, and nothing is returned; the
 * reply goes to the Handler. addPageParams turns a page number into limit and start for the
 * records request.
 */
package com.welteza.watch.hym.okhttp.okhttp;

import android.content.Context;
import android.os.Handler;

import com.welteza.watch.hl.DemoApplication;
import com.welteza.watch.hl.utils.SPUtils;
import com.welteza.watch.hl.utils.Util;
import com.welteza.watch.hym.util.LogUtil;

import java.util.HashMap;
import java.util.Map;

public class HttpParameterUtil
{
    /**
     * Lazily created on the first getInstance call; the class keeps no other state, so one
     * instance serves all callers.
     */
    private static HttpParameterUtil mInstance;
    private static final byte[] LOCKER = new byte[0];
    public static HttpParameterUtil getInstance()
    {
        if (mInstance == null)
        {
            synchronized (LOCKER)
            {
                // Checked again under LOCKER so a thread that waited for the lock does not create
                // a second instance.
                if (mInstance == null)
                    mInstance = new HttpParameterUtil();
            }
        }
        return mInstance;
    }

    /**
     * Sends deviceid and commandid, tagged with the 0xd4 / -0xd4 pair, which differs from
     * requestLocationNow's 0xd3 pair.
     */
    public void requestLocationNowResult(Context context, String deviceid, String commandid, Handler mHandler)
    {
        String reqUrl = "https://api.watchservice.example/api.php/app/v1.0/device/locationnowresult";
        Map<String, String> params = new HashMap<>();
        Map<String, String> headers = new HashMap<>();
        params.put("deviceid",deviceid);
        params.put("commandid",commandid);
        // Current time in milliseconds, so calls made in different milliseconds never build the
        // same parameter map.
        params.put("temptime", "" + System.currentTimeMillis());
        // apiversions, lang and key use the application context from DemoApplication.instance,
        // while sid and token use the context argument.
        params.put("apiversions", "" + Util.packageCode(DemoApplication.instance.getContext()));
        params.put("lang", Util.getLanguage(DemoApplication.instance.getContext()));
        params.put("key", Util.getCellphoneKey(DemoApplication.instance.getContext()));
        // Session id read from stored preferences under key_SID, with "" passed as the default.
        params.put("sid", (String) SPUtils.get(context, "key_SID", ""));
        // Must stay the last put: getToken receives the map as filled so far, so a parameter added
        // after this line is not part of what it sees.
        params.put("token", Util.getToken(context, params));
        // These are this request's entries in ConstantHandler and go to postResponseExecute along
        // with mHandler.
        int success = ConstantHandler.WHAT_LOCAITON_NOW_RESULT_SUCCESS;
        int fail = ConstantHandler.WHAT_LOCAITON_NOW_RESULT_FAIL;
        // 请求网络数据，POST请求
        OkHttpUtil.getInstance().postResponseExecute(reqUrl, headers, params, "", mHandler, success, fail);
    }

    /**
     * Same order as above with deviceid as the only own field; uses the 0xd3 / -0xd3 pair.
     */
    public void requestLocationNow(Context context, String deviceid, Handler mHandler)
    {
        String reqUrl = "https://api.watchservice.example/api.php/app/v1.0/device/locationnow";
        Map<String, String> params = new HashMap<>();
        Map<String, String> headers = new HashMap<>();
        params.put("deviceid",deviceid);
        params.put("temptime", "" + System.currentTimeMillis());
        params.put("apiversions", "" + Util.packageCode(DemoApplication.instance.getContext()));
        params.put("lang", Util.getLanguage(DemoApplication.instance.getContext()));
        params.put("key", Util.getCellphoneKey(DemoApplication.instance.getContext()));
        params.put("sid", (String) SPUtils.get(context, "key_SID", ""));
        params.put("token", Util.getToken(context, params));
        int success = ConstantHandler.WHAT_LOCAITON_NOW_SUCCESS;
        int fail = ConstantHandler.WHAT_LOCAITON_NOW_FAIL;
        // 请求网络数据，POST请求
        OkHttpUtil.getInstance().postResponseExecute(reqUrl, headers, params, "", mHandler, success, fail);
    }

    /**
     * No request-specific field: the map holds only the shared fields plus token, tagged with the
     * 0xd2 / -0xd2 pair.
     */
    public void requestNewMessage(Context context, Handler mHandler)
    {
        String reqUrl = "https://api.watchservice.example/api.php/app/v1.0/message/newmessage";
        Map<String, String> params = new HashMap<>();
        Map<String, String> headers = new HashMap<>();
        params.put("temptime", "" + System.currentTimeMillis());
        params.put("apiversions", "" + Util.packageCode(DemoApplication.instance.getContext()));
        params.put("lang", Util.getLanguage(DemoApplication.instance.getContext()));
        params.put("key", Util.getCellphoneKey(DemoApplication.instance.getContext()));
        params.put("sid", (String) SPUtils.get(context, "key_SID", ""));
        params.put("token", Util.getToken(context, params));
        int success = ConstantHandler.WHAT_NEW_MESSAGE_SUCCESS;
        int fail = ConstantHandler.WHAT_NEW_MESSAGE_FAIL;
        // 请求网络数据，POST请求
        OkHttpUtil.getInstance().postResponseExecute(reqUrl, headers, params, "", mHandler, success, fail);
    }

    /**
     * 历史记录
     */
    public void requestRecords(String device_id, int mPage, Context context, Handler mHandler)
    {
        // device_id and the limit and start values from addPageParams are all put before token, so
        // they are in the map getToken receives.
        String reqUrl = "https://api.watchservice.example/api.php/app/v1.0/smartrail/records";
        Map<String, String> params = new HashMap<>();
        Map<String, String> headers = new HashMap<>();
        params.put("device_id",device_id);
        params.putAll(addPageParams(mPage,true));
        params.put("temptime", "" + System.currentTimeMillis());
        params.put("apiversions", "" + Util.packageCode(DemoApplication.instance.getContext()));
        params.put("lang", Util.getLanguage(DemoApplication.instance.getContext()));
        params.put("key", Util.getCellphoneKey(DemoApplication.instance.getContext()));
        params.put("sid", (String) SPUtils.get(context, "key_SID", ""));
        params.put("token", Util.getToken(context, params));
        // Page 2 and later get the RECORDS_MORE codes (0xcb / -0xcb) and differ in what from the
        // first page's 0xca / -0xca; page 1, and also 0 or a negative page, take the first-page
        // codes.
        int success;
        if (mPage>1)
            success = ConstantHandler.WHAT_RECORDS_MORE_SUCCESS;// 分页
        else
            success = ConstantHandler.WHAT_RECORDS_SUCCESS;
        int fail;
        if (mPage>1)
            fail = ConstantHandler.WHAT_RECORDS_MORE_FAIL;// 分页
        else
            fail = ConstantHandler.WHAT_RECORDS_FAIL;
        // 请求网络数据，POST请求
        OkHttpUtil.getInstance().postResponseExecute(reqUrl, headers, params, "", mHandler, success, fail);
    }


    /**
     * id and username are put as given; HashMap accepts null values, so a null argument is still
     * sent to getToken and the request. Codes 0xcf / -0xcf.
     */
    public void requestBindOtherUser(String id,String username, Context context, Handler mHandler)
    {
        String reqUrl = "https://api.watchservice.example/api.php/app/v1.0/device/bindOtherUser";
        Map<String, String> params = new HashMap<>();
        Map<String, String> headers = new HashMap<>();
        params.put("id",id);
        params.put("username",username);
        params.put("temptime", "" + System.currentTimeMillis());
        params.put("apiversions", "" + Util.packageCode(DemoApplication.instance.getContext()));
        params.put("lang", Util.getLanguage(DemoApplication.instance.getContext()));
        params.put("key", Util.getCellphoneKey(DemoApplication.instance.getContext()));
        params.put("sid", (String) SPUtils.get(context, "key_SID", ""));
        params.put("token", Util.getToken(context, params));
        int success = ConstantHandler.WHAT_BIND_OTHER_USER_SUCCESS;
        int fail = ConstantHandler.WHAT_BIND_OTHER_USER_FAIL;
        // 请求网络数据，POST请求
        OkHttpUtil.getInstance().postResponseExecute(reqUrl, headers, params, "", mHandler, success, fail);
    }

    /**
     *  解绑其他用户
     */
    public void requestUnBindOtherUser(String id,String username, Context context, Handler mHandler)
    {
        // Same fields as the bind request but a different path, with its own 0xd0 / -0xd0 codes,
        // distinct from bind's 0xcf pair.
        String reqUrl = "https://api.watchservice.example/api.php/app/v1.0/device/unbindOtherUser";
        Map<String, String> params = new HashMap<>();
        Map<String, String> headers = new HashMap<>();
        params.put("id",id);
        params.put("username",username);
        params.put("temptime", "" + System.currentTimeMillis());
        params.put("apiversions", "" + Util.packageCode(DemoApplication.instance.getContext()));
        params.put("lang", Util.getLanguage(DemoApplication.instance.getContext()));
        params.put("key", Util.getCellphoneKey(DemoApplication.instance.getContext()));
        params.put("sid", (String) SPUtils.get(context, "key_SID", ""));
        params.put("token", Util.getToken(context, params));
        int success = ConstantHandler.WHAT_UNBIND_OTHER_USER_SUCCESS;
        int fail = ConstantHandler.WHAT_UNBIND_OTHER_USER_FAIL;
        // 请求网络数据，POST请求
        OkHttpUtil.getInstance().postResponseExecute(reqUrl, headers, params, "", mHandler, success, fail);
    }

    /**
     *  其他用户
     */
    public void requestOtherUser(Context context, String deviceid, Handler mHandler)
    {
        // The key is deviceid with no underscore, unlike device_id in the records, message and
        // trail requests; codes 0xd1 / -0xd1.
        String reqUrl = "https://api.watchservice.example/api.php/app/v1.0/device/otherUser";
        Map<String, String> params = new HashMap<>();
        Map<String, String> headers = new HashMap<>();
        params.put("deviceid", deviceid);
        params.put("temptime", "" + System.currentTimeMillis());
        params.put("apiversions", "" + Util.packageCode(DemoApplication.instance.getContext()));
        params.put("lang", Util.getLanguage(DemoApplication.instance.getContext()));
        params.put("key", Util.getCellphoneKey(DemoApplication.instance.getContext()));
        params.put("sid", (String) SPUtils.get(context, "key_SID", ""));
        params.put("token", Util.getToken(context, params));
        int success = ConstantHandler.WHAT_OTHER_USER_SUCCESS;
        int fail = ConstantHandler.WHAT_OTHER_USER_FAIL ;
        // 请求网络数据，POST请求
        OkHttpUtil.getInstance().postResponseExecute(reqUrl, headers, params, "", mHandler, success, fail);
    }

    /**
     *  消息设备列表
     */
    public void requestMessagedevice(Context context, Handler mHandler)
    {
        String reqUrl = "https://api.watchservice.example/api.php/app/v1.0/device/messagedevice";
        Map<String, String> params = new HashMap<>();
        Map<String, String> headers = new HashMap<>();
        params.put("temptime", "" + System.currentTimeMillis());
        params.put("apiversions", "" + Util.packageCode(DemoApplication.instance.getContext()));
        params.put("lang", Util.getLanguage(DemoApplication.instance.getContext()));
        params.put("key", Util.getCellphoneKey(DemoApplication.instance.getContext()));
        // Unlike the other methods, sid comes from SPUtils.getStrInfo inside a try; if that
        // throws, the stack trace is printed, sid is left out of the map entirely and getToken
        // runs without it.
        try {
            params.put("sid", SPUtils.getStrInfo(context, "key_SID", ""));
        }catch (Exception e){
            e.printStackTrace();
        }
        params.put("token", Util.getToken(context, params));
        int success = ConstantHandler.WHAT_MESSAGE_DEVICE_SUCCESS;
        int fail = ConstantHandler.WHAT_MESSAGE_DEVICE_FAIL ;
        // 请求网络数据，POST请求
        OkHttpUtil.getInstance().postResponseExecute(reqUrl, headers, params, "", mHandler, success, fail);

        LogUtil.e("TAG>>>111","requestMessagedevice()");
    }

    /**
     *  消息
     */
    public void requestMessage(String device_id, Context context, Handler mHandler)
    {
        // Sends device_id to the devicesecurity message path; codes 0xc9 / -0xc9.
        String reqUrl = "https://api.watchservice.example/api.php/app/v1.0/devicesecurity/message";
        Map<String, String> params = new HashMap<>();
        Map<String, String> headers = new HashMap<>();
        params.put("device_id",device_id);
        params.put("temptime", "" + System.currentTimeMillis());
        params.put("apiversions", "" + Util.packageCode(DemoApplication.instance.getContext()));
        params.put("lang", Util.getLanguage(DemoApplication.instance.getContext()));
        params.put("key", Util.getCellphoneKey(DemoApplication.instance.getContext()));
        params.put("sid", (String) SPUtils.get(context, "key_SID", ""));
        params.put("token", Util.getToken(context, params));
        int success = ConstantHandler.WHAT_MESSAGE_SUCCESS;
        int fail = ConstantHandler.WHAT_MESSAGE_FAIL ;
        // 请求网络数据，POST请求
        OkHttpUtil.getInstance().postResponseExecute(reqUrl, headers, params, "", mHandler, success, fail);
    }

    /**
     *  版本检测
     */
    public void requestVersionCheck(String version,Context context, Handler mHandler)
    {
        // version is the caller's value and is sent beside apiversions, which always comes from
        // this app's Util.packageCode.
        String reqUrl = "https://api.watchservice.example/api.php/app/v1.0/appuser/versioncheck";
        Map<String, String> params = new HashMap<>();
        Map<String, String> headers = new HashMap<>();
        params.put("version",version);
        params.put("temptime", "" + System.currentTimeMillis());
        params.put("apiversions", "" + Util.packageCode(DemoApplication.instance.getContext()));
        params.put("lang", Util.getLanguage(DemoApplication.instance.getContext()));
        params.put("key", Util.getCellphoneKey(DemoApplication.instance.getContext()));
        params.put("sid", (String) SPUtils.get(context, "key_SID", ""));
        params.put("token", Util.getToken(context, params));
        int success = ConstantHandler.WHAT_VERSION_CHECK_SUCCESS;
        int fail = ConstantHandler.WHAT_VERSION_CHECK_FAIL ;
        // 请求网络数据，POST请求
        OkHttpUtil.getInstance().postResponseExecute(reqUrl, headers, params, "", mHandler, success, fail);
    }

    /**
     *  轨迹回放
     */
    public void requestTrail(String device_id, String date, Context context, Handler mHandler)
    {
        // date is passed through as given, with no format check here; codes 0xcc / -0xcc.
        String reqUrl = "https://api.watchservice.example/api.php/app/v1.0/devicesecurity/path";
        Map<String, String> params = new HashMap<>();
        Map<String, String> headers = new HashMap<>();
        params.put("device_id",device_id);
        params.put("date",date);
        params.put("temptime", "" + System.currentTimeMillis());
        params.put("apiversions", "" + Util.packageCode(DemoApplication.instance.getContext()));
        params.put("lang", Util.getLanguage(DemoApplication.instance.getContext()));
        params.put("key", Util.getCellphoneKey(DemoApplication.instance.getContext()));
        params.put("sid", (String) SPUtils.get(context, "key_SID", ""));
        params.put("token", Util.getToken(context, params));
        int success = ConstantHandler.WHAT_TRAIL_SUCCESS;
        int fail = ConstantHandler.WHAT_TRAIL_FAIL;
        // 请求网络数据，POST请求
        OkHttpUtil.getInstance().postResponseExecute(reqUrl, headers, params, "", mHandler, success, fail);
    }




    /**
     * Returns a map with one entry or none: a null value is always dropped, and an empty value is
     * kept only when keepEmpty is true, e.g. ("start", "", false) gives {} while keepEmpty true
     * gives {start=""}.
     */
    private Map<String, String> addParams(String key, String value,boolean keepEmpty) {
        Map<String, String> params = new HashMap<>();
        if (value!=null)
            if (!value.isEmpty() || keepEmpty)
                params.put(key, value);
        return params;
    }

    // 10 items per page, "start" is the offset of the first item
    private Map<String, String> addPageParams(int page,boolean isEmpty) {
        // Page 3 gives limit "10" and start "20", page 1 gives start "0", and page 0 would give
        // start "-10", since nothing bounds the page number.
        Map<String, String> params = new HashMap<>();
        params.putAll(addParams("limit","10",true));
        params.putAll(addParams("start",(page-1)*10+"",true));
        return params;
    }
}

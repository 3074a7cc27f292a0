/*
 * Sends network requests through a shared OkHttp client and reports each outcome to the caller's
 * Handler. Each reply is a Message whose what is the caller's TYPE and whose obj is a parsed
 * response. upload turns the request bean into a parameter map and adds global fields and a token;
 * it treats code -200 as a forced sign-out. dowload sends the bean's fields unchanged and streams
 * the response body into a file. Transport errors and bad data become a synthetic response built
 * by splice from a localized message. Results go out only while the context, cast to Activity, is
 * not finishing, and an optional loading dialog brackets the request.
 */
package com.welteza.watch.hl.okhttp;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.huangl.myokhttp.BaseRequest;
import com.android.huangl.myokhttp.BaseResponse;
import com.android.huangl.myokhttp.CallbackInterface;
import com.android.huangl.myokhttp.ClientInterface;
import com.android.huangl.myokhttp.HttpClientUtils;
import com.android.huangl.myokhttp.HttpRequestCallback;
import com.android.huangl.myokhttp.ProgressListener;
import com.welteza.watch.R;
import com.welteza.watch.hl.activity.main.MainActivity;
import com.welteza.watch.hl.constant.ConstantOther;
import com.welteza.watch.hl.debug.Logger;
import com.welteza.watch.hl.okhttp.response.CommonResponse;
import com.welteza.watch.hl.ui.dialog.LoadingDialog;
import com.welteza.watch.hl.utils.SPUtils;
import com.welteza.watch.hl.utils.Util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Response;

/**
 * 网络请求
 */
public class ClientInterfaceImp implements ClientInterface {

    /**
     * Volatile so that the double-checked lock in getInstance hands other threads a fully
     * constructed instance.
     */
    private static volatile ClientInterface instance;

    /**
     * Lazily builds the single instance. The second null check, inside the class lock, stops two
     * threads that both saw null from each creating one.
     */
    public static ClientInterface getInstance() {
        if (instance == null) {
            synchronized (ClientInterfaceImp.class) {
                if (instance == null) {
                    instance = new ClientInterfaceImp();
                }
            }
        }
        return instance;
    }

    /**
     * TYPE tags the reply Message, isDialog turns the loading dialog on, describe prefixes log and
     * error text, and mHandler receives the result.
     */
    @Override
    public void upload(final Context context, BaseRequest request, final BaseResponse res, HashMap<String, File[]> files, ProgressListener listener, final int TYPE, final boolean isDialog, final String describe, final Handler mHandler) {
        HttpRequestCallback callback = new HttpRequestCallback();
        // Serialises the request bean with fastjson and parses it back into a Map, so the bean's
        // properties become request parameters.
        Map map = JSON.parseObject(JSONObject.toJSONString(request), Map.class);
        // getParameter adds the global fields and the token into this same map and returns it.
        Map newMap = getParameter(context, map);
        callback.enqueue(getClient(), request.method(), request.fetchUrl(), newMap, describe, files, listener, new CallbackInterface() {

            @Override
            public void onStart() {
                // Dialog creation is posted to the Activity's UI thread and skipped when the
                // Activity is finishing.
                if (isDialog && context != null && !((Activity) context).isFinishing()) {
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            LoadingDialog.createLoadingDialog(context);
                        }
                    });
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                // obtainMessage(TYPE) sets what to TYPE, so the caller's handler can tell which
                // request the reply belongs to.
                Message msg = mHandler.obtainMessage(TYPE);
                // A timeout and any other IOException get different localized messages, each
                // prefixed with describe.
                if (e instanceof SocketTimeoutException) {
                    msg.obj = splice(res, describe + context.getResources().getString(R.string.txt_fetch_data_timeout));//获取数据超时；
                } else {
                    msg.obj = splice(res, describe + context.getResources().getString(R.string.txt_network_anomaly));//网络异常
                }
                // No result is delivered to an Activity that is already finishing.
                if (context != null && !((Activity) context).isFinishing()) {
                    mHandler.sendMessage(msg);
                }
                e.printStackTrace();
            }

            @Override
            public void onSuccess(Call call, Response response) {
                Message msg = mHandler.obtainMessage(TYPE);
                try {
                    // string() reads the whole body. Any exception from reading, parsing or the
                    // cast below falls to the catch and becomes a formatting-error response.
                    String body = response.body().string();
                    Logger.getLogger().d(describe + "请求成功>> " + body);
                    // res.parse builds the caller's response type, which is then cast to
                    // CommonResponse, so that type must extend CommonResponse for getCode to work.
                    msg.obj = res.parse(body);
                    CommonResponse baseResponse = (CommonResponse) msg.obj;
                    // Code "-200" sends the user back to MainActivity and shows a toast. The
                    // message is never delivered. The toast is shown on the main thread.
                    if (baseResponse.getCode().equals("-200")) { //踢出
                        Util.goTopActivity(context, MainActivity.class);
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(context, R.string.txt_out_des, Toast.LENGTH_SHORT).show();
                            }
                        });
                        return;
                    }
                } catch (Exception e) {
                    // This overwrites any obj already set, so the handler sees only the
                    // formatting-error response.
                    msg.obj = splice(res, describe + context.getResources().getString(R.string.txt_data_formatting_error));//数据格式化错误
                    e.printStackTrace();
                }
                if (context != null && !((Activity) context).isFinishing()) {
                    msg.sendToTarget();
                }

            }

            @Override
            public void onFinish() {
                if (isDialog && context != null && !((Activity) context).isFinishing()) {
                    // Closes the dialog opened in onStart, under the same isDialog and finishing
                    // checks.
                    LoadingDialog.dismiss();
                }
            }

        });
    }

    @Override
    public void uploadJson(final Context context, BaseRequest request, BaseResponse response, final int TYPE, final boolean isDialog, final String describe, final Handler mHandler) {

    }

    @Override
    public void dowload(final Context context, BaseRequest request, final BaseResponse res, final int TYPE, final boolean isDialog, final String describe, final String FileName, final Handler mHandler) {
        HttpRequestCallback callback = new HttpRequestCallback();
        // Unlike upload, no global parameters or token are added; the bean's fields are sent as
        // they are.
        Map map = JSON.parseObject(JSONObject.toJSONString(request), Map.class);
        // A POST with no fields is dropped before it is enqueued, and the handler gets no message
        // at all.
        if (request.method()) {//POST
            if (map.size() <= 0) {
                Logger.getLogger().d("POST方法参数不能为空");
                return;
            }
        }
        callback.enqueue(getClient(), request.method(), request.fetchUrl(), map, describe, null, null, new CallbackInterface() {

            @Override
            public void onStart() {
                if (isDialog && context != null && !((Activity) context).isFinishing()) {
                    LoadingDialog.createLoadingDialog(context);
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                Message msg = mHandler.obtainMessage(TYPE);
                if (e instanceof SocketTimeoutException) {
                    msg.obj = splice(res, describe + context.getResources().getString(R.string.txt_fetch_data_timeout));//获取数据超时；
                } else {
                    msg.obj = splice(res, describe + context.getResources().getString(R.string.txt_network_anomaly));//网络异常
                }
                if (context != null && !((Activity) context).isFinishing()) {
                    mHandler.sendMessage(msg);
                }
                e.printStackTrace();
                LoadingDialog.dismiss();
            }

            @Override
            public void onSuccess(Call call, Response response) {
                // Only a successful status is streamed to disk; any other status goes to the else
                // branch.
                if (response.isSuccessful()) {
                    Message msg = mHandler.obtainMessage(TYPE);
                    InputStream is = null;
                    byte[] buf = new byte[2048];
                    int len = 0;
                    FileOutputStream fos = null;
                    long sum = 0;
                    long total = response.body().contentLength();
                    is = response.body().byteStream();
                    try {
                        // Passing false truncates and overwrites an existing file instead of
                        // appending to it.
                        fos = new FileOutputStream(new File(FileName), false);
                        // Reads in chunks of up to 2048 bytes until read returns -1 at the end of
                        // the stream.
                        while ((len = is.read(buf)) != -1) {
                            sum += len;
                            fos.write(buf, 0, len);
                            // Percentage of bytes written so far over the total. For example, 1024
                            // of 4096 bytes gives 1024 * 100 / 4096 = 25.
                            final int progress = (int) (sum * 1.0f * 100 / total);
                            Logger.getLogger().d("文件下载进度>" + progress);
                        }
                    } catch (IOException e) {
                        // A failed read or write reaches the handler as a failure response.
                        msg.obj = splice(res, describe + context.getResources().getString(R.string.txt_network_anomaly));//网络异常
                        e.printStackTrace();
                    } finally {
                        try {
                            if (fos != null) {
                                fos.close();
                            }
                            is.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    // obj stays null for a complete download.
                    if (context != null && !((Activity) context).isFinishing()) {
                        msg.sendToTarget();
                    }
                } else {
                    // A refused download is closed and reported as a failure.
                    response.close();
                    Message msg = mHandler.obtainMessage(TYPE);
                    msg.obj = splice(res, describe + context.getResources().getString(R.string.txt_network_anomaly));//网络异常
                    if (context != null && !((Activity) context).isFinishing()) {
                        mHandler.sendMessage(msg);
                    }
                }

            }

            @Override
            public void onFinish() {
                if (isDialog && context != null && !((Activity) context).isFinishing()) {
                    LoadingDialog.dismiss();
                }
            }

        });
    }

    /**
     * 客户端自定义错误
     *
     * @param message
     * @return
     */
    private BaseResponse splice(BaseResponse res, String message) {
        // Wraps the message in a JSON body with result 0, so a client-side failure goes through
        // the same parse path as a server reply. For example, message X gives
        // {"result":0,"message":"X"}.
        String data = "{\"result\":0,\"message\":\"" + message + "\"}";
        return res.parse(data);
    }

    private OkHttpClient getClient() {
        // Every request shares the OkHttpClient held by HttpClientUtils.
        return HttpClientUtils.getInstance().getOkHttpClient();
    }

    /**
     * Map添加全局参数
     *
     * @param map
     * @return
     */
    private Map getParameter(Context context, Map map) {
        // Values are stored as strings: the current time in milliseconds and the package version
        // code.
        map.put("temptime", System.currentTimeMillis() + "");//时间戳
        map.put("apiversions", Util.packageCode(context) + "");//软件版本
        map.put("lang", Util.getLanguage(context));//语言
        map.put("key", Util.getCellphoneKey(context));
        // sid falls back to an empty string when none is stored.
        map.put("sid", SPUtils.get(context, ConstantOther.KEY_SID, ""));
        // The map reaches Util.getToken only after the other five fields are set, so a field added
        // after this line is not in the map the token is computed from.
        String token = Util.getToken(context, map);
        map.put("token", token);
        return map;
    }
}

/*
 * Sends asynchronous GET, form-encoded POST and multipart upload requests through one shared
 * OkHttpClient, and reports each outcome to the caller's Handler as a Message. Each public method
 * builds a Request from a URL, a header map and a parameter map using the private builders, tags
 * it and enqueues it. The callback then runs on an OkHttp worker thread, and the Handler carries
 * the result to its own thread. For POST, the success code chooses which ResponseParserUtil method
 * parses a 200 reply, while GET and upload fill the Message themselves. The client is created
 * once, on the first getInstance call.
 */
package com.welteza.watch.hym.okhttp.okhttp;

import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.welteza.watch.R;
import com.welteza.watch.hl.DemoApplication;
import com.welteza.watch.hl.utils.Util;
import com.welteza.watch.hym.util.LogUtil;

import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * @explain 封装OKHttpUtil, 以单例的形式提供get和post请求
 */
public class OkHttpUtil {

    /**
     * Used only as the monitor for getInstance's lock; a zero-length array is enough because
     * nothing ever reads it.
     */
    private static final byte[] LOCKER = new byte[0];
    private static volatile OkHttpUtil mInstance;
    /**
     * One client serves every request made through the singleton, so all calls share its timeouts,
     * interceptor and connection pool.
     */
    private OkHttpClient mOkHttpClient;
    /**
     * Every file part built in getFileRequestBody gets this media type, whatever the file actually
     * contains.
     */
    private static final MediaType MEDIA_TYPE_MARKDOWN = MediaType.parse("text/x-markdown; charset=utf-8");
    public static final MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json; charset=utf-8");
    private static final MediaType MEDIA_TYPE_PNG = MediaType.parse("image/png");

    /**
     * Private, so instances come only from getInstance and the client is built once.
     */
    private OkHttpUtil() {
        super();
        OkHttpClient.Builder clienBbuilder = new OkHttpClient.Builder();
        // Read, connect and write each time out after 15 seconds, and the REDIRECT interceptor
        // from ServerSetting is applied to every call this client makes.
        clienBbuilder.readTimeout(15, TimeUnit.SECONDS)
                .connectTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS)
                .addInterceptor(watchserver.ServerSetting.REDIRECT);
        mOkHttpClient = clienBbuilder.build();
    }

    /**
     * Created lazily. The second null check inside the lock stops two threads that both saw null
     * from each building a client; volatile makes other threads see the instance fully built.
     */
    public static OkHttpUtil getInstance() {
        if (mInstance == null) {
            synchronized (LOCKER) {
                if (mInstance == null) {
                    mInstance = new OkHttpUtil();
                }
            }
        }
        return mInstance;
    }

    /**
     * @explain 创建请求头
     */
    private Headers getHeaders(Map<String, String> headersParams) {
        // Each map entry becomes one header; a null map yields an empty Headers.
        Headers.Builder headersbuilder = new Headers.Builder();
        if (headersParams != null) {
            for (String key : headersParams.keySet()) {
                headersbuilder.add(key, headersParams.get(key));
                LogUtil.d("get http", "headers===" + key + "====" + headersParams.get(key));
            }
        }
        return headersbuilder.build();
    }

    /**
     * @explain 创建请求体
     */
    private RequestBody getRequestBody(Map<String, String> BodyParams) {
        // Builds a URL-encoded form body from the map; a null or empty map gives a form with no
        // fields, but the request is still sent as a POST.
        FormBody.Builder formEncodingBuilder = new FormBody.Builder();
        if (BodyParams != null) {
            for (String key : BodyParams.keySet()) {
                formEncodingBuilder.add(key, BodyParams.get(key));
                LogUtil.d("post http", "post_Params===" + key + "====" + BodyParams.get(key));
            }
        }
        return formEncodingBuilder.build();
    }

    /**
     * @Method: 转换为Json表单数据
     */
    private String getJsonRequestBody(Map<String, String> BodyParams) {
        // Builds a JSON object by hand and quotes every value as a string; each pair is followed
        // by a comma, and the last comma is cut off. For example, {a=1,b=x} gives
        // {"a":"1","b":"x"} in the map's iteration order, and an empty map gives {}.
        String json = "{";
        if (BodyParams != null) {
            for (String key : BodyParams.keySet()) {
                json += "\"" + key + "\":" + "\"" + BodyParams.get(key) + "\",";
                LogUtil.d("post http", "post_Params===" + key + "====" + BodyParams.get(key));
            }
            if (json.contains(",")) {
                json = json.substring(0, json.length() - 1);
            }
            json += "}";
        }
        return json;
    }

    /**
     * @Method: get传项拼接参数
     */
    private String getUrlParams(Map<String, String> mapParams) {
        // Joins pairs as k=v separated by '&' and drops the trailing '&', with each value
        // URL-encoded. For example, {a=1,b=2} gives "a=1&b=2". A null or empty map gives "". The
        // result is appended directly to reqUrl, so reqUrl must supply any '?'.
        String strParams = "";
        if (mapParams != null) {
            for (String key : mapParams.keySet()) {
                strParams += key + "=" + Uri.encode(mapParams.get(key)) + "&";
            }
        }
        LogUtil.e("--参数--", strParams);
        // Only a non-empty result ends in '&', so this check stops substring from cutting a
        // character off an empty string.
        if (strParams.contains("&")) {
            strParams = strParams.substring(0, strParams.length() - 1);
        }
        return strParams;
    }

    /**
     * @Method: 获取默认的http header参数
     */
    private Map<String, String> getDefaultHeaderParams() {
        // A fresh map is built on each call, so Custom-time holds the epoch milliseconds at the
        // moment of that call.
        Map<String, String> params = new HashMap<String, String>();
        params.put("Custom-AppKey", "YOUR_APP_KEY");
        params.put("Accept-Language", "zh");
        params.put("Custom-time", new Date().getTime() + "");
        return params;
    }

    /**
     * @explain 创建请求体（需要上传文件)
     */
    private RequestBody getFileRequestBody(Map<String, String> BodyParams, Map<String, String> fileParams) {

        // FORM makes the body multipart/form-data.
        MultipartBody.Builder MultipartBodyBuilder = new MultipartBody.Builder();
        MultipartBodyBuilder.setType(MultipartBody.FORM);
        if (BodyParams != null) {
            for (String key : BodyParams.keySet()) {
                MultipartBodyBuilder.addFormDataPart(key, BodyParams.get(key));
                LogUtil.d("post http", "post_Params===" + key + "====" + BodyParams.get(key));
            }
        }
        if (fileParams != null) {
            for (String key : fileParams.keySet()) {
                // Each file entry adds two parts under the same name: first the path as a plain
                // text field, then the file itself with its base name as the filename.
                MultipartBodyBuilder.addFormDataPart(key, fileParams.get(key));
                LogUtil.d("post http", "post_Params===" + key + "====" + fileParams.get(key));
                File file = new File(fileParams.get(key));
                // The file is read when the body is written during the call, not here, so it must
                // still exist when the request is sent.
                RequestBody fileBody = RequestBody.create(MEDIA_TYPE_MARKDOWN, file);
                MultipartBodyBuilder.addFormDataPart(key, file.getName(), fileBody);
            }
        }
        return MultipartBodyBuilder.build();
    }

    /**
     * @explain okHttp的get请求
     */
    public void getResponseExecute(String reqUrl, Map<String, String> headersParams, Map<String, String> params, Object tag, final Handler mHandler, final int success, final int fail) {
        // With no network, only a toast is shown: no request is made and the handler gets no
        // message.
        if (!CommonUtils.isNetWorkConnected(DemoApplication.instance.getContext())) {
            Util.showToast(DemoApplication.instance.getContext(), StringUtil.getString(R.string.text_network_connected_error));
        } else {
            Request.Builder requestBuilder = new Request.Builder();
            //在Get请求中拼接参数
            requestBuilder.url(reqUrl + getUrlParams(params));
            //OkHttp Get请求中设置请求头
            requestBuilder.headers(getHeaders(headersParams));
            //手动添加Get中的Tag
            requestBuilder.tag(tag);
            Request request = requestBuilder.build();
            LogUtil.d("get http", "get_url===" + request.url());
            //建立联系 且 准备执行
            Call call = mOkHttpClient.newCall(request);
            //开启异步线程访问网络
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    LogUtil.d("get http", "get_onFailure===" + e.toString());
                    // This runs on an OkHttp worker thread, and the Handler moves the result to
                    // its own thread. what is fixed at 404 here, whatever fail holds.
                    Message mess = mHandler.obtainMessage();
                    mess.what = 404;
                    mess.obj = "通讯错误-020";
                    mHandler.sendMessage(mess);
                }

                @Override
                public void onResponse(Call call, Response resp) throws IOException {
                    // string() reads the whole body and closes it, so it can be called only once
                    // per response.
                    String response = resp.body().string();
                    LogUtil.e(success + "--response--", response);
                    Message mess = mHandler.obtainMessage();
                    if (resp.code() == 200) {
                        switch (success) {
                        }
                    } else {
                        // what is the HTTP status, and obj joins success and the status with no
                        // separator, so success 7 with status 500 gives "通讯异常-7500".
                        mess.what = resp.code();
                        mess.obj = "通讯异常-" + success + resp.code();
                    }
                    mHandler.sendMessage(mess);
                }
            });
        }
    }

    /**
     * @explain okHttp的post请求
     */
    public void postResponseExecute(String reqUrl, Map<String, String> headersParams, Map<String, String> params, Object tag, final Handler mHandler, final int success, final int fail) {
        // With no network, nothing happens at all: no toast, no request and no message to the
        // handler.
        if (CommonUtils.isNetWorkConnected(DemoApplication.instance.getContext())) {

            LogUtil.showRequestParams(params);
            // Builds a query-string copy of the request for the log only; the request itself goes
            // to reqUrl with params in a form body. params must be non-null because its keys are
            // iterated. {a=1,b=2} logs "reqUrl?a=1&b=2", and an empty map logs plain reqUrl
            // because the cut removes the '?'.
            String text = reqUrl + "?";
            for (String key : params.keySet()) {
                text += key + "=" + params.get(key) + "&";
            }
            text = text.substring(0, text.length() - 1);

            LogUtil.e("---拼接参数--", text);
            //建立请求
            Request.Builder requestBuilder = new Request.Builder();
            //设置地址、头、请求方式（post)
            requestBuilder.url(reqUrl);
            requestBuilder.headers(getHeaders(headersParams));
            requestBuilder.post(getRequestBody(params));
            //手动添加Post中的Tag
            requestBuilder.tag(tag);
            Request request = requestBuilder.build();
            LogUtil.d("get http", "get_url===" + request.url());
            Call call = mOkHttpClient.newCall(request);
            call.enqueue(new Callback() {
                //回调 -- 失败
                @Override
                public void onFailure(Call call, IOException e) {
                    LogUtil.d("get http", "get_onFailure===" + e.toString());
                    //取消当前请求
                    call.cancel();
                    Message msg = mHandler.obtainMessage();
                    // getDefaultFailMessage fills msg using the caller's fail code, and the
                    // Message it returns is the one that is sent.
                    msg = ResponseParserUtil.getInstance().getDefaultFailMessage(msg, fail);
                    mHandler.sendMessage(msg);

                }

                //回调 -- 成功
                @Override
                public void onResponse(Call call, Response resp) throws IOException {
                    String response = resp.body().string();
                    LogUtil.e(success + "--response--", response);
                    // parserCheckResult sees every reply, whatever its status, before the status
                    // decides between a per-code parser and parserErrorData.
                    ResponseParserUtil.getInstance().parserCheckResult(response, mHandler, success, fail);
                    if (resp.code() == 200) {
                        // success selects the parser, the two RECORDS codes and the bind and unbind
                        // codes each sharing one.
                        // Any other code sends nothing on a 200.
                        switch (success) {
                            case ConstantHandler.WHAT_MESSAGE_SUCCESS:
                                ResponseParserUtil.getInstance().parserMessage(response, mHandler, success, fail);
                                break;
                            case ConstantHandler.WHAT_RECORDS_SUCCESS:
                            case ConstantHandler.WHAT_RECORDS_MORE_SUCCESS:
                                ResponseParserUtil.getInstance().parserRecords(response, mHandler, success, fail);
                                break;
                            case ConstantHandler.WHAT_TRAIL_SUCCESS:
                                ResponseParserUtil.getInstance().parserTrail(response, mHandler, success, fail);
                                break;
                            case ConstantHandler.WHAT_VERSION_CHECK_SUCCESS:
                                ResponseParserUtil.getInstance().parserVersionCheck(response, mHandler, success, fail);
                                break;
                            case ConstantHandler.WHAT_MESSAGE_DEVICE_SUCCESS:
                                ResponseParserUtil.getInstance().parserMessageDevice(response, mHandler, success, fail);
                                break;
                            case ConstantHandler.WHAT_BIND_OTHER_USER_SUCCESS:
                            case ConstantHandler.WHAT_UNBIND_OTHER_USER_SUCCESS:
                                ResponseParserUtil.getInstance().parserCommon(response, mHandler, success, fail);
                                break;
                            case ConstantHandler.WHAT_OTHER_USER_SUCCESS:
                                ResponseParserUtil.getInstance().parserOtherUser(response, mHandler, success, fail);
                                break;
                            case ConstantHandler.WHAT_NEW_MESSAGE_SUCCESS:
                                ResponseParserUtil.getInstance().parserNewMessage(response, mHandler, success, fail);
                                break;
                            case ConstantHandler.WHAT_LOCAITON_NOW_SUCCESS:
                                ResponseParserUtil.getInstance().parserLocationNow(response, mHandler, success, fail);
                                break;
                            case ConstantHandler.WHAT_LOCAITON_NOW_RESULT_SUCCESS:
                                ResponseParserUtil.getInstance().parserLocationNowResult(response, mHandler, success, fail);
                                break;
                        }
                    } else {
                        // A non-200 reply goes to parserErrorData with the already-read body, and
                        // the log tags it with success.
                        ResponseParserUtil.getInstance().parserErrorData(response, mHandler, success, fail);
                        LogUtil.e("异常" + success, response);
                    }
                }
            });
            // enqueue returns without waiting for the reply, so this log does not mean the request
            // has finished.
            Log.e("TAG>>>222", "postResponseExecute()");

        }
    }

    /**
     * @explain okHttp的上传文件
     */
    public void uploadFileExecute(String reqUrl, Map<String, String> headersParams, Map<String, String> params, Map<String, String> fileParams, Object tag, final Handler mHandler, final int success, final int fail) {

        // Unlike the GET and POST paths, there is no network check here: a request is always built
        // and enqueued.
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(reqUrl);
        requestBuilder.headers(getHeaders(headersParams));
        requestBuilder.post(getFileRequestBody(params, fileParams));
        //手动添加Post的Tag
        requestBuilder.tag(tag);
        Request request = requestBuilder.build();
        LogUtil.d("get http", "get_url===" + request.url());
        Call call = mOkHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.d("get http", "get_onFailure===" + e.toString());
                // As with GET, a failure reports what 404 with a fixed text, not the fail code.
                Message mess = mHandler.obtainMessage();
                mess.what = 404;
                mess.obj = "通讯错误-020";
                mHandler.sendMessage(mess);
            }

            @Override
            public void onResponse(Call call, Response resp) throws IOException {
                LogUtil.d("get http", "get_code===" + resp.code());
                Message mess = mHandler.obtainMessage();
                // On a 200, the body is read and logged, and the handler gets success as what and
                // the reply as obj.
                if (resp.code() == 200) {
                    // string() also closes the body, so the 200 path needs no separate close.
                    String response = resp.body().string();
                    LogUtil.e("get http", "get===" + response);
                    mess.what = success;
                    mess.obj = response;
                } else {
                    // The unread body is closed. what is the HTTP status, so a 500 gives obj
                    // "通讯异常-500".
                    resp.body().close();
                    mess.what = resp.code();
                    mess.obj = "通讯异常-" + resp.code();
                }
                mHandler.sendMessage(mess);
            }
        });
    }

}

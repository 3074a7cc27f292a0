// Stand-in for the private myokhttp library's HttpClientUtils: the one shared OkHttpClient, with
// timeouts and the watch.server redirect.
package com.android.huangl.myokhttp;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class HttpClientUtils {

    private static final HttpClientUtils INSTANCE = new HttpClientUtils();

    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(20, TimeUnit.SECONDS)
            .writeTimeout(20, TimeUnit.SECONDS)
            .addInterceptor(watchserver.ServerSetting.REDIRECT)
            .build();

    public static HttpClientUtils getInstance() {
        return INSTANCE;
    }

    public OkHttpClient getOkHttpClient() {
        return client;
    }
}

// Stand-in for the private myokhttp library's HttpRequestCallback: sends a form POST (multipart
// when files are given) or a GET with a query string, and reports to the CallbackInterface.
package com.android.huangl.myokhttp;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

public class HttpRequestCallback {

    private static final MediaType OCTET = MediaType.parse("application/octet-stream");

    public void enqueue(OkHttpClient client, boolean post, String url, Map params, String describe,
                        HashMap<String, File[]> files, ProgressListener listener, final CallbackInterface cb) {
        cb.onStart();
        Request.Builder builder = new Request.Builder();
        if (!post) {
            HttpUrl.Builder u = HttpUrl.get(url).newBuilder();
            for (Object e : params.entrySet()) {
                Map.Entry en = (Map.Entry) e;
                u.addQueryParameter(String.valueOf(en.getKey()), String.valueOf(en.getValue()));
            }
            builder.url(u.build()).get();
        } else if (files == null || files.isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            for (Object e : params.entrySet()) {
                Map.Entry en = (Map.Entry) e;
                form.add(String.valueOf(en.getKey()), String.valueOf(en.getValue()));
            }
            builder.url(url).post(form.build());
        } else {
            MultipartBody.Builder multi = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Object e : params.entrySet()) {
                Map.Entry en = (Map.Entry) e;
                multi.addFormDataPart(String.valueOf(en.getKey()), String.valueOf(en.getValue()));
            }
            for (Map.Entry<String, File[]> en : files.entrySet()) {
                for (File f : en.getValue()) {
                    RequestBody body = RequestBody.create(OCTET, f);
                    multi.addFormDataPart(en.getKey(), f.getName(), listener == null ? body : counted(f, listener));
                }
            }
            builder.url(url).post(multi.build());
        }
        client.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                try {
                    cb.onFailure(call, e);
                } finally {
                    cb.onFinish();
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    cb.onSuccess(call, response);
                } finally {
                    cb.onFinish();
                }
            }
        });
    }

    /** A file body that reports the bytes written to the listener. */
    private static RequestBody counted(final File file, final ProgressListener listener) {
        return new RequestBody() {
            @Override
            public MediaType contentType() {
                return OCTET;
            }

            @Override
            public long contentLength() {
                return file.length();
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                long total = file.length(), written = 0, n;
                try (Source src = Okio.source(file)) {
                    while ((n = src.read(sink.buffer(), 8192)) != -1) {
                        sink.flush();
                        written += n;
                        listener.onProgress(written, total, written == total);
                    }
                }
            }
        };
    }
}

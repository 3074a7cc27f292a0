/*
 * Downloads one file synchronously with OkHttp into an app-specific folder. After a full write, it
 * records the file's absolute path in SPUtils under ConstantOther.KEY_VOICE_PATH. A file already
 * at the target path is reused without any request and without updating the stored path.
 */
package com.welteza.watch.hym.util;

import android.content.Context;

import com.welteza.watch.hl.DemoApplication;
import com.welteza.watch.hl.constant.ConstantOther;
import com.welteza.watch.hl.utils.SPUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import watchserver.ServerSetting;

/**
 * 文件下载（在子线程调用）
 */
public class HttpDownloader {
    /**
     * One client shared by every instance, so its connection pool is reused across downloads.
     */
    private static final OkHttpClient client = new OkHttpClient.Builder().addInterceptor(ServerSetting.REDIRECT).build();

    /**
     * 下载 url 到外部存储的 dirName/fileName，并把路径存在 "ket_voice_path"
     *
     * @return 0 成功，1 文件已存在，-1 出错
     */
    public int downloadFiles(String url, String dirName, String fileName) {
        Context context = DemoApplication.instance.getContext();
        File dir = context.getExternalFilesDir(dirName);
        // getExternalFilesDir returns null when shared storage is unavailable, so the app's
        // internal files folder is used instead.
        if (dir == null) {
            dir = new File(context.getFilesDir(), dirName);
        }
        dir.mkdirs();
        File file = new File(dir, fileName);
        if (file.exists()) {
            return 1;
        }
        try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful()) {
                return -1;
            }
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buf = new byte[4096];
                for (int n; (n = in.read(buf)) != -1; ) {
                    out.write(buf, 0, n);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // The partial file is removed so that a retry does not find it and return 1.
            file.delete();
            return -1;
        }
        SPUtils.put(context, ConstantOther.KEY_VOICE_PATH, file.getAbsolutePath());
        return 0;
    }
}

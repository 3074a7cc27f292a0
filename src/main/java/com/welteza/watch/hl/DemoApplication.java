package com.welteza.watch.hl;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.backends.okhttp3.OkHttpNetworkFetcher;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.welteza.watch.hl.utils.Util;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import watchserver.ServerSetting;

/**
 * 应用入口：activity 栈、语言、图片加载
 */
public class DemoApplication extends Application {

    public static DemoApplication instance;
    /**
     * BaseActivity adds every screen on create and removes it on finish.
     */
    private final List<Activity> activitys = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Util.applyLanguage(this);
        initFresco();
    }

    /**
     * Images go through OkHttp (with the server setting). Java memory chunks and no native code,
     * so the pipeline also runs where libimagepipeline.so cannot be loaded.
     */
    private void initFresco() {
        if (getApplicationInfo().nativeLibraryDir == null) {
            // SoLoader (inside Fresco.initialize) opens this folder.
            File dir = new File(getCacheDir(), "lib");
            dir.mkdirs();
            getApplicationInfo().nativeLibraryDir = dir.getAbsolutePath();
        }
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(ServerSetting.REDIRECT).build();
        Fresco.initialize(this, ImagePipelineConfig.newBuilder(this)
                .setNetworkFetcher(new OkHttpNetworkFetcher(client))
                .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
                .experiment().setNativeCodeDisabled(true)
                .build());
    }

    public Context getContext() {
        return getApplicationContext();
    }

    public List<Activity> getActivitys() {
        return activitys;
    }

    /**
     * 截图保存目录（SD 卡根目录下）
     */
    public String getFileImage() {
        return File.separator + "watch" + File.separator + "image";
    }

    public String getAppVersionName() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}

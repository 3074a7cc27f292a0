/*
 * Adapts the image picker's loader interface to Glide. The path is wrapped as a file URI and
 * loaded into the view with centre cropping, and the request is tied to the activity's lifecycle.
 */
package com.welteza.watch.hl.ui.image;

import android.app.Activity;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lzy.imagepicker.loader.ImageLoader;

import java.io.File;

/**
 * 图片选择器用 Glide 显示本地图片
 */
public class GlideImageLoader implements ImageLoader {

    @Override
    public void displayImage(Activity activity, String path, ImageView imageView, int width, int height) {
        Glide.with(activity).load(Uri.fromFile(new File(path))).centerCrop().into(imageView);
    }
}

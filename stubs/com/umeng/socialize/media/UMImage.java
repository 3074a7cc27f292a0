// Stand-in for Umeng share's UMImage: a picture given by address or by resource.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

    private final String source;

    public UMImage(Context context, String url) {
        source = url;
    }

    public UMImage(Context context, int resId) {
        source = context.getResources().getResourceName(resId);
    }

    @Override
    public String toString() {
        return source;
    }
}

// Stand-in for the private myokhttp library's ClientInterface, which the app implements.
package com.android.huangl.myokhttp;

import android.content.Context;
import android.os.Handler;

import java.io.File;
import java.util.HashMap;

public interface ClientInterface {

    void upload(Context context, BaseRequest request, BaseResponse response, HashMap<String, File[]> files, ProgressListener listener, int TYPE, boolean isDialog, String describe, Handler handler);

    void uploadJson(Context context, BaseRequest request, BaseResponse response, int TYPE, boolean isDialog, String describe, Handler handler);

    void dowload(Context context, BaseRequest request, BaseResponse response, int TYPE, boolean isDialog, String describe, String fileName, Handler handler);
}

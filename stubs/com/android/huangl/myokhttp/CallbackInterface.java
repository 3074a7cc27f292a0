// Stand-in for the private myokhttp library's CallbackInterface: the steps of one request.
package com.android.huangl.myokhttp;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

public interface CallbackInterface {

    void onStart();

    void onFailure(Call call, IOException e);

    void onSuccess(Call call, Response response);

    void onFinish();
}

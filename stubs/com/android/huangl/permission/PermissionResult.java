// Stand-in for the private huangl permission library's PermissionResult: the answer to a request.
package com.android.huangl.permission;

public interface PermissionResult {

    void result(int requestCode);

    void faild(int requestCode);
}

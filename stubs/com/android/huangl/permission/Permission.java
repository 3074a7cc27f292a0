// Stand-in for the private huangl permission library's Permission: asks the system, through the
// host activity, for the permissions not yet granted and answers the PermissionResult by code.
package com.android.huangl.permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

public class Permission {

    private static final SparseArray<PermissionResult> RESULTS = new SparseArray<>();

    private final Activity activity;
    private int requestCode;
    private String[] permissions = new String[0];
    private PermissionResult result;

    private Permission(Activity activity) {
        this.activity = activity;
    }

    public static Permission with(Activity activity) {
        return new Permission(activity);
    }

    public static Permission with(Fragment fragment) {
        return new Permission(fragment.getActivity());
    }

    public Permission addRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public Permission addPermissions(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    public Permission addInterface(PermissionResult result) {
        this.result = result;
        return this;
    }

    public void submit() {
        List<String> missing = new ArrayList<>();
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(activity, p) != PackageManager.PERMISSION_GRANTED) {
                missing.add(p);
            }
        }
        RESULTS.put(requestCode, result);
        if (missing.isEmpty()) {
            onRequestPermissionsResult(requestCode);
        } else {
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), requestCode);
        }
    }

    public static void onRequestPermissionsResult(int requestCode) {
        PermissionResult r = RESULTS.get(requestCode);
        if (r != null) {
            r.result(requestCode);
        }
    }

    public static void onFaildRPermissionsResult(int requestCode) {
        PermissionResult r = RESULTS.get(requestCode);
        if (r != null) {
            r.faild(requestCode);
        }
    }
}

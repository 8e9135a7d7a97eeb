package com.galravex.lib.permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Process;

import java.util.ArrayList;
import java.util.List;

/**
 * 权限申请：PermissionsUtils.with(activity).permission(...).request(callback)；
 * 系统的申请结果由 BaseActivity 交回 {@link #onRequestPermissionsResult}
 */
public class PermissionsUtils {

    private static final int REQUEST_CODE = 996;

    //等待系统结果的回调，以及申请前已有的权限
    private static OnPermission pendingCallback;
    private static List<String> pendingGranted;

    private final Activity activity;
    private String[] permissions = new String[0];

    private PermissionsUtils(Activity activity) {
        this.activity = activity;
    }

    public static PermissionsUtils with(Activity activity) {
        return new PermissionsUtils(activity);
    }

    public PermissionsUtils permission(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    public void request(OnPermission callback) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            boolean has = activity.checkPermission(permission, Process.myPid(), Process.myUid()) == PackageManager.PERMISSION_GRANTED;
            (has ? granted : denied).add(permission);
        }
        if (denied.isEmpty()) {
            callback.hasPermission(granted, true);
            return;
        }
        pendingCallback = callback;
        pendingGranted = granted;
        activity.requestPermissions(denied.toArray(new String[0]), REQUEST_CODE);
    }

    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        OnPermission callback = pendingCallback;
        if (requestCode != REQUEST_CODE || callback == null) return;
        pendingCallback = null;
        List<String> granted = new ArrayList<>(pendingGranted);
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            boolean has = i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED;
            (has ? granted : denied).add(permissions[i]);
        }
        if (!granted.isEmpty()) {
            callback.hasPermission(granted, denied.isEmpty());
        }
        if (!denied.isEmpty()) {
            boolean quick = true;
            for (String permission : denied) {
                quick &= !activity.shouldShowRequestPermissionRationale(permission);
            }
            callback.noPermission(denied, quick);
        }
    }
}

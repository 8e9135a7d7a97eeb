/*
 * Asks the user for runtime permissions in a chain, then hands control back to GMSDKManager.
 * onCreate picks the starting point by OS version. On Android 11 and above it goes straight to the
 * phone-state request. Below that, it first asks for external storage read/write, and once that
 * result arrives, granted or denied, it moves on to the phone-state request. Each layout panel is
 * hidden as its request resolves, and the phone-state step reports to
 * GMSDKManager.INSTANCE.onHandleAfterRequestPermission and finishes the activity.
 */
package com.galravex.lib.privacy.view;

import android.Manifest;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.galravex.lib.GMSDKManager;
import com.galravex.lib.base.view.BaseActivity;
import com.galravex.lib.permission.OnPermission;
import com.galravex.lib.permission.PermissionsUtils;
import com.galravex.lib.util.ProxyUtils;

import java.util.List;

/**
 * 申请权限中转页
 **/
public class PermissionDialogActivity extends BaseActivity {

    private static final String TAG = "PermissionDialog";

    private LinearLayout rootLinearLayout;
    private LinearLayout SDCardPermissionLayout;
    private LinearLayout readPhoneStatePermissionLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Layout and view ids are resolved by name through ProxyUtils, so resources with these
        // exact names must exist in the host app.
        setContentView(ProxyUtils.getLayout(this, "activity_permission_dialog"));

        rootLinearLayout = findViewById(ProxyUtils.getControl(this, "rootLinearLayout"));
        SDCardPermissionLayout = findViewById(ProxyUtils.getControl(this, "SDCardPermissionLayout"));
        readPhoneStatePermissionLayout = findViewById(ProxyUtils.getControl(this, "readPhoneStatePermissionLayout"));

        // VERSION_CODES.R is API 30, so API 29 takes the storage branch and API 30 skips it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // android 11 及以上只申请读取设备状态权限
            initReadPhoneStatePermission();
        } else {
            initReadWriteSDCardPermission();
        }
    }

    private void initReadWriteSDCardPermission() {
        try {
            //存储卡读取写入权限申请
            PermissionsUtils.with(this).permission(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE).request(new OnPermission() {
                @Override
                public void hasPermission(List<String> granted, boolean all) {
                    // Only a full grant of both storage permissions moves on from this callback; a
                    // partial grant does nothing here, while a denial continues through
                    // noPermission below.
                    if (all) {
                        SDCardPermissionLayout.setVisibility(View.GONE);
                        initReadPhoneStatePermission();
                    }
                }

                @Override
                public void noPermission(List<String> denied, boolean quick) {
                    // A denial does not stop the chain: the storage panel is hidden and the
                    // phone-state request still follows.
                    SDCardPermissionLayout.setVisibility(View.GONE);
                    initReadPhoneStatePermission();
                }
            });
        } catch (Exception e) {
            // If building or sending the request throws, the SDK is told the permission step is
            // over, but this activity is not finished.
            GMSDKManager.INSTANCE.onHandleAfterRequestPermission();
            e.printStackTrace();
        }
    }

    private void initReadPhoneStatePermission() {
        try {
            // The panel is made visible before the request is sent, so it shows while the system
            // prompt is up.
            readPhoneStatePermissionLayout.setVisibility(View.VISIBLE);
            PermissionsUtils.with(this).permission(Manifest.permission.READ_PHONE_STATE).request(new OnPermission() {
                @Override
                public void hasPermission(List<String> granted, boolean all) {
                    // When the grant is not complete, this branch skips the SDK callback, but the
                    // activity still finishes below.
                    if (all) {
                        readPhoneStatePermissionLayout.setVisibility(View.GONE);
                        GMSDKManager.INSTANCE.onHandleAfterRequestPermission();
                    }
                    finish();
                }

                @Override
                public void noPermission(List<String> denied, boolean quick) {
                    // A refusal is treated like completion: the SDK flow continues and this screen
                    // closes.
                    readPhoneStatePermissionLayout.setVisibility(View.GONE);
                    GMSDKManager.INSTANCE.onHandleAfterRequestPermission();
                    finish();
                }
            });
        } catch (Exception e) {
            GMSDKManager.INSTANCE.onHandleAfterRequestPermission();
            e.printStackTrace();
        }
    }
}

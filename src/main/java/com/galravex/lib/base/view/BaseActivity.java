package com.galravex.lib.base.view;

import android.app.Activity;

import com.galravex.lib.permission.PermissionsUtils;

/**
 * SDK 页面基类
 */
public class BaseActivity extends Activity {

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionsUtils.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }
}

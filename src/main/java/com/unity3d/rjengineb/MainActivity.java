package com.unity3d.rjengineb;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.galravex.lib.GMSDKManager;
import com.galravex.statistics.SDKConfigure;
import com.galravex.statistics.listener.IInitCallback;
import com.quadelix.TradingUtils;
import com.unity3d.rjengineb.mubao.R;

/**
 * 游戏入口：同意隐私协议、申请权限后初始化 SDK（统计 SDKConfigure，渠道与交易 SDKUtil）；生命周期、返回键交给 SDKUtil
 */
public class MainActivity extends Activity {

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SDKUtil.appActivity = this;
        TradingUtils.appActivity = this;
        GMSDKManager.INSTANCE.initPrivacy(this, new GMSDKManager.PrivacyCallback() {
            @Override
            public void agreePrivacy() {
                GMSDKManager.INSTANCE.requestSDKPermission(MainActivity.this, new GMSDKManager.PermissionCallback() {
                    @Override
                    public void afterRequestPermission() {
                        SDKUtil.hasPermission = checkSelfPermission(Manifest.permission.READ_PHONE_STATE)
                                == PackageManager.PERMISSION_GRANTED;
                        SDKConfigure.init(MainActivity.this, getString(R.string.app_id), new IInitCallback() {
                            @Override
                            public void initSuccess() {
                                SDKUtil.initSdkSucceed = true;
                            }

                            @Override
                            public void initError(int code, String msg) {
                                Log.e(SDKUtil.TAG, "SDKConfigure init error: " + code + " " + msg);
                            }
                        });
                        SDKUtil.onCreate(savedInstanceState);
                    }
                });
            }

            @Override
            public void refusePrivacy() {
                finish();
            }
        });
    }

    public String getVersionName() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        SDKUtil.onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        SDKUtil.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        SDKUtil.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        SDKUtil.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        SDKUtil.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SDKUtil.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        SDKUtil.onNewIntent(intent);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        SDKUtil.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        SDKUtil.onSaveInstanceState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SDKUtil.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        SDKUtil.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        SDKUtil.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void onBackPressed() {
        SDKUtil.onBackPressed();
    }
}

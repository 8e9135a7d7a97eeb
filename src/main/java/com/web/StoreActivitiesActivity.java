/*
 * Shows a store web page in a WebView and connects it to native Android. openStoreActivities puts
 * a base URL and game and role fields into the launching Intent; onCreate sets up the WebView, and
 * initData adds those fields as an encoded query string before loading. Links on the base URL's
 * scheme and host stay in the WebView, while other links and page-script calls to
 * webJSBridge.openUri become ACTION_VIEW intents. File uploads first go through the storage
 * permission flow in requestByGroupName, and the pending WebView callback and the listener wait in
 * fields until onRequestPermissionsResult or onActivityResult resolves them.
 */
package com.web;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StoreActivitiesActivity extends Activity{
    private WebView mWebview;

    /**
     * The same request code serves both file chooser paths, and onActivityResult routes on it.
     */
    private final static int REQUEST_CODE_FILE_CHOOSER = 1;

    /**
     * Pending callback from onShowFileChooser. Each path answers it, with a result or with null,
     * and then sets it to null.
     */
    private ValueCallback<Uri[]> mUploadCallbackForHighApi;

    /**
     * Pending single-Uri callback from the openFileChooser overloads. It is answered in
     * onFileChooserResult on versions below Lollipop.
     */
    private ValueCallback<Uri> mUploadCallbackForLowApi;

    /**
     * Only permission results carrying this code reach onPermissionsResult.
     */
    private final static int REQUEST_CODE_PERMSSION = 8448;

    private static final String[] Group_Storage = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };

    /**
     * Holds only the most recently created listener. If a second chooser starts before the first
     * permission answer arrives, the second listener replaces the first and receives that answer.
     */
    private OnPermissionsListener onPermissionsListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_activities);


        // initView must run before initData, because initData loads a URL into mWebview.
        initView();

        initData();
    }

    private void initView(){
        mWebview =  findViewById(R.id.webview);

        WebSettings webSettings = mWebview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        //支持viewport标签
        webSettings.setUseWideViewPort(true);
        //缩放至屏幕大小
        webSettings.setLoadWithOverviewMode(true);
        //使支持缩放
        webSettings.setSupportZoom(true);
        //设置内置的缩放控件
        webSettings.setBuiltInZoomControls(true);
        //隐藏原生的缩放控件
        webSettings.setDisplayZoomControls(false);
        //允许访问文件
        webSettings.setAllowFileAccess(true);
        //支持js自动弹窗
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        //支持自动加载图片
        webSettings.setLoadsImagesAutomatically(true);
        //设置编码格式
        webSettings.setDefaultTextEncodingName("utf-8");
        // 指定可以存储
        webSettings.setDatabaseEnabled(true);

        mWebview.setWebViewClient(webViewClient);
        mWebview.setWebChromeClient(myWebChromeClient);
        // Page script reaches openUri under the name webJSBridge, and each call starts an external
        // view intent.
        mWebview.addJavascriptInterface(new MyCustomWebJsPlugin(StoreActivitiesActivity.this),"webJSBridge");

    }

    WebViewClient webViewClient =  new WebViewClient(){
        // This empty override lets resources load with no per-resource handling.
        @Override
        public void onLoadResource(WebView view, String url) {
        }
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Uri store = Uri.parse(getIntent().getStringExtra("value"));
            if (url.startsWith(store.getScheme() + "://" + store.getHost() + "/")) {
                view.loadUrl(url);
            } else {
                new MyCustomWebJsPlugin(StoreActivitiesActivity.this).openUri(url);
            }
            return true;
        }


        // Load errors are ignored, so the page stays as WebView rendered it.
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

        }

        // Any certificate error cancels the load instead of going ahead with it.
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            handler.cancel();
        }
    };

    /**
     * Keeps the Activity used to start intents. shouldOverrideUrlLoading also creates a fresh
     * instance for external links.
     */
    public class MyCustomWebJsPlugin {
        Activity activity;
        public MyCustomWebJsPlugin(Activity activity){
            this.activity = activity;
        }
        @JavascriptInterface
        public void openUri(String url) {
            try {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(uri);
                Log.d("StoreActivities22",url);
                activity.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private WebChromeClient myWebChromeClient = new WebChromeClient(){
        @SuppressLint("ObsoleteSdkInt")
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {

            StoreActivitiesActivity.this.mUploadCallbackForHighApi = filePathCallback;
            onPermissionsListener = new OnPermissionsListener() {
                @Override
                public void onPermissionsOwned() {
                    // The owned and succeed cases both open a chooser built from the page's accept
                    // parameters. If no app can handle it, the callback gets null so the page can
                    // try again.
                    Intent intent = fileChooserParams.createIntent();
                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                    try {
                        startActivityForResult(intent, REQUEST_CODE_FILE_CHOOSER);
                    } catch(ActivityNotFoundException e) {
                        StoreActivitiesActivity.this.mUploadCallbackForHighApi.onReceiveValue(null);
                        StoreActivitiesActivity.this.mUploadCallbackForHighApi = null;
                    }
                }

                @Override
                public void onPermissionsSucceed() {
                    Intent intent = fileChooserParams.createIntent();
                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                    try {
                        startActivityForResult(intent, REQUEST_CODE_FILE_CHOOSER);
                    } catch(ActivityNotFoundException e) {
                        StoreActivitiesActivity.this.mUploadCallbackForHighApi.onReceiveValue(null);
                        StoreActivitiesActivity.this.mUploadCallbackForHighApi = null;
                    }
                }

                @Override
                public void onPermissionsDenied(String[] permissions, int[] grantResults, ArrayList<String> deniedPermissions) {
                    // A denied or forbidden storage permission answers the page with null and
                    // clears the callback.
                    StoreActivitiesActivity.this.mUploadCallbackForHighApi.onReceiveValue(null);
                    StoreActivitiesActivity.this.mUploadCallbackForHighApi = null;
                }

                @Override
                public void onPermissionsForbidden(String[] permissions,int[] grantResults,ArrayList<String> forbiddenPermissions) {
                    StoreActivitiesActivity.this.mUploadCallbackForHighApi.onReceiveValue(null);
                    StoreActivitiesActivity.this.mUploadCallbackForHighApi = null;
                }
            };

            // Either calls onPermissionsOwned at once or asks the system. The system's answer
            // later arrives in onRequestPermissionsResult, which uses the listener stored above.
            requestByGroupName(StoreActivitiesActivity.this,Group_Storage, REQUEST_CODE_PERMSSION, onPermissionsListener);

            return true;

        }

        // Both single-Uri overloads lead to openFilerChooser.
        protected void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType) {
            openFilerChooser(valueCallback);
        }

        @SuppressWarnings("unused")
        public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType,
                                       String capture) {
            openFilerChooser(valueCallback);
        }
    };

    public void initData() {
        // With no extras, nothing is loaded.
        if (getIntent().getExtras()!=null) {
            BundleData bundleData = (BundleData) getIntent().getExtras().getSerializable("BundleData");
            if (bundleData != null){
                String url = getIntent().getStringExtra("value");
                Map<String,String> itemMap = bundleData.getNewsItems();
                // With fields game_id=7 and role_name "A B", this gives base +
                // "?game_id=7&role_name=A%20B", in the map's iteration order. Values are encoded
                // with Uri.encode but keys are not. Because the base URL ends in "#/", the query
                // ends up inside the fragment.
                StringBuilder urlWithQuery = new StringBuilder();
                urlWithQuery.append(url);
                urlWithQuery.append("?");
                for (String key: itemMap.keySet()) {
                    urlWithQuery.append(key).append("=").append(Uri.encode(itemMap.get(key))).append("&");
                }


                // Removes the trailing '&' left by the loop. With an empty map the string ends in
                // '?', and that '?' is kept.
                if(urlWithQuery.lastIndexOf("&") == urlWithQuery.length() - 1){
                    urlWithQuery.deleteCharAt(urlWithQuery.length() -1);
                }

                mWebview.loadUrl(urlWithQuery.toString());
                Log.d("StoreActivitiesActivity",urlWithQuery.toString());

            }else{
                // Without BundleData, the base URL is loaded as passed.
                String url = getIntent().getStringExtra("value");

                mWebview.loadUrl(url);
            }
        }


    }

    /**
     * Builds the intent that initData expects: the base URL under "value" and the six fields under
     * "BundleData". userId and userNickname are stored as role_id and role_name. Type 0 selects
     * the first store address, and any other value selects the second.
     */
    public static void openStoreActivities(Activity activity,int type, String gameId, String gameName,String channelId,String userId,String userNickname,String serverId) {
        Map<String,String> map = new HashMap<>();
        map.put("game_id",gameId);
        map.put("game_name",gameName);
        map.put("channel_id",channelId);
        map.put("role_id",userId);
        map.put("role_name",userNickname);
        map.put("server_id",serverId);

        BundleData bundleData = new BundleData();
        bundleData.setNewsItems(map);

        Bundle bundle = new Bundle();
        String url;
        if(type == 0){
            url = "https://store-a.example/index.html#/";
        }else{
            url = "https://store-b.example/index.html#/";
        }

        bundle.putString("value",url);
        bundle.putSerializable("BundleData",bundleData);
        Intent intent = new Intent(activity,StoreActivitiesActivity.class);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }



    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes through the WebView history first and closes the activity only when there is
        // no history left. Returning true consumes the key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mWebview.canGoBack()) {
                mWebview.goBack();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }



    @SuppressLint("ObsoleteSdkInt")
    private void openFilerChooser(ValueCallback<Uri> uploadMsg) {
        StoreActivitiesActivity.this.mUploadCallbackForLowApi = uploadMsg;
        onPermissionsListener = new OnPermissionsListener() {
            @Override
            public void onPermissionsOwned() {
                startActivityForResult(Intent.createChooser(getFilerChooserIntent(), "File Chooser"), REQUEST_CODE_FILE_CHOOSER);
            }

            @Override
            public void onPermissionsSucceed() {
                startActivityForResult(Intent.createChooser(getFilerChooserIntent(), "File Chooser"), REQUEST_CODE_FILE_CHOOSER);
            }

            @Override
            public void onPermissionsDenied(String[] permissions, int[] grantResults, ArrayList<String> deniedPermissions) {
                StoreActivitiesActivity.this.mUploadCallbackForLowApi.onReceiveValue(null);
                StoreActivitiesActivity.this.mUploadCallbackForLowApi = null;
            }

            @Override
            public void onPermissionsForbidden(String[] permissions,int[] grantResults,ArrayList<String> forbiddenPermissions) {
                StoreActivitiesActivity.this.mUploadCallbackForLowApi.onReceiveValue(null);
                StoreActivitiesActivity.this.mUploadCallbackForLowApi = null;
            }
        };

        requestByGroupName(StoreActivitiesActivity.this,Group_Storage,REQUEST_CODE_PERMSSION,onPermissionsListener);
    }

    private Intent getFilerChooserIntent() {

        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        return i;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        switch (requestCode) {
            case REQUEST_CODE_FILE_CHOOSER: {
                // Only OK and canceled results are forwarded. For a canceled result, parseResult
                // gives the page null.
                if (resultCode == Activity.RESULT_OK || resultCode == RESULT_CANCELED) {
                    onFileChooserResult(resultCode, intent);
                }
            }
            default:
                break;
        }

    }

    @SuppressLint("ObsoleteSdkInt")
    private void onFileChooserResult(int resultCode, Intent intent) {
        // Chooses which stored callback to answer by the device API level. Each branch returns
        // early if no callback is pending and clears the callback after answering.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (mUploadCallbackForHighApi == null) {
                return;
            }

            mUploadCallbackForHighApi.onReceiveValue(
                    WebChromeClient.FileChooserParams.parseResult(resultCode, intent));

            mUploadCallbackForHighApi = null;
        } else {
            if (mUploadCallbackForLowApi == null) {
                return;
            }
            Uri result = null;
            // When no data intent comes back, the page gets null.
            if (intent != null) {
                result = intent.getData();
            }
            mUploadCallbackForLowApi.onReceiveValue(result);
            mUploadCallbackForLowApi = null;
        }
    }

    /**
     * Below Android 6, or with a null group, the permissions count as owned. Otherwise the
     * permissions also count as owned if the manifest lists none at all or none from the group.
     * Only group permissions that are declared and not yet granted are requested, and if all are
     * granted the listener hears owned. Exceptions are printed, and no callback fires.
     */
    public static void requestByGroupName(Activity activity,String groupName[],int requestCode,OnPermissionsListener onPermissionsListener){
        try {
            // 1.系统是否是6.0以上版本
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && groupName != null) {
                String appPermissions[] = getAppPermissionsList(activity);
                List<String> needRequestPermissionList = new ArrayList<>();
                if (appPermissions == null || appPermissions.length <= 0) {
                    if (onPermissionsListener != null) {
                        onPermissionsListener.onPermissionsOwned();
                    }
                    return;
                }
                // 2.app是否配置了groupName组的权限，没有则无需申请，直接回调
                List<String> entryGroupPermissions = isPermissionDeclared(appPermissions, groupName);
                if (entryGroupPermissions == null) {
                    if (onPermissionsListener != null) {
                        onPermissionsListener.onPermissionsOwned();
                    }
                    return;
                }
                // 3.判断是否需要请求的组的权限
                for (int i = 0; i < entryGroupPermissions.size(); i++) {
                    if (ActivityCompat.checkSelfPermission(activity, entryGroupPermissions.get(i)) != PackageManager.PERMISSION_GRANTED) {
                        needRequestPermissionList.add(entryGroupPermissions.get(i));
                    }
                }
                // 4.部分或者全部运行请求，申请权限
                if (needRequestPermissionList.size() > 0) {
                    ActivityCompat.requestPermissions(activity, needRequestPermissionList.toArray(new String[0]),
                            requestCode);
                } else {
                    // 5.回调所有权限都允许了的方法
                    if (onPermissionsListener != null) {
                        onPermissionsListener.onPermissionsOwned();
                    }
                }

            } else if (onPermissionsListener != null) {
                onPermissionsListener.onPermissionsOwned();
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    //=================================================权限封装=================================================

    public static String[] getAppPermissionsList(Context context) {
        // Returns the permissions the manifest requests, or null if the package lookup throws.
        try {
            PackageInfo packageInfo = context.getApplicationContext().getPackageManager()
                    .getPackageInfo(context.getApplicationContext().getPackageName(),
                            PackageManager.GET_PERMISSIONS);
            return packageInfo.requestedPermissions;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns the group permissions that the manifest declares, in group order, or null instead of
     * an empty list. For example, a group of READ and WRITE with a manifest listing only READ
     * gives [READ]. A null appPermissions throws inside the try block and also yields null.
     */
    public static ArrayList<String>  isPermissionDeclared(String appPermissions[],String groupPermissions[]) {
        if (groupPermissions == null) {
            return null;
        }
        try {
            ArrayList<String> groupPermissionListDatas = new ArrayList<>();
            for (int a = 0; a < groupPermissions.length; a++) {
                String permission = groupPermissions[a];
                for (int n = 0; n < appPermissions.length; n++) {
                    if (permission.equals(appPermissions[n])) {
                        groupPermissionListDatas.add(permission);
                        break;
                    }
                }
            }
            if (groupPermissionListDatas.size() == 0) {
                return null;
            }
            return groupPermissionListDatas;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,@NonNull String[] permissions,@NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Other request codes are ignored. The listener used is whichever one was stored last.
        if (requestCode == REQUEST_CODE_PERMSSION) {
            onPermissionsResult(permissions, grantResults, onPermissionsListener, false);
        }
    }

    /**
     * Sorts refusals into two kinds. A permission whose rationale can still be shown counts as
     * denied; otherwise it counts as forbidden, as after "don't ask again". Forbidden is reported
     * first and stops processing unless isContinueRequest is true. Succeed fires only when nothing
     * was refused.
     */
    public void onPermissionsResult(String[] permissionName, int[] grantResults, OnPermissionsListener onPermissionsListener, boolean isContinueRequest) {
        try {
            List<String> deniedPermissionListDatas = new ArrayList<>();
            List<String> forbiddenPermissionListDatas = new ArrayList<>();

            // grantResults is indexed over permissionName's length, so the two arrays are expected
            // to line up.
            for (int a = 0; a < permissionName.length; a++) {
                if (grantResults[a] != PackageManager.PERMISSION_GRANTED) {
                    boolean showRequestPermission = ActivityCompat.shouldShowRequestPermissionRationale(this, permissionName[a]);
                    if (showRequestPermission) {
                        deniedPermissionListDatas.add(permissionName[a]);
                    } else {
                        forbiddenPermissionListDatas.add(permissionName[a]);
                    }
                }
            }

            if (forbiddenPermissionListDatas.size() > 0) {
                if (onPermissionsListener != null) {
                    onPermissionsListener.onPermissionsForbidden(permissionName, grantResults, (ArrayList<String>) forbiddenPermissionListDatas);
                }
                if (isContinueRequest == false) {
                    return;
                }
            }

            if (deniedPermissionListDatas.size() > 0) {
                if (onPermissionsListener != null) {
                    onPermissionsListener.onPermissionsDenied(permissionName, grantResults, (ArrayList<String>) deniedPermissionListDatas);
                }
            }

            if (forbiddenPermissionListDatas.size() == 0 && deniedPermissionListDatas.size() == 0) {
                if (onPermissionsListener != null) {
                    onPermissionsListener.onPermissionsSucceed();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Owned means no system request was needed, and succeed means the system dialog granted
     * everything. Denied and forbidden carry the full request plus the refused names.
     */
    public interface OnPermissionsListener{
        void onPermissionsOwned();
        void onPermissionsSucceed();
        void onPermissionsDenied(String[] permissionNames, int grantResults[], ArrayList<String> deniedPermissionListDatas);
        void onPermissionsForbidden(String[] permissionNames, int grantResults[], ArrayList<String> forbiddenPermissionListDatas);
    }


}

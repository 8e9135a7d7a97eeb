// Stand-in for the ByteDance (Juliang) ad-convert SDK (not served): init logs under "BDConvert" and reports success.
package com.bytedance.ads.convert;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.bytedance.ads.convert.config.BDConvertConfig;

public class BDConvert {
    public static final BDConvert INSTANCE = new BDConvert();

    public void init(Context context, BDConvertConfig config, Activity activity) {
        Log.i("BDConvert", "init enableLog=" + config.enableLog);
        if (config.callback != null) {
            config.callback.onInitSuccess();
        }
    }
}

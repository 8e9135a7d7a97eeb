// Stand-in for the ByteDance game SDK's Douyin sign-in service (not served).
package com.bytedance.ttgame.tob.optional.aweme.api;

import android.app.Activity;

import com.bytedance.ttgame.tob.optional.aweme.api.callback.AwemeAuthCallback;
import com.bytedance.ttgame.tob.optional.aweme.api.callback.IDouYinAuthInfoDelegate;

public interface IAwemeService {
    int authorize(Activity activity, String scope, AwemeAuthCallback callback);

    void clearDouYinAuthInfo();

    void setDouYinAuthInfoDelegate(IDouYinAuthInfoDelegate delegate);
}

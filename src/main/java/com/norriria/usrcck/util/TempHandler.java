package com.norriria.usrcck.util;

import android.os.Handler;
import android.os.Looper;

/**
 * 主线程 Handler，url 为定时浮层的地址
 */
public class TempHandler extends Handler {
    public String url;

    public TempHandler() {
        super(Looper.getMainLooper());
    }
}

// Stand-in for the ByteDance ad-convert SDK's lifecycle callback (not served).
package com.bytedance.ads.convert.callback;

public interface BDConvertLifecycleCallback {
    void onInitSuccess();

    void onInitFailure(int code, Throwable throwable);

    void onEventSendSuccess(String event, String data);

    void onEventSendFailure(String event, int code, String msg, Throwable throwable);

    void onOtherError(int code, Throwable throwable);
}

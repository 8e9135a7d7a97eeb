// Stand-in for com.hy.trading.callback.BaseCallback (the trading SDK, not served by any registry): the answer of
// one TradingSDKManager call, success with a JSON text or error with a code and a message.
package com.hy.trading.callback;

public interface BaseCallback {
    void onSuccess(String json);

    void onError(Integer code, String msg);
}

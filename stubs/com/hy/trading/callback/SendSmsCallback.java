// Stand-in for com.hy.trading.callback.SendSmsCallback (the trading SDK, not served by any registry): a BaseCallback.
package com.hy.trading.callback;

public interface SendSmsCallback extends BaseCallback {
}

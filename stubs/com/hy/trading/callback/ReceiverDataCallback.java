// Stand-in for com.hy.trading.callback.ReceiverDataCallback (the trading SDK, not served by any registry): called by its trading page.
package com.hy.trading.callback;

public interface ReceiverDataCallback {
    void onHandleReceiverData(String json);
}

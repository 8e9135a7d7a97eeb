// Stand-in for com.hy.trading.callback.InitCallback (the trading SDK, not served by any registry): a BaseCallback.
package com.hy.trading.callback;

public interface InitCallback extends BaseCallback {
}

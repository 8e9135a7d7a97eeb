// Stand-in for com.hy.trading.user.callback.LoginOutCallback (the trading SDK, not served by any registry): a BaseCallback
// with the typed answer that the SDK's own pages use.
package com.hy.trading.user.callback;

import com.hy.trading.callback.BaseCallback;

public interface LoginOutCallback extends BaseCallback {
    void loginOutSuccess(boolean success);
}

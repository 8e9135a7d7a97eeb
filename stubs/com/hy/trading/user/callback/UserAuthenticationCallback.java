// Stand-in for com.hy.trading.user.callback.UserAuthenticationCallback (the trading SDK, not served by any registry): a BaseCallback
// with the typed answer that the SDK's own pages use.
package com.hy.trading.user.callback;

import com.hy.trading.callback.BaseCallback;

public interface UserAuthenticationCallback extends BaseCallback {
    void authenticationSuccess(boolean authenticated);
}

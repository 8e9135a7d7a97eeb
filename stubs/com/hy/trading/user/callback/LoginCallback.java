// Stand-in for com.hy.trading.user.callback.LoginCallback (the trading SDK, not served by any registry): a BaseCallback
// with the typed answer that the SDK's own pages use.
package com.hy.trading.user.callback;

import com.hy.trading.callback.BaseCallback;
import com.hy.trading.user.bean.LoginDataBean;

public interface LoginCallback extends BaseCallback {
    void loginSuccess(LoginDataBean bean);
}

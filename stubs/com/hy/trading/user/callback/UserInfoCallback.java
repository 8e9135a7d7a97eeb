// Stand-in for com.hy.trading.user.callback.UserInfoCallback (the trading SDK, not served by any registry): a BaseCallback
// with the typed answer that the SDK's own pages use.
package com.hy.trading.user.callback;

import com.hy.trading.callback.BaseCallback;
import com.hy.trading.user.bean.UserDataBean;

public interface UserInfoCallback extends BaseCallback {
    void userInfoSuccess(UserDataBean bean);
}

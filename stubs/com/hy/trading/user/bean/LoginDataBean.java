// Stand-in for com.hy.trading.user.bean.LoginDataBean (the trading SDK, not served by any registry): named by a callback,
// no member of it is used.
package com.hy.trading.user.bean;

public class LoginDataBean {
}

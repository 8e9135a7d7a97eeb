// Stand-in for com.hy.trading.callback.BackToSelectRoleCallback (the trading SDK, not served by any registry): called by its trading page.
package com.hy.trading.callback;

public interface BackToSelectRoleCallback {
    void selectGameRole(String json);
}

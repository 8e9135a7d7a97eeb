// Stand-in for com.hy.trading.callback.BackToSelectServerCallback (the trading SDK, not served by any registry): called by its trading page.
package com.hy.trading.callback;

public interface BackToSelectServerCallback {
    void selectGameServer(String json);
}

// Stand-in for com.hy.trading.callback.ScreenshotCallback (the trading SDK, not served by any registry): called by its trading page.
package com.hy.trading.callback;

public interface ScreenshotCallback {
    void screenshotSuccess();
}

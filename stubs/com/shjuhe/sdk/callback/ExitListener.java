// Stand-in for com.shjuhe.sdk.callback.ExitListener (the channel aggregator, not served by any registry): the answer
// of the channel's own exit dialog.
package com.shjuhe.sdk.callback;

public interface ExitListener {
    void onConfirm();

    void onCancel();
}

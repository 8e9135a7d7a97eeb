// Stand-in for com.shjuhe.sdk.ChannelSdkListener (the channel aggregator, not served by any registry): what the host
// answers the game, by status.
package com.shjuhe.sdk;

import java.util.HashMap;

public interface ChannelSdkListener {
    int LOGIN_SUCCESS = 0, LOGIN_FAIL = 1, INIT_SUCCESS = 2, INIT_FAIL = 3, PAY_SUCCESS = 4, PAY_FAIL = 5, LOGOUT = 7,
            SWITCH_ACCOUNT = 10;

    void onResult(int status, String message, HashMap<String, Object> data);
}

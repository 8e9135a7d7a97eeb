// Stand-in for com.shjuhe.thirdmodule.JHSdkFunction (the channel aggregator's third-party modules, not served by any
// registry): the debug switch the game sets.
package com.shjuhe.thirdmodule;

import android.util.Log;

public class JHSdkFunction {
    private static final JHSdkFunction INSTANCE = new JHSdkFunction();
    private boolean isDebug;

    public static JHSdkFunction getInstance() {
        return INSTANCE;
    }

    public void setIs_debug(boolean isDebug) {
        this.isDebug = isDebug;
        Log.i("JHSdkFunction", "debug " + isDebug);
    }
}

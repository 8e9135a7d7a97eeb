// Stand-in for com.shjuhe.sdk.config.Configurationer (the channel aggregator, not served by any registry): the channel
// settings, read from the app's assets/shjuhe_channel.json when the host starts.
package com.shjuhe.sdk.config;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class Configurationer {
    private static final Configurationer INSTANCE = new Configurationer();
    private JSONObject conf = new JSONObject();

    public static Configurationer getInstance() {
        return INSTANCE;
    }

    public static Configurationer getChannelConf() {
        return INSTANCE;
    }

    public static void load(Context context) throws IOException, JSONException {
        try (InputStream in = context.getAssets().open("shjuhe_channel.json")) {
            INSTANCE.conf = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    /** The channel's name, e.g. "bst". */
    public String getSdkchannel() {
        return conf.optString("sdkchannel");
    }

    public Object getValue(String key) throws JSONException {
        return conf.get(key);
    }
}

package com.unity3d.rjengineb;

import android.util.Log;

import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;

/**
 * 把 SDK 的结果（NG_* 消息）交给游戏：Unity 把消息送到游戏对象的同名方法
 */
public class NativeHelper {
    static final String GAME_OBJECT = "NativeHelper";

    public static void sendNGMethod(String name, JSONObject msg) {
        Log.d(SDKUtil.TAG, "sendNGMethod " + name);
        UnityPlayer.UnitySendMessage(GAME_OBJECT, name, msg.toString());
    }
}

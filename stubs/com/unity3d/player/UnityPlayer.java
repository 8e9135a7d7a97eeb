// Stand-in for com.unity3d.player.UnityPlayer (Unity, the engine that hosts the game; not rebuilt): the one member the
// project calls. A message for the game's scripts is queued, as Unity queues it for its object; the console
// (UnityConsole) takes them and prints them.
package com.unity3d.player;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class UnityPlayer {
    /** The messages sent to the game, in order: {object, method, message}. */
    public static final BlockingQueue<String[]> sent = new LinkedBlockingQueue<>();

    public static void UnitySendMessage(String object, String method, String message) {
        sent.add(new String[]{object, method, message});
    }
}

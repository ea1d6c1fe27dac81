// Stand-in for the Unity engine's UnityPlayer, which no registry serves: only the members that the
// plugin uses. The engine sets currentActivity; UnitySendMessage logs what the game would receive.
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

public class UnityPlayer {
    public static Activity currentActivity;

    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i("Unity", gameObject + "." + method + "(\"" + message + "\")");
    }
}

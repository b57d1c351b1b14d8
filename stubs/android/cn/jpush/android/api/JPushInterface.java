package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for JPush's JPushInterface, written from the app's callers (MainActivity). No network:
 * init and setAlias only log (when debug mode is on) what they were given.
 */
public class JPushInterface {
    private static final String TAG = "JPushInterface";
    private static boolean debugMode;
    private static boolean initialized;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void init(Context context) {
        initialized = true;
        if (debugMode) {
            Log.d(TAG, "init");
        }
    }

    public static void setAlias(Context context, int sequence, String newAlias) {
        if (debugMode) {
            Log.d(TAG, "setAlias " + sequence + " " + newAlias + (initialized ? "" : " (before init)"));
        }
    }
}

package com.galrovio.canboss.utils.log;

import android.util.Log;

/**
 * Debug logging under one tag.
 */
public class L {

    private static final String TAG = "CanBoss";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }
}

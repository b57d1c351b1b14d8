package com.galrovio.canboss.utils;

import android.os.SystemClock;

/**
 * Guards buttons against a second tap that follows the first too closely.
 */
public class CheckDoubleClickUtils {

    private static final long MIN_INTERVAL_MS = 1000;
    private static long sLastClickTime;

    /** True when the previous call was less than a second ago; every call counts as a click. */
    public static synchronized boolean isFastDoubleClick() {
        long now = SystemClock.elapsedRealtime();
        boolean fast = sLastClickTime != 0 && now - sLastClickTime < MIN_INTERVAL_MS;
        sLastClickTime = now;
        return fast;
    }
}

package com.galrovio.canboss.utils.dpUtils;

import android.content.Context;
import android.util.TypedValue;

/**
 * Converts between dp/sp and pixels with the context's display metrics.
 */
public class DensityUtils {

    /** dp to whole pixels (the fraction is dropped). */
    public static int dp2px(Context context, float dpVal) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpVal,
                context.getResources().getDisplayMetrics());
    }

    /** sp to whole pixels, following the user's font scale. */
    public static int sp2px(Context context, float spVal) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, spVal,
                context.getResources().getDisplayMetrics());
    }

    public static float px2dp(Context context, float pxVal) {
        return pxVal / context.getResources().getDisplayMetrics().density;
    }
}

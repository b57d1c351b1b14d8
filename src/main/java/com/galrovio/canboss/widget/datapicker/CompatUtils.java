package com.galrovio.canboss.widget.datapicker;

import android.content.Context;

/**
 * Unit conversion for the date picker dialogs.
 */
public class CompatUtils {

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}

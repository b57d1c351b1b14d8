package com.galrovio.canboss.utils;

import android.view.View;

/**
 * Typed view look-up.
 */
public class ViewFindUtils {

    /** The view with id under view, as the type the caller assigns it to (null if absent). */
    @SuppressWarnings("unchecked")
    public static <T extends View> T find(View view, int id) {
        return (T) view.findViewById(id);
    }
}

// Stand-in for the MPAndroidChart class ViewPortHandler, written from the app's callers.
// (It replaces a library that is not served from Maven Central.)
package com.github.mikephil.charting.utils;

import android.graphics.RectF;

/** Holds the area, in view pixels, that a chart draws its values into. */
public class ViewPortHandler {

    private final RectF mContentRect = new RectF();

    public RectF getContentRect() {
        return mContentRect;
    }

    public void setContentRect(float left, float top, float right, float bottom) {
        mContentRect.set(left, top, right, bottom);
    }
}

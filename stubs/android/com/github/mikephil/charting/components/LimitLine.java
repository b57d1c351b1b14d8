// Stand-in for the MPAndroidChart class LimitLine, written from the app's callers.
// (It replaces a library that is not served from Maven Central.)
package com.github.mikephil.charting.components;

/** A labelled line at a fixed value of an axis. */
public class LimitLine extends ComponentBase {

    private final float mLimit;
    private final String mLabel;

    public LimitLine(float limit, String label) {
        mLimit = limit;
        mLabel = label;
    }

    public float getLimit() {
        return mLimit;
    }

    public String getLabel() {
        return mLabel;
    }
}

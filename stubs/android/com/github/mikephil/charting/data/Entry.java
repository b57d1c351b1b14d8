// Stand-in for the MPAndroidChart class Entry, written from the app's callers.
// (It replaces a library that is not served from Maven Central.)
package com.github.mikephil.charting.data;

/** One value at one x index. */
public class Entry {

    private final float mVal;
    private final int mXIndex;

    public Entry(float val, int xIndex) {
        mVal = val;
        mXIndex = xIndex;
    }

    public float getVal() {
        return mVal;
    }

    public int getXIndex() {
        return mXIndex;
    }

    @Override
    public String toString() {
        return "Entry(x: " + mXIndex + ", val: " + mVal + ")";
    }
}

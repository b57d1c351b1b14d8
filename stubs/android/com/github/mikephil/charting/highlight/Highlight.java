// Stand-in for the MPAndroidChart class Highlight, written from the app's callers.
// (It replaces a library that is not served from Maven Central.)
package com.github.mikephil.charting.highlight;

/** Which value is selected: an x index in one data set. */
public class Highlight {

    private final int mXIndex;
    private final int mDataSetIndex;

    public Highlight(int xIndex, int dataSetIndex) {
        mXIndex = xIndex;
        mDataSetIndex = dataSetIndex;
    }

    public int getXIndex() {
        return mXIndex;
    }

    public int getDataSetIndex() {
        return mDataSetIndex;
    }

    public boolean equalTo(Highlight h) {
        return h != null && h.mXIndex == mXIndex && h.mDataSetIndex == mDataSetIndex;
    }

    @Override
    public String toString() {
        return "Highlight(x: " + mXIndex + ", dataSetIndex: " + mDataSetIndex + ")";
    }
}

// Stand-in for the MPAndroidChart class BarEntry, written from the app's callers.
// (It replaces a library that is not served from Maven Central.)
package com.github.mikephil.charting.data;

/** An entry drawn as one bar. */
public class BarEntry extends Entry {

    public BarEntry(float val, int xIndex) {
        super(val, xIndex);
    }
}

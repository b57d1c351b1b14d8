// Stand-in for the MPAndroidChart class BarDataSet, written from the app's callers.
// (It replaces a library that is not served from Maven Central.)
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.List;

/** The bars of a BarChart. */
public class BarDataSet extends DataSet<BarEntry> implements IBarDataSet {

    private float mBarSpacePercent = 15f;

    public BarDataSet(List<BarEntry> yVals, String label) {
        super(yVals, label);
    }

    public void setBarSpacePercent(float percent) {
        mBarSpacePercent = percent;
    }

    @Override
    public float getBarSpacePercent() {
        return mBarSpacePercent;
    }
}

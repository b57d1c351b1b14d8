// Stand-in for the MPAndroidChart class IBarDataSet, written from the app's callers.
// (It replaces a library that is not served from Maven Central.)
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.BarEntry;

/** What BarChart reads from a bar data set. */
public interface IBarDataSet extends IDataSet<BarEntry> {

    /** Share of each bar's slot left empty, 0 to 100. */
    float getBarSpacePercent();
}

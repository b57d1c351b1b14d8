// Stand-in for the MPAndroidChart class YAxisValueFormatter, written from the app's callers.
// (It replaces a library that is not served from Maven Central.)
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.YAxis;

/** Turns a y-axis label value into its text. */
public interface YAxisValueFormatter {

    String getFormattedValue(float value, YAxis yAxis);
}

// Stand-in for the MPAndroidChart class YAxis, written from the app's callers.
// (It replaces a library that is not served from Maven Central.)
package com.github.mikephil.charting.components;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.YAxisValueFormatter;

import java.text.DecimalFormat;

/**
 * A y axis. The chart calls calculate() with the range of its data before drawing; the range
 * always takes in zero, then gets spaceTop / spaceBottom percent of extra room.
 */
public class YAxis extends AxisBase {

    public enum AxisDependency {
        LEFT, RIGHT
    }

    private final AxisDependency mDependency;
    private float mSpaceTop = 10f;
    private float mSpaceBottom = 10f;
    private boolean mCustomAxisMin;
    private float mAxisMinValue;
    private int mLabelCount = 6;
    private boolean mForceLabels;
    private boolean mDrawZeroLine;
    private int mZeroLineColor = Color.GRAY;
    private YAxisValueFormatter mValueFormatter;

    private float mAxisMinimum;
    private float mAxisMaximum;
    private float[] mEntries = new float[0];
    private DecimalFormat mDefaultFormat = new DecimalFormat("###,###,##0");

    public YAxis(AxisDependency dependency) {
        mDependency = dependency;
    }

    public AxisDependency getAxisDependency() {
        return mDependency;
    }

    public void setSpaceTop(float percent) {
        mSpaceTop = percent;
    }

    public void setSpaceBottom(float percent) {
        mSpaceBottom = percent;
    }

    public void setAxisMinValue(float min) {
        mCustomAxisMin = true;
        mAxisMinValue = min;
    }

    /** About count labels, or exactly count evenly spaced ones when force is true. */
    public void setLabelCount(int count, boolean force) {
        mLabelCount = Math.max(2, Math.min(25, count));
        mForceLabels = force;
    }

    public void setDrawZeroLine(boolean enabled) {
        mDrawZeroLine = enabled;
    }

    public boolean isDrawZeroLineEnabled() {
        return mDrawZeroLine;
    }

    public void setZeroLineColor(int color) {
        mZeroLineColor = color;
    }

    public int getZeroLineColor() {
        return mZeroLineColor;
    }

    public void setValueFormatter(YAxisValueFormatter formatter) {
        mValueFormatter = formatter;
    }

    /** Works out the axis range and label values from the data range. */
    public void calculate(float dataMin, float dataMax) {
        float min = mCustomAxisMin ? mAxisMinValue : Math.min(dataMin, 0f);
        float max = Math.max(dataMax, 0f);
        if (max <= min) {
            max = min + 1f;
        }
        float range = max - min;
        mAxisMaximum = max + range / 100f * mSpaceTop;
        mAxisMinimum = mCustomAxisMin ? min : min - range / 100f * mSpaceBottom;
        float span = mAxisMaximum - mAxisMinimum;

        double step;
        if (mForceLabels) {
            step = span / (mLabelCount - 1);
            mEntries = new float[mLabelCount];
            for (int i = 0; i < mLabelCount; i++) {
                mEntries[i] = (float) (mAxisMinimum + i * step);
            }
        } else {
            double raw = span / mLabelCount;
            double magnitude = Math.pow(10, Math.floor(Math.log10(raw)));
            double norm = raw / magnitude;
            step = (norm > 5 ? 10 : norm > 2 ? 5 : norm > 1 ? 2 : 1) * magnitude;
            double first = Math.ceil(mAxisMinimum / step) * step;
            int count = 0;
            for (double v = first; v <= mAxisMaximum + step * 1e-6; v += step) {
                count++;
            }
            mEntries = new float[count];
            for (int i = 0; i < count; i++) {
                mEntries[i] = (float) (first + i * step);
            }
        }
        int digits = step >= 1 ? 0 : (int) Math.ceil(-Math.log10(step));
        StringBuilder pattern = new StringBuilder("###,###,##0");
        for (int i = 0; i < digits; i++) {
            pattern.append(i == 0 ? ".0" : "0");
        }
        mDefaultFormat = new DecimalFormat(pattern.toString());
    }

    public float getAxisMinimum() {
        return mAxisMinimum;
    }

    public float getAxisMaximum() {
        return mAxisMaximum;
    }

    /** Label values from the last calculate(). */
    public float[] getEntries() {
        return mEntries;
    }

    public String getFormattedLabel(float value) {
        return mValueFormatter != null ? mValueFormatter.getFormattedValue(value, this)
                : mDefaultFormat.format(value);
    }
}

// Stand-in for the MPAndroidChart class PieChart, written from the app's callers.
// (It replaces a library that is not served from Maven Central.)
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.highlight.Highlight;

import java.util.List;

/**
 * Draws the entries of the single data set as slices in the data set's colours, each sized by
 * its share of the sum of all values, going clockwise from the rotation angle, with an optional
 * hole. A touch on a slice selects it (and moves it out by the selection shift); a touch off
 * the pie, or on the hole, selects nothing. Rotation by touch is not implemented.
 */
public class PieChart extends Chart<PieData> {

    private float mHoleRadius = 50f;
    private float mTransparentCircleRadius = 55f;
    private boolean mDrawHole = true;
    private boolean mDrawCenterText = true;
    private float mRotationAngle = 270f;
    private boolean mRotationEnabled = true;
    private boolean mUsePercentValues;
    private float mCenterX;
    private float mCenterY;
    private float mRadius;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PieChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Percent of the pie radius. */
    public void setHoleRadius(float percent) {
        mHoleRadius = percent;
        invalidate();
    }

    /** Percent of the pie radius; seen only where larger than the hole. */
    public void setTransparentCircleRadius(float percent) {
        mTransparentCircleRadius = percent;
        invalidate();
    }

    public void setDrawHoleEnabled(boolean enabled) {
        mDrawHole = enabled;
        invalidate();
    }

    public void setDrawCenterText(boolean enabled) {
        // The flag is only stored and nothing here reads it, so no centre text is ever drawn,
        // whereas the library's PieChart draws its centre text while this is enabled.
        mDrawCenterText = enabled;
    }

    /** Where the first slice starts, in degrees clockwise from three o'clock. */
    public void setRotationAngle(float angle) {
        mRotationAngle = angle;
        invalidate();
    }

    public void setRotationEnabled(boolean enabled) {
        // The flag is only stored and nothing here reads it, so the pie never turns under a drag,
        // whereas the library's PieChart lets the user spin it by dragging while rotation is
        // enabled.
        mRotationEnabled = enabled;
    }

    /** Value labels show each slice's percentage of the total. */
    public void setUsePercentValues(boolean enabled) {
        mUsePercentValues = enabled;
        invalidate();
    }

    private float total(PieDataSet set) {
        float total = 0;
        for (int j = 0; j < set.getEntryCount(); j++) {
            total += Math.abs(set.getEntryForIndex(j).getVal());
        }
        return total;
    }

    @Override
    protected void drawChart(Canvas canvas, RectF area) {
        mViewPortHandler.setContentRect(area.left, area.top, area.right, area.bottom);
        PieDataSet set = mData.getDataSet();
        float shift = set.getSelectionShift();
        mCenterX = area.centerX();
        mCenterY = area.centerY();
        mRadius = Math.min(area.width(), area.height()) / 2f - shift;
        float total = total(set);
        if (mRadius <= 0 || total <= 0) {
            return;
        }
        float angle = mRotationAngle;
        mPaint.setStyle(Paint.Style.FILL);
        for (int j = 0; j < set.getEntryCount(); j++) {
            Entry e = set.getEntryForIndex(j);
            float sweep = 360f * Math.abs(e.getVal()) / total;
            float drawn = sweep - set.getSliceSpace();
            if (drawn > 0) {
                RectF oval = new RectF(mCenterX - mRadius, mCenterY - mRadius,
                        mCenterX + mRadius, mCenterY + mRadius);
                if (mHighlight != null && mHighlight.getXIndex() == e.getXIndex()) {
                    double mid = Math.toRadians(angle + sweep / 2f);
                    oval.offset((float) (shift * Math.cos(mid)), (float) (shift * Math.sin(mid)));
                }
                mPaint.setColor(set.getColor(j));
                canvas.drawArc(oval, angle + set.getSliceSpace() / 2f, drawn, true, mPaint);
            }
            angle += sweep;
        }
        if (mDrawHole) {
            if (mTransparentCircleRadius > mHoleRadius) {
                mPaint.setColor(Color.argb(100, 255, 255, 255));
                canvas.drawCircle(mCenterX, mCenterY, mRadius * mTransparentCircleRadius / 100f, mPaint);
            }
            mPaint.setColor(Color.WHITE);
            canvas.drawCircle(mCenterX, mCenterY, mRadius * mHoleRadius / 100f, mPaint);
        }
        if (set.isDrawValuesEnabled()) {
            drawValues(canvas, set, total);
        }
    }

    private void drawValues(Canvas canvas, PieDataSet set, float total) {
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(dp(set.getValueTextSize()));
        mPaint.setColor(set.getValueTextColor());
        float at = mDrawHole ? mRadius * (1f + mHoleRadius / 100f) / 2f : mRadius * 0.7f;
        float angle = mRotationAngle;
        for (int j = 0; j < set.getEntryCount(); j++) {
            Entry e = set.getEntryForIndex(j);
            float sweep = 360f * Math.abs(e.getVal()) / total;
            float value = mUsePercentValues ? Math.abs(e.getVal()) / total * 100f : e.getVal();
            String text = set.getValueFormatter().getFormattedValue(value, e, 0, mViewPortHandler);
            if (sweep > 0 && !TextUtils.isEmpty(text)) {
                double mid = Math.toRadians(angle + sweep / 2f);
                canvas.drawText(mUsePercentValues ? text + " %" : text,
                        mCenterX + (float) (at * Math.cos(mid)),
                        mCenterY + (float) (at * Math.sin(mid)) - (mPaint.ascent() + mPaint.descent()) / 2f,
                        mPaint);
            }
            angle += sweep;
        }
    }

    @Override
    protected Highlight getHighlightByTouchPoint(float x, float y) {
        PieDataSet set = mData.getDataSet();
        float total = total(set);
        double distance = Math.hypot(x - mCenterX, y - mCenterY);
        if (mRadius <= 0 || total <= 0 || distance > mRadius
                || (mDrawHole && distance < mRadius * mHoleRadius / 100f)) {
            return null;
        }
        double touchAngle = Math.toDegrees(Math.atan2(y - mCenterY, x - mCenterX));
        double fromStart = ((touchAngle - mRotationAngle) % 360 + 360) % 360;
        float angle = 0;
        for (int j = 0; j < set.getEntryCount(); j++) {
            Entry e = set.getEntryForIndex(j);
            angle += 360f * Math.abs(e.getVal()) / total;
            if (fromStart < angle) {
                return new Highlight(e.getXIndex(), 0);
            }
        }
        return null;
    }

    @Override
    protected void collectLegendEntries(List<String> labels, List<Integer> colors) {
        PieDataSet set = mData.getDataSet();
        List<String> xVals = mData.getXVals();
        for (int j = 0; j < set.getEntryCount(); j++) {
            int x = set.getEntryForIndex(j).getXIndex();
            labels.add(x >= 0 && x < xVals.size() ? xVals.get(x) : "");
            colors.add(set.getColor(j));
        }
    }
}

// Stand-in for the MPAndroidChart class LineChart, written from the app's callers.
// (It replaces a library that is not served from Maven Central.)
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

/**
 * Draws each data set as a polyline (or a smooth curve when cubic), with optional fill, point
 * circles and value labels. The first x index sits on the left edge, the last on the right.
 * A touch selects the x index nearest to it, in the data set whose point is closest in y.
 */
public class LineChart extends BarLineChartBase<LineData> {

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Each x index maps straight into the content rect with no zoom or pan, unlike the library,
     * whose line chart lets the user pinch-zoom and drag and maps points through its viewport
     * matrix.
     */
    @Override
    protected float xPixel(int xIndex) {
        RectF c = mViewPortHandler.getContentRect();
        int slots = xSlotCount();
        return slots <= 1 ? c.centerX() : c.left + xIndex * c.width() / (slots - 1);
    }

    @Override
    protected void drawData(Canvas canvas) {
        RectF c = mViewPortHandler.getContentRect();
        int count = mData.getDataSetCount();
        for (int s = 0; s < count; s++) {
            ILineDataSet set = mData.getDataSetByIndex(s);
            PointF[] points = points(set);
            if (points.length == 0) {
                continue;
            }
            Path line = new Path();
            line.moveTo(points[0].x, points[0].y);
            float k = set.isDrawCubicEnabled() ? set.getCubicIntensity() : 0f;
            for (int j = 1; j < points.length; j++) {
                PointF before = points[Math.max(j - 2, 0)];
                PointF from = points[j - 1];
                PointF to = points[j];
                PointF after = points[Math.min(j + 1, points.length - 1)];
                if (k == 0f) {
                    line.lineTo(to.x, to.y);
                } else {
                    line.cubicTo(from.x + (to.x - before.x) * k, from.y + (to.y - before.y) * k,
                            to.x - (after.x - from.x) * k, to.y - (after.y - from.y) * k, to.x, to.y);
                }
            }
            mPaint.setPathEffect(null);
            if (set.isDrawFilledEnabled()) {
                float base = Math.max(c.top, Math.min(c.bottom, yPixel(0f, set.getAxisDependency())));
                Path fill = new Path(line);
                fill.lineTo(points[points.length - 1].x, base);
                fill.lineTo(points[0].x, base);
                fill.close();
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setColor(set.getFillColor());
                mPaint.setAlpha(set.getFillAlpha());
                canvas.drawPath(fill, mPaint);
            }
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(dp(set.getLineWidth()));
            mPaint.setColor(set.getColor());
            canvas.drawPath(line, mPaint);
        }
        drawHighlight(canvas, c);
        for (int s = 0; s < count; s++) {
            ILineDataSet set = mData.getDataSetByIndex(s);
            PointF[] points = points(set);
            if (set.isDrawCirclesEnabled()) {
                mPaint.setStyle(Paint.Style.FILL);
                float radius = dp(set.getCircleRadius());
                for (int j = 0; j < points.length; j++) {
                    int color = set.getCircleColor(j);
                    mPaint.setColor(color);
                    canvas.drawCircle(points[j].x, points[j].y, radius, mPaint);
                    if (set.isDrawCircleHoleEnabled() && Color.alpha(color) != 0) {
                        mPaint.setColor(Color.WHITE);
                        canvas.drawCircle(points[j].x, points[j].y, radius / 2f, mPaint);
                    }
                }
            }
            // Labels are drawn for every point however many there are, whereas the library skips
            // value labels once the data holds more values than the chart's max visible count (100
            // unless changed).
            if (set.isDrawValuesEnabled()) {
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setTextAlign(Paint.Align.CENTER);
                mPaint.setTextSize(dp(set.getValueTextSize()));
                mPaint.setColor(set.getValueTextColor());
                for (int j = 0; j < points.length; j++) {
                    Entry e = set.getEntryForIndex(j);
                    String text = set.getValueFormatter()
                            .getFormattedValue(e.getVal(), e, s, mViewPortHandler);
                    if (!TextUtils.isEmpty(text)) {
                        canvas.drawText(text, points[j].x, points[j].y - dp(5f), mPaint);
                    }
                }
            }
        }
    }

    private PointF[] points(ILineDataSet set) {
        PointF[] points = new PointF[set.getEntryCount()];
        for (int j = 0; j < points.length; j++) {
            Entry e = set.getEntryForIndex(j);
            points[j] = new PointF(xPixel(e.getXIndex()), yPixel(e.getVal(), set.getAxisDependency()));
        }
        return points;
    }

    private void drawHighlight(Canvas canvas, RectF c) {
        if (mHighlight == null) {
            return;
        }
        ILineDataSet set = mData.getDataSetByIndex(mHighlight.getDataSetIndex());
        Entry e = set == null ? null : set.getEntryForXIndex(mHighlight.getXIndex());
        if (e == null) {
            return;
        }
        float x = xPixel(e.getXIndex());
        float y = yPixel(e.getVal(), set.getAxisDependency());
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(dp(1f));
        mPaint.setColor(set.getHighLightColor());
        if (set.isVerticalHighlightIndicatorEnabled()) {
            canvas.drawLine(x, c.top, x, c.bottom, mPaint);
        }
        if (set.isHorizontalHighlightIndicatorEnabled()) {
            canvas.drawLine(c.left, y, c.right, y, mPaint);
        }
    }

    /**
     * As nothing here zooms or pans, a touch is matched against the unscaled slot layout, where
     * the library first maps it back through the current zoom and drag.
     */
    @Override
    protected Highlight getHighlightByTouchPoint(float x, float y) {
        RectF c = mViewPortHandler.getContentRect();
        int slots = xSlotCount();
        float step = slots <= 1 ? c.width() : c.width() / (slots - 1);
        if (c.isEmpty() || x < c.left - step / 2f || x > c.right + step / 2f
                || y < c.top - dp(10f) || y > c.bottom + dp(10f)) {
            return null;
        }
        int xIndex = slots <= 1 ? 0 : Math.round((x - c.left) / step);
        xIndex = Math.max(0, Math.min(slots - 1, xIndex));
        int best = -1;
        float bestDistance = Float.MAX_VALUE;
        for (int s = 0; s < mData.getDataSetCount(); s++) {
            ILineDataSet set = mData.getDataSetByIndex(s);
            Entry e = set.getEntryForXIndex(xIndex);
            if (e != null) {
                float distance = Math.abs(yPixel(e.getVal(), set.getAxisDependency()) - y);
                if (distance < bestDistance) {
                    bestDistance = distance;
                    best = s;
                }
            }
        }
        return best < 0 ? null : new Highlight(xIndex, best);
    }
}

// Stand-in for the MPAndroidChart class Chart, written from the app's callers.
// (It replaces a library that is not served from Maven Central.)
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the chart views. It keeps the data, legend and selection, draws the legend, the
 * no-data text and the description, and turns taps (and, where enabled, drags) into
 * OnChartValueSelectedListener calls. It is a ViewGroup, as callers call removeAllViews(),
 * but it has no children of its own. animate calls just redraw.
 */
public abstract class Chart<T extends ChartData<? extends IDataSet<? extends Entry>>> extends ViewGroup {

    protected T mData;
    protected Highlight mHighlight;
    protected final Legend mLegend = new Legend();
    protected final ViewPortHandler mViewPortHandler = new ViewPortHandler();
    protected final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected float mDensity;

    private OnChartValueSelectedListener mSelectionListener;
    private String mDescription = "Description";
    private String mNoDataText = "No chart data available.";
    private String mNoDataTextDescription;
    private boolean mTouchEnabled = true;
    private boolean mHighlightPerTap = true;
    private final float[] mExtraOffsets = new float[4];
    private float mDownX;
    private float mDownY;
    private boolean mMoved;
    private int mTouchSlop;

    public Chart(Context context) {
        super(context);
        init();
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public Chart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setWillNotDraw(false);
        mDensity = getResources().getDisplayMetrics().density;
        mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    /** Sets new data and clears the selection. */
    public void setData(T data) {
        mData = data;
        mHighlight = null;
        notifyDataSetChanged();
    }

    /** Drops the data and the selection, so the no-data text shows again. */
    public void clear() {
        mData = null;
        mHighlight = null;
        invalidate();
    }

    /** Call after changing the data or data set settings; redraws from them. */
    public void notifyDataSetChanged() {
        invalidate();
    }

    public void animateX(int durationMillis) {
        invalidate();
    }

    public void animateXY(int durationMillisX, int durationMillisY) {
        invalidate();
    }

    public void setDescription(String desc) {
        mDescription = desc;
        invalidate();
    }

    public void setNoDataText(String text) {
        mNoDataText = text;
    }

    public void setNoDataTextDescription(String text) {
        mNoDataTextDescription = text;
    }

    public void setTouchEnabled(boolean enabled) {
        mTouchEnabled = enabled;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        mHighlightPerTap = enabled;
    }

    /** Extra space around the chart, in dp. */
    public void setExtraOffsets(float left, float top, float right, float bottom) {
        mExtraOffsets[0] = left;
        mExtraOffsets[1] = top;
        mExtraOffsets[2] = right;
        mExtraOffsets[3] = bottom;
        invalidate();
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        mSelectionListener = listener;
    }

    public Legend getLegend() {
        return mLegend;
    }

    protected float dp(float value) {
        return value * mDensity;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // no child views
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null || mData.getYValCount() == 0) {
            drawNoData(canvas);
            return;
        }
        RectF area = new RectF(getPaddingLeft() + dp(mExtraOffsets[0]),
                getPaddingTop() + dp(mExtraOffsets[1]),
                getWidth() - getPaddingRight() - dp(mExtraOffsets[2]),
                getHeight() - getPaddingBottom() - dp(mExtraOffsets[3]));
        drawLegend(canvas, area);
        if (area.width() > 0 && area.height() > 0) {
            drawChart(canvas, area);
        }
        if (!TextUtils.isEmpty(mDescription)) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(Color.BLACK);
            mPaint.setTextSize(dp(9f));
            mPaint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(mDescription, getWidth() - getPaddingRight() - dp(10f),
                    getHeight() - getPaddingBottom() - dp(10f), mPaint);
        }
    }

    /** Draws the data (and axes) inside area, what is left after padding, offsets and legend. */
    protected abstract void drawChart(Canvas canvas, RectF area);

    /** The value under a touch at (x, y), or null. */
    protected abstract Highlight getHighlightByTouchPoint(float x, float y);

    /** Legend labels and colours, one pair per legend entry. */
    protected abstract void collectLegendEntries(List<String> labels, List<Integer> colors);

    /** Whether dragging over the chart moves the selection. */
    protected boolean highlightsOnDrag() {
        return false;
    }

    private void drawNoData(Canvas canvas) {
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.GRAY);
        mPaint.setTextSize(dp(12f));
        mPaint.setTextAlign(Paint.Align.CENTER);
        float x = getWidth() / 2f;
        float y = getHeight() / 2f;
        if (!TextUtils.isEmpty(mNoDataText)) {
            canvas.drawText(mNoDataText, x, y, mPaint);
        }
        if (!TextUtils.isEmpty(mNoDataTextDescription)) {
            canvas.drawText(mNoDataTextDescription, x, y + dp(16f), mPaint);
        }
    }

    /**
     * Draws the legend as one row above (right-aligned) or below (left-aligned) the chart and
     * takes its height out of area. A legend whose height plus y offset is over a third of the
     * view is not drawn at all.
     */
    private void drawLegend(Canvas canvas, RectF area) {
        if (!mLegend.isEnabled()) {
            return;
        }
        List<String> labels = new ArrayList<>();
        List<Integer> colors = new ArrayList<>();
        collectLegendEntries(labels, colors);
        if (labels.isEmpty()) {
            return;
        }
        mPaint.setTextSize(dp(mLegend.getTextSize()));
        mPaint.setTextAlign(Paint.Align.LEFT);
        float formSize = dp(mLegend.getFormSize());
        float lineHeight = Math.max(formSize, mPaint.descent() - mPaint.ascent());
        float needed = lineHeight + dp(mLegend.getYOffset());
        if (needed > getHeight() / 3f) {
            return;
        }
        float formToText = dp(5f);
        float entrySpace = dp(mLegend.getXEntrySpace());
        float rowWidth = 0;
        for (int i = 0; i < labels.size(); i++) {
            String label = labels.get(i);
            rowWidth += formSize + (TextUtils.isEmpty(label) ? 0 : formToText + mPaint.measureText(label));
            if (i > 0) {
                rowWidth += entrySpace;
            }
        }
        float x;
        float centerY;
        if (mLegend.getPosition() == Legend.LegendPosition.ABOVE_CHART_RIGHT) {
            x = area.right - dp(mLegend.getXOffset()) - rowWidth;
            centerY = area.top + dp(mLegend.getYOffset()) + lineHeight / 2f;
            area.top += needed;
        } else {
            x = area.left + dp(mLegend.getXOffset());
            centerY = area.bottom - dp(mLegend.getYOffset()) - lineHeight / 2f;
            area.bottom -= needed;
        }
        float textBaseline = centerY - (mPaint.ascent() + mPaint.descent()) / 2f;
        for (int i = 0; i < labels.size(); i++) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(colors.get(i));
            if (mLegend.getForm() == Legend.LegendForm.CIRCLE) {
                canvas.drawCircle(x + formSize / 2f, centerY, formSize / 2f, mPaint);
            } else {
                canvas.drawRect(x, centerY - formSize / 2f, x + formSize, centerY + formSize / 2f, mPaint);
            }
            x += formSize;
            String label = labels.get(i);
            if (!TextUtils.isEmpty(label)) {
                x += formToText;
                mPaint.setColor(mLegend.getTextColor());
                canvas.drawText(label, x, textBaseline, mPaint);
                x += mPaint.measureText(label);
            }
            x += entrySpace;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mTouchEnabled || mData == null || mData.getYValCount() == 0) {
            return super.onTouchEvent(event);
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = x;
                mDownY = y;
                mMoved = false;
                if (highlightsOnDrag() && getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mMoved && Math.hypot(x - mDownX, y - mDownY) > mTouchSlop) {
                    mMoved = true;
                }
                if (mMoved && highlightsOnDrag()) {
                    Highlight h = getHighlightByTouchPoint(x, y);
                    if (h != null && !h.equalTo(mHighlight)) {
                        selectHighlight(h);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!mMoved) {
                    performClick();
                    if (mHighlightPerTap) {
                        // A tap on the selected value, or on no value, clears the selection.
                        Highlight h = getHighlightByTouchPoint(x, y);
                        selectHighlight(h == null || h.equalTo(mHighlight) ? null : h);
                    }
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /** Selects h (null for nothing), redraws and tells the listener. */
    protected void selectHighlight(Highlight h) {
        Entry e = h == null ? null : mData.getEntryForHighlight(h);
        mHighlight = e == null ? null : h;
        invalidate();
        if (mSelectionListener == null) {
            return;
        }
        if (e == null) {
            mSelectionListener.onNothingSelected();
        } else {
            mSelectionListener.onValueSelected(e, h.getDataSetIndex(), h);
        }
    }
}

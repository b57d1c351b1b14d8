/*
 * Row container that lays its children side by side and reveals all but the first by scrolling its
 * own content. onInterceptTouchEvent takes over the gesture once the finger moves sideways past
 * the touch slop. onTouchEvent then follows the finger, clamped between closed (0) and fully open
 * (menuWidth), and snaps to one end on release. Measuring and layout fix the children's widths,
 * and menuWidth reads them back to set the scroll range.
 */
package com.galrovio.canboss.view.purchase.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.galrovio.canboss.utils.functions.Action0;

/**
 * A list row whose first child fills the row and whose other children (e.g. a delete button) lie
 * to its right; swiping the row left reveals them and tells the left-slip listener, swiping right
 * hides them again.
 */
public class SwipeMenuLayout extends ViewGroup {

    private final int mTouchSlop;
    private float mDownX;
    private float mLastX;
    private boolean mDragging;
    private Action0 mLeftSlipListener;

    public SwipeMenuLayout(Context context) {
        this(context, null);
    }

    public SwipeMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setLeftSlipListener(Action0 listener) {
        mLeftSlipListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // The first child is forced to the row's width, and the rest are measured
            // unconstrained so each takes its own preferred width; the row is as tall as its
            // tallest child.
            int childWidthSpec = i == 0 ? MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            child.measure(childWidthSpec, getChildMeasureSpec(heightMeasureSpec, 0, child.getLayoutParams().height));
            height = Math.max(height, child.getMeasuredHeight());
        }
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Children start at x 0 and follow one another, so every child after the first sits past
        // the right edge. Example: with a row 1080 wide and menu children 200 and 150 wide, they
        // span 1080–1280 and 1280–1430.
        int left = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(left, 0, left + child.getMeasuredWidth(), getMeasuredHeight());
            left += child.getMeasuredWidth();
        }
    }

    /** The width of the children right of the first. */
    private int menuWidth() {
        int width = 0;
        for (int i = 1; i < getChildCount(); i++) {
            width += getChildAt(i).getMeasuredWidth();
        }
        return width;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            mDownX = mLastX = ev.getX();
            mDragging = false;
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - mDownX) > mTouchSlop) {
            mDragging = true;
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        // False is returned until a drag starts, so taps still reach the children.
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = ev.getX();
                // Returning true on down keeps the following events coming to this view when no
                // child consumed the touch.
                return true;
            case MotionEvent.ACTION_MOVE:
                // On the first move handled here, mLastX still holds the down position, so the
                // distance covered inside the slop is not lost. Example: scrollX 100, mLastX 500
                // and x 450 give 150.
                int x = getScrollX() + (int) (mLastX - ev.getX());
                scrollTo(Math.max(0, Math.min(menuWidth(), x)), 0);
                mLastX = ev.getX();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A release snaps open once the row is scrolled past half the menu. With menuWidth
                // 350, scrollX 200 opens to 350 and calls the listener, while 150 closes to 0. The
                // listener fires on every release that ends open, including on a row that was
                // already open.
                boolean open = getScrollX() > menuWidth() / 2;
                scrollTo(open ? menuWidth() : 0, 0);
                if (open && mLeftSlipListener != null) {
                    mLeftSlipListener.call();
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }
}

/*
 * Moves its content, header and footer together by giving every child the same translationY from
 * one offset field. startDrag begins a pull only once the finger passes the touch slop toward an
 * edge the content can no longer scroll past. onInterceptTouchEvent then takes over the gesture,
 * and onTouchEvent moves offset by half the finger's travel. On release the offset springs back to
 * 0 or settles at the header or footer height, and no new pull starts while loading.
 */
package com.galrovio.canboss.SpringView;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Pull-to-refresh and load-more container around one content view (a list or scroll view).
 * Pulling down while the content is at its top shows the header; let go past the header's height
 * and it calls onRefresh. Pulling up at the bottom does the same with the footer and onLoadMore.
 * The header or footer stays open until onFinishFreshAndLoad.
 */
public class SpringView extends FrameLayout {

    /** How header and footer move: FOLLOW slides them in together with the content. */
    public enum Type {FOLLOW}

    public interface OnFreshListener {
        void onRefresh();

        void onLoadMore();
    }

    private View content;
    private DragHandler header;
    private DragHandler footer;
    private View headerView;
    private View footerView;
    private Type type = Type.FOLLOW;
    private OnFreshListener listener;
    /**
     * Moves up to this many pixels stay with the content, so taps and clicks still reach its
     * children.
     */
    private final int touchSlop;
    /** How far the content is moved: above 0 pulled down, below 0 pulled up. */
    private float offset;
    private float downY;
    private float lastY;
    private boolean dragging;
    private boolean pullDown;
    private boolean loading;
    private ValueAnimator animator;

    public SpringView(Context context) {
        this(context, null);
    }

    public SpringView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        content = getChildAt(0);
    }

    public void setHeader(DragHandler header) {
        if (headerView != null) {
            removeView(headerView);
        }
        this.header = header;
        // getView inflates without attaching, so the view is added here; any previous header view
        // is removed first.
        headerView = header.getView(this);
        addView(headerView);
    }

    public void setFooter(DragHandler footer) {
        if (footerView != null) {
            removeView(footerView);
        }
        this.footer = footer;
        footerView = footer.getView(this);
        addView(footerView);
    }

    public void setType(Type type) {
        this.type = type;
    }

    public void setListener(OnFreshListener listener) {
        this.listener = listener;
    }

    /** Ends a refresh or load: the header or footer slides away. */
    public void onFinishFreshAndLoad() {
        loading = false;
        if (header != null) {
            header.onState(DragHandler.STATE_PULL);
        }
        if (footer != null) {
            footer.onState(DragHandler.STATE_PULL);
        }
        animateTo(0);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int width = right - left;
        int height = bottom - top;
        if (headerView != null) {
            // super.onLayout stacked header and footer at the top like any FrameLayout child. This
            // moves them just outside the top and bottom edges, so a 120px header at offset 120
            // shows at 0 to 120.
            headerView.layout(0, -headerView.getMeasuredHeight(), width, 0);
        }
        if (footerView != null) {
            footerView.layout(0, height, width, height + footerView.getMeasuredHeight());
        }
        applyOffset();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            dragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            startDrag(ev);
        }
        // Returning true sends the rest of the gesture to onTouchEvent and a cancel to the child.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    startDrag(ev);
                } else {
                    // Half the finger's travel: a 240px drag moves the content 120px.
                    offset += (ev.getY() - lastY) / 2;
                    // Moving back past the starting point stops at 0 instead of turning into a
                    // pull the other way.
                    offset = pullDown ? Math.max(0, offset) : Math.min(0, offset);
                    lastY = ev.getY();
                    DragHandler handler = pullDown ? header : footer;
                    // With a 120px header, the release hint appears after 240px of finger travel
                    // from where the pull began.
                    handler.onState(Math.abs(offset) >= threshold() ? DragHandler.STATE_RELEASE : DragHandler.STATE_PULL);
                    applyOffset();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    release();
                }
                dragging = false;
                return true;
        }
        return super.onTouchEvent(ev);
    }

    /** Starts a pull once the finger moved past the slop toward an end the content has reached. */
    private void startDrag(MotionEvent ev) {
        float dy = ev.getY() - downY;
        // Short moves, and any move while loading, stay with the content.
        if (loading || content == null || Math.abs(dy) <= touchSlop) {
            return;
        }
        // dy > 0 is a downward finger; canScroll with -1 asks whether the content can still scroll
        // toward its top.
        if ((dy > 0 && header != null && !canScroll(content, -1))
                || (dy < 0 && footer != null && !canScroll(content, 1))) {
            dragging = true;
            pullDown = dy > 0;
            lastY = ev.getY();
            // A drag during the spring-back continues from the current offset.
            if (animator != null) {
                animator.cancel();
            }
            // Stops ancestors such as an outer scroll view from taking the rest of the gesture.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
    }

    private void release() {
        if (Math.abs(offset) < threshold()) {
            animateTo(0);
            return;
        }
        loading = true;
        (pullDown ? header : footer).onState(DragHandler.STATE_LOADING);
        // Settles at the full header or footer height so it stays visible while loading.
        animateTo(pullDown ? threshold() : -threshold());
        // If the listener calls onFinishFreshAndLoad at once, that cancels this animation and
        // returns to 0.
        if (listener != null) {
            if (pullDown) {
                listener.onRefresh();
            } else {
                listener.onLoadMore();
            }
        }
    }

    private int threshold() {
        View view = pullDown ? headerView : footerView;
        // getHeight is 0 before the first layout, so the measured height stands in.
        return view.getHeight() > 0 ? view.getHeight() : view.getMeasuredHeight();
    }

    private void animateTo(float target) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(offset, target).setDuration(200);
        animator.addUpdateListener(a -> {
            offset = (float) a.getAnimatedValue();
            applyOffset();
        });
        animator.start();
    }

    /** FOLLOW: content, header and footer all move by the offset. */
    private void applyOffset() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setTranslationY(offset);
        }
    }

    private static boolean canScroll(View view, int direction) {
        if (view.canScrollVertically(direction)) {
            return true;
        }
        // A wrapper around a list cannot scroll itself, so any visible descendant that can scroll
        // that way counts.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                if (child.getVisibility() == VISIBLE && canScroll(child, direction)) {
                    return true;
                }
            }
        }
        return false;
    }
}

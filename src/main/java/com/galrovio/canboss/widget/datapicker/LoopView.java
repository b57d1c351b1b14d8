/*
 * Draws a vertical wheel of strings and turns drags and flings into a chosen index. A drag moves
 * the float position directly. On release the touch velocity adds a fling distance, and the sum is
 * rounded to a whole item. settle then animates position there, stores the wrapped index in
 * selected and calls the listener. position may be fractional or, when looping, outside 0 to size
 * - 1, while selected stays a list index (0 when empty). onDraw reads position, not selected, so
 * each change to position is followed by invalidate.
 */
package com.galrovio.canboss.widget.datapicker;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel of text items: drag or fling it up and down, it settles on the nearest item, which sits
 * between two lines in the middle, and then tells the listener. By default it loops past either
 * end; setNotLoop stops at the first and last item.
 */
public class LoopView extends View {
    /**
     * Sets the measured height (five item heights). Halved to 2, it is also how many neighbours
     * onDraw renders on each side of the centre item.
     */
    private static final int VISIBLE_ITEMS = 5;

    private final List<String> items = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Index of the settled item, clamped or wrapped into the list; it changes only in
     * setCurrentItem and at the end of a settle.
     */
    private int selected;
    /** Scroll position in items; equals selected when at rest. */
    private float position;
    /**
     * When true, position is never clamped and indexes wrap modulo the list size.
     */
    private boolean loop = true;
    /**
     * Text size in pixels, already multiplied by scaledDensity; the item height is derived from
     * it.
     */
    private float textSize;
    /**
     * Y of the previous touch event, so each move adds only the distance since the last one.
     */
    private float lastY;
    private VelocityTracker tracker;
    /**
     * The running settle animation, or null; kept so a new touch or setCurrentItem can cancel it.
     */
    private ValueAnimator animator;
    private LoopListener listener;

    public LoopView(Context context) {
        this(context, null);
    }

    public LoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        setTextSize(16);
    }

    public void setArrayList(List<String> list) {
        items.clear();
        items.addAll(list);
        // Keeps the old index but clamps it to the new list, e.g. index 7 on a 5-item list becomes
        // 4; this also cancels any settle.
        setCurrentItem(selected);
    }

    /** Selects an index without telling the listener; an index past the end selects the last. */
    public void setCurrentItem(int index) {
        stopAnimation();
        // On an empty list min gives -1 and max lifts it to 0.
        selected = Math.max(0, Math.min(index, items.size() - 1));
        position = selected;
        invalidate();
    }

    public int getCurrentItem() {
        return selected;
    }

    /** The digits of the selected label, e.g. "05日" gives "05", ready for Integer.parseInt. */
    public String getCurrentItemValue() {
        return items.get(selected).replaceAll("\\D", "");
    }

    /** Text size in sp. */
    public void setTextSize(float size) {
        // Converts sp to px: 16 sp at scaledDensity 2 gives 32 px. requestLayout follows because
        // the measured height depends on this value.
        textSize = size * getResources().getDisplayMetrics().scaledDensity;
        paint.setTextSize(textSize);
        requestLayout();
        invalidate();
    }

    public void setNotLoop() {
        loop = false;
    }

    public void setCyclic(boolean cyclic) {
        loop = cyclic;
    }

    public void setListener(LoopListener listener) {
        this.listener = listener;
    }

    /** The text drawn for an item; centre is true for the item between the lines. */
    protected String itemText(int index, boolean centre) {
        return items.get(index);
    }

    private float itemHeight() {
        return textSize * 2.2f;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for five rows: with textSize 32 px a row is 70.4 px and the wish is 352 px, which
        // the parent's spec may shrink or override.
        int height = resolveSize((int) (itemHeight() * VISIBLE_ITEMS), heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int size = items.size();
        if (size == 0) {
            return;
        }
        float itemH = itemHeight();
        float centreY = getHeight() / 2f;
        paint.setColor(Color.parseColor("#DBDBDB"));
        canvas.drawLine(0, centreY - itemH / 2, getWidth(), centreY - itemH / 2, paint);
        canvas.drawLine(0, centreY + itemH / 2, getWidth(), centreY + itemH / 2, paint);
        // Draws one extra item beyond the neighbours on each side so that partly scrolled rows at
        // the edges appear; e.g. position 2.3 gives i from -1 to 6.
        int first = (int) Math.floor(position) - VISIBLE_ITEMS / 2 - 1;
        int last = (int) Math.ceil(position) + VISIBLE_ITEMS / 2 + 1;
        for (int i = first; i <= last; i++) {
            if (!loop && (i < 0 || i >= size)) {
                continue;
            }
            // Wraps any i, negative ones too, into range: with 10 items -1 becomes 9 and 11
            // becomes 1.
            int index = ((i % size) + size) % size;
            float distance = i - position;
            boolean centre = Math.abs(distance) < 0.5f;
            paint.setColor(centre ? Color.parseColor("#333333") : Color.parseColor("#AAAAAA"));
            // Subtracting half of descent plus ascent (ascent is negative) centres the glyphs on
            // the row's middle instead of sitting them on it.
            float baseline = centreY + distance * itemH - (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(itemText(index, centre), getWidth() / 2f, baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (items.isEmpty()) {
            return false;
        }
        if (tracker == null) {
            tracker = VelocityTracker.obtain();
        }
        tracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                stopAnimation();
                lastY = event.getY();
                // Keeps a scrolling parent from taking over the gesture once the wheel is touched.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // Dragging down (positive dy) lowers position and brings earlier items to the
                // centre; one item height of drag moves one item.
                position = clamp(position - (event.getY() - lastY) / itemHeight());
                lastY = event.getY();
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                tracker.computeCurrentVelocity(1000);
                // Velocity is in px per second. Dividing by the row height gives items per second,
                // and a quarter of that is the extra distance. E.g. an upward flick of 2000 px/s
                // with 70.4 px rows adds about 7.1 items.
                float fling = -tracker.getYVelocity() / itemHeight() * 0.25f;
                tracker.recycle();
                tracker = null;
                // The landing point is clamped first when not looping, then rounded to a whole
                // item before settling.
                settle(Math.round(clamp(position + fling)));
                break;
        }
        return true;
    }

    private float clamp(float value) {
        return loop ? value : Math.max(0, Math.min(value, items.size() - 1));
    }

    /** Scrolls to the item at target, then selects it and tells the listener. */
    private void settle(final int target) {
        animator = ValueAnimator.ofFloat(position, target);
        // 40 ms per item plus 120 ms, capped at 600 ms: 0.4 items takes 136 ms, and 12 or more
        // items take 600 ms.
        animator.setDuration(Math.min(600, 120 + (long) (Math.abs(target - position) * 40)));
        animator.addUpdateListener(a -> {
            position = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.addListener(new AnimatorListenerAdapter() {
            // Animator.cancel also calls onAnimationEnd; this flag keeps a cancelled settle from
            // overwriting selected and calling the listener.
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (cancelled) {
                    return;
                }
                animator = null;
                int size = items.size();
                // In loop mode target may lie outside the list, e.g. -1 with 10 items, which is
                // wrapped to 9 here.
                selected = ((target % size) + size) % size;
                position = selected;
                invalidate();
                if (listener != null) {
                    listener.onItemSelect(selected);
                }
            }
        });
        animator.start();
    }

    private void stopAnimation() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }
}

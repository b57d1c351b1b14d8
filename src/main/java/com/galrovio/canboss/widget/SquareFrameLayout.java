/*
 * FrameLayout that measures its height with the width's constraints, so it comes out square.
 */
package com.galrovio.canboss.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 正方形的FrameLayout
 */

public class SquareFrameLayout extends FrameLayout {

    public SquareFrameLayout(Context context) {
        super(context);
    }

    public SquareFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Passing the width spec twice makes the height follow the width, e.g. an exact width of
        // 200 px gives 200 by 200.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }

}

// Stand-in for the BubbleView library's BubbleFrameLayout, written from the app's callers, which
// only inflate it as a popup's root and look up children: a FrameLayout with a rounded white
// background.
package com.cpiz.android.bubbleview;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class BubbleFrameLayout extends FrameLayout {
    public BubbleFrameLayout(Context context) {
        this(context, null);
    }

    public BubbleFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BubbleFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (getBackground() == null) {
            GradientDrawable bubble = new GradientDrawable();
            bubble.setColor(0xFFFFFFFF);
            bubble.setCornerRadius(4 * getResources().getDisplayMetrics().density);
            setBackground(bubble);
        }
    }
}

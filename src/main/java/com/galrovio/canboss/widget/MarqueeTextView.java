package com.galrovio.canboss.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Always reports focus, so the marquee scrolls without real focus and several can scroll at once.
 */
public class MarqueeTextView extends TextView {
    public MarqueeTextView(Context context) {
        super(context);
    }

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MarqueeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * A marquee TextView only scrolls while focused, so always report focus
     * to keep the text scrolling.
     *
     * @return always true.
     */
    @Override
    public boolean isFocused() {
        return true;
    }

}

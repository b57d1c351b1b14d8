// Stand-in for the FlycoTabLayout badge view of the same name, written from the app's callers:
// a TextView with a rounded colored background; setBackgroundColor recolors that background.
package com.flyco.tablayout.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

public class MsgView extends TextView {
    private GradientDrawable badge;

    public MsgView(Context context) {
        this(context, null);
    }

    public MsgView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The library reads colour, corner radius and stroke from MsgView XML attributes; this
        // stub fixes colour and radius and ignores them.
        float density = getResources().getDisplayMetrics().density;
        badge = new GradientDrawable();
        badge.setCornerRadius(8 * density);
        badge.setColor(0xFFF43530);
        setBackground(badge);
        setTextColor(Color.WHITE);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        setGravity(Gravity.CENTER);
        setMinWidth((int) (16 * density));
        setMinHeight((int) (16 * density));
        setPadding((int) (4 * density), 0, (int) (4 * density), 0);
    }

    @Override
    public void setBackgroundColor(int color) {
        if (badge == null) {
            super.setBackgroundColor(color);
        } else {
            badge.setColor(color);
            invalidate();
        }
    }
}

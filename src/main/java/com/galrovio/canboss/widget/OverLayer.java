package com.galrovio.canboss.widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Base of the in-window alerts: a dimmed layer over the whole activity with the alert's own view
 * in its centre. The constructor builds that view through {@link #getView}, so subclasses may use
 * what getView bound right after super(). Tapping the dimmed part dismisses the alert unless
 * disableFadeDismiss was called or a subclass set its own click listener on the container.
 */
public abstract class OverLayer {
    protected Context context;
    protected FrameLayout container;
    private boolean fadeDismiss = true;

    public OverLayer(Context context) {
        this.context = context;
        container = new FrameLayout(context);
        container.setBackgroundColor(Color.parseColor("#80000000"));
        container.setOnClickListener(v -> {
            if (fadeDismiss) {
                dismiss();
            }
        });
        View view = getView(context, container);
        // Taps on the alert itself do not reach the container.
        view.setClickable(true);
        FrameLayout.LayoutParams params = view.getLayoutParams() instanceof FrameLayout.LayoutParams
                ? (FrameLayout.LayoutParams) view.getLayoutParams()
                : new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        container.addView(view, params);
    }

    public abstract View getView(Context context, ViewGroup container);

    /** Keeps the alert open when the dimmed background is tapped. */
    public void disableFadeDismiss() {
        fadeDismiss = false;
    }

    /** Lays the alert over the activity's content. */
    public void show() {
        if (container.getParent() != null) {
            return;
        }
        Context c = context;
        while (!(c instanceof Activity) && c instanceof ContextWrapper) {
            c = ((ContextWrapper) c).getBaseContext();
        }
        ViewGroup content = ((Activity) c).findViewById(android.R.id.content);
        content.addView(container, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        container.setAlpha(0f);
        container.animate().alpha(1f).setDuration(200).start();
    }

    public void dismiss() {
        ViewGroup parent = (ViewGroup) container.getParent();
        if (parent != null) {
            parent.removeView(container);
        }
    }
}

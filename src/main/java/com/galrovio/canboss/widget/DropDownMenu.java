/*
 * Stacks three rows vertically: a tab bar, a one-pixel underline, and a frame filling the
 * remaining height that holds, bottom to top, the content view, the dimming mask and the holder of
 * popup views. The constructor only builds these parts; setDropDownMenu fills them and must run
 * before any tab exists. currentTabPosition is the only state, and switchMenu and closeMenu keep
 * the open tab's colour and arrow, the visible popup and the mask in step with it.
 */
package com.galrovio.canboss.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galrovio.canboss.R;

import java.util.List;

/**
 * Filter bar over a content view: one tab per filter; tapping a tab drops its popup view over the
 * dimmed content, tapping it again (or the dimmed part) closes it. The tab bar holds the tabs with
 * a divider between each two, so tab n is child 2n (setTabText(text, 0 / 2 / 4)).
 */
public class DropDownMenu extends LinearLayout {
    private final LinearLayout tabMenuView;
    private final FrameLayout containerView;
    private final FrameLayout popupMenuViews;
    private final View maskView;
    /** The open tab's index in the tab bar, -1 when closed. */
    private int currentTabPosition = -1;

    public DropDownMenu(Context context) {
        this(context, null);
    }

    public DropDownMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        tabMenuView = new LinearLayout(context);
        tabMenuView.setBackgroundColor(Color.WHITE);
        // The tab bar is 44dp high, while the underline below it is one raw pixel at any density.
        addView(tabMenuView, new LayoutParams(LayoutParams.MATCH_PARENT, dp(44)));
        View underline = new View(context);
        underline.setBackgroundColor(ContextCompat.getColor(context, R.color.dbdbdb));
        addView(underline, new LayoutParams(LayoutParams.MATCH_PARENT, 1));
        containerView = new FrameLayout(context);
        // A height of 0 with weight 1 lets this frame take all the height left after the tab bar
        // and the underline.
        addView(containerView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        maskView = new View(context);
        maskView.setBackgroundColor(Color.parseColor("#88888888"));
        maskView.setOnClickListener(v -> closeMenu());
        popupMenuViews = new FrameLayout(context);
        popupMenuViews.setBackgroundColor(Color.WHITE);
    }

    public void setDropDownMenu(List<? extends CharSequence> tabTexts, List<View> popupViews, View contentView) {
        for (int i = 0; i < tabTexts.size(); i++) {
            // Every tab but the last gets a divider after it, so three tabs give five children:
            // tab, line, tab, line, tab.
            addTab(tabTexts.get(i), i < tabTexts.size() - 1);
        }
        // Child order sets drawing order: content at the bottom, then the mask, then the popup
        // holder on top, so the popup is drawn and touched above the mask.
        containerView.addView(contentView, 0);
        maskView.setVisibility(GONE);
        containerView.addView(maskView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        popupMenuViews.setVisibility(GONE);
        containerView.addView(popupMenuViews, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        for (View popup : popupViews) {
            popup.setVisibility(GONE);
            // Popups are matched to tabs by list order and stay hidden until their tab opens.
            popupMenuViews.addView(popup, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    private void addTab(CharSequence text, boolean divider) {
        TextView tab = new TextView(getContext());
        tab.setGravity(Gravity.CENTER);
        tab.setSingleLine();
        tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tab.setText(text);
        tab.setCompoundDrawablePadding(dp(4));
        setTabOpen(tab, false);
        // indexOfChild counts the dividers too, so the value passed on is the bar index, not the
        // tab number.
        tab.setOnClickListener(v -> switchMenu(tabMenuView.indexOfChild(v)));
        tabMenuView.addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        if (divider) {
            View line = new View(getContext());
            line.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.dbdbdb));
            LayoutParams params = new LayoutParams(1, LayoutParams.MATCH_PARENT);
            params.topMargin = params.bottomMargin = dp(12);
            tabMenuView.addView(line, params);
        }
    }

    /** Opens the tab at this bar index, or closes it when it is already open. */
    private void switchMenu(int position) {
        if (position == currentTabPosition) {
            closeMenu();
            return;
        }
        // Resets the previously open tab's colour and arrow before marking the new one.
        if (currentTabPosition != -1) {
            setTabOpen((TextView) tabMenuView.getChildAt(currentTabPosition), false);
        }
        currentTabPosition = position;
        setTabOpen((TextView) tabMenuView.getChildAt(position), true);
        for (int i = 0; i < popupMenuViews.getChildCount(); i++) {
            // This maps the bar index to a popup index: the tab at bar index 4 shows popup 2, and
            // all the others are hidden.
            popupMenuViews.getChildAt(i).setVisibility(i == position / 2 ? VISIBLE : GONE);
        }
        popupMenuViews.setVisibility(VISIBLE);
        maskView.setVisibility(VISIBLE);
    }

    /** Sets the text of the open tab. */
    public void setTabText(CharSequence text) {
        // This does nothing while no tab is open.
        if (currentTabPosition != -1) {
            ((TextView) tabMenuView.getChildAt(currentTabPosition)).setText(text);
        }
    }

    /** Sets the text of the tab at this bar index (0, 2, 4 ...). */
    public void setTabText(CharSequence text, int position) {
        ((TextView) tabMenuView.getChildAt(position)).setText(text);
    }

    /**
     * Returns at once when no tab is open, so the mask and callers may call it at any time.
     */
    public void closeMenu() {
        if (currentTabPosition == -1) {
            return;
        }
        // The tab is reset before currentTabPosition is cleared, since the index is needed to find
        // it.
        setTabOpen((TextView) tabMenuView.getChildAt(currentTabPosition), false);
        currentTabPosition = -1;
        popupMenuViews.setVisibility(GONE);
        maskView.setVisibility(GONE);
    }

    private void setTabOpen(TextView tab, boolean open) {
        tab.setTextColor(ContextCompat.getColor(getContext(), open ? R.color.d4342f : R.color.a333333));
        // The arrow sits to the right of the text, pointing up while the tab is open and down
        // while it is closed.
        tab.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                open ? R.mipmap.icon_title_triangle_up : R.mipmap.icon_title_triangle_down, 0);
    }

    private int dp(float value) {
        // Rounds to the nearest pixel: 4dp at density 2.625 is 10.5, and adding 0.5 gives 11.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}

/*
 * Wraps a picker's inflated layout in a Dialog with the app's picker style, full width and as tall
 * as its content, at the bottom of the screen or centred. Subclasses find their wheels in
 * contentView and call setUpWheel on each, so all wheels share the cyclic and text size settings.
 */
package com.galrovio.canboss.widget.timepicker.view;

import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.galrovio.canboss.R;
import com.galrovio.canboss.widget.timepicker.configure.PickerOptions;
import com.galrovio.canboss.widget.timepicker.wheelview.view.WheelView;

/**
 * A picker's window: its layout in a dialog, centred or at the bottom of the screen.
 */
public class BasePickerView {
    protected final PickerOptions options;
    protected final View contentView;
    private final Dialog dialog;

    protected BasePickerView(PickerOptions options) {
        this.options = options;
        dialog = new Dialog(options.context, R.style.PickerDialog);
        // The layout is inflated without a parent and becomes the dialog's content before the
        // window is sized.
        contentView = LayoutInflater.from(options.context).inflate(options.layoutRes, null);
        dialog.setContentView(contentView);
        dialog.setCanceledOnTouchOutside(options.outSideCancelable);
        Window window = dialog.getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(options.isDialog ? Gravity.CENTER : Gravity.BOTTOM);
        if (options.customListener != null) {
            // Runs last, after the layout is in the dialog, so the listener can find and bind the
            // layout's views.
            options.customListener.customLayout(contentView);
        }
    }

    protected void setUpWheel(WheelView wheel) {
        wheel.setCyclic(options.cyclic);
        wheel.setTextSize(options.textSize);
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}

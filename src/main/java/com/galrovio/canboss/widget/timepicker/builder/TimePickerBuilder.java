/*
 * Gathers date and time picker settings in one PickerOptions, with each setter returning this for
 * chaining; build hands that same object to a new TimePickerView.
 */
package com.galrovio.canboss.widget.timepicker.builder;

import android.content.Context;

import com.galrovio.canboss.widget.timepicker.configure.PickerOptions;
import com.galrovio.canboss.widget.timepicker.listener.CustomListener;
import com.galrovio.canboss.widget.timepicker.listener.OnTimeSelectChangeListener;
import com.galrovio.canboss.widget.timepicker.listener.OnTimeSelectListener;
import com.galrovio.canboss.widget.timepicker.view.TimePickerView;

import java.util.Calendar;

/**
 * Builds a {@link TimePickerView}.
 */
public class TimePickerBuilder {
    private final PickerOptions options;

    public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
        options = new PickerOptions(context);
        options.timeSelectListener = listener;
    }

    public TimePickerBuilder(Context context, OnTimeSelectListener listener, OnTimeSelectChangeListener changeListener) {
        this(context, listener);
        // The change listener gets the date after every wheel turn, not only when the data is
        // returned.
        options.timeSelectChangeListener = changeListener;
    }

    /** The layout must hold a LinearLayout timepicker, which gets the wheels. */
    public TimePickerBuilder setLayoutRes(int res, CustomListener listener) {
        options.layoutRes = res;
        options.customListener = listener;
        return this;
    }

    /** Which of year, month, day, hour, minute, second get a wheel. */
    public TimePickerBuilder setType(boolean[] type) {
        // Six flags in the order year, month, day, hour, minute, second; the picker reads all six
        // indexes, so the array needs at least six entries.
        options.type = type;
        return this;
    }

    public TimePickerBuilder setOutSideCancelable(boolean cancelable) {
        options.outSideCancelable = cancelable;
        return this;
    }

    public TimePickerBuilder isCyclic(boolean cyclic) {
        // Applied to every wheel the picker creates.
        options.cyclic = cyclic;
        return this;
    }

    public TimePickerBuilder setContentTextSize(int size) {
        options.textSize = size;
        return this;
    }

    public TimePickerBuilder setBgColor(int color) {
        options.bgColor = color;
        return this;
    }

    public TimePickerBuilder setDate(Calendar date) {
        // Without a date the picker starts at the current time; a date outside the range is moved
        // to the nearer end.
        options.date = date;
        return this;
    }

    public TimePickerBuilder setRangDate(Calendar startDate, Calendar endDate) {
        // Either may be null: a missing start means 1900-01-01 00:00:00 and a missing end means
        // 2100-12-31 23:59:59.
        options.startDate = startDate;
        options.endDate = endDate;
        return this;
    }

    public TimePickerBuilder setLabel(String year, String month, String day, String hours, String mins, String seconds) {
        // Stored in the same year-to-second order that setType uses, one label per wheel.
        options.labels = new String[]{year, month, day, hours, mins, seconds};
        return this;
    }

    public TimePickerBuilder isCenterLabel(boolean centerLabel) {
        options.centerLabel = centerLabel;
        return this;
    }

    public TimePickerBuilder isDialog(boolean isDialog) {
        options.isDialog = isDialog;
        return this;
    }

    public TimePickerView build() {
        return new TimePickerView(options);
    }
}

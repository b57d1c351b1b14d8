package com.galrovio.canboss.widget.timepicker.listener;

import android.view.View;

import java.util.Date;

/**
 * Gets the selected date when the time picker returns its data.
 */
public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}

package com.galrovio.canboss.widget.timepicker.listener;

import java.util.Date;

/**
 * Gets the date each time the user turns a wheel of the time picker.
 */
public interface OnTimeSelectChangeListener {
    void onTimeSelectChanged(Date date);
}

package com.galrovio.canboss.widget.timepicker.configure;

import android.content.Context;
import android.graphics.Color;

import com.galrovio.canboss.widget.timepicker.listener.CustomListener;
import com.galrovio.canboss.widget.timepicker.listener.OnOptionsSelectListener;
import com.galrovio.canboss.widget.timepicker.listener.OnTimeSelectChangeListener;
import com.galrovio.canboss.widget.timepicker.listener.OnTimeSelectListener;

import java.util.Calendar;

/**
 * What a builder collected for its picker.
 */
public class PickerOptions {
    public Context context;
    /** The picker's layout: a LinearLayout timepicker for the time wheels, or WheelViews options1 to 3. */
    public int layoutRes;
    public CustomListener customListener;
    public OnOptionsSelectListener optionsSelectListener;
    public OnTimeSelectListener timeSelectListener;
    public OnTimeSelectChangeListener timeSelectChangeListener;
    /** Which of year, month, day, hour, minute, second have a wheel. */
    public boolean[] type = {true, true, true, false, false, false};
    public Calendar date;
    public Calendar startDate;
    public Calendar endDate;
    /** Units after the values of year ... second, e.g. "年". */
    public String[] labels = new String[6];
    /** Whether a label shows only on the selected item. */
    public boolean centerLabel;
    public boolean cyclic;
    public int textSize = 18;
    public int bgColor = Color.WHITE;
    public boolean outSideCancelable = true;
    /** Centred dialog; otherwise it sits at the bottom of the screen. */
    public boolean isDialog;
    public int option1;
    public int option2;
    public int option3;

    public PickerOptions(Context context) {
        this.context = context;
    }
}

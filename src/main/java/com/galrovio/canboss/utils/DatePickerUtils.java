package com.galrovio.canboss.utils;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Styling of the spinner-mode DatePicker and TimePicker in the delivery-time dialogs, whose
 * columns are NumberPickers.
 */
public class DatePickerUtils {

    private static final Pattern DATE_TIME = Pattern.compile("(\\d+)年(\\d+)月(\\d+)日\\s*(?:(\\d+):(\\d+))?");

    /** The NumberPickers (columns) inside picker, in layout order. */
    public static List<NumberPicker> findNumberPicker(ViewGroup picker) {
        List<NumberPicker> pickers = new ArrayList<>();
        for (int i = 0; i < picker.getChildCount(); i++) {
            View child = picker.getChildAt(i);
            if (child instanceof NumberPicker) {
                pickers.add((NumberPicker) child);
            } else if (child instanceof ViewGroup) {
                pickers.addAll(findNumberPicker((ViewGroup) child));
            }
        }
        return pickers;
    }

    /**
     * Paints the selection dividers of the pickers in color. NumberPicker has no setter for it,
     * so its divider field is replaced; where the platform hides that field the default stays.
     */
    public static void setDividerColor(int color, List<NumberPicker> pickers) {
        try {
            Field divider = NumberPicker.class.getDeclaredField("mSelectionDivider");
            divider.setAccessible(true);
            for (NumberPicker picker : pickers) {
                divider.set(picker, new ColorDrawable(color));
                picker.invalidate();
            }
        } catch (ReflectiveOperationException | RuntimeException e) {
            e.printStackTrace();
        }
    }

    /** Gives each picker the size width x height (pixels or a LayoutParams constant) and margins. */
    public static void resizeTimerPicker(List<NumberPicker> pickers, int width, int height,
                                         int left, int top, int right, int bottom) {
        for (NumberPicker picker : pickers) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
            params.setMargins(left, top, right, bottom);
            picker.setLayoutParams(params);
        }
    }

    /**
     * The time of a "yyyy年MM月dd日 HH:mm" text (the time part may be missing, leaving the current
     * time of day); text of another form gives now.
     */
    public static Calendar getCalendarByInintData(String dateTime) {
        Calendar calendar = Calendar.getInstance();
        Matcher m = DATE_TIME.matcher(dateTime);
        if (m.find()) {
            calendar.set(Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)) - 1, Integer.parseInt(m.group(3)));
            if (m.group(4) != null) {
                calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(m.group(4)));
                calendar.set(Calendar.MINUTE, Integer.parseInt(m.group(5)));
            }
        }
        return calendar;
    }
}

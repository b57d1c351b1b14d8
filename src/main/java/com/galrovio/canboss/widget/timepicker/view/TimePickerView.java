package com.galrovio.canboss.widget.timepicker.view;

import android.widget.LinearLayout;

import com.galrovio.canboss.R;
import com.galrovio.canboss.widget.timepicker.configure.PickerOptions;
import com.galrovio.canboss.widget.timepicker.wheelview.view.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Date and time wheels (year, month, day, hour, minute, second, as the type shows them) in the
 * layout's LinearLayout timepicker, limited to the range date: e.g. in the range's first month
 * the day wheel starts at the range's first day.
 */
public class TimePickerView extends BasePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private final WheelView[] wheels = new WheelView[6];
    /** Selected year, month (1 to 12), day, hour, minute, second. */
    private final int[] values = new int[6];
    /** The value of each wheel's first item. */
    private final int[] firstValues = new int[6];
    private final int[] start;
    private final int[] end;

    public TimePickerView(PickerOptions options) {
        super(options);
        start = options.startDate != null ? toValues(options.startDate) : new int[]{1900, 1, 1, 0, 0, 0};
        end = options.endDate != null ? toValues(options.endDate) : new int[]{2100, 12, 31, 23, 59, 59};
        LinearLayout box = contentView.findViewById(R.id.timepicker);
        box.setBackgroundColor(options.bgColor);
        for (int i = 0; i < 6; i++) {
            if (!options.type[i]) {
                continue;
            }
            final int field = i;
            wheels[i] = new WheelView(options.context);
            setUpWheel(wheels[i]);
            wheels[i].setLabel(options.labels[i], options.centerLabel);
            wheels[i].setListener(item -> onWheelChanged(field));
            box.addView(wheels[i], new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        setDate(options.date != null ? options.date : Calendar.getInstance());
    }

    /** Turns the wheels to this date, or to the nearer end of the range when it lies outside. */
    public void setDate(Calendar date) {
        int[] wanted = toValues(date);
        System.arraycopy(compare(wanted, start) < 0 ? start : compare(wanted, end) > 0 ? end : wanted, 0, values, 0, 6);
        refreshWheels();
    }

    /** Hands the selected date to the select listener. */
    public void returnData() {
        options.timeSelectListener.onTimeSelect(toCalendar().getTime(), null);
    }

    private void onWheelChanged(int field) {
        values[field] = firstValues[field] + wheels[field].getCurrentItem();
        refreshWheels();
        if (options.timeSelectChangeListener != null) {
            options.timeSelectChangeListener.onTimeSelectChanged(toCalendar().getTime());
        }
    }

    /** Limits each value to what the range allows under the values before it and refills the wheels. */
    private void refreshWheels() {
        boolean atStart = true;
        boolean atEnd = true;
        for (int i = 0; i < 6; i++) {
            int low = atStart ? start[i] : (i == 1 || i == 2 ? 1 : 0);
            int high = atEnd ? end[i] : i == 1 ? 12 : i == 2 ? daysInMonth() : i == 3 ? 23 : 59;
            if (i == 2) {
                high = Math.min(high, daysInMonth());
            }
            values[i] = Math.max(low, Math.min(values[i], high));
            atStart &= values[i] == start[i];
            atEnd &= values[i] == end[i];
            firstValues[i] = low;
            if (wheels[i] != null) {
                List<String> items = new ArrayList<>();
                for (int v = low; v <= high; v++) {
                    items.add(String.valueOf(v));
                }
                wheels[i].setArrayList(items);
                wheels[i].setCurrentItem(values[i] - low);
            }
        }
    }

    private int daysInMonth() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(values[0], values[1] - 1, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    private Calendar toCalendar() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(values[0], values[1] - 1, values[2], values[3], values[4], values[5]);
        return calendar;
    }

    private static int[] toValues(Calendar calendar) {
        int[] result = new int[6];
        for (int i = 0; i < 6; i++) {
            result[i] = calendar.get(FIELDS[i]) + (i == 1 ? 1 : 0);
        }
        return result;
    }

    private static int compare(int[] a, int[] b) {
        for (int i = 0; i < 6; i++) {
            if (a[i] != b[i]) {
                return a[i] - b[i];
            }
        }
        return 0;
    }
}

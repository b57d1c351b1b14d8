/*
 * Shows a dialog where the user picks a date and a 24-hour time, then returns the choice as
 * "yyyy-MM-dd HH:mm" through the callback. The constructor turns the incoming time into a second
 * text form, which init parses to seed both pickers. onCreate builds the views, restyles the
 * pickers' inner columns and wires the buttons. Both picker listeners compare the picked moment
 * with the current clock; when it is earlier, they reset the pickers to now and show a toast.
 * Confirm repeats that check before calling back.
 */
package com.galrovio.canboss.view.receiving.alert;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.NumberPicker;
import android.widget.TimePicker;
import android.widget.Toast;

import com.galrovio.canboss.R;
import com.galrovio.canboss.utils.DatePickerUtils;
import com.galrovio.canboss.utils.dpUtils.DensityUtils;
import com.galrovio.canboss.utils.functions.Action1;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ReceivingTimeAlert extends Dialog implements TimePicker.OnTimeChangedListener, DatePicker.OnDateChangedListener {
    private Context mContext;
    Action1<String> mSelectedAction;
    /**
     * Display-form start value read by init; null when the constructor's parse failed.
     */
    private String initDateTime;
    /**
     * Last value passed to the callback, in the same pattern the constructor accepts.
     */
    private String dateTime;
    private List<NumberPicker> mDatePickers, mTimePickers;

    DatePicker receivingDeliveryDatePicker;
    TimePicker receivingDeliveryTimePicker;
    Button btnReceivingTimeCancle;
    Button btnReceivingTimeConfirm;


    public ReceivingTimeAlert(Context context, Action1<String> selectedAction, String time) {
        super(context, R.style.TimeDialog);
        this.mContext = context;
        this.mSelectedAction = selectedAction;
        // A null or non-matching time throws here and is swallowed, leaving initDateTime null so
        // init falls back to the current moment.
        try {
            SimpleDateFormat sdfParse = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            Date s_date = sdfParse.parse(time);
            SimpleDateFormat sdfFormat = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
            initDateTime = sdfFormat.format(s_date);
        } catch (Exception e) {
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_receiving_time_alert);
        receivingDeliveryDatePicker = findViewById(R.id.receiving_delivery_date_picker);
        receivingDeliveryTimePicker = findViewById(R.id.receiving_delivery_time_picker);
        btnReceivingTimeCancle = findViewById(R.id.btn_receiving_time_cancle);
        btnReceivingTimeConfirm = findViewById(R.id.btn_receiving_time_confirm);
        // Runs before the time listener is attached at the end of onCreate, so seeding the time
        // picker here does not trigger onTimeChanged.
        init(receivingDeliveryDatePicker, receivingDeliveryTimePicker);

        // Inner NumberPicker columns of each picker, used below for divider colour and sizing.
        mDatePickers = DatePickerUtils.findNumberPicker(receivingDeliveryDatePicker);
        mTimePickers = DatePickerUtils.findNumberPicker(receivingDeliveryTimePicker);

        DatePickerUtils.setDividerColor(getContext().getResources().getColor(R.color.df302b), mDatePickers);
        DatePickerUtils.setDividerColor(getContext().getResources().getColor(R.color.df302b), mTimePickers);

        // Date columns get 57dp width and time columns 40dp; the four trailing ints are passed
        // through unchanged.
        DatePickerUtils.resizeTimerPicker(
                mDatePickers,
                DensityUtils.dp2px(getContext(), 57),
                ViewGroup.LayoutParams.WRAP_CONTENT,
                1,
                0,
                1,
                0
        );
        DatePickerUtils.resizeTimerPicker(
                mTimePickers,
                DensityUtils.dp2px(getContext(), 40),
                ViewGroup.LayoutParams.WRAP_CONTENT,
                1,
                0,
                1,
                0
        );

        receivingDeliveryTimePicker.setIs24HourView(true);
        receivingDeliveryTimePicker.setOnTimeChangedListener(this);

        btnReceivingTimeCancle.setOnClickListener(view -> dismiss());

        btnReceivingTimeConfirm.setOnClickListener(view -> {
            // Compares the full picked date and time with now, since a picker change may not have
            // been rechecked.
            if (isDateBefore()) {
                // Resets the pickers to now and shows the message, without confirming.
                onDateChanged(null, 0, 0, 0);
                return;
            }
            Calendar cal = Calendar.getInstance();
            // DatePicker months are zero-based like Calendar.MONTH, so they pass straight through;
            // seconds are left from getInstance but the pattern below drops them.
            cal.set(receivingDeliveryDatePicker.getYear(), receivingDeliveryDatePicker.getMonth(), receivingDeliveryDatePicker.getDayOfMonth(),
                    receivingDeliveryTimePicker.getCurrentHour(), receivingDeliveryTimePicker.getCurrentMinute());
            // Same pattern the constructor parses, so a confirmed value can be passed back in to
            // reopen the dialog.
            SimpleDateFormat sdfFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            dateTime = sdfFormat.format(cal.getTime());
            mSelectedAction.call(dateTime);
            dismiss();
        });
    }


    public void init(DatePicker datePicker, TimePicker timePicker) {
        Calendar calendar = Calendar.getInstance();
        // With no start value, calendar already holds now, and the string records it for later
        // reads.
        if (null != initDateTime && !"".equals(initDateTime)) {
            calendar = DatePickerUtils.getCalendarByInintData(initDateTime);
        } else {
            initDateTime = calendar.get(Calendar.YEAR)
                    + "年" + calendar.get(Calendar.MONTH)
                    + "月" + calendar.get(Calendar.DAY_OF_MONTH)
                    + "日 " + calendar.get(Calendar.HOUR_OF_DAY)
                    + ":" + calendar.get(Calendar.MINUTE);
        }
        // Passing this registers the dialog as the date listener.
        datePicker.init(calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH),
                this);
        timePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
        timePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));

    }

    @Override
    public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
        // When the picked moment is earlier than now, only the time is reset to the current hour
        // and minute; the date is left as it is.
        boolean b = isTimeBefore();
        if (b) {
            Calendar c = Calendar.getInstance();
            view.setCurrentHour(c.get(Calendar.HOUR_OF_DAY));
            view.setCurrentMinute(c.get(Calendar.MINUTE));
            Toast.makeText(getContext(), "" + mContext.getResources().getString(R.string.receiving_delivery_time_before), Toast.LENGTH_SHORT).show();
        } else {
            // Hands off to onDateChanged, which repeats the same check over both pickers.
            onDateChanged(null, 0, 0, 0);

        }
    }


    @Override
    public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // Ignores its arguments and reads the pickers directly, which is why callers pass null and
        // zeros.
        if (isDateBefore()) {
            Calendar c = Calendar.getInstance();
            // Re-running init resets the date and keeps this as the listener.
            receivingDeliveryDatePicker.init(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH), this);
            // setHour and setMinute exist from API 23; older devices use the deprecated setters.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                receivingDeliveryTimePicker.setHour(c.get(Calendar.HOUR_OF_DAY));
                receivingDeliveryTimePicker.setMinute(c.get(Calendar.MINUTE));
            } else {
                receivingDeliveryTimePicker.setCurrentHour(c.get(Calendar.HOUR_OF_DAY));
                receivingDeliveryTimePicker.setCurrentMinute(c.get(Calendar.MINUTE));
            }

            Toast.makeText(getContext(), "" + mContext.getResources().getString(R.string.receiving_delivery_time_before), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds the picked moment from both pickers and returns true only when now is strictly after
     * it. If now is 10:15 and the picker shows 10:14 on the same day, the result is true. At 10:15
     * it is false, because selected is created after c, so its leftover seconds and milliseconds
     * are never earlier.
     */
    private boolean isDateBefore() {
        Calendar c = Calendar.getInstance();
        Calendar selected = Calendar.getInstance();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            selected.set(receivingDeliveryDatePicker.getYear(), receivingDeliveryDatePicker.getMonth(), receivingDeliveryDatePicker.getDayOfMonth(),
                    receivingDeliveryTimePicker.getHour(), receivingDeliveryTimePicker.getMinute());
        } else {
            selected.set(receivingDeliveryDatePicker.getYear(), receivingDeliveryDatePicker.getMonth(), receivingDeliveryDatePicker.getDayOfMonth(),
                    receivingDeliveryTimePicker.getCurrentHour(), receivingDeliveryTimePicker.getCurrentMinute());
        }
        if (c.after(selected)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Builds the same comparison as isDateBefore over both pickers, so the two return the same
     * result for the same picker state.
     */
    private boolean isTimeBefore() {
        Calendar c = Calendar.getInstance();
        Calendar selected = Calendar.getInstance();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            selected.set(receivingDeliveryDatePicker.getYear(), receivingDeliveryDatePicker.getMonth(), receivingDeliveryDatePicker.getDayOfMonth(),
                    receivingDeliveryTimePicker.getHour(), receivingDeliveryTimePicker.getMinute());
        } else {
            selected.set(receivingDeliveryDatePicker.getYear(), receivingDeliveryDatePicker.getMonth(), receivingDeliveryDatePicker.getDayOfMonth(),
                    receivingDeliveryTimePicker.getCurrentHour(), receivingDeliveryTimePicker.getCurrentMinute());
        }
        if (c.after(selected)) {
            return true;
        } else {
            return false;
        }
    }
}

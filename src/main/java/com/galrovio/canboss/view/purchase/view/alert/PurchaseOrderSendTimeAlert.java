/*
 * Dialog that lets the user pick a shipping date and time no earlier than the current minute, plus
 * an optional short note, and returns them through a callback. The constructor turns the incoming
 * "yyyy-MM-dd HH:mm" text into the pickers' start value. onCreate, which runs when the dialog is
 * first shown, binds the pickers and note box, styles them and seeds them through init. The change
 * listeners and the two before-now checks snap any past selection back to now and show a toast.
 * Confirm formats the chosen instant back to "yyyy-MM-dd HH:mm" and calls the action with it, the
 * trimmed note and the row position.
 */
package com.galrovio.canboss.view.purchase.view.alert;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.TimePicker;

import com.galrovio.canboss.R;
import com.galrovio.canboss.utils.CustomToast;
import com.galrovio.canboss.utils.DatePickerUtils;
import com.galrovio.canboss.utils.dpUtils.DensityUtils;
import com.galrovio.canboss.utils.functions.Action3;
import com.orhanobut.logger.Logger;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 功能 发货时间的选择
 */
public class PurchaseOrderSendTimeAlert extends Dialog implements TimePicker.OnTimeChangedListener, DatePicker.OnDateChangedListener {

    private DatePicker receivingDeliveryDatePicker;
    private TimePicker receivingDeliveryTimePicker;
    private Button btnReceivingTimeCancel;
    private Button btnReceivingTimeConfirm;
    private List<NumberPicker> mDatePickers;
    private List<NumberPicker> mTimePickers;
    private String dateTime;
    /**
     * Start value for the pickers in the pattern with 年/月/日 markers; null when the constructor
     * could not parse its input, which makes init fall back to the current time.
     */
    private String initDateTime;
    private Context mContext;
    private Action3<String, String, Integer> mSelectedAction;
    /**
     * Returned unchanged as the third callback argument.
     */
    private int position;
    private EditText mNoteInfoEdt;
    private TextView mNoteTotalNum;

    public PurchaseOrderSendTimeAlert(Context context, Action3<String, String, Integer> action3, String shipReversedDate, int position) {
        super(context, R.style.TimeDialog);
        this.mContext = context;
        mSelectedAction = action3;

        this.position = position;
        // A null or malformed shipReversedDate makes parse throw; the error is only logged and
        // initDateTime stays null, so the pickers start at the current time instead.
        try {
            Date yearTime = new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(shipReversedDate);
            initDateTime = new SimpleDateFormat("yyyy年MM月dd日 HH:mm").format(yearTime);
        } catch (Exception e) {
            Logger.e(e.toString());
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_purchase_time_alert);
        receivingDeliveryDatePicker = findViewById(R.id.receiving_delivery_date_picker);
        receivingDeliveryTimePicker = findViewById(R.id.receiving_delivery_time_picker);
        // Blocking descendant focus keeps the number fields inside the pickers from taking focus,
        // so they are scrolled rather than typed into.
        receivingDeliveryDatePicker.setDescendantFocusability(DatePicker.FOCUS_BLOCK_DESCENDANTS);
        receivingDeliveryTimePicker.setDescendantFocusability(TimePicker.FOCUS_BLOCK_DESCENDANTS);
        btnReceivingTimeCancel = findViewById(R.id.btn_receiving_time_cancle);
        btnReceivingTimeConfirm = findViewById(R.id.btn_receiving_time_confirm);
        mNoteInfoEdt = findViewById(R.id.edt_purchase_note_info);
        mNoteTotalNum = findViewById(R.id.tv_purchase_tex_num);

        // init must run before the pickers are styled; it also registers this dialog as the date
        // listener through DatePicker.init, while the time listener is attached a few lines below.
        init(receivingDeliveryDatePicker, receivingDeliveryTimePicker);
        mDatePickers = DatePickerUtils.findNumberPicker(receivingDeliveryDatePicker);
        mTimePickers = DatePickerUtils.findNumberPicker(receivingDeliveryTimePicker);
        DatePickerUtils.setDividerColor(getContext().getResources().getColor(R.color.df302b), mDatePickers);
        DatePickerUtils.setDividerColor(getContext().getResources().getColor(R.color.df302b), mTimePickers);
        // Date columns get 57dp width and time columns 40dp, both with wrap-content height.
        DatePickerUtils.resizeTimerPicker(mDatePickers, DensityUtils.dp2px(getContext(), 57), ViewGroup.LayoutParams.WRAP_CONTENT, 1, 0, 1, 0);
        DatePickerUtils.resizeTimerPicker(mTimePickers, DensityUtils.dp2px(getContext(), 40), ViewGroup.LayoutParams.WRAP_CONTENT, 1, 0, 1, 0);

        receivingDeliveryTimePicker.setIs24HourView(true);
        receivingDeliveryTimePicker.setOnTimeChangedListener(this);

        btnReceivingTimeCancel.setOnClickListener(v -> dismiss());
        btnReceivingTimeConfirm.setOnClickListener(v -> {

            // Calendar.getInstance supplies the current seconds and milliseconds, which the
            // minute-precision format then drops; e.g. a pick of hour 9 and minute 5 yields text
            // ending in "09:05".
            Calendar calendar = Calendar.getInstance();
            calendar.set(receivingDeliveryDatePicker.getYear(), receivingDeliveryDatePicker.getMonth(), receivingDeliveryDatePicker.getDayOfMonth(),
                    receivingDeliveryTimePicker.getCurrentHour(), receivingDeliveryTimePicker.getCurrentMinute());
            SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            dateTime = sdf2.format(calendar.getTime());
            // A blank or whitespace-only note is sent as an empty string; otherwise it is sent
            // trimmed, e.g. "  late  " becomes "late".
            mSelectedAction.call(dateTime, TextUtils.isEmpty(mNoteInfoEdt.getText().toString().trim()) ? "" : mNoteInfoEdt.getText().toString().trim(), position);
            dismiss();
        });
        mNoteInfoEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Keeps the cursor at the end after each non-blank edit, including text set by
                // setNoteInfo. The counter uses the untrimmed length, so seven characters
                // including spaces show "7/20".
                if (!TextUtils.isEmpty(mNoteInfoEdt.getText().toString().trim())) {
                    mNoteInfoEdt.setSelection(mNoteInfoEdt.getText().length());
                }
                mNoteTotalNum.setText(String.valueOf(s.length() + "/20"));
            }
        });


    }

    /**
     * Must be called after the dialog has been shown: before onCreate the views are null, and
     * while the edit box is guarded, mNoteTotalNum is not, so it would throw NullPointerException.
     * The counter follows noteInfo's length, e.g. "abc" shows "3/20", and null or empty shows
     * "0/20".
     */
    public void setNoteInfo(String noteInfo) {
        if (mNoteInfoEdt != null) {
            mNoteInfoEdt.setText(noteInfo);

        }
        if (!TextUtils.isEmpty(noteInfo)) {

            mNoteTotalNum.setText(String.valueOf(noteInfo.length() + "/20"));
        } else {
            mNoteTotalNum.setText(String.valueOf("0/20"));

        }

    }

    /**
     * Seeds both pickers. With no start value the current time is used directly and only recorded
     * as text in initDateTime; otherwise the stored text is handed to DatePickerUtils to obtain
     * the calendar. DatePicker takes a zero-based month, matching Calendar.MONTH.
     */
    public void init(DatePicker datePicker, TimePicker timePicker) {

        Calendar calendar;
        if (initDateTime == null || "".equals(initDateTime)) {
            calendar = Calendar.getInstance();
            initDateTime = calendar.get(Calendar.YEAR) + "年" + calendar.get(Calendar.MONTH) + "月"
                    + calendar.get(Calendar.DATE) + "日 " + calendar.get(Calendar.HOUR_OF_DAY) + ":"
                    + calendar.get(Calendar.MINUTE);

        } else {
            calendar = DatePickerUtils.getCalendarByInintData(initDateTime);
        }


        datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE), this);
        timePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
        timePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));

    }

    @Override
    public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
        // If the chosen date and time lie before the current instant, only the time picker is
        // reset to the current hour and minute and a toast explains why; the date picker keeps its
        // value.
        if (isTimeBefore()) {
            // 初始化当前时间
            Calendar calendar = Calendar.getInstance();
            view.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
            view.setCurrentMinute(calendar.get(Calendar.MINUTE));
            CustomToast.showToastBottom(getContext(), mContext.getResources().getString(R.string.receiving_delivery_time_before));
        } else {
            // Otherwise the date check runs as well; the zero arguments are only used in its log
            // line.
            onDateChanged(null, 0, 0, 0);
        }
    }


    @Override
    public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        Logger.d(year + "-" + monthOfYear + "-" + dayOfMonth);
        // Checks the whole date-plus-time selection, not just the day; a past value resets the
        // date to today and the time to now.
        if (isDateBefore()) {
            Calendar calendar = Calendar.getInstance();
            receivingDeliveryDatePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE), this);

            // setHour and setMinute exist from API 23 on; older releases only have the setCurrent
            // variants.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                receivingDeliveryTimePicker.setHour(calendar.get(Calendar.HOUR_OF_DAY));
                receivingDeliveryTimePicker.setMinute(calendar.get(Calendar.MINUTE));
            } else {
                receivingDeliveryTimePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
                receivingDeliveryTimePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));
            }
            CustomToast.showToastBottom(getContext(), mContext.getResources().getString(R.string.receiving_delivery_time_before));
        }
    }

    /**
     * 选择器选择的日期是否早于当前的时间
     */
    private boolean isDateBefore() {
        Calendar startCalendar = Calendar.getInstance();
        Calendar endCalendar = Calendar.getInstance();
        // Compared at minute precision against now: endCalendar keeps the current seconds and
        // milliseconds, taken after startCalendar, so picking the current minute passes. E.g. at
        // 14:30:45 a pick of 14:30 returns false and 14:29 returns true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            endCalendar.set(receivingDeliveryDatePicker.getYear(), receivingDeliveryDatePicker.getMonth(), receivingDeliveryDatePicker.getDayOfMonth(),
                    receivingDeliveryTimePicker.getHour(), receivingDeliveryTimePicker.getMinute());

        } else {
            endCalendar.set(receivingDeliveryDatePicker.getYear(), receivingDeliveryDatePicker.getMonth(), receivingDeliveryDatePicker.getDayOfMonth(),
                    receivingDeliveryTimePicker.getCurrentHour(), receivingDeliveryTimePicker.getCurrentMinute());
        }
        if (startCalendar.after(endCalendar)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 选择器选择的时间是否小于当前的时间 如果小于则提示重新选择
     */
    private boolean isTimeBefore() {
        Calendar startCalendar = Calendar.getInstance();
        Calendar endCalendar = Calendar.getInstance();
        // Same comparison as isDateBefore, using getHour/getMinute on API 23 and later and the
        // getCurrent variants below it; true means the selection is earlier than now.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            endCalendar.set(receivingDeliveryDatePicker.getYear(), receivingDeliveryDatePicker.getMonth(), receivingDeliveryDatePicker.getDayOfMonth(),
                    receivingDeliveryTimePicker.getHour(), receivingDeliveryTimePicker.getMinute());

        } else {
            endCalendar.set(receivingDeliveryDatePicker.getYear(), receivingDeliveryDatePicker.getMonth(), receivingDeliveryDatePicker.getDayOfMonth(),
                    receivingDeliveryTimePicker.getCurrentHour(), receivingDeliveryTimePicker.getCurrentMinute());
        }
        if (startCalendar.after(endCalendar)) {
            return true;
        } else {
            return false;
        }
    }

}

/*
 * Shows a dialog with a date wheel for choosing a purchase date and hands the confirmed day back
 * as a "yyyy-MM-dd" string through a callback. The constructor turns the incoming "yyyy-MM-dd
 * HH:mm" value into the "年月日" form that the wheel initialiser reads. onCreate builds the views,
 * computes a lower bound three months back and seeds the wheel through init. Every wheel change
 * arrives in onDateChanged, which compares the chosen day with now and with that bound. When
 * either limit is crossed it shows a toast and snaps the wheel back to today.
 */
package com.galrovio.canboss.view.purchase.view.alert;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.NumberPicker;
import android.widget.TimePicker;

import com.galrovio.canboss.R;
import com.galrovio.canboss.utils.CustomToast;
import com.galrovio.canboss.utils.DatePickerUtils;
import com.galrovio.canboss.utils.DateUtils;
import com.galrovio.canboss.utils.dpUtils.DensityUtils;
import com.galrovio.canboss.utils.functions.Action1;
import com.orhanobut.logger.Logger;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class PurchaseTempTimeAlert extends Dialog implements DatePicker.OnDateChangedListener, TimePicker.OnTimeChangedListener {

    /**
     * Set only when Confirm is pressed; holds the day just delivered to the callback.
     */
    private String dateTime;//选中的时间
    private DatePicker receivingDeliveryDatePicker;//日期轮转控件
    private Button btnReceivingTimeCancel;//取消
    private Button btnReceivingTimeConfirm;//确定
    /**
     * Number columns found inside the date wheel, used in onCreate to recolour the dividers and
     * resize the columns.
     */
    private List<NumberPicker> mDatePickers;//列
    private List<NumberPicker> mTimePickers;//列

    /**
     * May be null, in which case the Confirm handler only dismisses the dialog.
     */
    private Action1<String> mSelectDateCallBack;//回调
    private Context mContext;
    /**
     * Lower date bound filled in onCreate; isOverDate splits it on "-" into year, month and day,
     * and an empty value disables that check.
     */
    private String threeMothAgoDate;

    /**
     * Start value for the wheel in the "yyyy年MM月dd日 HH:mm" shape; it stays null when the
     * constructor cannot parse its input, which makes init start from the current day.
     */
    private String initDateTime;

    public PurchaseTempTimeAlert(Context context, String time, Action1<String> selectDateCallBack) {
        super(context, R.style.TimeDialog);
        mContext = context;
        mSelectDateCallBack = selectDateCallBack;
        // The time argument must match "yyyy-MM-dd HH:mm"; any exception, including one from a
        // null or malformed value, is only logged.
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            Date date = sdf.parse(time);
            sdf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
            this.initDateTime = sdf.format(date);
        } catch (Exception e) {
            Logger.e(e.toString());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_purchase_temp_time_alert);
        receivingDeliveryDatePicker = findViewById(R.id.receiving_delivery_date_picker);
        btnReceivingTimeCancel = findViewById(R.id.btn_receiving_time_cancle);
        btnReceivingTimeConfirm = findViewById(R.id.btn_receiving_time_confirm);
        // Keeps the inner number columns from taking focus, so a tap turns the wheel instead of
        // opening text editing.
        receivingDeliveryDatePicker.setDescendantFocusability(DatePicker.FOCUS_BLOCK_DESCENDANTS);
        // Computed each time the dialog is created, so the bound follows the moment the dialog was
        // built.
        threeMothAgoDate = DateUtils.getMonthAgo(new Date(System.currentTimeMillis()), -3);
        // Must run after the picker is looked up and the bound is set, because init registers this
        // dialog as the change listener whose checks read both.
        init(receivingDeliveryDatePicker);

        mDatePickers = DatePickerUtils.findNumberPicker(receivingDeliveryDatePicker);
        DatePickerUtils.setDividerColor(getContext().getResources().getColor(R.color.df302b), mDatePickers);
        // Each column is resized to 57dp, converted to pixels, in width, with wrap-content height.
        DatePickerUtils.resizeTimerPicker(mDatePickers, DensityUtils.dp2px(getContext(), 55 + 2), ViewGroup.LayoutParams.WRAP_CONTENT, 1, 0, 1, 0);

        //取消
        btnReceivingTimeCancel.setOnClickListener(v -> PurchaseTempTimeAlert.this.dismiss());
        //确定
        btnReceivingTimeConfirm.setOnClickListener(v -> {
            Calendar calendar = Calendar.getInstance();
            // Only year, month and day come from the wheel; the Calendar keeps the current time of
            // day, which the date-only format then drops.
            calendar.set(receivingDeliveryDatePicker.getYear(), receivingDeliveryDatePicker.getMonth(), receivingDeliveryDatePicker.getDayOfMonth());
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            dateTime = sdf.format(calendar.getTime());
            if (mSelectDateCallBack != null) {
                mSelectDateCallBack.call(dateTime);
            }
            PurchaseTempTimeAlert.this.dismiss();
        });
    }

    /**
     * Seeds the wheel from initDateTime, or from the current date when that is empty, and
     * registers this dialog as its OnDateChangedListener; the wheel has no limits of its own, so
     * range checks happen in onDateChanged.
     */
    public void init(DatePicker datePicker) {
        Calendar calendar = Calendar.getInstance();
        if (this.initDateTime == null || "".equals(this.initDateTime)) {
            this.initDateTime = calendar.get(Calendar.YEAR) + "年" + calendar.get(Calendar.MONTH) + "月" + calendar.get(Calendar.DATE) + "日 ";
        } else {
            calendar = DatePickerUtils.getCalendarByInintData(this.initDateTime);
        }
        datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE), this);
    }

    /**
     * Resets the given TimePicker to the current hour and minute with a toast when the selected
     * date lies before now; otherwise it reruns the date checks with zeroed arguments.
     */
    public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
        if (isTimeBefore()) {
            Calendar calendar = Calendar.getInstance();
            view.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
            view.setCurrentMinute(calendar.get(calendar.MINUTE));
            CustomToast.showToastBottom(getContext(), mContext.getResources().getString(R.string.receiving_delivery_time_before));
        } else {
            onDateChanged(null, 0, 0, 0);
        }
    }

    /**
     * Runs on every wheel change and after each re-init. The before and after tests read the wheel
     * itself, while the three-month test uses the passed year, month and day. Re-initialising to
     * today passes this listener to init again.
     */
    public void onDateChanged(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
        if (isDateAfter()) {//时间不能大于当前时间
            CustomToast.showToastBottom(getContext(), mContext.getResources().getString(R.string.purchase_time_after_tip));
            Calendar calendar = Calendar.getInstance();
            receivingDeliveryDatePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE), this);
        } else {
            if (isDateBefore()) {//选中的日期早于当前日期
                // DatePicker months are zero-based, so one is added before comparing with the
                // bound's month: a wheel month of 0 is compared as 1.
                boolean isOverDate = isOverDate(year, (monthOfYear + 1), dayOfMonth, threeMothAgoDate);
                if (isOverDate) {//超过三个月了
                    CustomToast.showToastBottom(getContext(), mContext.getResources().getString(R.string.purchase_only_three_moth_tip));
                    Calendar calendar = Calendar.getInstance();
                    receivingDeliveryDatePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE), this);
                }
            }
        }
    }

    //选中的日期 比当前日期早
    private boolean isDateBefore() {
        Calendar calendarNow = Calendar.getInstance();
        Calendar calendarCheck = Calendar.getInstance();
        // Only the date fields are replaced, and hour, minute and second stay those of the call,
        // so the result depends on the selected day relative to now.
        calendarCheck.set(receivingDeliveryDatePicker.getYear(), receivingDeliveryDatePicker.getMonth(), receivingDeliveryDatePicker.getDayOfMonth());
        if (calendarCheck.before(calendarNow)) {
            return true;
        }
        return false;
    }

    //选中的日期 比当前日期 晚
    private boolean isDateAfter() {
        Calendar calendarNow = Calendar.getInstance();
        Calendar calendarCheck = Calendar.getInstance();
        // Built the same way as in isDateBefore; a later day makes this true, and onDateChanged
        // then snaps back to today.
        calendarCheck.set(receivingDeliveryDatePicker.getYear(), receivingDeliveryDatePicker.getMonth(), receivingDeliveryDatePicker.getDayOfMonth());
        if (calendarCheck.after(calendarNow)) {
            return true;
        }
        return false;
    }

    //选中的日期 比当前时间早
    private boolean isTimeBefore() {
        Calendar calendarNow = Calendar.getInstance();
        //对比时间的配置
        Calendar calendarCheck = Calendar.getInstance();
        if (Build.VERSION.SDK_INT >= 23) {
            calendarCheck.set(receivingDeliveryDatePicker.getYear(), receivingDeliveryDatePicker.getMonth(), receivingDeliveryDatePicker.getDayOfMonth());
        } else {
            calendarCheck.set(receivingDeliveryDatePicker.getYear(), receivingDeliveryDatePicker.getMonth(), receivingDeliveryDatePicker.getDayOfMonth());
        }
        if (calendarCheck.before(calendarNow)) {
            return true;
        }
        return false;
    }

    /**
     * 验证日期是否超过当前日期三个月前
     *
     * @param year        选中日期年份
     * @param monthOfYear 选中日期月份
     * @param dayOfMonth  选中日期天数
     * @param threeBefore 三个月前日期
     * @return true-超过三个月；false-没有超过三个月
     */
    private boolean isOverDate(int year, int monthOfYear, int dayOfMonth, String threeBefore) {
        // With an empty bound no lower limit is enforced.
        if (TextUtils.isEmpty(threeBefore)) {
            return false;
        }
        // Fields are compared in the order year, month, day, and the first one that differs
        // decides.
        String[] array = threeBefore.split("-");
        int yearBefore = Integer.parseInt(array[0]);
        int monthBefore = Integer.parseInt(array[1]);
        int dayBefore = Integer.parseInt(array[2]);
        if (year < yearBefore) {
            return true;
        } else if (year > yearBefore) {
            return false;
        } else {
            if (monthOfYear > monthBefore) {
                return false;
            } else if (monthOfYear < monthBefore) {
                return true;
            } else {
                // The bound's own day counts as too early: with dayBefore 15, day 15 gives 15 < 16
                // and returns true, while day 16 falls through to false.
                if (dayOfMonth < (dayBefore + 1)) {
                    return true;
                }
            }
        }
        return false;
    }
}

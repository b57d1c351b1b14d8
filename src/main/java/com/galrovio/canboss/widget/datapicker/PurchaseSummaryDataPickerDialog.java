/*
 * Builds a dialog that picks a start date and an end date with three LoopView wheels for year,
 * month and day. Builder.create inflates the layout, fills the wheels with createRange lists
 * positioned on today, and wires the listeners. Moving the year or month wheel works out that
 * month's length into the static maxDayOfMonth and rebuilds the day wheel. Each press of the
 * confirm-select view copies the wheel date from getCurrDateValues into the start or end field,
 * depending on inputType, and then switches to the other field. The finish view is enabled only
 * when isDate2Bigger finds the start not after the end; pressing it dismisses the dialog and hands
 * both strings to the OnDateSelectedListener.
 */
package com.galrovio.canboss.widget.datapicker;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.galrovio.canboss.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 自定义dialog，搭配LoopView使用
 */
public class PurchaseSummaryDataPickerDialog extends Dialog {
    /**
     * First year in the year wheel, so a year's index in that wheel is year minus MIN_YEAR; for
     * example, 1980 sits at index 10.
     */
    private static final int MIN_YEAR = 1970;
    /**
     * Static, so every dialog shares it. The year/month listener writes it before rebuilding the
     * day wheel, and updateMothOrDay reads it.
     */
    private static int maxDayOfMonth;
    private Params params;

    public PurchaseSummaryDataPickerDialog(Context context, int themeId) {
        super(context, themeId);
    }

    /**
     * Called from create so the dialog holds the Params that carries the three wheels and the
     * callback.
     */
    private void setParams(Params params) {
        this.params = params;
    }

    public static class Builder {
        private final Context context;
        private final Params params;
        /**
         * Today's date, captured once when the Builder is constructed. currentMonth is 0-based as
         * Calendar.MONTH returns it, so it is directly the month wheel index, and currentDay - 1
         * is the day wheel index.
         */
        private int currentYear;
        private int currentMonth;
        private int currentDay;
        private LoopView loopDay, loopMonth, loopYear;
        private TextView mStartTime;//开始时间
        private TextView mEndTime;//结束时间
        private Button mStartTimeBtn;
        private Button mEndTimeBtn;
        private TextView mConfirmSelect;
        /**
         * 1 means the next confirm fills the start field and 2 means it fills the end field; it
         * starts at 1 to match the initial tip text.
         */
        private int inputType = 1;
        private TextView mSelectTip;
        private View view;

        /**
         * 构造方法
         *
         * @param context Context
         */
        public Builder(Context context) {
            this.context = context;
            params = new Params();
            long currentTime = System.currentTimeMillis();
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(currentTime);
            currentYear = calendar.get(Calendar.YEAR);
            currentMonth = calendar.get(Calendar.MONTH);
            currentDay = calendar.get(Calendar.DAY_OF_MONTH);
        }

        /**
         * 获取当前选中的日期
         */
        private String getCurrDateValues() {
            // Reads the wheels stored in params, so it only works after create has filled them.
            // The result is yyyy-MM-dd with month and day padded, e.g. month 3 and day 7 give
            // "-03-07", which is the pattern isDate2Bigger parses.
            int currDay = Integer.parseInt(params.loopDay.getCurrentItemValue());
            int currYear = Integer.parseInt(params.loopYear.getCurrentItemValue());
            int currMothd = Integer.parseInt(params.loopMonth.getCurrentItemValue());
            String day = "";
            String month = "";
            String year = "";
            if (currDay < 10) {
                day = "0" + currDay;
            } else {
                day = String.valueOf(currDay);
            }
            if (currMothd < 10) {
                month = "0" + currMothd;
            } else {
                month = String.valueOf(currMothd);
            }
            year = String.valueOf(currYear);
            return year + "-" + month + "-" + day;

        }

        /**
         * 选择结束日期之后的回调
         */
        public Builder setOnDateSelectedListener(OnDateSelectedListener callback) {
            // The finish handler calls this callback directly, so it has to be set before the user
            // can finish.
            params.callback = callback;
            return this;
        }

        public PurchaseSummaryDataPickerDialog create() {
            final PurchaseSummaryDataPickerDialog dialog = new PurchaseSummaryDataPickerDialog(context, R.style.Theme_Light_NoTitle_Dialog);
            this.view = LayoutInflater.from(context).inflate(R.layout.layout_purchase_summary_picker_time, null);
            //绑定loopView
            loopDay = view.findViewById(R.id.loop_day);
            loopMonth = view.findViewById(R.id.loop_month);
            loopYear = view.findViewById(R.id.loop_year);
            mStartTime = view.findViewById(R.id.tv_purchase_summary_start_time);
            mEndTime = view.findViewById(R.id.tv_purchase_summary_end_time);
            mStartTimeBtn = view.findViewById(R.id.btn_select_start_time);
            mEndTimeBtn = view.findViewById(R.id.btn_select_end_time);
            mSelectTip = view.findViewById(R.id.tv_purchase_select_tip);
            mConfirmSelect = view.findViewById(R.id.tx_finish);

            mSelectTip.setText("选择开始时间");
            // 选择当前时间
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            // Before any confirm, the start field shows today; the end field keeps whatever text
            // the layout gives it.
            String date = sdf.format(new Date(System.currentTimeMillis()));
            mStartTime.setText(date);
            // lastDateOfYear gives a padded "yyyy-12-31", while current is built without padding;
            // December and day 31 are both two digits, so the two match only on the year's last
            // day.
            String dates = lastDateOfYear();
            int curr_year = Calendar.getInstance().get(Calendar.YEAR);
            String current = currentYear + "-" + (currentMonth + 1) + "-" + currentDay;
            if (current.equals(dates)) {
                // Count curr_year - MIN_YEAR + 2 covers MIN_YEAR through next year; the else
                // branch's + 1 ends at the current year.
                loopYear.setArrayList(createRange(MIN_YEAR, curr_year - MIN_YEAR + 2, "年"));
            } else {
                loopYear.setArrayList(createRange(MIN_YEAR, curr_year - MIN_YEAR + 1, "年"));
            }
            loopYear.setCurrentItem(curr_year - MIN_YEAR);
            loopYear.setTextSize(15);
            loopYear.setNotLoop();
            // Months "01月" to "12月"; index currentMonth selects today's month.
            loopMonth.setArrayList(createRange(1, 12, "月"));
            loopMonth.setCurrentItem(currentMonth);
            loopMonth.setTextSize(15);
            loopMonth.setNotLoop();
            //设置日字段的内容和初始值
            loopDay.setArrayList(createRange(1, Calendar.getInstance().getActualMaximum(Calendar.DAY_OF_MONTH), "日"));
            loopDay.setCurrentItem(currentDay - 1);
            loopDay.setTextSize(15);
            loopDay.setNotLoop();
            loopDay.setCyclic(true);

            // One listener serves both the year and month wheels; it keeps the day wheel's list
            // and selection matching the chosen month.
            LoopListener loopListener = new LoopListener() {
                int tempDayCurr;

                @Override
                public void onItemSelect(int item) {
                    int month_max_value;
                    Calendar calendar = Calendar.getInstance();
                    // Sets day 1 of the chosen month, then rolls DATE back one. Roll wraps within
                    // the month without touching month or year, so the result is the last day;
                    // e.g. February gives 29 in a leap year and 28 otherwise.
                    calendar.set(Integer.parseInt(loopYear.getCurrentItemValue()),
                            Integer.parseInt(loopMonth.getCurrentItemValue()) - 1, 1);
                    calendar.roll(Calendar.DATE, false);
                    maxDayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
                    // Keeps the day index from before the day list is replaced, so the selection
                    // can be restored after the rebuild.
                    tempDayCurr = loopDay.getCurrentItem();
                    //滚动到当前年
                    if (calendar.get(Calendar.YEAR) == currentYear) {
                        loopMonth.setArrayList(createRange(1, 12, "月"));
                        month_max_value = calendar.get(Calendar.MONTH);
                        if (month_max_value == currentMonth) {
                            // Same month as today: the day is capped at today by updateMothOrDay.
                            updateMothOrDay();
                        } else if (month_max_value < currentMonth) {
                            // Earlier month: the day only has to fit the month's length; an index
                            // above maxDayOfMonth becomes maxDayOfMonth - 1, the last day.
                            loopDay.setArrayList(createRange(1, maxDayOfMonth, "日"));
                            if (tempDayCurr > maxDayOfMonth) {
                                tempDayCurr = maxDayOfMonth - 1;
                            }
                            loopDay.setCurrentItem(tempDayCurr);
                        } else {
                            // Later month takes the same path as the current month, so its day
                            // index is also capped at today's day.
                            updateMothOrDay();
                        }
                    } else {
                        // Any other year: keeps the day index, capped to the month's length just
                        // as in the earlier-month case.
                        int temp_day = loopDay.getCurrentItem();
                        loopDay.setArrayList(createRange(1, maxDayOfMonth, "日"));
                        if (temp_day > maxDayOfMonth) {
                            temp_day = maxDayOfMonth - 1;
                        }
                        loopDay.setCurrentItem(temp_day);
                        loopMonth.setArrayList(createRange(1, 12, "月"));
                    }

                }

                // Rebuilds both lists, then caps the day index at currentDay - 1; e.g. if today is
                // the 10th and the wheel was at index 20, it moves to index 9.
                private void updateMothOrDay() {
                    loopMonth.setArrayList(createRange(1, 12, "月"));
                    loopDay.setArrayList(createRange(1, maxDayOfMonth, "日"));
                    if (tempDayCurr > currentDay - 1)
                        tempDayCurr = currentDay - 1;
                    loopDay.setCurrentItem(tempDayCurr);
                }
            };
            // Only year and month changes can alter the month length, so the day wheel gets no
            // listener.
            loopYear.setListener(loopListener);
            loopMonth.setListener(loopListener);
            // The two buttons change only inputType and the highlight styles; the date fields are
            // left as they are.
            mStartTimeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    inputType = 1;
                    mStartTimeBtn.setBackgroundResource(R.drawable.bg_purchase_summary_select);
                    mStartTimeBtn.setTextColor(context.getResources().getColor(R.color.ffffff));
                    mEndTimeBtn.setBackgroundResource(R.drawable.bg_purchase_summary);
                    mEndTimeBtn.setTextColor(context.getResources().getColor(R.color.d4342f));
                }
            });
            mEndTimeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    inputType = 2;
                    mStartTimeBtn.setBackgroundResource(R.drawable.bg_purchase_summary);
                    mStartTimeBtn.setTextColor(context.getResources().getColor(R.color.d4342f));
                    mEndTimeBtn.setBackgroundResource(R.drawable.bg_purchase_summary_select);
                    mEndTimeBtn.setTextColor(context.getResources().getColor(R.color.ffffff));
                }
            });

            // Each confirm stores the wheel date into the active field and flips to the other one,
            // so repeated presses alternate start, end, start.
            view.findViewById(R.id.tv_purchase_confirm_select).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (inputType == 1) {
                        inputType = 2;
                        mSelectTip.setText("选择结束时间");
                        mStartTimeBtn.setBackgroundResource(R.drawable.bg_purchase_summary);
                        mStartTimeBtn.setTextColor(context.getResources().getColor(R.color.d4342f));
                        mEndTimeBtn.setBackgroundResource(R.drawable.bg_purchase_summary_select);
                        mEndTimeBtn.setTextColor(context.getResources().getColor(R.color.ffffff));
                        mStartTime.setText(getCurrDateValues());
                    } else {
                        inputType = 1;
                        mSelectTip.setText("选择开始时间");
                        mStartTimeBtn.setBackgroundResource(R.drawable.bg_purchase_summary_select);
                        mStartTimeBtn.setTextColor(context.getResources().getColor(R.color.ffffff));
                        mEndTimeBtn.setBackgroundResource(R.drawable.bg_purchase_summary);
                        mEndTimeBtn.setTextColor(context.getResources().getColor(R.color.d4342f));
                        mEndTime.setText(getCurrDateValues());
                    }
                    // Re-checked after every confirm. While the end field still reads "请选择", the
                    // finish view stays disabled and greyed.
                    if (mEndTime.getText().toString().equals("请选择")) {
                        mConfirmSelect.setClickable(false);
                        mConfirmSelect.setFocusable(false);
                        mConfirmSelect.setBackgroundResource(R.drawable.shape_left_right_bottom_conner_dcd6d6);
                        mConfirmSelect.setText("确定");
                    } else if (isDate2Bigger(mStartTime.getText().toString(), mEndTime.getText().toString())) {
                        mConfirmSelect.setBackgroundResource(R.drawable.shape_left_right_bottom_conner_common);
                        mConfirmSelect.setText("确定");
                        mConfirmSelect.setClickable(true);
                        mConfirmSelect.setFocusable(true);
                        // A new listener is attached on each valid check and replaces any earlier
                        // one.
                        mConfirmSelect.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Dismisses first, then passes the trimmed start and end strings
                                // to the callback.
                                dialog.dismiss();
                                params.callback.onDateSelected(mStartTime.getText().toString().trim(), mEndTime.getText().toString().trim());
                            }
                        });
                    } else {
                        // Start after end: finish stays disabled and its text changes to the
                        // ordering message.
                        mConfirmSelect.setClickable(false);
                        mConfirmSelect.setFocusable(false);
                        if (mEndTime.getText().equals("请选择")) {
                            mConfirmSelect.setBackgroundResource(R.drawable.shape_left_right_bottom_conner_dcd6d6);
                            mConfirmSelect.setText("确定");
                        } else {
                            mConfirmSelect.setBackgroundResource(R.drawable.shape_left_right_bottom_conner_dcd6d6);
                            mConfirmSelect.setText("开始时间须小于结束时间");
                        }
                    }
                }
            });
            final Window window = dialog.getWindow();
            // 15dp of horizontal padding on the decor view keeps the full-width dialog off the
            // screen edges.
            int padding = CompatUtils.dp2px(context, 15);
            window.getDecorView().setPadding(padding, 0, padding, 0);
            // This local params shadows the Builder's Params field, which is why the lines below
            // use this.params.
            final WindowManager.LayoutParams params = window.getAttributes();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
            window.setGravity(Gravity.CENTER);
            dialog.setContentView(this.view);
            dialog.setCanceledOnTouchOutside(true);
            // Back-press cancelling comes from Params.canCancel, which defaults to true; touching
            // outside always cancels.
            dialog.setCancelable(this.params.canCancel);
            // Hands the wheels to Params so getCurrDateValues can read them through params.
            this.params.loopYear = loopYear;
            this.params.loopMonth = loopMonth;
            this.params.loopDay = loopDay;
            dialog.setParams(this.params);
            return dialog;
        }

        /**
         * Sets DAY_OF_YEAR to the year's maximum (365 or 366), which gives that year's last day,
         * formatted yyyy-MM-dd.
         */
        private String lastDateOfYear() {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.DAY_OF_YEAR, calendar.getActualMaximum(Calendar.DAY_OF_YEAR));
            return simpleDateFormat.format(calendar.getTime());
        }

        /**
         * @param start 起始值
         * @param count 数量
         * @param unit  年，月，日单位
         */
        private static List<String> createRange(int start, int count, String unit) {
            // Makes count labels from start upward, zero-padding values below 10 and appending
            // unit; e.g. (1, 12, "月") gives "01月" to "12月". Count 0 gives an empty list.
            String[] range = new String[count];
            for (int i = start; i < start + count; i++) {
                range[i - start] = (i < 10 ? "0" : "") + i + unit;
            }
            return Arrays.asList(range);
        }


        /*
           判断阈值，判断开始时间和结束时间
         */
        public static boolean isDate2Bigger(String startTime, String endTime) {
            // Parses both strings as yyyy-MM-dd and compares their millisecond times; a
            // ParseException is only printed, leaving that Date null.
            boolean b = false;
            Date d1 = null;
            Date d2 = null;
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            try {
                d1 = format.parse(startTime);
                d2 = format.parse(endTime);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            if (d1.getTime() <= d2.getTime()) {
                if (d1.getTime() <= d2.getTime()) {
                    b = true;
                }
            }
            return b;
        }

    }
    /**
     * 参数
     */
    private static final class Params {
        /**
         * Carries the wheels, the cancel flag and the callback from the Builder into the dialog.
         */
        private LoopView loopYear, loopMonth, loopDay;
        private boolean shadow = true;
        private boolean canCancel = true;
        private OnDateSelectedListener callback;
    }

    public interface OnDateSelectedListener {
        void onDateSelected(String startTime, String endTime);
    }

}

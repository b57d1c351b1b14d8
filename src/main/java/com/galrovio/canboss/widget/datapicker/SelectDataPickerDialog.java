/*
 * Builds a centered year/month/day wheel dialog that opens on today, offers years from 1970
 * through the current year and returns the pick as a yyyy-MM-dd string. create() fills three
 * LoopView wheels and puts one listener on both the year and month wheels. That listener computes
 * the chosen month's length into the static maxDayOfMonth, rebuilds the day list and clamps the
 * day index. The finish button dismisses the dialog and passes getCurrDateValues' result to the
 * OnDateSelectedListener through Params, which create() fills before returning.
 */
package com.galrovio.canboss.widget.datapicker;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.galrovio.canboss.R;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * 时间选择框
 *
 */
public class SelectDataPickerDialog extends Dialog {
    private static final int MIN_YEAR = 1970;
    /**
     * Static, so it is shared by every dialog of this class; the year/month listener writes it
     * before updateMothOrDay reads it.
     */
    private static int maxDayOfMonth;

    public SelectDataPickerDialog(Context context, int themeResId) {
        super(context, themeResId);
    }


    private void setParams(Params params) {
        this.params = params;
    }

    private Params params;

    /**
     * Carries the wheels and callback to the dialog for the finish handler; canCancel feeds
     * Dialog.setCancelable.
     */
    private final static class Params {
        private boolean shadow = true; // default has shadow
        private boolean canCancel = true; // default touch cancel

        private LoopView loopYear;
        private LoopView loopMonth;
        private LoopView loopDay;
        private OnDateSelectedListener callback;
    }


    public static class Builder {
        private View view;
        private final Context context;
        private final Params params;
        private LoopView loopYear;

        private int currentYear;//当前年份
        private int currentMonth;//月份
        private int currentDay;//天数
        private LoopView loopMonth;
        private LoopView loopDay;

        public Builder(Context context) {
            this.context = context;
            this.params = new Params();
            long time = System.currentTimeMillis();
            Calendar cd = Calendar.getInstance();
            cd.setTimeInMillis(time);
            currentYear = cd.get(Calendar.YEAR);
            currentMonth = cd.get(Calendar.MONTH);
            currentDay = cd.get(Calendar.DAY_OF_MONTH);
        }

        /**
         * 字符串的形式返回
         */
        String tempYear, tempMonth, tempDay;

        /**
         * Reads each wheel through params, so it works only after create(), and zero-pads month
         * and day, e.g. month 3, day 7 give "-03-07".
         */
        private String getCurrDateValues() {
            int day = Integer.parseInt(params.loopDay.getCurrentItemValue());
            int year = Integer.parseInt(params.loopYear.getCurrentItemValue());
            int month = Integer.parseInt(params.loopMonth.getCurrentItemValue());
            if (day < 10) tempDay = "0" + day;
            else tempDay = String.valueOf(day);
            if (month < 10) tempMonth = "0" + month;
            else tempMonth = String.valueOf(month);
            tempYear = String.valueOf(year);
            return tempYear + "-" + tempMonth + "-" + tempDay;
        }

        /**
         * The finish handler calls this callback directly, so set it before that button can be
         * tapped.
         */
        public Builder setOnDateSelectedListener(OnDateSelectedListener callback) {
            params.callback = callback;
            return this;
        }

        public SelectDataPickerDialog create() {
            final SelectDataPickerDialog dialog = new SelectDataPickerDialog(context, R.style.Theme_Light_NoTitle_Dialog);
            view = LayoutInflater.from(context).inflate(R.layout.layout_two_picker_time, null);
            loopDay = view.findViewById(R.id.loop_day);
            loopMonth = view.findViewById(R.id.loop_month);
            loopYear = view.findViewById(R.id.loop_year);
            int temp = Calendar.getInstance().get(Calendar.YEAR);//获取当前的年份
            // Count is current year - 1970 + 1, so the last item is the current year, index temp -
            // MIN_YEAR selects it, and no later year is offered.
            loopYear.setArrayList(createNumberItems(MIN_YEAR, temp - MIN_YEAR + 1, "年"));
            loopYear.setCurrentItem(temp - MIN_YEAR);
            loopYear.setTextSize(15);
            loopYear.setNotLoop();//取消循环滚动
            loopMonth.setArrayList(createNumberItems(1, 12, "月"));
            // The 0-based currentMonth is exactly the index of its item on the 1-based month list.
            loopMonth.setCurrentItem(currentMonth);
            loopMonth.setTextSize(15);
            loopMonth.setNotLoop();//取消循环滚动
            loopDay.setArrayList(createNumberItems(1, Calendar.getInstance().getActualMaximum(Calendar.DAY_OF_MONTH), "日"));
            // Index currentDay - 1 is today's day-of-month, since index 0 is
            // "01日".
            loopDay.setCurrentItem(currentDay - 1);
            loopDay.setTextSize(15);
            loopDay.setNotLoop();//取消循环滚动
            //年、月监听
            LoopListener yearListener = new LoopListener() {
                private int tempDayCurr;
                private int maxMonth;

                @Override
                public void onItemSelect(int position) {
                    Calendar maxCalendar = Calendar.getInstance();
                    // Sets day 1 of the chosen month and rolls the date down by one within that
                    // month, leaving its last day, e.g. 30 for month 4.
                    maxCalendar.set(Integer.parseInt(loopYear.getCurrentItemValue()),
                            Integer.parseInt(loopMonth.getCurrentItemValue()) - 1, 1);
                    maxCalendar.roll(Calendar.DATE, false);
                    maxDayOfMonth = maxCalendar.get(Calendar.DATE);
                    // Day index, one less than the selected day number.
                    tempDayCurr = loopDay.getCurrentItem();
                    // In the current year, the day index is capped at today's for the current and
                    // later months and only at the month's length for earlier months.
                    if (maxCalendar.get(Calendar.YEAR) == currentYear) {
                        loopMonth.setArrayList(createNumberItems(1, 12, "月"));
                        maxMonth = maxCalendar.get(Calendar.MONTH);
                        if (maxMonth == currentMonth) {//选中的月份是当前月
                            updateMothOrDay();
                        } else if (maxMonth < currentMonth) {//选中的月份在当前月之前
                            //移动月时 日的显示判断逻辑
                            loopDay.setArrayList(createNumberItems(1, maxDayOfMonth, "日"));
                            // An index above the month length is set to maxDayOfMonth - 1, the
                            // last day's index.
                            if (tempDayCurr > maxDayOfMonth) {
                                tempDayCurr = maxDayOfMonth - 1;
                            }
                            loopDay.setCurrentItem(tempDayCurr);
                        } else {//在当前月之后
                            updateMothOrDay();
                        }
                    } else {
                        // Other years get only the month-length cap, then a fresh month list.
                        int temp = loopDay.getCurrentItem();
                        loopDay.setArrayList(createNumberItems(1, maxDayOfMonth, "日"));
                        if (temp > maxDayOfMonth) {
                            temp = maxDayOfMonth - 1;
                        }
                        loopDay.setCurrentItem(temp);
                        loopMonth.setArrayList(createNumberItems(1, 12, "月"));
                    }
                }

                /**
                 * 刷新天数
                 */
                private void updateMothOrDay() {
                    loopMonth.setArrayList(createNumberItems(1, 12, "月"));
                    loopDay.setArrayList(createNumberItems(1, maxDayOfMonth, "日"));
                    // Caps the index at today's, e.g. with today as day 15, index 20 becomes 14,
                    // which shows "15日".
                    if (tempDayCurr > currentDay - 1) {
                        tempDayCurr = currentDay - 1;
                    }
                    loopDay.setCurrentItem(tempDayCurr);
                }

            };
            loopYear.setListener(yearListener);
            loopMonth.setListener(yearListener);
            view.findViewById(R.id.tx_abolish).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            view.findViewById(R.id.tx_finish).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismisses before reporting the date read from the wheels held in params.
                    dialog.dismiss();
                    params.callback.onDateSelected(getCurrDateValues());
                }
            });
            Window window = dialog.getWindow();
            int margin = CompatUtils.dp2px(context, 15);
            window.getDecorView().setPadding(margin, 0, margin, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
            window.setGravity(Gravity.CENTER);
            dialog.setContentView(view);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(params.canCancel);
            // The wheels are stored after all listeners are set, and setParams hands them to the
            // dialog for getCurrDateValues.
            params.loopYear = loopYear;
            params.loopMonth = loopMonth;
            params.loopDay = loopDay;
            dialog.setParams(params);
            return dialog;
        }

        /**
         * Produces count labels from start upward, zero-padding values under 10 and appending
         * addStr, e.g. (1, 12, "月") gives "01月" to "12月"; count 0 yields an empty list.
         */
        private static List<String> createNumberItems(int start, int count, String addStr) {
            String[] items = new String[count];
            for (int i = start; i < start + count; i++) {
                items[i - start] = (i < 10 ? "0" : "") + i + addStr;
            }
            return Arrays.asList(items);
        }
    }

    /**
     * 时间选择回调
     */
    public interface OnDateSelectedListener {
        void onDateSelected(String time);
    }

}

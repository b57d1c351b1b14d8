/*
 * Builds a centered year/month/day wheel dialog that opens on today and rejects picks on or before
 * the date three months back. The Builder computes today and that border date once. create() fills
 * three LoopView wheels and attaches a listener to each. Every listener re-reads all three wheels;
 * when isOverDate finds the pick on or before the border, it shows a toast and initData moves the
 * wheels back. The finish button dismisses the dialog and passes getCurrDateValues' yyyy-MM-dd
 * string to the OnDateSelectedListener, reading the wheels through Params, which create() fills
 * just before returning.
 */
package com.galrovio.canboss.widget.datapicker;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.galrovio.canboss.R;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 时间选择框
 *
 */
public class PurchaseTemDataPickerDialog extends Dialog {
    /**
     * First year on the year wheel; a year's item index is year - MIN_YEAR, so create() and
     * initData select index temp - MIN_YEAR for the current year.
     */
    private static final int MIN_YEAR = 1970;
    private static int maxDayOfMonth;

    public PurchaseTemDataPickerDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Set the paramets and the value.
     */
    private void setParams(Params params) {
        this.params = params;
    }

    private Params params;

    /**
     * Carries the wheels and callback to the dialog so the finish handler can read them through
     * getCurrDateValues; create() copies the wheels in just before setParams, and canCancel feeds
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
        /**
         * Date three months before construction, as yyyy-MM-dd from getMonthAgo(now, -3); the
         * border fields below are its parsed parts, with a 1-based month unlike currentMonth.
         */
        private String threeMothAgoDate;//三个月之前的日期
        private int mBorderYear, mBorderMoth, mBorderDay;

        public Builder(Context context) {
            this.context = context;
            this.params = new Params();

            long time = System.currentTimeMillis();
            Calendar cd = Calendar.getInstance();
            cd.setTimeInMillis(time);
            currentYear = cd.get(Calendar.YEAR);
            // Calendar.MONTH is 0-based, so currentMonth is directly the month wheel's index,
            // while the 1-based currentDay needs -1 to index the day wheel.
            currentMonth = cd.get(Calendar.MONTH);
            currentDay = cd.get(Calendar.DAY_OF_MONTH);
            threeMothAgoDate = getMonthAgo(new Date(System.currentTimeMillis()), -3);
            String[] ss = threeMothAgoDate.split("-");
            mBorderYear = Integer.parseInt(ss[0]);
            mBorderMoth = Integer.parseInt(ss[1]);
            mBorderDay = Integer.parseInt(ss[2]);
        }

        /**
         * 字符串的形式返回
         */
        String tempYear, tempMonth, tempDay;

        /**
         * Reads each wheel's numeric value through Params and zero-pads month and day, e.g. month
         * 3 and day 7 give "-03-07"; it works only after create() has stored the wheels, and it
         * overwrites the three temp fields.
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
         * The finish handler calls this callback directly, so set it before the dialog's finish
         * button can be tapped.
         */
        public Builder setOnDateSelectedListener(OnDateSelectedListener callback) {
            params.callback = callback;
            return this;
        }

        /**
         * Each call inflates a new view and re-binds the Builder's wheel fields, so listeners and
         * params refer to the latest dialog's wheels.
         */
        public PurchaseTemDataPickerDialog create() {
            final PurchaseTemDataPickerDialog dialog = new PurchaseTemDataPickerDialog(context, R.style.Theme_Light_NoTitle_Dialog);
            view = LayoutInflater.from(context).inflate(R.layout.layout_two_picker_time, null);
            loopDay = view.findViewById(R.id.loop_day);
            loopMonth = view.findViewById(R.id.loop_month);
            loopYear = view.findViewById(R.id.loop_year);
            String tempLastStr = lastDateOfYear();
            int temp = Calendar.getInstance().get(Calendar.YEAR);//获取当前的年份
            // The unpadded y-M-d string equals the padded last-day-of-year string only on the last
            // day of the year, when month and day both have two digits; only then does the year
            // list get one extra year after the current one.
            if ((currentYear + "-" + (currentMonth + 1) + "-" + currentDay).equals(tempLastStr)) {
                loopYear.setArrayList(createNumberItems(MIN_YEAR, temp - MIN_YEAR + 2, "年"));
            } else {
                loopYear.setArrayList(createNumberItems(MIN_YEAR, temp - MIN_YEAR + 1, "年"));
            }
            loopYear.setCurrentItem(temp - MIN_YEAR);
            loopYear.setTextSize(15);
            loopYear.setNotLoop();//取消循环滚动
            loopMonth.setArrayList(createNumberItems(1, 12, "月"));
            loopMonth.setCurrentItem(currentMonth);
            loopMonth.setTextSize(15);
            loopMonth.setNotLoop();//取消循环滚动
            // The day list starts with the current month's length; monthListener rebuilds it when
            // the month changes.
            loopDay.setArrayList(createNumberItems(1, Calendar.getInstance().getActualMaximum(Calendar.DAY_OF_MONTH), "日"));
            loopDay.setCurrentItem(currentDay - 1);
            loopDay.setTextSize(15);
            loopDay.setNotLoop();//取消循环滚动
            loopDay.setCyclic(true);
            //年份改变监听
            LoopListener yearListener = new LoopListener() {
                private int mLoopYear;
                private int mLoopMonth;
                private int mLoopDay;

                @Override
                public void onItemSelect(int item) {
                    // Reads all three wheels instead of using item, so the range check covers the
                    // whole date.
                    mLoopYear = Integer.parseInt(loopYear.getCurrentItemValue());
                    mLoopMonth = Integer.parseInt(loopMonth.getCurrentItemValue());
                    mLoopDay = Integer.parseInt(loopDay.getCurrentItemValue());
                    if (isOverDate(mLoopYear, mLoopMonth, mLoopDay, threeMothAgoDate)) {
                        Toast.makeText(context, "只能选择三个月内的时间", Toast.LENGTH_SHORT).show();
                        // Passes the pick's and the border's year and month so initData can choose
                        // between moving only the day and restoring today.
                        initData(mLoopYear, mBorderYear, mLoopMonth, mBorderMoth);
                    }
                }
            };

            //月份改变监听
            LoopListener monthListener = new LoopListener() {
                private int mLoopYear;
                private int mLoopMonth;
                private int mLoopDay;
                private int maxDayOfMonth;

                @Override
                public void onItemSelect(int item) {
                    mLoopYear = Integer.parseInt(loopYear.getCurrentItemValue());
                    mLoopMonth = Integer.parseInt(loopMonth.getCurrentItemValue());
                    mLoopDay = Integer.parseInt(loopDay.getCurrentItemValue());
                    // Clamps the day to the new month's length, e.g. day 31 moved to month 4
                    // becomes 30, so the rebuilt day list still contains the selected index.
                    maxDayOfMonth = getDaysByYearMonth(mLoopYear, mLoopMonth);
                    mLoopDay = Math.min(mLoopDay, maxDayOfMonth);
                    // updateMothOrDay sizes the day list with the listener's maxDayOfMonth, so it
                    // must run after that field is set above.
                    updateMothOrDay(mLoopDay);

                    // In the border month, a day at or before the border day is moved to index
                    // mLoopDay, which shows the next day number, e.g. border day 10 and day 7
                    // select "08".
                    resetLoopDay(mLoopMonth, mBorderMoth, mLoopDay, mBorderDay);
                    if (isOverDate(mLoopYear, mLoopMonth, mLoopDay, threeMothAgoDate)) {
                        Toast.makeText(context, "只能选择三个月内的时间", Toast.LENGTH_SHORT).show();
                        initData(mLoopYear, mBorderYear, mLoopMonth, mBorderMoth);
                    }
                }

                // Sets day 1 of the month (month - 1 because Calendar months are 0-based) and
                // rolls the date back one; roll wraps within the month, so the result is the
                // month's last day, e.g. 29 for month 2 of a leap year.
                public int getDaysByYearMonth(int year, int month) {
                    Calendar calendar = Calendar.getInstance();
                    calendar.set(Calendar.YEAR, year);
                    calendar.set(Calendar.MONTH, month - 1);
                    calendar.set(Calendar.DATE, 1);
                    calendar.roll(Calendar.DATE, -1);
                    int maxDate = calendar.get(Calendar.DATE);
                    return maxDate;
                }

                /**
                 * 刷新天数
                 */
                private void updateMothOrDay(int mDay) {
                    loopMonth.setArrayList(createNumberItems(1, 12, "月"));
                    // The day list is sized to maxDayOfMonth, and mDay was already clamped to it,
                    // so index mDay - 1 is in range.
                    loopDay.setArrayList(createNumberItems(1, maxDayOfMonth, "日"));
                    loopDay.setCurrentItem(mDay - 1);
                }
            };

            //日期改变监听
            LoopListener dayListener = new LoopListener() {
                private int mLoopYear;
                private int mLoopMonth;
                private int mLoopDay;

                @Override
                public void onItemSelect(int item) {
                    mLoopYear = Integer.parseInt(loopYear.getCurrentItemValue());
                    mLoopMonth = Integer.parseInt(loopMonth.getCurrentItemValue());
                    mLoopDay = Integer.parseInt(loopDay.getCurrentItemValue());
                    if (isOverDate(mLoopYear, mLoopMonth, mLoopDay, threeMothAgoDate)) {
                        Toast.makeText(context, "只能选择三个月内的时间", Toast.LENGTH_SHORT).show();
                        initData(mLoopYear, mBorderYear, mLoopMonth, mBorderMoth);
                    }
                }
            };

            loopYear.setListener(yearListener);
            loopMonth.setListener(monthListener);
            loopDay.setListener(dayListener);
            view.findViewById(R.id.tx_abolish).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            view.findViewById(R.id.tx_finish).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismisses before calling back; the date is read from the wheels held in
                    // params.
                    dialog.dismiss();
                    params.callback.onDateSelected(getCurrDateValues());
                }
            });
            Window window = dialog.getWindow();
            // 15dp horizontal padding on the decor view, combined with MATCH_PARENT width, leaves
            // a margin on each side of an otherwise full-width dialog.
            int margin = CompatUtils.dp2px(context, 15);
            window.getDecorView().setPadding(margin, 0, margin, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
            window.setGravity(Gravity.CENTER);
            dialog.setContentView(view);
            // Outside touches never close the dialog; whether Back cancels it follows
            // params.canCancel, which is true by default.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(params.canCancel);
            params.loopYear = loopYear;
            params.loopMonth = loopMonth;
            params.loopDay = loopDay;
            dialog.setParams(params);
            return dialog;
        }


        /**
         * 初始化日期数据
         */
        private void initData(int newYear, int oldYear, int newMoth, int oldMoth) {
            int temp = Calendar.getInstance().get(Calendar.YEAR);//获取当前的年份
            if (newYear == oldYear) {
                //相等，代表当前年为三个月前开始那一年
                if (newMoth == oldMoth) {
                    loopDay.setCurrentItem(currentDay);
                } else {
                    loopYear.setCurrentItem(temp - MIN_YEAR);
                    loopMonth.setCurrentItem(currentMonth);
                    loopDay.setCurrentItem(currentDay - 1);
                }
            } else {
                loopYear.setCurrentItem(temp - MIN_YEAR);
                loopMonth.setCurrentItem(currentMonth);
                loopDay.setCurrentItem(currentDay - 1);
            }
        }

        /**
         * 重置日
         */
        private void resetLoopDay(int newMoth, int oldMoth, int newDay, int oldDay) {
            //月份等于三个月前的时候
            if (newMoth == oldMoth) {
                // Index newDay is the item for day newDay + 1, so a day at or before the border
                // day moves forward by one; later days and other months are left unchanged.
                if (newDay <= oldDay) {
                    loopDay.setCurrentItem(newDay);
                }
            }
        }

        /**
         * Produces count labels from start upward, zero-padding values under 10 and appending
         * addStr, e.g. (1, 12, "月") gives "01月" to "12月"; count 0 gives an empty list and a
         * negative count fails when the array is created.
         */
        private static List<String> createNumberItems(int start, int count, String addStr) {
            String[] items = new String[count];
            for (int i = start; i < start + count; i++) {
                items[i - start] = (i < 10 ? "0" : "") + i + addStr;
            }
            return Arrays.asList(items);
        }

        /**
         * 获取当前年份最后一天
         */
        private String lastDateOfYear() {
            // Moves today's calendar to the year's last day-of-year (365 or 366) and formats it
            // like the string compared in create().
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.DAY_OF_YEAR, calendar.getActualMaximum(Calendar.DAY_OF_YEAR));
            return sdf.format(calendar.getTime());
        }

        //判断是否超出三个月
        private boolean isOverDate(int newYear, int newMoth, int newDay, String overDate) {
            if (TextUtils.isEmpty(overDate)) return false;
            String[] mOverDate = overDate.split("-");
            int oYear = Integer.parseInt(mOverDate[0]);//1、取出年进行比较
            int oMoth = Integer.parseInt(mOverDate[1]);
            int oDay = Integer.parseInt(mOverDate[2]);
            if (newYear < oYear) {
                return true;//年份小于边界年份，月份、天数的比较就没有了意义;//2、若年相同，再取月进行比较
            } else if (newYear == oYear) {
                if (newMoth > oMoth) {
                    return false;
                } else if (newMoth == oMoth) {
                    return newDay < oDay + 1;
                } else {
                    return true;
                }
            } else {
                return false;
            }
        }

        /**
         * Calendar.add on MONTH keeps the day unless the target month is shorter, where it clamps,
         * e.g. day 31 shifted into a 30-day month becomes 30.
         */
        public static String getMonthAgo(Date sDate, int num) {//sDate为指定日期, num为n个月前或后(num为负数就是n个月前, 正数就是n个月后)
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(sDate);
            calendar.add(Calendar.MONTH, num);
            return sdf.format(calendar.getTime());
        }

    }

    /**
     * 时间选择回调
     */
    public interface OnDateSelectedListener {
        void onDateSelected(String time);
    }

}

/*
 * Builds a dialog for picking a year, month and day plus a morning or afternoon slot, kept from
 * going earlier than a minimum date and slot. Builder.create inflates the layout, fills three
 * LoopView wheels and the AM/PM check boxes, and attaches listeners that snap the wheels back to
 * the minimum date and force afternoon when the minimum date only allows afternoon. The listeners
 * share the Builder's fields (wheels, the minimum date parts, the selected slot, and one-shot init
 * flags). The finish button reports a zero-padded "yyyy-MM-dd" string and 1 or 2 for AM or PM.
 * Callers construct a Builder, set the listener, then call create and show the result.
 */
package com.galrovio.canboss.widget.datapicker;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;

import com.galrovio.canboss.R;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 采购单自动发送时间设置
 */
public class PurchaseSendDataPickerDialog extends Dialog {

    /**
     * 最小值限定
     */
    private static final int MIN_YEAR = 1970;

    /**
     * Holds the callback, cancel flag and wheel references; create hands it over through
     * setParams.
     */
    private Params params;

    private void setParams(final Params params) {
        this.params = params;
    }

    public PurchaseSendDataPickerDialog(final Context context, final int themeResId) {
        super(context, themeResId);
    }

    /**
     * Collects the dates and slots, then assembles the dialog in create; the listeners it creates
     * read and write its fields after the dialog is shown.
     */
    public static class Builder {

        private final Context context;
        private final Params params;

        private int currentYear;
        private int currentMonth;
        private int currentDay;
        private String minDate;
        /**
         * 最小年月日拆分
         */
        private String minDateSplit[];

        /**
         * 1 means morning and 2 means afternoon; create overwrites this default through selectAm
         * using mCurrentAmOrPm.
         */
        private int mSelectAmOrPm = 1;
        private String currentDate;
        private int minAmOrPm;
        private int mCurrentAmOrPm;
        private CheckBox mCbAm;
        private CheckBox mCbPm;
        private LoopView loopYear;
        private LoopView loopMonth;
        private LoopView loopDay;
        String tempDay;
        String tempMonth;
        String tempYear;
        private View view;
        /**
         * Each flag stays false until its wheel's listener runs once, so the first callback per
         * wheel skips amPmSwitch and later callbacks apply it.
         */
        private boolean isInitYear;
        private boolean isInitMonth;
        private boolean isInitDay;

        /**
         * @param context        上下文
         * @param minAmOrPm      最小日期可选的上下午（1 上午，2 下午）
         * @param currentDate    当前日期，格式 yyyy-MM-dd
         * @param minDate        最小日期，格式 yyyy-MM-dd
         * @param mCurrentAmOrPm 当前选中的上下午（1 上午，2 下午）
         */
        public Builder(final Context context, final int minAmOrPm, final String currentDate
                , final String minDate, final int mCurrentAmOrPm) {
            this.context = context;
            this.minAmOrPm = minAmOrPm;
            this.mCurrentAmOrPm = mCurrentAmOrPm;
            this.minDate = minDate;
            // Without a minimum date the floor becomes 1970-1-1, the same year as the first entry
            // on the year wheel.
            if (minDate != null) {
                minDateSplit = minDate.split("-");
            } else {
                minDateSplit = new String[]{String.valueOf(MIN_YEAR), "1", "1"};
            }
            this.currentDate = currentDate;
            this.params = new Params();
            long nowDate = System.currentTimeMillis();
            Calendar mCalendar = Calendar.getInstance();
            mCalendar.setTimeInMillis(nowDate);
            // currentDate must contain at least three "-" separated integers, such as
            // "2024-03-07", or parsing throws; these values position the wheels in create.
            String[] split = this.currentDate.split("-");
            currentYear = Integer.parseInt(split[0]);
            currentMonth = Integer.parseInt(split[1]);
            currentDay = Integer.parseInt(split[2]);
        }

        /**
         * 返回当前获取到的数据
         */
        private String getCurrDateValues() {
            // Reads from params, whose wheel references are assigned only at the end of create, so
            // this is meant to run from the click handlers after the dialog exists.
            int mLoopDay = Integer.parseInt(params.loopDay.getCurrentItemValue());
            int mLoopYear = Integer.parseInt(params.loopYear.getCurrentItemValue());
            int mLoopMonth = Integer.parseInt(params.loopMonth.getCurrentItemValue());
            if (mLoopDay < 10) {
                tempDay = "0" + mLoopDay;
            } else {
                tempDay = String.valueOf(mLoopDay);
            }
            if (mLoopMonth < 10) {
                tempMonth = "0" + mLoopMonth;
            } else {
                tempMonth = String.valueOf(mLoopMonth);
            }
            tempYear = String.valueOf(mLoopYear);
            // Month and day are padded to two digits, so year 2024, month 3 and day 7 give
            // "2024-03-07"; the AM click handler compares this with minDate by exact string
            // equality, so a minDate written without padding never matches.
            return tempYear + "-" + tempMonth + "-" + tempDay;
        }

        /**
         * 设置选中时间后的回调
         */
        public Builder setOnDateSelectedListener(final OnDateSelectedListener listener) {
            // The finish button calls this listener directly, so it must be set before that button
            // is tapped.
            params.callback = listener;
            return this;
        }

        public PurchaseSendDataPickerDialog create() {
            final PurchaseSendDataPickerDialog dialog = new PurchaseSendDataPickerDialog(context, R.style
                    .Theme_Light_NoTitle_Dialog);
            final LayoutInflater layoutInflater = LayoutInflater.from(context);
            view = layoutInflater.inflate(R.layout.layout_send_date_picker_time, null);
            loopDay = view.findViewById(R.id.loop_day);
            loopMonth = view.findViewById(R.id.loop_month);
            loopYear = view.findViewById(R.id.loop_year);
            mCbAm = view.findViewById(R.id.cb_data_select_am);
            mCbPm = view.findViewById(R.id.cb_data_select_pm);
            boolean b = mCurrentAmOrPm == 1;
            selectAm(b);
            //年
            final int yearCount = currentYear - MIN_YEAR + 2;
            loopYear.setArrayList(createNumberList(MIN_YEAR, yearCount, "年"));
            loopYear.setCurrentItem(currentYear - MIN_YEAR);
            loopYear.setTextSize(15);
            loopYear.setNotLoop();
            //月
            loopMonth.setArrayList(createNumberList(1, 12, "月"));
            loopMonth.setCurrentItem(currentMonth - 1);
            loopMonth.setTextSize(15);
            loopMonth.setNotLoop();
            //日
            loopDay.setArrayList(createNumberList(1, Calendar.getInstance().getActualMaximum(Calendar.DAY_OF_MONTH), "日"));
            loopDay.setCurrentItem(currentDay - 1);
            loopDay.setTextSize(15);
            loopDay.setNotLoop();
            loopDay.setCyclic(true);
            // 设置上下午选择按钮
            mCbAm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This compares the selection with minDate. When minDate is selected and
                    // minAmOrPm is 2, tapping AM is refused and PM stays checked.
                    if (getCurrDateValues().equals(minDate)) {
                        // 选中的是最小日期
                        if (minAmOrPm == 2) {
                            mCbAm.setChecked(false);
                            mSelectAmOrPm = 2;
                            mCbPm.setChecked(true);
                        } else {
                            mCbAm.setChecked(true);
                            mSelectAmOrPm = 1;
                            mCbPm.setChecked(false);
                        }
                    } else {
                        // Away from the minimum date, morning is always allowed.
                        mSelectAmOrPm = 1;
                        mCbAm.setChecked(true);
                        mCbPm.setChecked(false);
                    }
                }
            });
            mCbPm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Afternoon is never later than any minimum slot, so it is accepted without
                    // checking the date.
                    mSelectAmOrPm = 2;
                    mCbAm.setChecked(false);
                    mCbPm.setChecked(true);
                }
            });
            // 年
            final LoopListener mListener = new LoopListener() {
                private int mLoopYear;
                private int mLoopMonth;
                private int mLoopDay;

                @Override
                public void onItemSelect(int item) {
                    // These values are read before any snapping below, so amPmSwitch sees the date
                    // as scrolled, not as corrected.
                    mLoopYear = Integer.parseInt(loopYear.getCurrentItemValue());
                    mLoopMonth = Integer.parseInt(loopMonth.getCurrentItemValue());
                    mLoopDay = Integer.parseInt(loopDay.getCurrentItemValue());
                    // 年份小于最小年份
                    // 按最小的限制年份
                    if (mLoopYear < Integer.parseInt(minDateSplit[0])) {
                        // The year wheel starts at 1970, so the minimum year's index is its offset
                        // from 1970.
                        loopYear.setCurrentItem(Integer.parseInt(minDateSplit[0]) - MIN_YEAR);
                    } else if (mLoopYear == Integer.parseInt(minDateSplit[0])) {
                        // 年份相等
                        // 按照当前日期去选择，早于最小日期则按最小日期
                        int minMonth = Integer.parseInt(minDateSplit[1]);
                        int minDay = Integer.parseInt(minDateSplit[2]);
                        // On reaching the minimum year, the month and day jump to currentMonth and
                        // currentDay, or to the minimum month and day if the current date lies
                        // before them; for minimum 2024-05-10 and current 2024-03-07 both wheels
                        // move to May 10.
                        boolean beforeMin = currentMonth < minMonth
                                || (currentMonth == minMonth && currentDay < minDay);
                        loopMonth.setCurrentItem((beforeMin ? minMonth : currentMonth) - 1);
                        loopDay.setCurrentItem((beforeMin ? minDay : currentDay) - 1);
                    }
                    if (isInitYear) {
                        amPmSwitch(mLoopYear, mLoopMonth, mLoopDay);
                    }
                    isInitYear = true;
                }
            };

            // 月
            final LoopListener mListenerMonth = new LoopListener() {
                private int maxDayOfMonth;
                private int mLoopYear;
                private int mLoopMonth;
                private int mLoopDay;

                @Override
                public void onItemSelect(int item) {
                    mLoopYear = Integer.parseInt(loopYear.getCurrentItemValue());
                    mLoopMonth = Integer.parseInt(loopMonth.getCurrentItemValue());
                    mLoopDay = Integer.parseInt(loopDay.getCurrentItemValue());
                    // Sets the wheel to the 1st of the month and rolls the day back by one; roll
                    // wraps within the month without changing it, giving the last day, for example
                    // 29 for February 2024.
                    maxDayOfMonth = getDaysByYearMonth(mLoopYear, mLoopMonth);
                    // Rebuilds the month and day lists, then restores the previously selected day
                    // position.
                    updateMothOrDay(mLoopDay);
                    // Years below the minimum are included here too, so a month before the minimum
                    // month moves both month and day to the minimum ones.
                    if (mLoopYear <= Integer.parseInt(minDateSplit[0])) {
                        if (mLoopMonth < Integer.parseInt(minDateSplit[1])) {
                            loopMonth.setCurrentItem(Integer.parseInt(minDateSplit[1]) - 1);
                            loopDay.setCurrentItem(Integer.parseInt(minDateSplit[2]) - 1);
                        } else if (mLoopMonth == Integer.parseInt(minDateSplit[1])) {
                            if (mLoopDay < Integer.parseInt(minDateSplit[2])) {
                                loopDay.setCurrentItem(Integer.parseInt(minDateSplit[2]) - 1);
                            }
                        }
                    }
                    if (isInitMonth) {
                        amPmSwitch(mLoopYear, mLoopMonth, mLoopDay);
                    }
                    isInitMonth = true;
                }

                // month is 1-based as shown on the wheel; Calendar months are 0-based, hence month
                // - 1.
                public int getDaysByYearMonth(int year, int month) {
                    // 获取当前月份天数
                    Calendar calendar = Calendar.getInstance();
                    calendar.set(Calendar.YEAR, year);
                    calendar.set(Calendar.MONTH, month - 1);
                    calendar.set(Calendar.DATE, 1);
                    calendar.roll(Calendar.DATE, -1);
                    return calendar.get(Calendar.DATE);
                }

                private void updateMothOrDay(int day) {
                    loopMonth.setArrayList(createNumberList(1, 12, "月"));
                    loopDay.setArrayList(createNumberList(1, maxDayOfMonth, "日"));
                    loopDay.setCurrentItem(day - 1);
                }
            };
            // 天
            final LoopListener mListenerDay = new LoopListener() {
                private int mLoopYear;
                private int mLoopMonth;
                private int mLoopDay;

                @Override
                public void onItemSelect(int item) {
                    mLoopYear = Integer.parseInt(loopYear.getCurrentItemValue());
                    mLoopMonth = Integer.parseInt(loopMonth.getCurrentItemValue());
                    mLoopDay = Integer.parseInt(loopDay.getCurrentItemValue());
                    // Snaps only when both month and year are at or below the minimum, and the day
                    // is below the minimum day.
                    if (mLoopMonth <= Integer.parseInt(minDateSplit[1])) {
                        if (mLoopYear <= Integer.parseInt(minDateSplit[0])) {
                            if (mLoopDay < Integer.parseInt(minDateSplit[2])) {
                                loopDay.setCurrentItem(Integer.parseInt(minDateSplit[2]) - 1);
                            }
                        }
                    }
                    if (isInitDay) {
                        amPmSwitch(mLoopYear, mLoopMonth, mLoopDay);
                    }
                    isInitDay = true;
                }
            };
            loopYear.setListener(mListener);
            loopMonth.setListener(mListenerMonth);
            loopDay.setListener(mListenerDay);
            // 取消
            view.findViewById(R.id.tx_abolish).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            // 完成
            view.findViewById(R.id.tx_finish).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is closed first, then the callback receives the formatted date
                    // and the slot, 1 for morning or 2 for afternoon.
                    dialog.dismiss();
                    // 返回选择的日期
                    params.callback.onDateSelected(getCurrDateValues(), mSelectAmOrPm);
                }
            });
            final Window window = dialog.getWindow();
            // 15 dp horizontal padding on the decor view keeps the full-width window from touching
            // the screen edges.
            int padding = CompatUtils.dp2px(context, 15);
            window.getDecorView().setPadding(padding, 0, padding, 0);
            final WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
            attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(attributes);
            window.setGravity(Gravity.CENTER);
            dialog.setContentView(view);
            dialog.setCanceledOnTouchOutside(false);
            // canCancel starts true and no shown code changes it, so back-press cancelling stays
            // enabled while outside touches are ignored.
            dialog.setCancelable(params.canCancel);
            // Storing the wheels here lets getCurrDateValues read them from the click handlers.
            params.loopYear = loopYear;
            params.loopMonth = loopMonth;
            params.loopDay = loopDay;
            dialog.setParams(params);
            return dialog;
        }

        /**
         * 单选择
         *
         * @param isAm 是否是上午
         */
        private void selectAm(boolean isAm) {
            // The two boxes are always set opposite to each other and mSelectAmOrPm is kept in
            // step with them.
            mCbAm.setChecked(isAm);
            mCbPm.setChecked(!isAm);
            mSelectAmOrPm = isAm ? 1 : 2;
        }

        /**
         * 切换上下午
         */
        private void amPmSwitch(int year, int month, int day) {
            // Forces afternoon only when the exact minimum date is selected and its minimum slot
            // is afternoon; it never switches back to morning.
            if (year == Integer.parseInt(minDateSplit[0])) {
                if (month == Integer.parseInt(minDateSplit[1])) {
                    if (day == Integer.parseInt(minDateSplit[2])) {
                        if (minAmOrPm == 2) {
                            selectAm(false);
                        }
                    }
                }
            }
        }

        /**
         * 创建带单位的数字列表
         *
         * @param start 开始数字
         * @param count 创建数量
         * @param unit  单位
         */
        private static List<String> createNumberList(final int start, final int count, final String unit) {
            // Builds count labels starting at start, padding values under 10 with "0":
            // createNumberList(1, 12, "月") gives "01月" through "12月". A count of 0 yields an empty
            // list, and a negative count throws NegativeArraySizeException.
            final String[] numbers = new String[count];
            for (int i = start; i < start + count; i++) {
                numbers[i - start] = (i < 10 ? "0" : "") + i + unit;
            }
            // Arrays.asList returns a fixed-size list backed by the array.
            return Arrays.asList(numbers);
        }

        /**
         * 获得当前的日期对象
         *
         * @return 当前的 日期 String
         */
        public String getCurrentDateStr() {
            // Formats the present moment with the default time zone and locale.
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");//设置日期格式
            return df.format(new Date(System.currentTimeMillis()));
        }
    }

    /**
     * Lets the dialog and the Builder's listeners share the callback and the three wheels.
     */
    private static final class Params {
        private OnDateSelectedListener callback;
        private boolean canCancel = true;
        private LoopView loopYear;
        private LoopView loopMonth;
        private LoopView loopDay;
    }

    public interface OnDateSelectedListener {
        /**
         * 日期选择成功
         *
         * @param date   选择的日期
         * @param amOrPm 选择的上下午（1 上午，2 下午）
         */
        void onDateSelected(final String date, int amOrPm);
    }
}

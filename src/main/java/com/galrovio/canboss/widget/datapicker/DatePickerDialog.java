/*
 * Shows a date picker dialog with a year wheel, a month wheel and a third wheel that holds either
 * days or the 上旬/中旬/下旬 ten-day periods, chosen by a radio group mode. Builder.create inflates the
 * layout, fills the wheels up to today and wires the radio group and one listener shared by the
 * year and month wheels, which rebuild the month and third-wheel lists so that in the current year
 * they stop at today's month and day or period. The builder's mode field is shared state: the
 * radio listener writes it, and the wheel listener and result methods read it. On confirm the
 * builder reads the wheels through Params and passes a yyyy-MM-d string, a type code, a display
 * string and the day-mode flag to OnDateSelectedListener.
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
import android.widget.FrameLayout;
import android.widget.RadioGroup;

import com.galrovio.canboss.R;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * Holds only the Params built by Builder.create; all wheel logic lives in the builder.
 */
public class DatePickerDialog extends Dialog{
    /**
     * Last day of the month shown on the wheels, rewritten each time the year/month listener runs;
     * being static, it is shared by every instance.
     */
    private static int maxDayOfMonth ;
    /**
     * Mode codes kept in Builder.dataType; getTimeSelectType reports them as the strings "1", "2"
     * and "3".
     */
    public static final int YEAR_MONTH_DAY = 1;
    public static final int YEAR_MONTH_XUN = 2;
    public static final int YEAR_MONTH = 3;

    public DatePickerDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    private void setParams(Params params) {
        this.params = params;
    }

    private Params params;

    /**
     * First entry of the year wheel, so a year's wheel index is year minus MIN_YEAR.
     */
    private static final int MIN_YEAR = 1970;

    /**
     * Builds the dialog and owns all wheel state; the wheel fields are set only inside create, so
     * the listeners and result methods work only after create has run.
     */
    public static class Builder {
        private final Params params;
        private final Context context;
        private LoopView loopYear;
        private LoopView loopMonth;
        private LoopView loopDay;
        private View view;
        private FrameLayout mFlyLoopDay;
        private int currentMonth;
        private int currentYear;
        /**
         * Display text such as 2024年03月05日, filled by getCurrDateValues on confirm.
         */
        String selectShowTime ;
        String tempYear ;
        String tempMonth ;
        String tempDay ;
        private int currentDay;
        /**
         * True only in day mode; passed unchanged to the callback.
         */
        boolean isDayData ;
        /**
         * This builder's mode. The radio listener sets it, and the date listener and result
         * builders read it.
         */
        private int dataType ;

        /**
         * Snapshots today's date once; currentMonth is zero-based as Calendar returns it, and
         * every later "up to today" limit uses these values.
         */
        public Builder(Context context) {
            this.context = context;
            params = new Params();
            long currTime = System.currentTimeMillis();
            final Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(currTime);
            currentYear = calendar.get(Calendar.YEAR);
            currentMonth = calendar.get(Calendar.MONTH);
            currentDay = calendar.get(Calendar.DAY_OF_MONTH);
        }

        /**
         * 设置回调
         *
         * @param onDateSelectedListener {@link OnDateSelectedListener}
         */
        public Builder setOnDateSelectedListener(OnDateSelectedListener onDateSelectedListener) {
            // The confirm button calls this callback without a null check, so a listener must be
            // set before the user confirms.
            this.params.callback = onDateSelectedListener;
            return this;
        }

        /**
         * 创建
         */
        public DatePickerDialog create() {
            // 数据选择的标示位  是日报还是周一旬  如果是点击日级别的会走下面的点击事件  不然就走 周一旬的点击时间
            LayoutInflater inflater = LayoutInflater.from(context);
            DatePickerDialog dialog = new DatePickerDialog(context, R.style.Theme_Light_NoTitle_Dialog);
            view = inflater.inflate(R.layout.layout_picker_date, null);
            loopDay = view.findViewById(R.id.loop_day);
            loopMonth = view.findViewById(R.id.loop_month);
            loopYear = view.findViewById(R.id.loop_year);
            mFlyLoopDay = view.findViewById(R.id.fly_loop_day);
            RadioGroup  rg_lists = view.findViewById(R.id.rg_data_button_lists) ;
            // Clearing first makes the later check of the day button count as a change, so the
            // listener runs and sets up day mode even if the layout already checks that button.
            rg_lists.clearCheck();
            final  int year = Calendar.getInstance().get(Calendar.YEAR);
            // With a current year of 2024 this gives 55 entries, 1970年 to 2024年, and index 54
            // selects the current year.
            loopYear.setArrayList(formatNumberRange(MIN_YEAR, year - MIN_YEAR + 1, "年"));
            loopYear.setCurrentItem(year - MIN_YEAR);
            loopYear.setTextSize(17) ;
            loopYear.setNotLoop();
            loopMonth.setArrayList(formatNumberRange(1, 12, "月"));
            // The zero-based month is used directly as the wheel index, so March (2) selects 03月.
            loopMonth.setCurrentItem(currentMonth);
            loopMonth.setTextSize(17) ;
            loopMonth.setNotLoop();
            // Days run only up to today, so today's item is currentDay - 1.
            loopDay.setArrayList(formatNumberRange(1, currentDay, "日"));
            loopDay.setTextSize(17) ;
            loopDay.setCurrentItem(currentDay - 1);
            loopDay.setNotLoop();

            // Switching mode moves the year back to the current one and rebuilds the third wheel
            // for that mode.
            rg_lists.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    if(checkedId == R.id.rb_data_select_daydata){
                        dataType = YEAR_MONTH_DAY;
                        isDayData = true ;
                        mFlyLoopDay.setVisibility(View.VISIBLE);
                        loopYear.setCurrentItem(year-MIN_YEAR);
                        int month = loopMonth.getCurrentItem();
                        Calendar monthCalendar = Calendar.getInstance();
                        monthCalendar.set(year, month, 1);
                        // A month at or after today's keeps days up to today; an earlier month
                        // gets its full length in the current year, e.g. month index 1 gives 28 or
                        // 29.
                        int days = month >= currentMonth ? currentDay : monthCalendar.getActualMaximum(Calendar.DAY_OF_MONTH);
                        loopDay.setArrayList(formatNumberRange(1, days, "日"));
                        // Keeps the selection inside the new shorter list, e.g. item 30 becomes 27
                        // when only 28 days remain.
                        if (loopDay.getCurrentItem() >= days) {
                            loopDay.setCurrentItem(days - 1);
                        }
                    }else if(checkedId ==R.id.rb_data_select_monthdata){
                        isDayData = false ;
                        dataType = YEAR_MONTH;
                        // Month mode hides the third wheel; getCurrDateValues then uses day 1.
                        mFlyLoopDay.setVisibility(View.GONE);
                    }else if(checkedId==R.id.rb_data_select_xundata){
                        isDayData = false ;
                        mFlyLoopDay.setVisibility(View.VISIBLE);
                        dataType = YEAR_MONTH_XUN;
                        loopYear.setCurrentItem(year-MIN_YEAR);
                        // true means the current year and month, so only the periods that have
                        // started by today are offered.
                        updateXunData(true);
                    }
                }
            });
            // Sets the starting mode to day, firing the listener set above.
            rg_lists.check(R.id.rb_data_select_daydata);

            // 年和月共用同一个监听
            LoopListener dateListener = new LoopListener() {
                // Kept between calls only as scratch values for the current run.
                private int maxMonth;
                private int tempDayCurr;
                @Override
                public void onItemSelect(int item) {
                    Calendar calendar  = Calendar.getInstance();
                    // The month value is 1-based, hence the minus one for Calendar.
                    calendar.set(Integer.parseInt(loopYear.getCurrentItemValue()),Integer.parseInt(loopMonth.getCurrentItemValue())-1,1);
                    calendar.roll(Calendar.DATE,false);     //从1号往前滚动一天,得到当月最后一天
                    // E.g. February 2023: rolling back from the 1st wraps to the 28th within the
                    // same month, so maxDayOfMonth becomes 28.
                    maxDayOfMonth = calendar.get(Calendar.DATE) ;
                    tempDayCurr = loopDay.getCurrentItem() ;
                    // In the current year the month list is cut to today's month, e.g. 01月 to 03月
                    // in March.
                    if(calendar.get(Calendar.YEAR) == currentYear){
                       // 年数相同的情况下
                        loopMonth.setArrayList(formatNumberRange(1, 1 + currentMonth, "月"));
                        // 如果当前年 当前月 你数据 加載的列表数据 是当前月
                        maxMonth = calendar.get(Calendar.MONTH);
                        // The selected month is the current one, so lists stop at today.
                        if(maxMonth == currentMonth){
                            if(dataType == YEAR_MONTH_XUN){
                                updateXunData(true);
                            }else{
                                updateMothOrDay();
                            }
                        }else if(maxMonth < currentMonth){
                            // 如果加载的数据 小于当前月
                            if(dataType == YEAR_MONTH_XUN){
                                //如果加载的数据 小于当前月
                                updateXunData(false);
                            }else{
                                // 不是旬  设置日的data
                                loopDay.setArrayList(formatNumberRange(1, maxDayOfMonth, "日"));
                                // Clamps the old day index, e.g. item 30 becomes 29 in a 30-day
                                // month.
                                if(tempDayCurr>= maxDayOfMonth){
                                    tempDayCurr  = maxDayOfMonth -1;
                                }
                                loopDay.setCurrentItem(tempDayCurr);
                            }
                        }else{
                            // A month past today's is treated like today's month.
                            if(dataType == YEAR_MONTH_XUN){
                                updateXunData(true);
                            }else{
                                updateMothOrDay();
                            }
                        }
                    } else {
                        // Other years get full lists: three periods, or every day of the month,
                        // and all twelve months.
                        if(dataType == YEAR_MONTH_XUN){
                            updateXunData(false);
                        }else{
                            //1、天数发生变化的时候,dayloop天数跟随变化
                            int tempDay = loopDay.getCurrentItem() ;
                            loopDay.setArrayList(formatNumberRange(1, maxDayOfMonth, "日"));
                            if(tempDay>=maxDayOfMonth){
                                tempDay = maxDayOfMonth-1 ;
                            }
                            loopDay.setCurrentItem(tempDay);
                        }
                        //2、年发生变化的时候，monthloop后面的月数不需要
                        loopMonth.setArrayList(formatNumberRange(1, 12, "月"));
                    }
                }

                // Limits months to today's and days to today, moving the saved day index down to
                // today's if it was later.
                private void updateMothOrDay() {
                    loopMonth.setArrayList(formatNumberRange(1, 1 + currentMonth, "月"));
                    loopDay.setArrayList(formatNumberRange(1,  currentDay, "日"));
                    if(tempDayCurr>currentDay-1){
                        tempDayCurr =currentDay-1 ;
                    }
                    loopDay.setCurrentItem(tempDayCurr);
                }
            };
            // Both wheels share one listener because a change in either can change the month
            // length and the allowed range.
            loopYear.setListener(dateListener);
            loopMonth.setListener(dateListener);

            // 确认取消操作
            view.findViewById(R.id.tx_abolish).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancel closes without calling the callback.
                    dialog.dismiss();
                }
            });

            view.findViewById(R.id.tx_finish).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismisses before calling back; Java evaluates arguments left to right, so
                    // getCurrDateValues refreshes selectShowTime before it is passed.
                    dialog.dismiss();
                    // 回调
                    params.callback.onDateSelected(getCurrDateValues(),getTimeSelectType(),selectShowTime,isDayData);
                }
            });


            final Window window = dialog.getWindow();

            // 设置dialog的padding
            int padding = CompatUtils.dp2px(context, 15);
            // 15dp of side padding on the decor view keeps the full-width dialog off the screen
            // edges.
            window.getDecorView().setPadding(padding, 0, padding, 0);

            WindowManager.LayoutParams wl = window.getAttributes();
            wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
            wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(wl);
            window.setGravity(Gravity.CENTER);
            dialog.setContentView(view);

            // Outside touches never close the dialog; the back key does when canCancel is true.
            dialog.setCanceledOnTouchOutside(false);

            dialog.setCancelable(params.canCancel);

            // The result methods read the wheels through params, so these must be set before the
            // dialog is shown.
            params.loopYear = loopYear;
            params.loopMonth = loopMonth;
            params.loopDay = loopDay;

            dialog.setParams(params);

            return dialog;
        }

        /**
         * 判断选择的时间类型
         *
         * @return 选择的时間類型
         */
        private String getTimeSelectType() {
            // Maps the mode to "3" for month, "2" for ten-day period and "1" for everything else,
            // including day mode.
            String timeType;
            if(dataType == YEAR_MONTH){
               timeType = "3";
            }else if(dataType==YEAR_MONTH_XUN){
                params.loopDay.getCurrentItem();
               timeType = "2";
            }else{
                timeType = "1";
            }
            return timeType ;
        }

        /**
         * 格式化数字范围
         *
         * @return 数字范围
         */
        private static List<String> formatNumberRange(int start, int number, String unit) {
            // Produces number entries starting at start, zero-padding values below 10; e.g. (1, 3,
            // "日") gives 01日, 02日, 03日.
            String[] result;
            result = new String[number];
            for (int i = start; i < start + number; i++) {
                result[i - start] = (i < 10 ? "0" : "") + i + unit;
            }
            return Arrays.asList(result);
        }

        /**
         * 获取当前日期value值  yyyy-MM-d
         *
         * @return 当前日期value值
         */
        private String getCurrDateValues() {
            String timeString;
            // Also stores the year and month text in fields used for the display string.
            int currentYear = Integer.parseInt(params.loopYear.getCurrentItemValue());
            tempYear = currentYear +"" ;
            String tempmonth;
            int currentMonth = Integer.parseInt(params.loopMonth.getCurrentItemValue());
            // The month is zero-padded in both the returned string and the display text.
            if(currentMonth<10){
                tempMonth = "0"+currentMonth ;
                tempmonth = "0"+currentMonth ;
            }else{
                tempMonth = currentMonth+"" ;
                tempmonth = currentMonth+"" ;
            }
            int currentDay ;
            // E.g. 2024, March, 5th returns 2024-03-5 and shows 2024年03月05日; the day is unpadded
            // in the returned string.
            if(dataType == YEAR_MONTH_DAY){
                currentDay = Integer.parseInt(params.loopDay.getCurrentItemValue());
                if(currentDay<10){
                    tempDay = "0"+currentDay ;
                }else{
                    tempDay = currentDay +"";
                }
                selectShowTime =tempYear+"年"+tempMonth+"月"+tempDay+"日" ;
            }else if(dataType == YEAR_MONTH_XUN){
                // Each period maps to its first day: 上旬 to 1, 中旬 to 11, 下旬 to 21, e.g. 2024-03-11
                // and 2024年03月中旬.
                int item = params.loopDay.getCurrentItem();
                if(item==0){
                    tempDay = "上旬" ;
                    currentDay = 1 ;
                }else if(item==1){
                    tempDay = "中旬" ;
                    currentDay = 11 ;
                }else if(item==2){
                    tempDay = "下旬" ;
                    currentDay = 21 ;
                }else{
                    currentDay = item ;
                }
                selectShowTime =tempYear+"年"+tempMonth+"月"+tempDay ;
            }else{
                // 选择月份  根据月份选择显示xxxx年x月
                currentDay = 1 ;
                selectShowTime =tempYear+"年"+tempMonth+"月" ;
            }
            // Joins year, padded month and unpadded day, e.g. 2024-03-1 in month mode.
            timeString = currentYear + "-" + tempmonth + "-" + currentDay;
            return timeString;
        }

        /**
         * With false all three periods are listed and the selection is kept; with true the list
         * ends at the period that contains today and that period is selected.
         */
        private void updateXunData(boolean equalMonth) {
            if (!equalMonth) {
                String[] s = new String[]{"上旬", "中旬", "下旬"};
                loopDay.setArrayList(Arrays.asList(s));
            } else {
                // E.g. on the 15th only 上旬 and 中旬 are listed and 中旬 is selected; days 1 to 10
                // leave only 上旬.
                if (currentDay >= 11 && currentDay <= 20) {
                    String[] s = new String[]{"上旬", "中旬"};
                    loopDay.setArrayList(Arrays.asList(s));
                    loopDay.setCurrentItem(1);
                } else if (currentDay >= 21 && currentDay <= 31) {
                    String[] s = new String[]{"上旬", "中旬", "下旬"};
                    loopDay.setArrayList(Arrays.asList(s));
                    loopDay.setCurrentItem(2);
                } else {
                    String[] s = new String[]{"上旬"};
                    loopDay.setArrayList(Arrays.asList(s));
                    loopDay.setCurrentItem(0);
                }
            }
        }

        /**
         * Wraps one string, returned unchanged by getMsg.
         */
        public class OnSendMsg {
            String isOnClick;

            public OnSendMsg(String isOnClick) {
                this.isOnClick = isOnClick;
            }

            public String getMsg() {
                return isOnClick;
            }
        }
    }

    /**
     * 日期选择后回调
     */
    public interface OnDateSelectedListener {
        /**
         * 取消后不返回值
         * 确定时拼接日期为 yyyy-MM-d
         *
         * @param timeType 選擇的時間類型 1天 2旬 3月
         * @param currentTime 當前選擇的日期
         * @param showTime 需要展示的時間
         */
        void onDateSelected(String currentTime, String timeType,String showTime,boolean isDayData);
    }

    /**
     * Shared between Builder and dialog: the wheels, the callback and the cancel setting.
     */
    private static final class Params {
        private LoopView loopYear;
        private LoopView loopMonth;
        private LoopView loopDay;
        /**
         * 日期选择后回调
         */
        private OnDateSelectedListener callback;

        private boolean shadow = true;
        /**
         * Passed to setCancelable in create; true by default.
         */
        private boolean canCancel = true;
    }
}

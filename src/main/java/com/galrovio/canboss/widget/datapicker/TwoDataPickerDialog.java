/*
 * Shows a centered dialog with three scrolling wheels for year, month and day, limited so that in
 * the current year no month or day after today can be chosen. The nested Builder records today's
 * date and fills the wheels through buildValueList in create. It attaches one listener to the year
 * and month wheels that rebuilds the month and day lists whenever either changes. When the finish
 * button is tapped, the wheels' current values are formatted as "yyyy-MM-dd" and passed to the
 * OnDateSelectedListener, reaching that step through the Params object held by both the Builder
 * and the dialog.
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

import com.galrovio.canboss.R;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * 年月日选择
 *
 */
public class TwoDataPickerDialog extends Dialog {

    /**
     * Earliest year on the year wheel; year indices are offsets from it.
     */
    private static final int MIN_YEAR = 1970;
    /**
     * Number of days in the month last chosen on the year or month wheel; static, so it is shared
     * by every dialog instance and rewritten on each listener call.
     */
    private static int maxDayOfMonth; //月的最大天数

    private Params params;

    public TwoDataPickerDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    private void setParams(Params params) {
        this.params = params;
    }

    public static class Builder {
        private final Params params;
        private final Context context;
        private View view;
        private int currentYear;
        private int currentMonth;
        private int currentDay;
        private LoopView loopDay;
        private LoopView loopMonth;
        private LoopView loopYear;
        String tempDay;
        String tempMonth;
        String tempYear;


        /**
         * Today's year, zero-based month and day are taken once here, so the month and day limits
         * compare against the date at Builder construction.
         */
        public Builder(Context context) {
            this.context = context;
            params = new Params();
            //获取当前日期
            long currentTime = System.currentTimeMillis();
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(currentTime);
            currentYear = calendar.get(Calendar.YEAR);
            currentMonth = calendar.get(Calendar.MONTH);
            currentDay = calendar.get(Calendar.DATE);
        }

        /**
         * Reads the wheels stored in params at the end of create, so it must run only after
         * create; month and day are zero-padded, e.g. year 2024, month 3, day 7 gives
         * "2024-03-07".
         */
        private String getCurrDateValues() {

            int nowDay = Integer.parseInt(params.loopDay.getCurrentItemValue());
            int nowYear = Integer.parseInt(params.loopYear.getCurrentItemValue());
            int nowMonth = Integer.parseInt(params.loopMonth.getCurrentItemValue());
            if (nowDay < 10) {
                tempDay = "0" + nowDay;
            } else {
                tempDay = String.valueOf(nowDay);
            }

            if (nowMonth < 10) {
                tempMonth = "0" + nowMonth;
            } else {
                tempMonth = String.valueOf(nowMonth);
            }
            tempYear = String.valueOf(nowYear);
            return tempYear + "-" + tempMonth + "-" + tempDay;
        }

        public Builder setOnDateSelectedListener(OnDateSelectedListener listener) {
            this.params.callback = listener;
            return this;
        }

        public TwoDataPickerDialog create() {

            final TwoDataPickerDialog dialog = new TwoDataPickerDialog(context, R.style.Theme_Light_NoTitle_Dialog);

            LayoutInflater inflater = LayoutInflater.from(context);
            view = inflater.inflate(R.layout.layout_two_picker_time, null);

            loopDay = view.findViewById(R.id.loop_day);
            loopMonth = view.findViewById(R.id.loop_month);
            loopYear = view.findViewById(R.id.loop_year);

            String lastDateOfYear = lastDateOfYear();
            final int maxYear = Calendar.getInstance().get(Calendar.YEAR);
            // The left side is not zero-padded, so it equals the "yyyy-MM-dd" string only when
            // month and day both have two digits, which happens on December 31; that day the year
            // list gets one extra entry, e.g. with maxYear 2024 it holds 55 years 1970–2024
            // normally but 56 years through 2025 on December 31.
            if ((currentYear + "-" + (currentMonth + 1) + "-" + currentDay).equals(lastDateOfYear)) {
                loopYear.setArrayList(buildValueList(MIN_YEAR, maxYear - MIN_YEAR + 2, "年"));
            } else {
                loopYear.setArrayList(buildValueList(MIN_YEAR, maxYear - MIN_YEAR + 1, "年"));
            }
            // Index maxYear - 1970 selects the current year, e.g. 54 for 2024.
            loopYear.setCurrentItem(maxYear - MIN_YEAR);
            loopYear.setTextSize(15);
            loopYear.setNotLoop();

            // Months run from January to the current month; index currentMonth selects the current
            // month because currentMonth is zero-based.
            loopMonth.setArrayList(buildValueList(1, currentMonth + 1, "月"));
            loopMonth.setCurrentItem(currentMonth);
            loopMonth.setTextSize(15);
            loopMonth.setNotLoop();

            // Days run from 1 to today, with today selected at index currentDay - 1.
            loopDay.setArrayList(buildValueList(1, currentDay, "日"));
            loopDay.setCurrentItem(currentDay - 1);
            loopDay.setTextSize(15);
            loopDay.setNotLoop();
            loopDay.setCyclic(true);

            // One listener serves both the year and month wheels; the day wheel has none because a
            // day change never alters the other ranges.
            LoopListener listener = new LoopListener() {
                private int tempDayCurr;
                private int maxMonth;

                @Override
                public void onItemSelect(int item) {
                    Calendar calendar = Calendar.getInstance();
                    int nowY = Integer.parseInt(loopYear.getCurrentItemValue());
                    int nowM = Integer.parseInt(loopMonth.getCurrentItemValue()) - 1;
                    // Setting day 1 and then rolling the day field down by one wraps within the
                    // same month to its last day without changing month or year, e.g. February
                    // 2024 gives 29.
                    calendar.set(nowY, nowM, 1);
                    calendar.roll(Calendar.DAY_OF_MONTH, false);
                    maxDayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
                    // The day index is saved before the lists are replaced so it can be restored
                    // or clamped afterwards.
                    tempDayCurr = loopDay.getCurrentItem();
                    // In the current year, months after today's month are not offered.
                    if (calendar.get(Calendar.YEAR) == currentYear) {
                        loopMonth.setArrayList(buildValueList(1, currentMonth + 1, "月"));
                        maxMonth = calendar.get(Calendar.MONTH);
                        if (maxMonth == currentMonth) {
                            updateMothOrDay();
                        } else if (maxMonth < currentMonth) {
                            // An earlier month of the current year offers all its days; a saved
                            // index past the month's end is clamped to the last day, e.g. index 30
                            // in April becomes 29 (April 30).
                            loopDay.setArrayList(buildValueList(1, maxDayOfMonth, "日"));
                            if (tempDayCurr < maxDayOfMonth) {
                                loopDay.setCurrentItem(tempDayCurr);
                            } else {
                                loopDay.setCurrentItem(maxDayOfMonth - 1);
                            }
                        } else {
                            // Reached when the selected month lies after today's, e.g. after
                            // switching from a past year; days are then also limited to today.
                            updateMothOrDay();
                        }
                    } else {
                        // For any other year all twelve months and the full month of days are
                        // offered, with the day index clamped the same way.
                        int itemDay = loopDay.getCurrentItem();
                        loopDay.setArrayList(buildValueList(1, maxDayOfMonth, "日"));
                        if (itemDay < maxDayOfMonth) {
                            loopDay.setCurrentItem(itemDay);
                        } else {
                            loopDay.setCurrentItem(maxDayOfMonth - 1);
                        }
                        loopMonth.setArrayList(buildValueList(1, 12, "月"));
                    }
                }

                // Restricts months to January through the current month and days to 1 through
                // today, keeping the saved day index when it still fits and otherwise selecting
                // today.
                private void updateMothOrDay() {
                    loopMonth.setArrayList(buildValueList(1, currentMonth + 1, "月"));
                    loopDay.setArrayList(buildValueList(1, currentDay, "日"));
                    if (tempDayCurr > currentDay - 1) {
                        loopDay.setCurrentItem(currentDay - 1);
                    } else {
                        loopDay.setCurrentItem(tempDayCurr);
                    }
                }
            };

            loopYear.setListener(listener);
            loopMonth.setListener(listener);

            // 取消
            view.findViewById(R.id.tx_abolish).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            // 完成
            view.findViewById(R.id.tx_finish).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The date is read from the wheels held in params; setOnDateSelectedListener
                    // must have been called before this tap, since callback is invoked without a
                    // null check.
                    dialog.dismiss();
                    params.callback.onDateSelected(getCurrDateValues());
                }
            });


            Window window = dialog.getWindow();
            // 15dp of horizontal padding on the decor view keeps the full-width window off the
            // screen edges.
            int margin = CompatUtils.dp2px(context, 15);
            window.getDecorView().setPadding(margin, 0, margin, 0);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(layoutParams);
            window.setGravity(Gravity.CENTER);

            dialog.setContentView(view);

            // Touching outside never closes the dialog; back-key cancelling follows canCancel,
            // which defaults to true.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(params.canCancel);

            // Stored so getCurrDateValues, which reads only params, can reach the wheels after
            // create returns.
            params.loopYear = loopYear;
            params.loopMonth = loopMonth;
            params.loopDay = loopDay;
            dialog.setParams(params);

            return dialog;
        }

        /**
         * Moves a calendar for today to the last day of the current year (day 365 or 366) and
         * formats it, e.g. "2024-12-31".
         */
        private String lastDateOfYear() {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.DAY_OF_YEAR, calendar.getActualMaximum(Calendar.DAY_OF_YEAR));
            return format.format(calendar.getTime());
        }


        /**
         * Returns count labels starting at first, with values below 10 zero-padded and desc
         * appended, e.g. (1, 3, "月") gives "01月", "02月", "03月"; the list is fixed-size, count 0
         * yields an empty list and a negative count throws NegativeArraySizeException.
         */
        private static List<String> buildValueList(int first, int count, String desc) {
            String[] items = new String[count];
            for (int i = first; i < first + count; i++) {
                items[i - first] = (i < 10 ? "0" : "") + i + desc;
            }
            return Arrays.asList(items);
        }
    }

    /**
     * Holds the listener and the three wheels shared between the Builder and the dialog.
     */
    private static final class Params {
        private boolean shadow = true;
        private OnDateSelectedListener callback;
        private boolean canCancel = true;
        private LoopView loopDay;
        private LoopView loopMonth;
        private LoopView loopYear;
    }

    public interface OnDateSelectedListener {
        void onDateSelected(String date);
    }
}

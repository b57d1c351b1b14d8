/*
 * Shows one store's preparation-time trend for a dish as a two-line chart with summary figures.
 * onCreate injects the presenter, reads store, dish and date from the Intent, sets up the chart in
 * initViews and asks the presenter for data in initData. The presenter answers through
 * trendResponse or onError. trendResponse fills the summary texts and keeps the per-day rows in
 * mListData, which setData turns into a per-day line and a history line. mListData,
 * mCurrentXPosition and mDayData are shared by the chart tap handler and the two arrow buttons,
 * which step through the days and refresh the detail panel.
 */
package com.galrovio.canboss.view.smartmanage.view;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.jakewharton.rxbinding.view.RxView;
import com.galrovio.canboss.CanBossAppContext;
import com.galrovio.canboss.R;
import com.galrovio.canboss.model.bean.smart.StoreDishMakeTimeTrendBean;
import com.galrovio.canboss.utils.CustomToast;
import com.galrovio.canboss.utils.DateUtils;
import com.galrovio.canboss.utils.StringUtils;
import com.galrovio.canboss.utils.dpUtils.DensityUtils;
import com.galrovio.canboss.view.BaseTitleActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

/**
 * Serves as the presenter's View and as the chart's selection listener, so taps on chart points
 * arrive in onValueSelected.
 */
public class SpeedDishTimeConsumingActivity extends BaseTitleActivity
        implements SpeedDishTimeConsumingContract.View,
        OnChartValueSelectedListener {

    private String mStoreName;
    private String mDate;
    private String mDishName;
    /**
     * Range code passed to the presenter: "1" when the 7-day button is checked, "2" for any other
     * button. trendResponse also uses it to choose between the 7-day and 30-day wording.
     */
    private String mCurrentSelectTimeRange = "1";

    @Inject
    SpeedDishTimeConsumingPresenter mPresenter;

    /**
     * Both ids default to -1 when the Intent lacks the extra, and initData makes no request while
     * mStoreId is not positive.
     */
    private long mDishId;
    private long mStoreId;
    /**
     * Index into mListData of the day shown in the detail panel. Each response resets it to 0, and
     * the arrow handlers keep it within 0..size-1.
     */
    private int mCurrentXPosition;
    private int mColorFa7262;
    private int mColorFfcc66;
    private LineChart mChart;
    /**
     * Per-day data set rebuilt by setData. The tap handler switches its circles and highlight on,
     * and the arrow handlers switch them off.
     */
    private LineDataSet mDayData;
    private YAxis mLeftAxis;
    private LinearLayout mLlyTouchDayDataRoot;
    private ImageView mImgAdd;
    private ImageView mImgReduce;
    private TextView mTxtTouchHint;
    private TextView mTxtData;
    private TextView mTxtDayMakeTime;
    private TextView mTxtHint;
    private ImageView mImgHintPeople;
    private TextView mTxtStoreCompare;
    private TextView mTxtMakeCount;
    private TextView mTxtTimeOut;
    private TextView mTxtMakeTime;
    /**
     * Assigned in initViews and read by trendResponse and setData, so both rely on initViews
     * having run first.
     */
    private Resources mResources;
    /**
     * Circle colours for the per-day line, rebuilt on each tap with one entry per day.
     */
    ArrayList<Integer> mColors = new ArrayList<>();
    /**
     * Rows of the latest response, index-aligned with the chart's x positions.
     */
    private List<StoreDishMakeTimeTrendBean.AverageServingResponseListBean> mListData;

    /**
     * Injection must run before initData, because initData returns early on a null presenter. The
     * extras are read before initViews because initViews writes them into the header texts.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_speed_dish_time_consuming);
        // 注入依赖
        DaggerSpeedDishTimeConsumingComponent.builder()
                .appComponent(CanBossAppContext.getAppComponent())
                .speedDishTimeConsumingPresenterModule(
                        new SpeedDishTimeConsumingPresenterModule(this))
                .build()
                .inject(this);

        setTitle("菜品耗时趋势");

        Intent intent = getIntent();
        if (intent != null) {
            mStoreId = intent.getLongExtra("storeId", -1);
            mStoreName = intent.getStringExtra("storeName");
            mDate = intent.getStringExtra("date");
            mDishName = intent.getStringExtra("dishName");
            mDishId = intent.getLongExtra("dishId", -1);
        }

        initViews();

        initData();

    }

    private void initViews() {
        TextView txtStoreName = findViewById(R.id.txt_store_name);
        TextView txtDate = findViewById(R.id.txt_date);
        TextView txtDishName = findViewById(R.id.txt_dish_name);
        RadioGroup rgDate = findViewById(R.id.rg_date_select);
        mTxtMakeCount = findViewById(R.id.txt_range_make_count);
        mTxtTimeOut = findViewById(R.id.txt_range_time_out);
        mTxtMakeTime = findViewById(R.id.txt_range_make_time);
        mChart = findViewById(R.id.line_chart);
        mTxtTouchHint = findViewById(R.id.txt_gesture_hint);
        mLlyTouchDayDataRoot = findViewById(R.id.lly_touch_day_data_root);
        mImgReduce = findViewById(R.id.img_reduce);
        mImgAdd = findViewById(R.id.img_add);
        mTxtData = findViewById(R.id.txt_data);
        mTxtDayMakeTime = findViewById(R.id.txt_day_make_time);
        mTxtStoreCompare = findViewById(R.id.txt_store_compare);
        mImgHintPeople = findViewById(R.id.txt_hint_people);
        mTxtHint = findViewById(R.id.txt_hint);


        // throttleFirst lets the first click through and drops the rest within 200 ms, so rapid
        // taps move one day at a time.
        RxView.clicks(mImgReduce).throttleFirst(200, TimeUnit.MILLISECONDS).subscribe(aVoid -> {
            // 向左边移动
            if (mCurrentXPosition <= 0) {
                return;
            }

            mCurrentXPosition -= 1;

            // The left arrow turns gray once index 0 is reached. Any step left leaves room to go
            // right, so the right arrow is re-enabled.
            mImgReduce.setImageResource(mCurrentXPosition == 0 ? R.mipmap.ico_goto_left_gray : R.mipmap.ico_smart_prev);
            mImgAdd.setImageResource(R.mipmap.ico_smart_next);

            StoreDishMakeTimeTrendBean.AverageServingResponseListBean responseListBean = mListData.get(mCurrentXPosition);

            if (responseListBean != null) {

                String date = responseListBean.getDate();
                mTxtData.setText(TextUtils.isEmpty(date) ? "" : DateUtils.getDateToDateAndWeek(date));
                mTxtDayMakeTime.setText(DateUtils.formatData(responseListBean.getOnedayAverageDate()));
            }

            // The chart highlight is not moved to the new index. Circles and the highlight colour
            // are hidden instead, so no marker stays on the previously tapped point.
            if (mDayData != null && mChart != null) {
                mChart.removeAllViews();
                mDayData.setDrawCircles(false);
                mDayData.setHighLightColor(Color.TRANSPARENT);
                mChart.notifyDataSetChanged();
            }
        });

        RxView.clicks(mImgAdd).throttleFirst(200, TimeUnit.MILLISECONDS).subscribe(aVoid -> {

            if (mListData == null) {
                return;
            }
            // 向右边移动
            int count = mListData.size() - 1;
            // count is the last valid index. With 7 rows count is 6, so a click at index 6 is
            // ignored.
            if (mCurrentXPosition + 1 > count) {
                return;
            }

            mCurrentXPosition += 1;

            mImgAdd.setImageResource(mCurrentXPosition == count ? R.mipmap.ico_goto_right_gray_disable : R.mipmap.ico_smart_next);
            mImgReduce.setImageResource(R.mipmap.ico_smart_prev);

            StoreDishMakeTimeTrendBean.AverageServingResponseListBean responseListBean = mListData.get(mCurrentXPosition);

            if (responseListBean != null) {

                String date = responseListBean.getDate();
                mTxtData.setText(TextUtils.isEmpty(date) ? "" : DateUtils.getDateToDateAndWeek(date));
                mTxtDayMakeTime.setText(DateUtils.formatData(responseListBean.getOnedayAverageDate()));
            }

            if (mDayData != null && mChart != null) {
                mChart.removeAllViews();
                mDayData.setDrawCircles(false);
                mDayData.setHighLightColor(Color.TRANSPARENT);
                mChart.notifyDataSetChanged();
            }
        });

        txtStoreName.setText(TextUtils.isEmpty(mStoreName) ? "" : mStoreName);
        txtDate.setText(TextUtils.isEmpty(mDate) ? "" : mDate);
        txtDishName.setText(TextUtils.isEmpty(mDishName) ? "" : mDishName);

        // Switching range refetches through initData, and the response replaces the chart and the
        // summary.
        rgDate.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.rb_7_day) {
                mCurrentSelectTimeRange = "1";
            } else {
                mCurrentSelectTimeRange = "2";
            }
            initData();
        });


        mChart.setOnChartValueSelectedListener(this);
        mChart.setDescription("");
        mChart.setNoDataText("暂时没有数据");

        mChart.setTouchEnabled(true);
        mChart.setDragEnabled(true);
        mChart.setScaleEnabled(false);
        mChart.setPinchZoom(false);

        mChart.setExtraOffsets(0f, 10f, 0f, 0f);

        mResources = getResources();
        // Shared gray-style colour for the legend text and both axis lines.
        int color = mResources.getColor(R.color.a77777);

        mColorFa7262 = mResources.getColor(R.color.fa7262);
        mColorFfcc66 = mResources.getColor(R.color.ffcc66);

        Legend legend = mChart.getLegend();
        legend.setForm(Legend.LegendForm.SQUARE);
        legend.setPosition(Legend.LegendPosition.ABOVE_CHART_RIGHT);
        legend.setTextColor(color);
        legend.setYOffset(DensityUtils.dp2px(this, 10f));

        XAxis xAxis = mChart.getXAxis();
        xAxis.setAxisLineColor(color);
        xAxis.setTextColor(Color.BLACK);
        xAxis.setTextSize(11f);
        xAxis.setAvoidFirstLastClipping(true);
        // Zero skip draws every x label, so the blank strings from setData leave only three dates
        // visible.
        xAxis.setLabelsToSkip(0);
        xAxis.setYOffset(8);


        mLeftAxis = mChart.getAxisLeft();

        mLeftAxis.setSpaceTop(20f);
        mLeftAxis.setSpaceBottom(10f);
        mLeftAxis.setAxisLineColor(color);
        mLeftAxis.setTextColor(color);
        // 启用网格线
        mLeftAxis.enableGridDashedLine(5, 5, 0);

        mLeftAxis.removeAllLimitLines();

        // Forces exactly four evenly spaced labels on the left axis.
        mLeftAxis.setLabelCount(4, true);
        // Y values are seconds, and labels show whole minutes by integer division: 150 gives "2分钟"
        // and 59 gives "0分钟". The exact value -50 gets an empty label.
        mLeftAxis.setValueFormatter((value, yAxis) -> {
            int newValue = (int) value;
            if (newValue == -50) {
                return "";
            } else {
                int v = newValue / 60;
                return String.format("%s分钟", v);
            }

        });

        YAxis rightAxis = mChart.getAxisRight();
        rightAxis.setEnabled(false);
        mChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        mChart.getXAxis().setGridColor(Color.TRANSPARENT);
    }

    /**
     * Also runs after a range change and on retry from the error view. It shows the loading state,
     * which trendResponse or onError later hides.
     */
    private void initData() {

        if (mPresenter == null || mStoreId <= 0) {
            return;
        }
        showLoading();
        mPresenter.getStoreDishMakeTimeTrend(mStoreId, mDishId, mCurrentSelectTimeRange);
    }

    /**
     * Hides the loading state first, then either fills every section from the bean or shows the
     * error view for a null bean.
     */
    @Override
    public void trendResponse(StoreDishMakeTimeTrendBean responseBean) {

        hideLoading();

        if (responseBean != null) {
            hideErrorView();
            mTxtTouchHint.setVisibility(View.VISIBLE);
            // The detail panel stays hidden until a point is tapped, and the gesture hint shows in
            // its place.
            mLlyTouchDayDataRoot.setVisibility(View.GONE);
            int color = mResources.getColor(R.color.a000000);

            int count = responseBean.getMakeCount();
            String text;
            if ("1".equals(mCurrentSelectTimeRange)) {
                text = String.format("7日制作 %s份", count);
                // Colouring starts where the number begins. In "7日制作 12份" the prefix takes 5
                // characters, so "12份" is coloured. The 30-day prefix is one character longer,
                // hence 6. The other two texts also have 5-character prefixes.
                mTxtMakeCount.setText(StringUtils.changeTextViewColor(text, 5, text.length(), color));
            } else {
                text = String.format("30日制作 %s份", count);
                mTxtMakeCount.setText(StringUtils.changeTextViewColor(text, 6, text.length(), color));
            }
            text = String.format("超时次数 %s次", responseBean.getOvertimeCount());
            mTxtTimeOut.setText(StringUtils.changeTextViewColor(text, 5, text.length(), color));
            text = String.format("平均耗时 %s", DateUtils.formatData(responseBean.getAverageDate()));
            mTxtMakeTime.setText(StringUtils.changeTextViewColor(text, 5, text.length(), color));


            mListData = responseBean.getAverageServingResponseList();
            // A new list invalidates the old index, so the arrows and detail panel start from the
            // first day.
            mCurrentXPosition = 0;
            // A null or empty list clears the chart so no old points remain to be tapped.
            if (mListData != null && mListData.size() > 0) {
                setData();
            } else {
                mChart.clear();
            }

            // The sibling-store comparison is shown only when the response reports more than one
            // store.
            if (responseBean.getStoreCount() > 1) {
                String speed = responseBean.getMakeSpeed();
                mTxtStoreCompare.setText(String.format("制作速度超过了%s的兄弟门店", (TextUtils.isEmpty(speed) ? "--" : speed + "%")));
                // An empty speed, or one below 50, takes the first colour. For example, "72.5"
                // parses to 72.5 and takes the second colour.
                mTxtStoreCompare.setTextColor(TextUtils.isEmpty(speed) || Double.parseDouble(speed) < 50 ? mResources.getColor(R.color.d4342f) : mResources.getColor(R.color.smart_05b14a));
                mTxtStoreCompare.setVisibility(View.VISIBLE);
            } else {
                mTxtStoreCompare.setText("");
                mTxtStoreCompare.setVisibility(View.GONE);
            }

            // Status 1 selects the steady-timing message and image. Any other value selects the
            // alternative pair.
            if (responseBean.getDishWaveStatus() == 1) {
                mTxtHint.setText("菜品制作耗时浮动正常，老司机就是不一样啊，要继续保持哦！");
                mImgHintPeople.setImageResource(R.mipmap.ico_smart_excitement);
            } else {
                mTxtHint.setText("菜品制作耗时浮动比较大哦，厨师炒菜的时候可能在跳迪斯科啊~");
                mImgHintPeople.setImageResource(R.mipmap.ico_smart_person_wink);
            }
        } else {
            showErrorView(false);
        }
    }

    /**
     * Retry from the error view repeats the same request with the current range.
     */
    @Override
    public void errorLoadAgain() {
        initData();
    }

    /**
     * Clears loading, shows the error view and surfaces the presenter's message as a centred
     * toast.
     */
    @Override
    public void onError(String message) {
        hideLoading();
        showErrorView(false);
        CustomToast.showToastCenter(CanBossAppContext.getInstance(), message);
    }

    /**
     * Builds one entry per row for each line, using the row index as x. It then hands both sets to
     * the chart and replaces mDayData, which the tap and arrow handlers act on.
     */
    private void setData() {

        ArrayList<Entry> ySelf = new ArrayList<>();
        ArrayList<Entry> yHistory = new ArrayList<>();

        ArrayList<String> xVals = new ArrayList<>();
        for (int i = 0; i < mListData.size(); i++) {

            StoreDishMakeTimeTrendBean.AverageServingResponseListBean responseListBean = mListData
                    .get(i);
            String oneDay = responseListBean.getOnedayAverageDate();
            float oneCount = 0;

            // "mm:ss" text becomes seconds: "2:30" gives 60×2 + 30 = 150. Empty or colonless
            // values plot as 0, so every index still gets an entry.
            if (!TextUtils.isEmpty(oneDay) && oneDay.contains(":")) {
                String[] parts = oneDay.split(":");
                String minutes = parts[0];
                String seconds = parts[1];

                float minuteSecs = TextUtils.isEmpty(minutes) ? 0 : 60f * Float.parseFloat(minutes);
                float secs = TextUtils.isEmpty(seconds) ? 0 : Float.parseFloat(seconds);
                oneCount = minuteSecs + secs;
            }
            ySelf.add(new Entry(oneCount, i));
            String histroyDate = responseListBean.getHistoryAverageDate();
            float hisCount = 0;

            if (!TextUtils.isEmpty(histroyDate) && histroyDate.contains(":")) {
                String[] parts = histroyDate.split(":");
                String minutes = parts[0];
                String seconds = parts[1];

                float minuteSecs = TextUtils.isEmpty(minutes) ? 0 : 60f * Float.parseFloat(minutes);
                float secs = TextUtils.isEmpty(seconds) ? 0 : Float.parseFloat(seconds);
                hisCount = minuteSecs + secs;
            }
            yHistory.add(new Entry(hisCount, i));

            String date = responseListBean.getDate();
            // Only the first, middle and last days get a label. Seven rows label indices 0, 3 and
            // 6; thirty rows label 0, 15 and 29. Dashes become slashes.
            int midPos = mListData.size() / 2;
            if (i == 0 || i == midPos || i == mListData.size() - 1) {
                if (date.contains("-")) {
                    date = date.replace("-", "/");
                }
                xVals.add(date);
            } else {
                xVals.add("");
            }
        }

        mDayData = new LineDataSet(ySelf, "单日平均耗时");

        mDayData.setAxisDependency(YAxis.AxisDependency.LEFT);
        mDayData.setColor(mColorFa7262);
        mDayData.setLineWidth(1f);
        mDayData.getCubicIntensity();
        mDayData.setDrawValues(false);
        // Circles start hidden and appear only after a tap, when onValueSelected enables them.
        mDayData.setDrawCircles(false);
        mDayData.setCircleRadius(5f);
        mDayData.setDrawCircleHole(false);
        mDayData.setDrawFilled(true);
        mDayData.setFillAlpha(10);
        mDayData.setFillColor(mColorFa7262);
        mDayData.setDrawCubic(true);
        mDayData.setDrawHighlightIndicators(false);
        mDayData.setDrawHorizontalHighlightIndicator(false);
        // Highlight colour restored by onValueSelected after the arrow handlers set it to
        // transparent.
        mDayData.setHighLightColor(mResources.getColor(R.color.b4b4b4));


        LineDataSet dayDataHistroy = new LineDataSet(yHistory, "历史平均耗时");
        dayDataHistroy.setAxisDependency(YAxis.AxisDependency.LEFT);
        dayDataHistroy.setColor(mColorFfcc66);
        dayDataHistroy.setLineWidth(1f);
        dayDataHistroy.setDrawCubic(true);
        // Values are drawn, but the formatter below blanks every label except the last point's.
        dayDataHistroy.setDrawValues(true);
        dayDataHistroy.setValueTextSize(11f);
        dayDataHistroy.setValueTextColor(Color.BLACK);
        dayDataHistroy.setDrawCircles(false);
        dayDataHistroy.setCircleRadius(5f);
        dayDataHistroy.setDrawCircleHole(false);
        dayDataHistroy.setDrawFilled(false);
        // Only the last index gets a value label, written as minutes'seconds": "3:05" becomes
        // 3'05". Every other point, or a value without a colon, gets an empty string.
        dayDataHistroy.setValueFormatter((value, entry, dataSetIndex, viewPortHandler) -> {
            if (entry.getXIndex() == mListData.size() - 1) {
                String d = mListData.get(entry.getXIndex()).getHistoryAverageDate();
                if (!TextUtils.isEmpty(d) && d.contains(":")) {
                    String[] hd = d.split(":");
                    return String.format("%s'%s\"", hd[0], hd[1]);
                } else {
                    return "";
                }
            } else {
                return "";
            }

        });
        dayDataHistroy.setDrawHighlightIndicators(false);

        ArrayList<ILineDataSet> sets = new ArrayList<>();
        // The per-day set is added first, so dataSetIndex 0 refers to it and 1 to the history
        // line.
        sets.add(mDayData);
        sets.add(dayDataHistroy);

        // create a data object with the datasets
        LineData data = new LineData(xVals, sets);
        mChart.removeAllViews();
        // set data
        mChart.animateXY(1500, 1500);
        mChart.setData(data);

    }

    /**
     * Swaps the gesture hint for the detail panel, moves the shared index to the tapped x, and
     * updates the arrows and texts to match. A tap on either line selects the same day index.
     */
    @Override
    public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {

        mTxtTouchHint.setVisibility(View.GONE);
        mLlyTouchDayDataRoot.setVisibility(View.VISIBLE);

        mCurrentXPosition = e.getXIndex();

        mDayData.setDrawCircles(true);
        mDayData.setDrawHighlightIndicators(true);
        mDayData.setHighLightColor(mResources.getColor(R.color.b4b4b4));

        // At index 0 the left arrow is gray. The right arrow is enabled only if another day
        // exists; with one row both ends are disabled.
        if (mCurrentXPosition <= 0) {
            mImgReduce.setImageResource(R.mipmap.ico_goto_left_gray);
            if (mListData.size() > 1) {
                mImgAdd.setImageResource(R.mipmap.ico_smart_next);
            } else {
                mImgAdd.setImageResource(R.mipmap.ico_goto_right_gray_disable);
            }
        } else {
            mImgReduce.setImageResource(R.mipmap.ico_smart_prev);

            // At or past the last index the right arrow is disabled. Otherwise both arrows are
            // active.
            if (mCurrentXPosition >= mListData.size() - 1) {
                mImgAdd.setImageResource(R.mipmap.ico_goto_right_gray_disable);
            } else {
                mImgAdd.setImageResource(R.mipmap.ico_smart_next);
            }
        }

        StoreDishMakeTimeTrendBean.AverageServingResponseListBean
                responseListBean = mListData.get(mCurrentXPosition);
        if (responseListBean != null) {
            String date = responseListBean.getDate();
            mTxtData.setText(TextUtils.isEmpty(date) ? "" : DateUtils.getDateToDateAndWeek(date));
            mTxtDayMakeTime.setText(DateUtils.formatData(responseListBean.getOnedayAverageDate()));
        }

        if (mColors != null) {
            mColors.clear();
        }
        if (mListData != null && mListData.size() > 0) {
            for (int i = 0; i < mListData.size(); i++) {
                // Only the selected day's circle gets the line colour, and all others are
                // transparent. Selecting index 2 of 7 colours just the third circle.
                mColors.add(mCurrentXPosition == i ? mColorFa7262 : Color.TRANSPARENT);
            }
        }
        mDayData.setCircleColors(mColors);
        // notifyDataSetChanged makes the new circle colours and highlight settings take effect on
        // the next draw.
        mChart.notifyDataSetChanged();
    }

    @Override
    public void onNothingSelected() {

    }

}

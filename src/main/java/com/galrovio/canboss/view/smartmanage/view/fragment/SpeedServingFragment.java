/*
 * Shows a store's dish-serving-speed line chart for a 7-day or 30-day range, with a detail panel
 * for one chosen day. The host calls setData(storeId, date) first, because onCreateView builds and
 * styles the chart and then calls initData. initData asks the presenter for data, and the
 * presenter answers through makeTimeResponse or onError. A good response is kept in mListData and
 * turned into two line sets by the private setData(). Tapping a point or the arrow buttons moves
 * mCurrentXPosition inside mListData and refreshes the day text. That index, the list and mDayData
 * are state shared by all of these paths.
 */
package com.galrovio.canboss.view.smartmanage.view.fragment;

import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.galrovio.canboss.model.bean.smart.StoreRangeDateDishMakeBean;
import com.galrovio.canboss.utils.CustomToast;
import com.galrovio.canboss.utils.DateUtils;
import com.galrovio.canboss.utils.functions.Action1;
import com.galrovio.canboss.view.BaseFragment;
import com.galrovio.canboss.widget.dateselect.ErrorInfoView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

/**
 * 智能管家 -> 每日上菜速度报表 -> 折线图控件,分析
 */

public class SpeedServingFragment extends BaseFragment implements
        SpeedServingContract.View, OnChartValueSelectedListener {

    /**
     * Set by the Dagger injection in onCreate; initData skips the request while it is still null.
     */
    @Inject
    SpeedServingPresenter mPresenter;

    private LineChart mChart;
    /**
     * Kept as a field because the arrow handlers and onValueSelected change its circles and
     * highlight after it is built.
     */
    private LineDataSet mDayData; // 单日数据

    private XAxis mXAxis;
    private YAxis mLeftAxis;

    /**
     * The last non-empty response. Entry i sits at x-index i of both data sets, so chart indexes
     * and list indexes can be used for each other.
     */
    private List<StoreRangeDateDishMakeBean> mListData;
    /**
     * Must be positive or initData sends no request.
     */
    private long mStoreId;
    private String mDate;

    /**
     * One circle color per list entry, rebuilt on each selection so that only the chosen day's dot
     * is visible.
     */
    ArrayList<Integer> mColors = new ArrayList<>();

    private Resources mResources;

    /**
     * Range code sent to the presenter: "1" for the 7-day button, "2" for any other checked
     * button.
     */
    private String mCurrentSelectRange = "1";
    private TextView mTxtTouchHint;
    private LinearLayout mLlyTouchDayDataRoot;

    private ErrorInfoView mErrorInfoView;


    private int mColor77777;
    private int mColorFa7262;
    private int mColorFfcc66;
    private ImageView mImgReduce;
    private ImageView mImgAdd;
    /**
     * Index in mListData of the day in the detail panel. It is reset to 0 on each new response,
     * and the arrows keep it between 0 and size-1.
     */
    private int mCurrentXPosition;
    private TextView mTxtData;
    private TextView mTxtDayMakeTime;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must happen before onCreateView, whose initData call needs mPresenter.
        DaggerSpeedServingComponent.builder()
                .appComponent(CanBossAppContext.getAppComponent())
                .speedServingPresenterModule(new SpeedServingPresenterModule(this))
                .build()
                .inject(this);

        mResources = getResources();
        mColor77777 = mResources.getColor(R.color.a77777);
        mColorFa7262 = mResources.getColor(R.color.fa7262);
        mColorFfcc66 = mResources.getColor(R.color.ffcc66);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_speed_serving, container, false);

        mChart = rootView.findViewById(R.id.line_chart);

        TextView txtSpeedDateRange = rootView.findViewById(R.id.txt_speed_date_range);
        RadioGroup rgDateSelect = rootView.findViewById(R.id.rg_date_select);
        mTxtTouchHint = rootView.findViewById(R.id.txt_gesture_hint);
        mLlyTouchDayDataRoot = rootView.findViewById(R.id.lly_day_data_root);

        mImgReduce = rootView.findViewById(R.id.img_reduce);
        mImgAdd = rootView.findViewById(R.id.img_add);
        mTxtData = rootView.findViewById(R.id.txt_data);
        mTxtDayMakeTime = rootView.findViewById(R.id.txt_day_make_time);

        mErrorInfoView = rootView.findViewById(R.id.eiv_content);

        // Retry sends the request again with the current store, date and range.
        mErrorInfoView.setLoadAgain(new Action1<String>() {
            @Override
            public void call(String s) {
                initData(); // 重新加载
            }
        });

        // 选择时间段
        rgDateSelect.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.rb_7_day) {
                mCurrentSelectRange = "1";
                txtSpeedDateRange.setText("7日上菜速度");
            } else {
                mCurrentSelectRange = "2";
                txtSpeedDateRange.setText("30日上菜速度");
            }
            // Every range change fetches again, and the response puts the position back to 0.
            initData();
        });

        // 点击左箭头,减
        RxView.clicks(mImgReduce)
                .throttleFirst(200,TimeUnit.MILLISECONDS)
                .subscribe(aVoid -> {
            // Already at the first day. The position starts at 0, so this also returns when no
            // data has loaded yet.
            if (mCurrentXPosition <= 0) {
                return;
            }

            --mCurrentXPosition;
            // The left icon turns gray on reaching index 0, and the right icon is enabled again
            // because the position just left the end.
            mImgReduce.setImageResource(mCurrentXPosition == 0 ? R.mipmap.ico_goto_left_gray :R.mipmap.ico_smart_prev);
            mImgAdd.setImageResource(R.mipmap.ico_smart_next);

            StoreRangeDateDishMakeBean bean = mListData.get(mCurrentXPosition);
            if (null != bean) {
                String date = bean.getDate();
                mTxtData.setText(TextUtils.isEmpty(date) ? "" : DateUtils.getDateToDateAndWeek(date));
                mTxtDayMakeTime.setText(DateUtils.formatData(bean.getOnedayAverageDate()));
            }

            // The point highlighted by an earlier tap no longer matches the day in the text. The
            // circles are hidden and the highlight color is set to 0 (fully transparent ARGB),
            // then the chart is redrawn.
            if (mDayData != null && mChart != null) {
                mChart.removeAllViews();
                mDayData.setDrawCircles(false); // 隐藏点
                mDayData.setHighLightColor(0);
                mChart.notifyDataSetChanged();
            }
        });

        // 点击右箭头,加
        RxView.clicks(mImgAdd)
                .throttleFirst(200,TimeUnit.MILLISECONDS)
                .subscribe(aVoid -> {
            // Unlike the left arrow, moving right reads the list size, so it needs a loaded list.
            if (mListData == null) {
                return;
            }

            // Last valid index. For example, with 7 entries maxCount is 6, and a tap at position 6
            // does nothing.
            final int maxCount = mListData.size() - 1;
            if (mCurrentXPosition + 1 > maxCount) {
                return;
            }

            ++mCurrentXPosition;
            mImgAdd.setImageResource(mCurrentXPosition == maxCount ? R.mipmap.ico_goto_right_gray_disable : R.mipmap.ico_smart_next);
            mImgReduce.setImageResource(R.mipmap.ico_smart_prev);

            StoreRangeDateDishMakeBean bean = mListData.get(mCurrentXPosition);
            if (null != bean) {
                String date = bean.getDate();
                mTxtData.setText(TextUtils.isEmpty(date) ? "" : DateUtils.getDateToDateAndWeek(date));
                mTxtDayMakeTime.setText(DateUtils.formatData(bean.getOnedayAverageDate()));
            }

            if (mDayData != null && mChart != null) {
                mChart.removeAllViews();
                mDayData.setDrawCircles(false); // 隐藏点
                mDayData.setHighLightColor(0);
                mChart.notifyDataSetChanged();
            }
        });

        mChart.setOnChartValueSelectedListener(this);

        mChart.setDescription("");    // 表的描述
        mChart.setNoDataText("暂时没有数据");// 没有数据的描述，没有数据时才显示

        // 能触屏
        mChart.setTouchEnabled(true);
        // 可以拖曳
        mChart.setDragEnabled(true);
        // 不能缩放
        mChart.setScaleEnabled(false);
        // 第一个值偏移量
        mChart.setExtraOffsets(0, 10, 0, 0);

        // 设置是否可以通过双指缩放
        mChart.setPinchZoom(false);


        // 设置图例
        Legend legend = mChart.getLegend();

        // 修改形状和位置
        legend.setForm(Legend.LegendForm.SQUARE);
        legend.setPosition(Legend.LegendPosition.ABOVE_CHART_RIGHT);

        // 图例文字颜色
        legend.setTextColor(mColor77777);

        // X坐标轴
        mXAxis = mChart.getXAxis();
        mXAxis.setAxisLineColor(mColor77777);
        mXAxis.setTextColor(Color.BLACK);// 黑
        mXAxis.setTextSize(11f);
        mXAxis.setAvoidFirstLastClipping(true);
        mXAxis.setLabelsToSkip(0);

        // Y偏移
        mXAxis.setYOffset(8f);

        // Y坐标 左边
        mLeftAxis = mChart.getAxisLeft();

        // 轴线和文字颜色
        mLeftAxis.setAxisLineColor(mColor77777);
        mLeftAxis.setTextColor(mColor77777);

        // 网格虚线
        mLeftAxis.enableGridDashedLine(5f, 5f, 0f);
        // 移除限制线
        mLeftAxis.removeAllLimitLines();
        // 顶部空出的位置
        mLeftAxis.setSpaceTop(20f);
        // 底部空出位置
        mLeftAxis.setSpaceBottom(10f);
        // Y values are hour*60+minute totals from setData(). A label shows the integer part
        // divided by 60 with the minute suffix, so 630 becomes "10分钟". A tick at exactly -50 gets
        // no label.
        mLeftAxis.setValueFormatter( (value, axis) -> {
            final int valueSec = (int) value;
            if (valueSec == -50) {
                return "";
            }
            return String.format("%s分钟", (int) value / 60);
        });

        // Forces exactly 4 evenly spaced labels instead of letting the chart pick nice values.
        mLeftAxis.setLabelCount(4, true);

        // Y坐标 右边
        YAxis rightAxis = mChart.getAxisRight();

        // 不显示Y轴
        rightAxis.setEnabled(false);

        // 设置X轴的显示位置
        mChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        // Color 0 is transparent, which hides the vertical grid lines.
        mChart.getXAxis().setGridColor(0);

        // 默认拉取7天数据
        initData();

        return rootView;
    }

    /**
     * Shows the loading state only when a request is actually sent. Without a presenter or a
     * positive store id, nothing happens.
     */
    private void initData() {
        // 获取数据
        if (null != mPresenter && mStoreId > 0) {
            showFraLoading();
            mPresenter.getStoreRangeDateDishMakeTime(mStoreId, mDate, mCurrentSelectRange);
        }
    }

    // 加载成功,设置
    @Override
    public void makeTimeResponse(List<StoreRangeDateDishMakeBean> mList) {
        hideFraLoading();
        // A null or empty list shows the empty-content style (1). The old mListData and chart stay
        // as they were.
        if (null != mList && mList.size() > 0) {
            mLlyTouchDayDataRoot.setVisibility(View.GONE);
            mErrorInfoView.setVisibility(View.GONE);
            mListData = mList;
            // The detail panel is hidden and the position goes back to the first day until the
            // user picks a point.
            mCurrentXPosition = 0;

            setData();
        } else {
            mErrorInfoView.setVisibility(View.VISIBLE);
            mErrorInfoView.setStyle(1); // 无内容
        }
    }

    @Override
    public void onError(String msg) {
        hideFraLoading();
        mErrorInfoView.setVisibility(View.VISIBLE);
        // Style 0 is the error state, as opposed to style 1 for empty content.
        mErrorInfoView.setStyle(0);
        CustomToast.showToastCenter(CanBossAppContext.getInstance(), msg);
    }

    /**
     * Only stores the values. They are used by the next initData, which is the initial load in
     * onCreateView, a range change or a retry.
     */
    public void setData(long storeId, String date) {
        mStoreId = storeId;
        mDate = date;
    }

    /**
     * Builds the day and history data sets from mListData. An "H:M" string becomes H*60+M, so
     * "10:30" gives 630. A null, empty or colon-free string gives 0.
     */
    private void setData() {
        // 准备数据
        final Resources resources = getResources();

        ArrayList<Entry> valsDay = new ArrayList<>();
        ArrayList<Entry> valsHistory = new ArrayList<>();
        ArrayList<String> xVals = new ArrayList<>();

        for (int i = 0; i < mListData.size(); i++) {
            final StoreRangeDateDishMakeBean bean = mListData.get(i);
            final String onedayAverageDate = bean.getOnedayAverageDate();

            float progressDay = 0f;
            // 10:30
            if (!TextUtils.isEmpty(onedayAverageDate) && onedayAverageDate.contains(":")) {
                // Only the first two fields are used, so "1:02:03" gives 1*60+2 = 62.
                final String[] strings = onedayAverageDate.split(":");
                final String hour = strings[0];
                final String minute = strings[1];

                progressDay += TextUtils.isEmpty(hour) ? 0 : (Float.parseFloat(hour) * 60);
                progressDay += TextUtils.isEmpty(minute) ? 0 : Float.parseFloat(minute);
            }

            // 往Y数据集中添加每一个点
            valsDay.add(new Entry(progressDay, i)); // y[0] -- x[0]

            final String historyAverageDate = bean.getHistoryAverageDate();
            float progressHistory = 0f;

            if (!TextUtils.isEmpty(historyAverageDate) && historyAverageDate.contains(":")) {
                final String[] strings = historyAverageDate.split(":");
                final String hour = strings[0];
                final String minute = strings[1];

                progressHistory += TextUtils.isEmpty(hour) ? 0 : (Float.parseFloat(hour) * 60);
                progressHistory += TextUtils.isEmpty(minute) ? 0 : Float.parseFloat(minute);
            }
            // 往Y数据集中添加每一个点
            valsHistory.add(new Entry(progressHistory, i)); // y[0] -- x[0]

            // The x labels list must have one item per entry, so unlabeled days get an empty
            // string.
            String date = bean.getDate();
            // 只显示首、中、尾三个日期
            if (i == 0 || i == mListData.size() / 2 || i == mListData.size() -1) {
                // 将-替换为/
                if (date.contains("-")) {
                    // For example, "a-b-c" becomes "a/b/c".
                    date = date.replace("-", "/");
                }
                xVals.add(date);
            } else {
                xVals.add("");
            }
        }

        // create a dataset and give it a type
        mDayData = new LineDataSet(valsDay, "单日平均时间"); // 代表这一行的标签

        mDayData.setAxisDependency(YAxis.AxisDependency.LEFT); // 设置轴向

        // 线
        mDayData.setColor(mColorFa7262); // 线的颜色
        mDayData.setLineWidth(1f); // 线宽

        // 点
        mDayData.setDrawValues(false);
        mDayData.setDrawCircles(false); // 隐藏点
        mDayData.setDrawCircleHole(false);// 点是否成空心圆
        mDayData.setCircleRadius(5f);
        mDayData.setCircleColor(mColorFa7262);

        // 阴影
        mDayData.setDrawCubic(true); // 是否为曲线
        mDayData.setDrawFilled(true);

        // 透明度
        mDayData.setFillAlpha(10); // 0-255
        mDayData.setFillColor(mColorFa7262);

        mDayData.setDrawHighlightIndicators(false);// 点击显示指示
        mDayData.setDrawHorizontalHighlightIndicator(false); // 不显示横向线
        // Gray highlight shown when a point is tapped; the arrow handlers set it to 0 to hide it.
        mDayData.setHighLightColor(resources.getColor(R.color.b4b4b4));

        // 历史
        LineDataSet historyData = new LineDataSet(valsHistory, "历史平均时间"); // 代表这一行的标签
        historyData.setAxisDependency(YAxis.AxisDependency.LEFT); // 设置轴向

        // 线
        historyData.setColor(mColorFfcc66); // 线的颜色
        historyData.setLineWidth(1f); // 线宽

        // 点
        historyData.setDrawCubic(true); // 是否为曲线
        // Values are drawn for the history line, but the formatter below blanks every point except
        // the last.
        historyData.setDrawValues(true);
        historyData.setValueTextColor(Color.BLACK);
        historyData.setValueTextSize(9);

        historyData.setDrawCircles(false); // 小圆点
        historyData.setDrawCircleHole(false);// 点是否成空心圆
        historyData.setCircleColor(Color.TRANSPARENT);

        historyData.setDrawFilled(false);
        // Uses the raw string rather than the minute total, so "10:30" on the last point shows as
        // 10'30".
        historyData.setValueFormatter((value, entry, dataSetIndex, viewPortHandler) -> {
            // 只显示最后一个
            if (entry.getXIndex() != mListData.size() -1) {
                return "";
            }

            final String historyAverageDate = mListData.get(entry.getXIndex()).getHistoryAverageDate();
            if (TextUtils.isEmpty(historyAverageDate) || !historyAverageDate.contains(":")) {
                return "";
            }

            final String[] strings = historyAverageDate.split(":");
            return String.format("%s'%s\"", strings[0], strings[1]);
        });

        historyData.setDrawHighlightIndicators(false);

        // create a data object with the datasets
        ArrayList<ILineDataSet> dataSets = new ArrayList<>();
        dataSets.add(mDayData);
        dataSets.add(historyData);

        // Both data sets share xVals, so x-index i labels day i of each line.
        LineData data = new LineData(xVals, dataSets);

        mChart.removeAllViews();
        // set data
        mChart.animateXY(1500, 1500);
        mChart.setData(data);
    }

    // 选中显示点击的View
    @Override
    public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
        // A tap on either line gives the same x-index and so selects the same day. The tap hint is
        // replaced by the day panel, and the circle and vertical indicator are turned on.
        mTxtTouchHint.setVisibility(View.GONE);
        mLlyTouchDayDataRoot.setVisibility(View.VISIBLE);
        mDayData.setDrawHighlightIndicators(true);// 点击显示指示
        mDayData.setDrawHorizontalHighlightIndicator(false); // 不显示横向线
        mCurrentXPosition = e.getXIndex();

        mDayData.setDrawCircles(true); // 小圆点
        mDayData.setHighLightColor(mResources.getColor(R.color.b4b4b4));

        // The left arrow is gray at index 0, and the right arrow is gray too only when there is a
        // single entry.
        if (mCurrentXPosition <= 0) {
            // 最左边,向左箭头灰色
            mImgReduce.setImageResource(R.mipmap.ico_goto_left_gray);

            // 只有一个数据时,向右箭头也灰色
            if (mListData.size() > 1) {
                mImgAdd.setImageResource(R.mipmap.ico_smart_next);
            } else {
                mImgAdd.setImageResource(R.mipmap.ico_goto_right_gray_disable);
            }
        } else {
            mImgReduce.setImageResource(R.mipmap.ico_smart_prev);

            // Past the first entry, the right arrow is gray only at the last index.
            if (mCurrentXPosition >= mListData.size() - 1) {
                // 最右边,向右箭头灰色
                mImgAdd.setImageResource(R.mipmap.ico_goto_right_gray_disable);
            } else {
                mImgAdd.setImageResource(R.mipmap.ico_smart_next);
            }
        }

        final StoreRangeDateDishMakeBean bean = mListData.get(mCurrentXPosition);
        if (null != bean) {
            String date = bean.getDate();
            mTxtData.setText(TextUtils.isEmpty(date) ? "" : DateUtils.getDateToDateAndWeek(date));
            mTxtDayMakeTime.setText(DateUtils.formatData(bean.getOnedayAverageDate()));
        }

        // Makes one color per entry, opaque only at the selected index. For example, 5 entries
        // with position 2 give [clear, clear, red, clear, clear].
        if (mColors != null) {
            mColors.clear();
        }
        if (mListData != null && mListData.size() > 0) {
            for (int i = 0; i < mListData.size(); i++) {
                mColors.add(mCurrentXPosition == i ? mColorFa7262 : Color.TRANSPARENT);
            }
        }

        mDayData.setCircleColors(mColors); // 只显示选中的点
        mChart.notifyDataSetChanged();
    }

    /**
     * Clearing the selection leaves the detail panel and the arrows as they were.
     */
    @Override
    public void onNothingSelected() {

    }
}

/*
 * Shows a single store's purchase and stock amounts over a date range as a two-line chart, with a
 * detail row for one selected day. onCreate reads the store, dates and group from the Intent,
 * injects the presenter, builds the views and asks the presenter for data. The presenter answers
 * through getStorePurchaseRateResponse, which selects the last day and builds the chart. After
 * that, mCurrentXPosition is the selected index into mData and into the chart's x positions. The
 * chart tap listener and the previous and next buttons change it, then refresh the detail texts,
 * the arrow icons and the per-point circle colours.
 */
package com.galrovio.canboss.view.cost.view.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.galrovio.canboss.model.bean.cost.CostStorePurchaseRateBean;
import com.galrovio.canboss.utils.DateUtils;
import com.galrovio.canboss.view.BaseTitleActivity;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class CostSingleStorePurchaseRateActivity extends BaseTitleActivity implements OnChartValueSelectedListener, CostSingleStorePurchaseRateContract.View {
    /**
     * Created in initView; setData later attaches the two line data sets to it.
     */
    private LineChart mChart;
    private TextView mTvSelectDataAndWeek, mTvPurchaseAmount, mTvPurchaseRate, mTvStockAmount, mTvStockRate;
    private ImageView mIvReduce, mIvAdd;
    private LinearLayout mTxtTouchDataRoot;
    private Resources mResources;
    /**
     * Opaque circle colours for the selected point: the first is used for the purchase line, the
     * second for the stock line.
     */
    private int mColorFa7262, mColorFfcc66;
    /**
     * Null until the first non-empty response reaches setData; the button handlers check for this
     * before touching them.
     */
    private LineDataSet mPurchaseChart, mStockChart;
    @Inject
    CostSingleStorePurchaseRatePresenter mPresenter;
    /**
     * mRequestDate is passed to the presenter, mShowDate is only displayed, and mStoreName is
     * shown above the chart.
     */
    private String mRequestDate, mShowDate, mStoreName;
    private int mGroup;
    private long mStoreId;

    /**
     * Index of the selected day, shared by the buttons, the chart tap listener and setData; it
     * must stay within 0..mData.size()-1.
     */
    private int mCurrentXPosition;
    /**
     * One colour per data point, cleared and refilled on each selection so that only the selected
     * index is opaque.
     */
    ArrayList<Integer> mStockColors = new ArrayList<>();
    ArrayList<Integer> mPurchaseColors = new ArrayList<>();

    private XAxis mXAxis;
    private YAxis mLeftAxis;
    /**
     * Holds the last non-empty response; null until then.
     */
    private List<CostStorePurchaseRateBean> mData;
    /**
     * Comma grouping with two decimals, so 1234.5 is shown as 1,234.50.
     */
    final DecimalFormat mDecimalFormat = new DecimalFormat(",##0.00");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_boss_purchasing_sales_ratio_price);
        // Injection must come before initData, because initData only sends the request when
        // mPresenter is set.
        DaggerCostSingleStorePurchaseRateComponent.builder()
                .appComponent(CanBossAppContext.getAppComponent())
                .costSingleStorePurchaseRatePresenterModule(new CostSingleStorePurchaseRatePresenterModule(this))
                .build()
                .inject(this);
        Intent intent = getIntent();
        if (intent != null) {
            mRequestDate = intent.getStringExtra("requestDate");
            mShowDate = intent.getStringExtra("showDate");
            // Falls back to group 1 when the extra is absent.
            mGroup = intent.getIntExtra("group", 1);
            mStoreId = Long.parseLong(intent.getStringExtra("storeId"));
            mStoreName = intent.getStringExtra("storeName");
        }
        // Views are bound before the request is sent, because the response writes into these
        // TextViews.
        initView();
        initData();
    }

    private void initData() {
        // Loading is shown first; getStorePurchaseRateResponse and onError both hide it again.
        if (mPresenter != null) {
            showLoading();
            mPresenter.getStorePurchaseRate(mStoreId, mRequestDate, mGroup);
        }
    }

    /**
     * Binds the views, styles the chart and axes, and subscribes the previous and next buttons; it
     * does not add any data to the chart.
     */
    private void initView() {
        setTitle(R.string.smart_rate_trend);
        TextView tvStoreName = $(R.id.tv_store_name);
        TextView mTvDate = $(R.id.tv_date);
        mTxtTouchDataRoot = $(R.id.lly_touch_data_root);
        tvStoreName.setText(mStoreName);
        mTvDate.setText(mShowDate);
        mChart = findViewById(R.id.cost_member_recharge_line_chart);
        mIvReduce = findViewById(R.id.img_reduce);
        mIvAdd = findViewById(R.id.img_add);
        mTvSelectDataAndWeek = findViewById(R.id.txt_select_date);
        mTvPurchaseAmount = findViewById(R.id.txt_day_purchase_amount);
        mTvPurchaseRate = findViewById(R.id.txt_day_purchase_rate);
        mTvStockAmount = findViewById(R.id.txt_day_stock_amount);
        mTvStockRate = findViewById(R.id.txt_day_stock_rate);
        mChart.setOnChartValueSelectedListener(this);
        // An empty description string means no description is drawn on the chart.
        mChart.setDescription("");
        mChart.setNoDataText("暂时没有数据");
        // 是否可以拖拽
        mChart.setTouchEnabled(true);
        mChart.setDragEnabled(true);
        // 是否可以缩放
        mChart.setScaleEnabled(false);
        // Scaling and pinch zoom are off, so touch only drags the chart and selects values.
        mChart.setPadding(0, 10, 0, 10);
        mChart.setPinchZoom(false);
        mChart.setExtraOffsets(0, 10, 0, 0);
        mResources = getResources();
        // Despite its name, white holds the colour from R.color.a77777 and is used for the legend,
        // the axis lines and the left axis labels.
        int white = mResources.getColor(R.color.a77777);
        mColorFa7262 = mResources.getColor(R.color.fa7262);
        mColorFfcc66 = mResources.getColor(R.color.ffcc66);
        Legend l = mChart.getLegend();
        l.setForm(Legend.LegendForm.SQUARE);
        l.setPosition(Legend.LegendPosition.ABOVE_CHART_RIGHT);
        l.setTextColor(white);
        mXAxis = mChart.getXAxis();
        mXAxis.setAxisLineColor(white);
        mXAxis.setTextColor(Color.BLACK);
        mXAxis.setTextSize(11f);
        // Zero skip means every x label is drawn; setData leaves most labels blank, so only the
        // first, middle and last dates appear.
        mXAxis.setLabelsToSkip(0);
        mXAxis.setAvoidFirstLastClipping(true);
        mXAxis.setYOffset(8f);
        mLeftAxis = mChart.getAxisLeft();
        mLeftAxis.setAxisLineColor(white);
        mLeftAxis.setTextColor(white);
        mLeftAxis.enableGridDashedLine(5f, 5f, 0);
        mLeftAxis.removeAllLimitLines();
        // The Y axis starts at 0 and adds 20 percent space at the top, so the highest point does
        // not touch the upper edge.
        mLeftAxis.setAxisMinValue(0f);
        mLeftAxis.setSpaceTop(20f);
        mLeftAxis.setSpaceBottom(10f);
        // Truncates to a whole number, so 1234.9 is labelled ¥1234.
        mLeftAxis.setValueFormatter((v, axis) -> "¥" + (int) v);
        // Asks for about four labels without forcing the exact count.
        mLeftAxis.setLabelCount(4, false);
        mChart.getAxisRight().setEnabled(false);
        mChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        mChart.getXAxis().setGridColor(Color.TRANSPARENT);
        // throttleFirst keeps the first click and drops any further clicks within 100 ms, so fast
        // taps cannot step more than one day in that window.
        RxView.clicks(mIvReduce).throttleFirst(100, TimeUnit.MILLISECONDS).subscribe(v -> {
            // 减不可能减到小于0
            if (mCurrentXPosition <= 0)
                return;
            mCurrentXPosition = mCurrentXPosition - 1;
            // Reaching index 0 greys the left arrow; after any step back the right arrow is always
            // active again.
            if (mCurrentXPosition == 0)
                mIvReduce.setImageResource(R.mipmap.ico_goto_left_gray);
            else
                mIvReduce.setImageResource(R.mipmap.ico_smart_prev);
            mIvAdd.setImageResource(R.mipmap.ico_smart_next);
            // 更新选中日期的数据
            CostStorePurchaseRateBean costStorePurchaseRateBean = mData.get(mCurrentXPosition);
            if (costStorePurchaseRateBean != null) {
                String date = costStorePurchaseRateBean.getDate();
                mTvSelectDataAndWeek.setText(TextUtils.isEmpty(date) ? "" : DateUtils.getDateToDateAndWeek(date));
                String purchaseAmount = costStorePurchaseRateBean.getPurchaseAmount();
                String stockAmount = costStorePurchaseRateBean.getStockAmount();
                mTvPurchaseAmount.setText(TextUtils.isEmpty(purchaseAmount) ? "--" : "¥" + mDecimalFormat.format(Double.parseDouble(purchaseAmount)));
                mTvStockAmount.setText(TextUtils.isEmpty(stockAmount) ? "--" : "¥" + mDecimalFormat.format(Double.parseDouble(stockAmount)));
                String purchaseSaleProportion = costStorePurchaseRateBean.getPurchaseSaleProportion();
                String stockSaleProportion = costStorePurchaseRateBean.getStockSaleProportion();
                mTvPurchaseRate.setText(TextUtils.isEmpty(purchaseSaleProportion) ? "--" : purchaseSaleProportion + "%");
                mTvStockRate.setText(TextUtils.isEmpty(stockSaleProportion) ? "--" : stockSaleProportion + "%");
            }
            // Colour lists are cleared before the null check, so they are empty if the chart has
            // not been built yet.
            mPurchaseColors.clear();
            mStockColors.clear();
            if (mStockChart == null || mChart == null || mPurchaseChart == null)
                return;
            if (mData == null || mData.isEmpty()) {
                mStockChart.setDrawCircles(false);
                mPurchaseChart.setDrawCircles(false);
            } else {
                // 点集合
                for (int i = 0; i < mData.size(); i++) {
                    if (mCurrentXPosition == i) {
                        mPurchaseColors.add(mColorFa7262);
                        mStockColors.add(mColorFfcc66);
                    } else {
                        mPurchaseColors.add(Color.TRANSPARENT);
                        mStockColors.add(Color.TRANSPARENT);
                    }
                }
                mStockChart.setDrawCircles(true);
                mPurchaseChart.setDrawCircles(true);
                mPurchaseChart.setCircleColors(mPurchaseColors);
                mStockChart.setCircleColors(mStockColors);
            }
            mChart.removeAllViews();
            // 设置高亮颜色选择后没有点击视图
            mStockChart.setHighLightColor(Color.TRANSPARENT);
            mPurchaseChart.setHighLightColor(Color.TRANSPARENT);
            // Tells the chart its data set settings changed so it can draw the new circle colours.
            mChart.notifyDataSetChanged();
        });
        RxView.clicks(mIvAdd).throttleFirst(100, TimeUnit.MILLISECONDS).subscribe(v -> {
            if (mData == null)
                return;
            // For 5 points the maximum index is 4: from 3 the click moves to 4 and greys the right
            // arrow, and from 4 it does nothing.
            int mMaxPosition = mData.size() - 1;
            // 加不可能加到超上限
            if (mCurrentXPosition + 1 > mMaxPosition)
                return;
            mCurrentXPosition = mCurrentXPosition + 1;
            if (mCurrentXPosition == mMaxPosition)
                mIvAdd.setImageResource(R.mipmap.ico_goto_right_gray_disable);
            else
                mIvAdd.setImageResource(R.mipmap.ico_smart_next);
            // After any step forward the left arrow is always active.
            mIvReduce.setImageResource(R.mipmap.ico_smart_prev);
            // 更新选中日期的数据
            CostStorePurchaseRateBean costStorePurchaseRateBean = mData.get(mCurrentXPosition);
            if (costStorePurchaseRateBean != null) {
                String date = costStorePurchaseRateBean.getDate();
                mTvSelectDataAndWeek.setText(TextUtils.isEmpty(date) ? "" : DateUtils.getDateToDateAndWeek(date));
                String purchaseAmount = costStorePurchaseRateBean.getPurchaseAmount();
                String stockAmount = costStorePurchaseRateBean.getStockAmount();
                mTvPurchaseAmount.setText(TextUtils.isEmpty(purchaseAmount) ? "--" : "¥" + mDecimalFormat.format(Double.parseDouble(purchaseAmount)));
                mTvStockAmount.setText(TextUtils.isEmpty(stockAmount) ? "--" : "¥" + mDecimalFormat.format(Double.parseDouble(stockAmount)));
                String purchaseSaleProportion = costStorePurchaseRateBean.getPurchaseSaleProportion();
                String stockSaleProportion = costStorePurchaseRateBean.getStockSaleProportion();
                mTvPurchaseRate.setText(TextUtils.isEmpty(purchaseSaleProportion) ? "--" : purchaseSaleProportion + "%");
                mTvStockRate.setText(TextUtils.isEmpty(stockSaleProportion) ? "--" : stockSaleProportion + "%");
            }
            // Same circle rebuild as the previous button: only the selected index gets an opaque
            // colour.
            mPurchaseColors.clear();
            mStockColors.clear();
            if (mStockChart == null || mChart == null || mPurchaseChart == null)
                return;
            if (mData == null || mData.isEmpty()) {
                mStockChart.setDrawCircles(false);
                mPurchaseChart.setDrawCircles(false);
            } else {
                // 点集合
                for (int i = 0; i < mData.size(); i++) {
                    if (mCurrentXPosition == i) {
                        mPurchaseColors.add(mColorFa7262);
                        mStockColors.add(mColorFfcc66);
                    } else {
                        mPurchaseColors.add(Color.TRANSPARENT);
                        mStockColors.add(Color.TRANSPARENT);
                    }
                }
                mStockChart.setDrawCircles(true);
                mPurchaseChart.setDrawCircles(true);
                mPurchaseChart.setCircleColors(mPurchaseColors);
                mStockChart.setCircleColors(mStockColors);
            }
            mChart.removeAllViews();
            // 设置高亮颜色选择后没有点击视图
            mStockChart.setHighLightColor(Color.TRANSPARENT);
            mPurchaseChart.setHighLightColor(Color.TRANSPARENT);
            mChart.notifyDataSetChanged();
        });
    }

    @Override
    public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
        if (e == null)
            return;
        mCurrentXPosition = e.getXIndex();
        // Makes the detail row visible for the tapped point.
        mTxtTouchDataRoot.setVisibility(View.VISIBLE);
        // 先考虑前后点击限额的情况，比如点的坐标已经是第一个了或者最后一个了
        if (mCurrentXPosition <= 0) {
            mIvReduce.setImageResource(R.mipmap.ico_goto_left_gray);
            // 起点处若记录数大于1，说明尚且有下一个
            if (mData.size() > 1)
                mIvAdd.setImageResource(R.mipmap.ico_smart_next);
            else
                mIvAdd.setImageResource(R.mipmap.ico_goto_right_gray_disable);
        } else {
            mIvReduce.setImageResource(R.mipmap.ico_smart_prev);
            // 大于等于最大下标说明到截止日期了
            if (mCurrentXPosition >= mData.size() - 1)
                mIvAdd.setImageResource(R.mipmap.ico_goto_right_gray_disable);
            else
                mIvAdd.setImageResource(R.mipmap.ico_smart_next);
        }
        // 更新选中日期的数据
        CostStorePurchaseRateBean costStorePurchaseRateBean = mData.get(mCurrentXPosition);
        if (costStorePurchaseRateBean != null) {
            String date = costStorePurchaseRateBean.getDate();
            mTvSelectDataAndWeek.setText(TextUtils.isEmpty(date) ? "" : DateUtils.getDateToDateAndWeek(date));
            String purchaseAmount = costStorePurchaseRateBean.getPurchaseAmount();
            String stockAmount = costStorePurchaseRateBean.getStockAmount();
            mTvPurchaseAmount.setText(TextUtils.isEmpty(purchaseAmount) ? "--" : "¥" + mDecimalFormat.format(Double.parseDouble(purchaseAmount)));
            mTvStockAmount.setText(TextUtils.isEmpty(stockAmount) ? "--" : "¥" + mDecimalFormat.format(Double.parseDouble(stockAmount)));
            String purchaseSaleProportion = costStorePurchaseRateBean.getPurchaseSaleProportion();
            String stockSaleProportion = costStorePurchaseRateBean.getStockSaleProportion();
            mTvPurchaseRate.setText(TextUtils.isEmpty(purchaseSaleProportion) ? "--" : purchaseSaleProportion + "%");
            mTvStockRate.setText(TextUtils.isEmpty(stockSaleProportion) ? "--" : stockSaleProportion + "%");
        }
        if (mStockColors != null)
            mStockColors.clear();
        if (mPurchaseColors != null)
            mPurchaseColors.clear();
        // Rebuilds the circle colours so only the tapped index is drawn opaque.
        if (mData != null && mData.size() > 0)
            for (int i = 0; i < mData.size(); i++) {
                if (mCurrentXPosition == i) {
                    mPurchaseColors.add(mColorFa7262);
                    mStockColors.add(mColorFfcc66);
                } else {
                    mPurchaseColors.add(Color.TRANSPARENT);
                    mStockColors.add(Color.TRANSPARENT);
                }
            }

        // Unlike the buttons, a tap turns on highlight indicators with the horizontal one off, so
        // only a vertical line in R.color.b4b4b4 marks the tapped point.
        mStockChart.setDrawCircles(true);
        mStockChart.setDrawHighlightIndicators(true);
        mStockChart.setDrawHorizontalHighlightIndicator(false);
        mStockChart.setHighLightColor(mResources.getColor(R.color.b4b4b4));
        mStockChart.setDrawCircles(true);
        mStockChart.setCircleColors(mStockColors);

        mPurchaseChart.setDrawCircles(true);
        mPurchaseChart.setDrawHighlightIndicators(true);
        mPurchaseChart.setDrawHorizontalHighlightIndicator(false);
        mPurchaseChart.setHighLightColor(mResources.getColor(R.color.b4b4b4));
        mPurchaseChart.setDrawCircles(true);
        mPurchaseChart.setCircleColors(mPurchaseColors);

        // Tells the chart its data sets changed so the new circle and highlight settings take
        // effect.
        mChart.notifyDataSetChanged();
    }

    @Override
    public void onNothingSelected() {

    }

    @Override
    public void getStorePurchaseRateResponse(List<CostStorePurchaseRateBean> costStorePurchaseRateBeen) {
        hideLoading();
        if (costStorePurchaseRateBeen == null || costStorePurchaseRateBeen.isEmpty()) {
            showErrorView(true);
            return;
        }
        hideErrorView();
        mData = costStorePurchaseRateBeen;
        // The last day is selected first; this must happen before setData, because setData colours
        // circles by mCurrentXPosition.
        mCurrentXPosition = costStorePurchaseRateBeen.size() - 1;
        CostStorePurchaseRateBean costStorePurchaseRateBean = mData.get(mCurrentXPosition);
        if (costStorePurchaseRateBean != null) {
            String date = costStorePurchaseRateBean.getDate();
            mTvSelectDataAndWeek.setText(TextUtils.isEmpty(date) ? "" : DateUtils.getDateToDateAndWeek(date));
            String purchaseAmount = costStorePurchaseRateBean.getPurchaseAmount();
            String stockAmount = costStorePurchaseRateBean.getStockAmount();
            mTvPurchaseAmount.setText(TextUtils.isEmpty(purchaseAmount) ? "--" : "¥" + mDecimalFormat.format(Double.parseDouble(purchaseAmount)));
            mTvStockAmount.setText(TextUtils.isEmpty(stockAmount) ? "--" : "¥" + mDecimalFormat.format(Double.parseDouble(stockAmount)));
            String purchaseSaleProportion = costStorePurchaseRateBean.getPurchaseSaleProportion();
            String stockSaleProportion = costStorePurchaseRateBean.getStockSaleProportion();
            mTvPurchaseRate.setText(TextUtils.isEmpty(purchaseSaleProportion) ? "--" : purchaseSaleProportion + "%");
            mTvStockRate.setText(TextUtils.isEmpty(stockSaleProportion) ? "--" : stockSaleProportion + "%");
            // The last index is the end of the range, so the right arrow starts greyed.
            mIvAdd.setImageResource(R.mipmap.ico_goto_right_gray_disable);
        }
        setData(costStorePurchaseRateBeen);
    }

    @Override
    public void onError(String message) {
        hideLoading();
        hideErrorView();
        showErrorView(false);
    }

    @Override
    public void errorLoadAgain() {
        initData();
    }

    /**
     * Turns the beans into two entry lists indexed by position, builds the sparse x labels and the
     * circle colours, then replaces the chart data.
     */
    private void setData(List<CostStorePurchaseRateBean> costStorePurchaseRateBeen) {
        ArrayList<Entry> purchases = new ArrayList<>();
        ArrayList<Entry> stocks = new ArrayList<>();
        ArrayList<String> xVals = new ArrayList<>();
        mPurchaseColors.clear();
        mStockColors.clear();
        for (int i = 0; i < costStorePurchaseRateBeen.size(); i++) {
            CostStorePurchaseRateBean costStorePurchaseRateBean = costStorePurchaseRateBeen.get(i);
            String chartPurchaseAmount = costStorePurchaseRateBean.getChartPurchaseAmount();
            // Empty chart amounts are plotted as 0, so days without values dip to the baseline.
            purchases.add(new Entry(TextUtils.isEmpty(chartPurchaseAmount) ? 0f : Float.parseFloat(chartPurchaseAmount), i));
            String chartStockAmount = costStorePurchaseRateBean.getChartStockAmount();
            stocks.add(new Entry(TextUtils.isEmpty(chartStockAmount) ? 0f : Float.parseFloat(chartStockAmount), i));
            String date = costStorePurchaseRateBean.getDate();
            // Only the first, middle and last positions get labels; for 7 days middle is 3, so
            // indexes 0, 3 and 6 are labelled, and for 2 days middle is 1, which is also the last.
            int middle = costStorePurchaseRateBeen.size() / 2;
            if (i == 0 || i == middle || i == (costStorePurchaseRateBeen.size() - 1)) {
                if (date == null)
                    date = "";
                else if (date.contains("-"))
                    date = date.replace("-", "/");
                xVals.add(date);
            } else {
                xVals.add("");
            }
            // Only the current index gets an opaque circle colour; the other points use
            // transparent ones.
            if (mCurrentXPosition == i) {
                mPurchaseColors.add(mColorFa7262);
                mStockColors.add(mColorFfcc66);
            } else {
                mPurchaseColors.add(Color.TRANSPARENT);
                mStockColors.add(Color.TRANSPARENT);
            }
        }
        // The purchase line; its legend label means purchase amount.
        mPurchaseChart = new LineDataSet(purchases, "采购金额");
        mPurchaseChart.setAxisDependency(YAxis.AxisDependency.LEFT);
        mPurchaseChart.setColor(mColorFa7262);
        mPurchaseChart.setFillColor(mColorFa7262);
        mPurchaseChart.setCircleColors(mPurchaseColors);
        mPurchaseChart.setLineWidth(1f);
        mPurchaseChart.setDrawValues(false);
        mPurchaseChart.setDrawCircles(true);
        mPurchaseChart.setDrawCircleHole(false);
        mPurchaseChart.setCircleRadius(5f);
        mPurchaseChart.setDrawCubic(true);
        // Both lines are drawn as cubic curves with a light fill under them at alpha 10 out of
        // 255.
        mPurchaseChart.setDrawFilled(true);
        mPurchaseChart.setFillAlpha(10);
        // Highlight indicators start off here; only a chart tap in onValueSelected turns them on.
        mPurchaseChart.setDrawHighlightIndicators(false);
        mPurchaseChart.setDrawHorizontalHighlightIndicator(false);
        mPurchaseChart.setHighLightColor(mResources.getColor(R.color.b4b4b4));

        // The stock line; its legend label means stock amount, and it is styled the same way as
        // the purchase line with its own colour.
        mStockChart = new LineDataSet(stocks, "库存金额");
        mStockChart.setAxisDependency(YAxis.AxisDependency.LEFT);
        mStockChart.setColor(mColorFfcc66);
        mStockChart.setCircleColors(mStockColors);
        mStockChart.setFillColor(mColorFfcc66);
        mStockChart.setLineWidth(1f);
        mStockChart.setDrawValues(false);
        mStockChart.setDrawCircles(true);
        mStockChart.setDrawCircleHole(false);
        mStockChart.setCircleRadius(5f);
        mStockChart.setDrawCubic(true);
        mStockChart.setDrawFilled(true);
        mStockChart.setFillAlpha(10);//阴影透明度
        mStockChart.setDrawHighlightIndicators(false);
        mStockChart.setDrawHorizontalHighlightIndicator(false);
        mStockChart.setHighLightColor(mResources.getColor(R.color.b4b4b4));

        ArrayList<ILineDataSet> sets = new ArrayList<>();
        sets.add(mPurchaseChart);
        sets.add(mStockChart);
        // xVals has one label per point, matching the x index given to each Entry.
        LineData data = new LineData(xVals, sets);
        mChart.removeAllViews();
        // Both axes animate over 1500 ms when the new data is drawn.
        mChart.animateXY(1500, 1500);
        mChart.setData(data);
    }
}

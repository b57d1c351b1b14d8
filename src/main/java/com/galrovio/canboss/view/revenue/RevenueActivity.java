/*
 * Shows a store's turnover for one period: the formatted total, a pie chart and legend of payment
 * methods, and a list of dish classes. onCreate reads the period from intent extras, injects the
 * presenter and fires the first request; the reload button and pull-to-refresh repeat that same
 * request. The presenter answers through setRevenueTurnoverData. That method picks a layout
 * depending on which of the payment list and the dish-sale list are empty, sorts payments by
 * amount to feed the legend and chart, and wires dish-class taps. Those taps open one of two rank
 * screens, depending on whether the requested date is today.
 */
package com.galrovio.canboss.view.revenue;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.galrovio.canboss.CanBossAppContext;
import com.galrovio.canboss.R;
import com.galrovio.canboss.SpringView.MyRefreshHeader;
import com.galrovio.canboss.SpringView.SpringView;
import com.galrovio.canboss.model.bean.RevenueTurnoverBean;
import com.galrovio.canboss.utils.StringUtils;
import com.galrovio.canboss.utils.dpUtils.DensityUtils;
import com.galrovio.canboss.view.BaseTitleActivity;
import com.galrovio.canboss.view.adapter.RevenuePieChartLegendAdapter;
import com.galrovio.canboss.view.adapter.RevenueTypeAdapter;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

/**
 * 类描述：收入 Activity
 */

//营业额的细化页面
public class RevenueActivity extends BaseTitleActivity implements RevenueContract.View {

    /**
     * Filled by the inject call in onCreate, so it cannot be used before that call returns.
     */
    @Inject
    RevenuePresenter mPresenter;
    @Inject
    CanBossAppContext appContext;
    PieChart mPieChart;    //支付方式比例饼状图
    TextView mRevenueStoreName;   //门店名称
    TextView mRevenueDate;    //营业额的时间
    TextView mRevenueCount;    //营业额
    RecyclerView mPieChartLegend;   //饼状图图例
    RecyclerView mRevenueType;    //菜品类型
    LinearLayout mHaveNoData;    //无数据提示图片和文字所在的布局
    FrameLayout mChartInfo;    //营业额饼状图相关内容所在的布局（饼状图和图例)
    RelativeLayout mPageTitle;   //标题
    LinearLayout mRevenueDataPage; //营业额数据所在的布局
    TextView mRevenueChartUnit;    //营业额单位
    Button mLoadAgain;    //重新加载
    SpringView mRefreshData;    //刷新
    RelativeLayout mPageHaveNoData;    //没有数据
    RelativeLayout mPageHaveNoNet;    //没有网络
    private RevenuePieChartLegendAdapter pieChartLegendAdapter;
    RevenueTypeAdapter mTypeAdapter;
    /**
     * Taken from the "data" extra. It is sent with each request and compared with mTodayDate to
     * pick which rank screen a dish-class tap opens.
     */
    String mDate;
    String mStoreId;
    String mAreaId;
    boolean mIsDayData;
    String mShowTime;
    String mGroup;
    /**
     * Formatted as yyyy-MM-dd once in onCreate. It stays fixed even if the screen stays open past
     * midnight.
     */
    String mTodayDate;
    PieData pieData;
    /**
     * Rebuilt on every getPieData call, so it always holds the entries of the latest chart.
     */
    ArrayList<Entry> yValues;
    List<RevenueTurnoverBean.PaymentAmountResultListBean> resultListBeen;
    List<RevenueTurnoverBean.DishSaleResultListBean> mDishSaleResult;
    /**
     * Keeps the dish-class list from getting a second divider decoration on reload. Each
     * addItemDecoration call adds another decoration, so repeated calls would draw stacked
     * dividers.
     */
    boolean mTypeDividerAdded;

    //饼状图颜色
    int[] revenueColors = new int[]{
            R.drawable.shape_piechart_color_t1,
            R.drawable.shape_piechart_color_t2,
            R.drawable.shape_piechart_color_t3,
            R.drawable.shape_piechart_color_t4,
            R.drawable.shape_piechart_color_t5,
            R.drawable.shape_piechart_color_t6,
            R.drawable.shape_piechart_color_t7,
            R.drawable.shape_piechart_color_t8,
            R.drawable.shape_piechart_color_t9,
            R.drawable.shape_piechart_color_t10};
    /**
     * Fallback slice colors, used in order for payment methods other than the two with fixed
     * colors, wrapping after the tenth.
     */
    String revenueChartColors[] = {
            "#fa7262", "#ffcc66", "#bdb6d5", "#63e8b8", "#909297", "#e2e0e0",
            "#626aa3", "#b9eb7c", "#56afdc", "#ffe400"};

    /**
     * Groups thousands and always shows two decimals: 1234567.5 becomes "1,234,567.50" and 0
     * becomes "0.00".
     */
    final DecimalFormat mDecimalFormat = new DecimalFormat(",##0.00");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_revenue);
        // Injection has to happen before appContext and mPresenter are read further down in this
        // method.
        DaggerRevenueComponent.builder()
                .appComponent(CanBossAppContext.getInstance().getmAppComponent())
                .revenuePresenterModule(new RevenuePresenterModule(this))
                .build()
                .inject(this);
        setTitle("营业额");
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd"); //年-月-日
        mTodayDate = df.format(new Date(System.currentTimeMillis()));//当天的日期
        mPieChart = $(R.id.revenue_pie_chart);
        mRevenueStoreName = $(R.id.tv_revenue_store_name);
        mRevenueDate = $(R.id.tv_revenue_date);
        mRevenueCount = $(R.id.tv_revenue_chart_count);
        mPieChartLegend = $(R.id.revenue_recy_piechart_info);
        mRevenueType = $(R.id.rcy_revenue_type);
        mHaveNoData = $(R.id.lly_revenue_no_data);
        mChartInfo = $(R.id.frm_revenue_chart_info);
        mPageTitle = $(R.id.rel_revenue);
        mRevenueDataPage = $(R.id.lyt_revenue_data);
        mRevenueChartUnit = $(R.id.tv_revenue_chart_unit);
        mLoadAgain = $(R.id.btn_revenue_load_again);
        mRefreshData = $(R.id.revenue_refresh_lyt);
        mPageHaveNoData = $(R.id.lyt_common_have_no_data);
        mPageHaveNoNet = $(R.id.page_have_no_net);
        // The scrolling content stays hidden until a successful response makes it visible.
        mRefreshData.setVisibility(View.GONE);


        //获取启动页面传过来的值
        Intent intent = getIntent();
        mDate = intent.getStringExtra("data");
        mGroup = intent.getStringExtra("group");
        mShowTime = intent.getStringExtra("showTime");
        mStoreId = intent.getStringExtra("storeId");
        mAreaId = intent.getStringExtra("areaId");
        // When the extra is absent, the data is treated as daily data.
        mIsDayData = intent.getBooleanExtra("isDayData", true);
        mRevenueStoreName.setText(appContext.getmStoreName());
        mRevenueDate.setText(mShowTime);

        // The request uses the store and area ids held by appContext. The storeId and areaId
        // extras are only forwarded to the rank screens.
        mPresenter.getRevenueTurnoverData(mDate, mGroup, appContext.getmStoreId(), appContext.getAreaId());
                showLoading();
        pieChartLegendAdapter = new RevenuePieChartLegendAdapter(this);
        LinearLayoutManager linear = new LinearLayoutManager(this);
        mPieChartLegend.setLayoutManager(linear);
        mTypeAdapter = new RevenueTypeAdapter(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRevenueType.setLayoutManager(linearLayoutManager);
        // A retry sends the same request with the same arguments as the first load.
        mLoadAgain.setOnClickListener(view -> {
            mPresenter.getRevenueTurnoverData(mDate, mGroup, appContext.getmStoreId(), appContext.getAreaId());
            showLoading();
        });
        mRefreshData.setHeader(new MyRefreshHeader(this));//设置头部
        mRefreshData.setType(SpringView.Type.FOLLOW);
        mRefreshData.setListener(new SpringView.OnFreshListener() {  //监听
            @Override
            public void onRefresh() {
                // Pull-to-refresh repeats the initial request; setRevenueTurnoverData ends the
                // refresh animation in both its success and failure paths.
                mPresenter.getRevenueTurnoverData(mDate, mGroup, appContext.getmStoreId(), appContext.getAreaId());
                showLoading();
            }

            @Override
            public void onLoadMore() {
            }
        });
    }

    /**
     * Sets up the pie chart as a fixed ring with no touch, no rotation, no description and no
     * built-in legend, since the legend is drawn by the separate RecyclerView. It then assigns the
     * data and starts the animation.
     */
    private void showChart(PieChart pieChart, PieData pieData) {
        pieChart.setHoleRadius(85f);  //半径
        pieChart.setTransparentCircleRadius(64f); // 半透明圈
        pieChart.setDescription("");
        pieChart.setDrawCenterText(true); //饼状图中间的数据
        pieChart.setDrawHoleEnabled(true);
        // At 270 degrees the first slice, which is the largest after sorting, starts at the top of
        // the ring.
        pieChart.setRotationAngle(270);//饼状图起始角度
        pieChart.setRotationEnabled(false);
        pieChart.setUsePercentValues(true); //数据那些标记是以百分比的形式呈现
        pieChart.setTouchEnabled(false);
        pieChart.setNoDataTextDescription("");
        pieChart.setNoDataText("");
        pieChart.setData(pieData);
        Legend mLegend = pieChart.getLegend();
        mLegend.setEnabled(false);   //图例说明
        mLegend.setForm(Legend.LegendForm.CIRCLE); //图例形状为圆形
        mLegend.setXEntrySpace(10f);
        mLegend.setYEntrySpace(2f);
        // Animates both axes over 1000 ms each time new data arrives.
        pieChart.animateXY(1000, 1000); // 绘制动画
    }

    /**
     * Builds one pie entry per payment item in list order, each with a blank label. Its color
     * comes either from a fixed color tied to the payment name or from revenueChartColors.
     */
    private PieData getPieData(int count, List<RevenueTurnoverBean.PaymentAmountResultListBean> resultListBean) {
        ArrayList<String> xValues = new ArrayList<String>();
        String label = "";
        // A blank label for each entry keeps the label and entry counts equal while drawing no
        // text on the slices.
        for (int i = 0; i < resultListBean.size(); i++) {
            label = "";
            xValues.add(label);
        }
        yValues = new ArrayList<Entry>();
        PieDataSet pieDataSet = new PieDataSet(yValues, "");
        pieDataSet.setSliceSpace(0f);
        pieDataSet.setDrawValues(false); //不显示数值
        ArrayList<Integer> colors = new ArrayList<>();
        int m = 0;
        for (int i = 0; i < resultListBean.size(); i++) {
            // A rate of "0.25" becomes 25. Negative rates are clamped to 0, and a non-numeric rate
            // throws NumberFormatException from parseFloat.
            float rate = Float.parseFloat(resultListBean.get(i).getRate()) * 100;
            if (rate < 0) {
                rate = 0;
            }
            yValues.add(new Entry(rate, i));
            // Both named payments subtract 1 before the common m += 1, so they do not use up a
            // palette slot. For [other, named, other], the two other items get
            // revenueChartColors[0] and [1].
            if (resultListBean.get(i).getPaymentName().equals("微信")) {
                colors.add(Color.parseColor("#00d40d"));
                m -= 1;
            } else if (resultListBean.get(i).getPaymentName().equals("支付宝")) {
                colors.add(Color.parseColor("#00aaee"));
                m -= 1;
            } else {
                // m is reset before indexing, so the eleventh non-named payment reuses the first
                // color.
                if (m >= revenueChartColors.length) {
                    m = 0;
                }
                colors.add(Color.parseColor(revenueChartColors[m]));
            }
            m += 1;
        }
        pieDataSet.setColors(colors);
        Resources resources = getResources();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        // Converts 5dp to pixels: at 480 dpi, 480 / 160 × 5 = 15 px.
        pieDataSet.setSelectionShift((displayMetrics.densityDpi / 160f) * 5);//将5dp转化为像素作为选中偏移

        pieData = new PieData(xValues, pieDataSet);
        return pieData;
    }

    @Override
    protected void onDestroy() {
        // The presenter is released before the activity's own teardown.
        mPresenter.onDestroy();
        super.onDestroy();
    }


    @Override
    public void setRevenueTurnoverData(boolean isSuccessful, RevenueTurnoverBean revenueTurnoverBean, String... message) {
        if (isSuccessful) {
            hideLoading();
            // Ends any running pull-to-refresh animation before the layout is switched.
            mRefreshData.onFinishFreshAndLoad();
            mRefreshData.setVisibility(View.VISIBLE);
            mPageHaveNoNet.setVisibility(View.GONE);
            mPageHaveNoData.setVisibility(View.GONE);
            if (revenueTurnoverBean != null) {
                String amount = mDecimalFormat.format(revenueTurnoverBean.getDiscountTurnoverAfter());
                //金额较长时使用较小字号
                if (amount.length() > 9) {
                    // "123,456.78" has 10 characters, so it uses 26sp, while "12,345.67" has 9 and
                    // uses 32sp. The range handed to the helper stops three characters before the
                    // end, leaving out the decimal point and two decimals.
                    mRevenueCount.setText(StringUtils.changeTextViewColorAndSize(amount, 0, amount.length() - 3, Color.parseColor("#000000"), DensityUtils.sp2px(this, 26)));
                } else {
                    mRevenueCount.setText(StringUtils.changeTextViewColorAndSize(amount, 0, amount.length() - 3, Color.parseColor("#000000"), DensityUtils.sp2px(this, 32)));
                }
                // This branch runs when at least one of the two lists is empty; the inner cases
                // tell which one.
                if (revenueTurnoverBean.getDishSaleResultList().size() == 0 || revenueTurnoverBean.getPaymentAmountResultList().size() == 0) {
                    // With no payment data, the chart area is swapped for the no-data hint while
                    // the dish-class list is still shown.
                    if (revenueTurnoverBean.getPaymentAmountResultList().size() == 0 && revenueTurnoverBean.getDishSaleResultList().size() != 0) {
                        mHaveNoData.setVisibility(View.VISIBLE); //无数据提示图片和文字所在的布局
                        mChartInfo.setVisibility(View.GONE);  //饼状图相关内容所在的布局
                        mPageTitle.setVisibility(View.VISIBLE); //标题
                        mRevenueDataPage.setVisibility(View.VISIBLE);   //营业额数据所在的的布局
                        mTypeAdapter.setTypeData(revenueTurnoverBean.getDishSaleResultList());  //显示点餐相关数据
                        mRevenueType.setAdapter(mTypeAdapter);
                        // The divider is added only on the first bind, so reloads do not stack
                        // more dividers.
                        if (!mTypeDividerAdded) {
                            mTypeDividerAdded = true;
                            mRevenueType.addItemDecoration
                                    (new HorizontalDividerItemDecoration.Builder(this)
                                            .margin(45, 0)
                                            .color(Color.parseColor("#dbdbdb"))
                                            .size(1)
                                            .build());
                        }
                        // A tap opens the current-day rank screen only when mDate matches today's
                        // yyyy-MM-dd string. Any other value, including null, opens the older rank
                        // screen. Unlike the full-data branch, showTime is not passed here.
                        mTypeAdapter.setOnItemTitleClickListener(//mRevenueType列表点击事件
                                (view, classId, position) -> {
                                    //判断mDate是否是当天日期
                                    if (mDate != null && mDate.equals(mTodayDate)) {
                                        Intent intent = new Intent(RevenueActivity.this, RevenueSellRankActivity.class);
                                        intent.putExtra("date", mDate);
                                        intent.putExtra("group", mGroup);
                                        intent.putExtra("storeId", mStoreId);
                                        intent.putExtra("areaId", mAreaId);
                                        intent.putExtra("classId", classId);
                                        startActivity(intent);
                                    } else {
                                        Intent intent = new Intent(RevenueActivity.this, RevenueOldSellRankActivity.class);
                                        intent.putExtra("date", mDate);
                                        intent.putExtra("group", mGroup);
                                        intent.putExtra("storeId", mStoreId); //门店Id
                                        intent.putExtra("areaId", mAreaId); //地区Id
                                        intent.putExtra("classId", classId); //菜品大类
                                        startActivity(intent);
                                    }
                                });
                    } else if (revenueTurnoverBean.getPaymentAmountResultList().size() != 0 && revenueTurnoverBean.getDishSaleResultList().size() == 0) {
                        // With no dish data, only the chart and legend are filled. The dish list
                        // keeps whatever it showed before.
                        mHaveNoData.setVisibility(View.GONE);
                        mChartInfo.setVisibility(View.VISIBLE);
                        mPageTitle.setVisibility(View.VISIBLE);
                        mRevenueDataPage.setVisibility(View.VISIBLE);
                        resultListBeen = new ArrayList<>();
                        resultListBeen.addAll(revenueTurnoverBean.getPaymentAmountResultList());
                        // Sorts payments by amount from largest to smallest, so the legend rows
                        // and chart slices share one order.
                        Collections.sort(resultListBeen, (item1, item2) -> item2.getAmount().compareTo(item1.getAmount()));
                        pieChartLegendAdapter.setData(resultListBeen, revenueColors);
                        mPieChartLegend.setAdapter(pieChartLegendAdapter);
                        PieData mPieData = getPieData(resultListBeen.size(), resultListBeen);
                        showChart(mPieChart, mPieData);
                    } else if (revenueTurnoverBean.getDishSaleResultList().size() == 0 && revenueTurnoverBean.getPaymentAmountResultList().size() == 0) {
                        // When both lists are empty, the whole content area is hidden behind the
                        // no-data page.
                        mRefreshData.setVisibility(View.GONE);
                        mPageHaveNoData.setVisibility(View.VISIBLE);
                        mPageHaveNoNet.setVisibility(View.GONE);
                    } else {
                        mRefreshData.setVisibility(View.VISIBLE);
                        mPageHaveNoData.setVisibility(View.GONE);
                        mPageHaveNoNet.setVisibility(View.GONE);
                    }
                } else {
                    // Both lists have data. Each is copied into a new list before sorting, so the
                    // bean's own lists keep their order.
                    mHaveNoData.setVisibility(View.GONE);
                    mChartInfo.setVisibility(View.VISIBLE);
                    mPageTitle.setVisibility(View.VISIBLE);
                    mRevenueDataPage.setVisibility(View.VISIBLE);
                    resultListBeen = new ArrayList<>();
                    mDishSaleResult = new ArrayList<>();
                    resultListBeen.addAll(revenueTurnoverBean.getPaymentAmountResultList());
                    mDishSaleResult.addAll(revenueTurnoverBean.getDishSaleResultList());
                    Collections.sort(resultListBeen, (item1, item2) -> item2.getAmount().compareTo(item1.getAmount()));
                    pieChartLegendAdapter.setData(resultListBeen, revenueColors);
                    mPieChartLegend.setAdapter(pieChartLegendAdapter);
                    mTypeAdapter.setTypeData(mDishSaleResult);
                    mRevenueType.setAdapter(mTypeAdapter);
                    if (!mTypeDividerAdded) {
                        mTypeDividerAdded = true;
                        mRevenueType.addItemDecoration
                                (new HorizontalDividerItemDecoration.Builder(this)
                                        .margin(45, 0)
                                        .color(Color.parseColor("#dbdbdb"))
                                        .size(1)
                                        .build());
                    }
                    // Same routing as in the payment-empty case, but the period text is also
                    // forwarded as showTime.
                    mTypeAdapter.setOnItemTitleClickListener((view, classId, position) -> {
                        if (mDate != null && mDate.equals(mTodayDate)) { //mDate当天日期
                            Intent intent = new Intent(RevenueActivity.this, RevenueSellRankActivity.class);
                            intent.putExtra("date", mDate);
                            intent.putExtra("group", mGroup);
                            intent.putExtra("storeId", mStoreId); //门店Id
                            intent.putExtra("areaId", mAreaId); //地区Id
                            intent.putExtra("classId", classId); //菜品大类
                            intent.putExtra("showTime", mShowTime); //营业额的时间
                            startActivity(intent);
                        } else {   //mDate非当天日期
                            Intent intent = new Intent(RevenueActivity.this, RevenueOldSellRankActivity.class);
                            intent.putExtra("date", mDate);
                            intent.putExtra("group", mGroup);
                            intent.putExtra("storeId", mStoreId); //门店Id
                            intent.putExtra("areaId", mAreaId); //地区Id
                            intent.putExtra("classId", classId); //菜品大类
                            intent.putExtra("showTime", mShowTime); //营业额的时间
                            startActivity(intent);
                        }
                    });
                    PieData mPieData = getPieData(resultListBeen.size(), resultListBeen);
                    showChart(mPieChart, mPieData);
                }
            } else {
                // A successful reply without a bean is treated as no data.
                mRefreshData.setVisibility(View.GONE);
                mPageHaveNoData.setVisibility(View.VISIBLE);
                mPageHaveNoNet.setVisibility(View.GONE);
            }
        } else {
            // On failure the content is hidden and the no-network page is shown, with the reload
            // button as the way back.
            hideLoading();
            mRefreshData.onFinishFreshAndLoad();
            mRefreshData.setVisibility(View.GONE);
            mPageHaveNoData.setVisibility(View.GONE);
            mPageHaveNoNet.setVisibility(View.VISIBLE);
            // Messages are joined with ", " after stripping the array brackets: ("a", "b") shows
            // "a, b", and no messages at all shows an empty toast.
            Toast.makeText(RevenueActivity.this, Arrays.toString(message).replace("[", "").replace("]", ""), Toast.LENGTH_LONG).show();
        }
    }


}

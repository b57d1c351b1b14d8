/*
 * Shows the discount breakdown screen: it reads the query parameters from the launching intent,
 * asks the injected presenter for discount data, and shows a loading indicator until the answer
 * arrives. The presenter reports back through setRevenueDiscountData, which switches between the
 * data page, the no-data page and the no-network page. On success it sorts the entries by amount,
 * then feeds the same list to the legend list, to getPieData and showChart for the donut chart,
 * and to the per-method list. The reload button and pull-to-refresh both repeat the first request.
 * Tapping a method row opens the detail screen with the same parameters plus that method's id and
 * name.
 */
package com.galrovio.canboss.view.revenue;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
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
import com.galrovio.canboss.model.bean.RevenueDiscountBean;
import com.galrovio.canboss.model.bean.RevenueDiscountRootBean;
import com.galrovio.canboss.view.BaseTitleActivity;
import com.galrovio.canboss.view.adapter.RevenueDiscountLegendAdapter;
import com.galrovio.canboss.view.adapter.RevenueDiscountTypeAdapter;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.inject.Inject;

public class RevenueDiscountActivity extends BaseTitleActivity implements RevenueDiscountContract.View {
    /**
     * Formats the total discount rate shown in the chart centre with exactly two decimals, e.g.
     * 12.5 becomes "12.50".
     */
    final DecimalFormat mDecimalFormat = new DecimalFormat("0.00");
    RecyclerView mDiscounPieChartLegendRcy;
    RevenueDiscountLegendAdapter discountLegendAdapter;
    //页面颜色
    int[] colors = {R.drawable.shape_piechart_color_t1, R.drawable.shape_piechart_color_t2,
            R.drawable.shape_piechart_color_t3, R.drawable.shape_piechart_color_t4,
            R.drawable.shape_piechart_color_t5, R.drawable.shape_piechart_color_t6,
            R.drawable.shape_piechart_color_t7, R.drawable.shape_piechart_color_t8,
            R.drawable.shape_piechart_color_t9, R.drawable.shape_piechart_color_t10};

    //自己设置的填充颜色
    String chartColors[] = new String[]{
            "#fa7262", "#ffcc66", "#bdb6d5",
            "#63e8b8", "#909297", "#e2e0e0"
            , "#626aa3", "#b9eb7c", "#56afdc",
            "#ffe400"};

    TextView mStoreName;
    PieChart mDiscountPieChart;
    /**
     * Replaced by getPieData on every successful load.
     */
    PieData pieData;
    TextView mDiscountChartInfo;
    TextView mDiscountDate;
    /**
     * One entry per discount method, in sorted order; getPieData builds a new list on each call,
     * and the PieDataSet wraps it.
     */
    ArrayList<Entry> yValues;
    RecyclerView mDiscountTypeRecy;
    RevenueDiscountTypeAdapter typeAdapter;
    LinearLayout mDiscountHaveNoData;
    FrameLayout mRevenueDiscountChartInfo;
    ScrollView mHaveDataPage;
    RelativeLayout mHaveNoDataPage;
    RelativeLayout mHaveNoNet;
    Button mLoadAgain;
    /**
     * The date, group, display time, store and area values below come from the intent and are
     * passed on unchanged to the detail screen.
     */
    String mDate;
    String mGroup;
    String mShowTime;
    String mStoreId;
    String mAreaId;
    boolean mIsDayData;

    SpringView mDiscountRefresh;
    @Inject
    CanBossAppContext appContext;
    @Inject
    RevenueDiscountPresenter mDiscountPresenter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_revenue_discount);
        //依赖注入
        DaggerRevenueDiscountComponent.builder().appComponent(CanBossAppContext.getInstance().getmAppComponent())
                .revenueDiscountPresenterModule(new RevenueDiscountPresenterModule(this)).build().inject(this);
        setTitle("优免金额");
        Intent intent = getIntent();
        mDate = intent.getStringExtra("data");
        mGroup = intent.getStringExtra("group");
        //展示的时间
        mShowTime = intent.getStringExtra("showTime");
        mStoreId = intent.getStringExtra("storeId");
        mAreaId = intent.getStringExtra("areaId");
        mIsDayData=intent.getBooleanExtra("isDayData", true);
        // The store and area sent here come from the app context, not from the intent extras. The
        // answer arrives later in setRevenueDiscountData.
        mDiscountPresenter.getRevenueDiscountData(mDate,mGroup, appContext.getmStoreId(), appContext.getAreaId());
        // Both branches of setRevenueDiscountData hide this indicator again.
        showLoading();
        mDiscounPieChartLegendRcy = $(R.id.rcy_revenue_discount);
        mStoreName = $(R.id.tv_revenue_store_name);
        mDiscountPieChart = $(R.id.discount_pie_chart);
        mDiscountChartInfo = $(R.id.tv_revenue_discount_chart_count);
        mDiscountDate = $(R.id.tv_revenue_date);
        mDiscountTypeRecy = $(R.id.rcy_revenue_discount_type);
        mDiscountHaveNoData = $(R.id.lly_revenue_discount_no_data);
        mRevenueDiscountChartInfo = $(R.id.frm_revenue_discount_chart_info);
        mHaveDataPage = $(R.id.scr_discount_have_data);
        mHaveNoDataPage = $(R.id.lyt_revenue_discount_no_data);
        mHaveNoNet = $(R.id.lyt_discount_no_net);
        mLoadAgain = $(R.id.btn_revenue_load_again);
        mDiscountRefresh = $(R.id.revenue_discount_refresh);
        // The button sits on the no-network page and repeats the first request.
        mLoadAgain.setOnClickListener(v -> {
            mDiscountPresenter.getRevenueDiscountData(mDate, mGroup, appContext.getmStoreId(), appContext.getAreaId());
            showLoading();
        });
        //添加刷新的头
        mDiscountRefresh.setHeader(new MyRefreshHeader(RevenueDiscountActivity.this));
        //刷新类型
        mDiscountRefresh.setType(SpringView.Type.FOLLOW);
        //刷新的监听事件
        mDiscountRefresh.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                mDiscountPresenter.getRevenueDiscountData(mDate, mGroup, appContext.getmStoreId(), appContext.getAreaId());
                showLoading();
            }

            // This list has no paging, so load-more does nothing.
            @Override
            public void onLoadMore() {

            }
        });
        mStoreName.setText(appContext.getmStoreName());
        mDiscountDate.setText(mShowTime);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // The adapters are created here but attached to their lists only once data arrives in
        // setRevenueDiscountData.
        discountLegendAdapter = new RevenueDiscountLegendAdapter(this);
        mDiscounPieChartLegendRcy.setLayoutManager(linearLayoutManager);

        LinearLayoutManager typelinearLayoutManager = new LinearLayoutManager(this);
        typeAdapter = new RevenueDiscountTypeAdapter(this);
        mDiscountTypeRecy.setLayoutManager(typelinearLayoutManager);
        // Draws a 1 px grey line between method rows, inset 45 px on the left.
        mDiscountTypeRecy.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this).margin(45, 0).color(Color.parseColor("#dbdbdb")).size(1).build());
    }


    //饼状图配置设置
    private void showChart(PieChart pieChart, PieData pieData) {
        //配置pieChart设置
        pieChart.setHoleRadius(85);
        // The chart is static: rotation and touch are turned off below, and the first slice starts
        // at the top, because MPAndroidChart measures angles from the 3 o'clock position.
        pieChart.setTransparentCircleRadius(64);
        pieChart.setDescription("");
        pieChart.setDrawCenterText(true);
        pieChart.setDrawHoleEnabled(true);
        pieChart.setRotationAngle(270);
        pieChart.setRotationEnabled(false);
        pieChart.setTouchEnabled(false);
        pieChart.setNoDataText("");
        pieChart.setNoDataTextDescription("");
        // Slices are sized by their share of the sum of all y values, so scaling every rate by 100
        // in getPieData does not change the proportions.
        pieChart.setUsePercentValues(true);
        pieChart.setData(pieData);

        //饼状图初始化布局
        Legend mLegend = pieChart.getLegend();
        // The built-in legend is turned off because the RecyclerView legend replaces it, so the
        // form and spacing settings below have no visible effect.
        mLegend.setEnabled(false);
        mLegend.setForm(Legend.LegendForm.CIRCLE);
        mLegend.setXEntrySpace(10);
        mLegend.setYEntrySpace(2);
        // Animates both axes over 1000 ms each time data is set.
        pieChart.animateXY(1000, 1000);
    }


    //数据适配器
    private PieData getPieData(int count, List<RevenueDiscountBean> data) {
        // Each slice gets an empty x label, so no text is drawn on the chart.
        ArrayList<String> xValues = new ArrayList<>();
        // 每个扇区使用空标签
        for (int i = 0; i < data.size(); i++) {
            xValues.add("");
        }
        yValues = new ArrayList<>();
        PieDataSet pieDataSet = new PieDataSet(yValues, "");
        pieDataSet.setSliceSpace(0f);
        ArrayList<Integer> colors = new ArrayList<>();
        // k indexes chartColors. WeChat and Alipay get fixed colours, and their k--/k++ pair
        // leaves k unchanged, so other methods take palette colours one after another with no
        // gaps. chartColors has 10 entries, and further methods reuse the palette from the start.
        int k = 0;
        // Worked example: for names [微信, A, 支付宝, B] the colours are green, chartColors[0], blue,
        // chartColors[1]. A null method name throws at the equals call.
        for (int i = 0; i < data.size(); i++) {
            // The rate string is parsed and scaled by 100, e.g. "0.25" becomes 25. A string that
            // is not a number throws NumberFormatException.
            yValues.add(new Entry(Float.parseFloat(data.get(i).getDiscountRate()) * 100, i));
            if (data.get(i).getDiscountMethodName().equals("微信")) {
                colors.add(Color.parseColor("#00d40d"));
                k--;
            } else if (data.get(i).getDiscountMethodName().equals("支付宝")) {
                colors.add(Color.parseColor("#00aaee"));
                k--;
            } else
                colors.add(Color.parseColor(chartColors[k % chartColors.length]));
            k++;
        }
        pieDataSet.setDrawValues(false);
        // colors holds one entry per slice, at the same index as yValues. The selection shift
        // below is 5 dp in pixels, e.g. 15 px at 480 dpi.
        pieDataSet.setColors(colors);

        //饼状图设置
        pieDataSet.setSelectionShift(5 * (getResources().getDisplayMetrics().densityDpi / 160.0f));
        pieData = new PieData(xValues, pieDataSet);
        return pieData;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Hides any loading indicator still showing if the screen closes before a response
        // arrives.
        hideLoading();
    }

    @Override
    public void setRevenueDiscountData(boolean isSuccess, RevenueDiscountRootBean revenueDiscountBean, String... msg) {
        if(isSuccess){
            hideLoading();
            // Ends the pull-to-refresh animation, whether the request came from a pull, the reload
            // button or onCreate.
            mDiscountRefresh.onFinishFreshAndLoad();
            mDiscountRefresh.setVisibility(View.VISIBLE);
            mHaveNoDataPage.setVisibility(View.GONE);
            mHaveNoNet.setVisibility(View.GONE);
            List< RevenueDiscountBean>  mDiscountData=revenueDiscountBean.getDiscountResultList();
            // A null or empty list shows the no-data page in place of the refreshable content.
            if (mDiscountData == null || mDiscountData.size() == 0) {
                mHaveNoDataPage.setVisibility(View.VISIBLE);
                mDiscountRefresh.setVisibility(View.GONE);
                mHaveNoNet.setVisibility(View.GONE);
            } else {
                //有数据的处理
                mDiscountHaveNoData.setVisibility(View.GONE);
                mRevenueDiscountChartInfo.setVisibility(View.VISIBLE);
                //对要显示的饼状图进行排序
                Collections.sort(mDiscountData, new Comparator<RevenueDiscountBean>() {
                    @Override
                    public int compare(RevenueDiscountBean o1, RevenueDiscountBean o2) {
                        return o2.getDiscountAmount().compareTo(o1.getDiscountAmount());
                    }
                });
                //右边设置条目颜色
                discountLegendAdapter.setDataAndColor(mDiscountData, colors);
                mDiscounPieChartLegendRcy.setAdapter(discountLegendAdapter);
                //显示饼状图形
                showChart(mDiscountPieChart, getPieData(mDiscountData.size(), mDiscountData));
                //设置文字在饼状图中间
                mDiscountChartInfo.setText(mDecimalFormat.format(revenueDiscountBean.getTotalDiscountRate()) + "%");
                // The span covers every character except the trailing "%": for "12.50%" it covers
                // "12.50", which is drawn at 98 px while the percent sign keeps the view's own
                // size.
                String s = mDiscountChartInfo.getText().toString().trim();
                if (!s.equals("")) {
                    SpannableString spannableString = new SpannableString(s);
                    AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(98);
                    spannableString.setSpan(absoluteSizeSpan, 0, s.length() - 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    mDiscountChartInfo.setText(spannableString);
                }
                typeAdapter.setData(mDiscountData);
                mDiscountTypeRecy.setAdapter(typeAdapter);
                //设置条目监听事件
                typeAdapter.setOnItemTitleClickListener((view, id, typeName) -> {
                    //跳转到优免详情页面
                    Intent intent = new Intent(RevenueDiscountActivity.this, RevenueDiscountDetailActivity.class);
                    intent.putExtra("data", mDate);
                    intent.putExtra("group", mGroup);
                    intent.putExtra("showTime", mShowTime);
                    intent.putExtra("storeId", mStoreId);
                    intent.putExtra("areaId",mAreaId);
                    intent.putExtra("discountMethodId", id);
                    intent.putExtra("typeName", typeName);
                    startActivity(intent);
                });

            }
        }else {
            // Failure shows the no-network page with its reload button. The toast joins the
            // messages without brackets, e.g. {"timeout"} shows "timeout", two messages show "a,
            // b", and none shows an empty toast.
            hideLoading();
            mDiscountRefresh.onFinishFreshAndLoad();
            mHaveNoDataPage.setVisibility(View.GONE);
            mDiscountRefresh.setVisibility(View.GONE);
            mHaveNoNet.setVisibility(View.VISIBLE);
            Toast.makeText(this, Arrays.toString(msg).replace("[", "").replace("]", ""), Toast.LENGTH_LONG).show();
        }

    }


}

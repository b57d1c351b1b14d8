/*
 * Shows one store's daily gross-profit rates for a chosen month as a line chart beside a
 * historical-average line, with the month's rate, the head-store base rate and the change from
 * last month. onCreate injects the presenter, reads the store from the intent, builds the views
 * and asks for the store's selectable month range. storeActivateDateResponse stores that range,
 * puts the newest month in mTxtMonth and requests that month's trend, which trendResponse turns
 * into mGrossProfitRates and the chart. Chart taps and the previous/next arrows share
 * mGrossProfitRates and mCurrentXPosition to pick a day and show its rate, income and cost.
 * Tapping the month label opens a picker limited to the range, and confirming a month reloads the
 * trend.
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
import com.galrovio.canboss.model.bean.smart.ProfitGrossRateTrendBean;
import com.galrovio.canboss.model.bean.smart.ProfitStoreActivateMinMaxDateBean;
import com.galrovio.canboss.utils.CustomToast;
import com.galrovio.canboss.utils.DateUtils;
import com.galrovio.canboss.utils.DoubleOperation;
import com.galrovio.canboss.view.BaseTitleActivity;
import com.galrovio.canboss.widget.dateselect.ErrorInfoView;
import com.galrovio.canboss.widget.timepicker.builder.TimePickerBuilder;
import com.galrovio.canboss.widget.timepicker.view.TimePickerView;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

/**
 * @包名： com.galrovio.canboss.view.smartmanage.view
 *
 * @描述： 门店历史毛利率
 *
 */
public class ProfitHistoryGrossRateActivity extends BaseTitleActivity implements
    ProfitHistoryGrossRateContract.View,
    OnChartValueSelectedListener {

  //图表DataSet
  private LineDataSet mDayData;
  //线图表控件
  private LineChart mChart;
  //数字格式化
  final DecimalFormat mDecimalFormat = new DecimalFormat(",##0.00");
  //本月月毛利率
  private TextView mTxtMonthGrossValue;
  //总店上月毛利率
  private TextView mTxtNoOpenSmartGross;
  //比上月 上升或下降
  private TextView mTxtMonthTrend;
  //比上月毛利率  数字显示
  private TextView mTxtMonthTrendHint;
  //选中日期 毛利率
  private TextView mTxtDayGrossRate;
  //选中日期 营业额
  private TextView mTxtDayIncome;
  //选中日期 成本
  private TextView mTxtDayCost;
  //当前选中日期
  private TextView mTxtData;
  //手势控制
  private ImageView mImgAdd, mImgReduce;
  //X轴
  private XAxis mXAxis;
  //请选择
  private TextView mTxtTouchHint;
  //时间选择器
  private TimePickerView mTimePickerView;
  //本月毛利率文字
  private TextView mTxtMonth;
  //当前x轴选中的位置
  private int mCurrentXPosition;
  //资源文件
  private Resources mResources;
  //临时记录LineDataSet  color
  private int mColorFa7262, mColorFfcc66;
  //data  line info root
  private LinearLayout mTxtTouchDataRoot;
  //门店ID
  private long mStoreId;
  //门店名称
  private String mStoreName;
  //比上月升降图标
  private ImageView mImgRateState;
  //可选月份范围
  private String mMaxDate, mMinDate;
  //记录LineDataSet  color
  ArrayList<Integer> mColors = new ArrayList<>();
  //当前月的数据
  private List<ProfitGrossRateTrendBean.GrossProfitRatesBean> mGrossProfitRates = new ArrayList<>();
  /**
   * Filled by the Dagger component in onCreate; both request methods return without loading while
   * it is null.
   */
  @Inject
  ProfitHistoryGrossRatePresenter mPresenter;
  /**
   * Covers the chart with its style-1 empty state when trendResponse receives no daily entries.
   */
  private ErrorInfoView mErrorInfoViewChart;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_profit_hisotry_gross_rate);
    setTitle(R.string.smart_gross_rate_trend);

    // Injection has to run before initStoreActivateData, because that method returns early while
    // mPresenter is still null.
    DaggerProfitHistoryGrossRateComponent.builder().appComponent(CanBossAppContext.getAppComponent())
        .profitHistoryGrossRatePresenterModule(new ProfitHistoryGrossRatePresenterModule(this))
        .build()
        .inject(this);
    // When the extra is missing, mStoreId stays -1, so both request methods skip their network
    // calls.
    Intent intent = getIntent();
    if (intent != null) {
      mStoreId = intent.getLongExtra("storeId", -1);
      mStoreName = intent.getStringExtra("storeName");
    }
    // The views must exist before any request starts, because the responses write into mTxtMonth
    // and the other text views.
    initViews();
    initStoreActivateData();
  }

  /**
   * @描述： 第一步 获取当前门店激活日期，最新日期 从而初始化 日期选择组件；
   *         <p></p>
   *         <p>
   *         第二步 获取 历史毛利率数据；
   *         <P></P>
   *         <p>
   *         并且 更新UI
   */

  private void initStoreActivateData() {
    // -1 is the default that onCreate uses when no store id was passed.
    if (mPresenter == null || mStoreId == -1) {
      return;
    }
    // The spinner stays up through storeActivateDateResponse, which chains into initMonthData;
    // trendResponse or onError hides it.
    showLoading();
    //获取当前门店激活日期
    mPresenter.getStoreActivateDate(mStoreId);
  }

  /**
   * @描述： 请求网络更新毛利率信息
   *
   */
  private void initMonthData() {
    if (mPresenter == null || mStoreId == -1) {
      return;
    }
    showLoading();
    // The month label holds "yyyy-MM" text, set either by storeActivateDateResponse or by the
    // month picker, and the presenter receives it as the month to load.
    mPresenter.getStoreHistoryGrossRateTrend(mTxtMonth.getText().toString(), mStoreId);
  }

  /**
   * 初始化所有控件
   */
  private void initViews() {
    TextView txtStoreName = findViewById(R.id.txt_store_name);
    // A missing store name shows as an empty label rather than the text "null".
    txtStoreName.setText(TextUtils.isEmpty(mStoreName) ? "" : mStoreName);
    mTxtMonth = findViewById(R.id.txt_month);
    mTxtMonthGrossValue = findViewById(R.id.txt_month_gross_value);
    //上月 总店没有营业数据
    mTxtNoOpenSmartGross = findViewById(R.id.txt_no_open_smart_manager_gross);
    //移动分析图标 右上角 提示
    mTxtTouchHint = findViewById(R.id.txt_center_info);
    //比起上月趋势图形显示 - 下降还是上升
    //与上月持平
    mTxtMonthTrendHint = findViewById(R.id.txt_month_trend_hint);
    //比起上月趋势增加或者减少百分比
    mTxtMonthTrend = findViewById(R.id.txt_rate);
    //移动分析图标时
    mTxtTouchDataRoot = findViewById(R.id.lly_touch_data_root);
    mImgRateState = findViewById(R.id.img_ico_rate_state);
    //前一天
    mImgReduce = findViewById(R.id.img_reduce);
    //changed data Text
    mTxtData = findViewById(R.id.txt_data);
    //下一天
    mImgAdd = findViewById(R.id.img_add);

    mErrorInfoViewChart = findViewById(R.id.eiv_chart);

    // Previous-day arrow; throttleFirst ignores any further taps within 200 ms of the first one.
    RxView.clicks(mImgReduce)
        .throttleFirst(200, TimeUnit.MILLISECONDS)
        .subscribe((aVoid) -> {
          // Position 0 is the first day of the month, so there is nothing to step back to.
          if (mCurrentXPosition <= 0) {
            //更新当前x轴位置 ,默认隐藏对应X轴提示
            return;
          }
          mCurrentXPosition--;
          //设置手势向左的图标
          mImgReduce
              .setImageResource(mCurrentXPosition == 0 ? R.mipmap.ico_goto_left_gray
                  : R.mipmap.ico_smart_prev);
          //设置向右手势
          mImgAdd.setImageResource(R.mipmap.ico_smart_next);

          // The index is at least 0 here because it was decremented only from a value above 0.
          ProfitGrossRateTrendBean.GrossProfitRatesBean result = mGrossProfitRates
              .get(mCurrentXPosition);
          if (result != null) {
            String tempIncome, tempCost;
            //改变选中 日期
            String tempData = result.getDate();
            mTxtData.setText(TextUtils.isEmpty(tempData) ? "" : DateUtils.getDateToDateAndWeek(
                tempData));
            //毛利率
            String rate = result.getGrossProfitRate();
            //营业额
            tempIncome = result.getRevenue();
            //成本额
            tempCost = result.getCost();
            // An empty rate shows "--"; otherwise DoubleOperation formats the parsed number and a
            // percent sign is appended.
            mTxtDayGrossRate.setText(TextUtils.isEmpty(rate) ? "--"
                : DoubleOperation.getDecimalsRemoveEndZero(Double.parseDouble(
                rate)) + "%");
            // ",##0.00" groups thousands and keeps two decimals, so an income of 12345.6 shows as
            // "¥12,345.60".
            mTxtDayIncome
                .setText(TextUtils.isEmpty(tempIncome) ? "--" : "¥" + mDecimalFormat.format(
                    Double.parseDouble(tempIncome)));
            mTxtDayCost.setText(TextUtils.isEmpty(tempCost) ? "--" : "¥" + mDecimalFormat.format(
                Double.parseDouble(tempCost)));
          }
          // Hides the selection circle and makes the highlight line transparent, so the chart
          // stops marking the tapped point while the arrows move only the text.
          if (mDayData != null && mChart != null) {
            mChart.removeAllViews();
            mDayData.setDrawCircles(false);
            mDayData.setHighLightColor(0x00000000);//透明
            mChart.notifyDataSetChanged();
          }
        });

    // Next-day arrow, throttled the same way as the previous-day arrow.
    RxView.clicks(mImgAdd)
        .throttleFirst(200, TimeUnit.MILLISECONDS)
        .subscribe(aVoid -> {
          //图表展示数据
          if (mGrossProfitRates != null) {
            // This is the last valid index. With 30 days it is 29, so a tap at position 29 does
            // nothing.
            int maxScreenNumber = mGrossProfitRates.size() - 1;
            if (mCurrentXPosition + 1 > maxScreenNumber) {
              return;
            }
            // After this step the right arrow turns grey exactly when the new position reaches the
            // last index.
            mCurrentXPosition = mCurrentXPosition + 1;
            //设置手势向右的图标
            mImgAdd
                .setImageResource(
                    mCurrentXPosition == maxScreenNumber ? R.mipmap.ico_goto_right_gray_disable
                        : R.mipmap.ico_smart_next);
            //设置向左手势
            mImgReduce.setImageResource(R.mipmap.ico_smart_prev);

            //改变选中的数据
            ProfitGrossRateTrendBean.GrossProfitRatesBean result = mGrossProfitRates
                .get(mCurrentXPosition);
            if (result != null) {
              String tempIncome, tempCost;
              //改变选中 日期
              String tempData = result.getDate();
              mTxtData.setText(TextUtils.isEmpty(tempData) ? "" : DateUtils.getDateToDateAndWeek(
                  tempData));
              //毛利率
              String rate = result.getGrossProfitRate();
              //营业额
              tempIncome = result.getRevenue();
              //成本额
              tempCost = result.getCost();
              mTxtDayGrossRate.setText(TextUtils.isEmpty(rate) ? "--"
                  : DoubleOperation.getDecimalsRemoveEndZero(Double.parseDouble(
                      rate)) + "%");
              mTxtDayIncome
                  .setText(TextUtils.isEmpty(tempIncome) ? "--" : "¥" + mDecimalFormat.format(
                      Double.parseDouble(tempIncome)));
              mTxtDayCost.setText(TextUtils.isEmpty(tempCost) ? "--" : "¥" + mDecimalFormat.format(
                  Double.parseDouble(tempCost)));
            }
            if (mDayData != null && mChart != null) {
              mChart.removeAllViews();
              mDayData.setDrawCircles(false);
              mDayData.setHighLightColor(0x00000000);//透明
              mChart.notifyDataSetChanged();
            }
          }
        });

    //区域图表
    mChart = findViewById(R.id.line_chart);
    // Taps on points are sent to this activity's onValueSelected, which stores the day index in
    // mCurrentXPosition.
    mChart.setOnChartValueSelectedListener(this);

    mChart.setDescription("");
    mChart.setNoDataText("暂时没有数据");

    mChart.setTouchEnabled(true);
    mChart.setDragEnabled(true);
    // Scaling and pinch zoom are off, while drag stays on, so the viewport never changes size.
    mChart.setScaleEnabled(false);
    mChart.setPinchZoom(false);
    // Adds 10 units above the plot so the legend, which sits above the chart on the right, is not
    // crowded.
    mChart.setExtraOffsets(0, 10, 0, 0);// 距离父控件边沿距离

    mResources = getResources();
    int colorGrey = mResources.getColor(R.color.a77777);
    mColorFa7262 = mResources.getColor(R.color.fa7262);
    mColorFfcc66 = mResources.getColor(R.color.ffcc66);

    //可理解为图例
    Legend legend = mChart.getLegend();
    // 显示所示的标记位置
    legend.setForm(Legend.LegendForm.SQUARE);
    legend.setPosition(Legend.LegendPosition.ABOVE_CHART_RIGHT);
    legend.setTextColor(colorGrey);

    //X轴==================================
    mXAxis = mChart.getXAxis();
    mXAxis.setAxisLineColor(colorGrey);
    mXAxis.setTextColor(Color.BLACK);
    mXAxis.setTextSize(11f);
    // No labels are skipped, so every xVals entry is drawn; setData leaves most of them empty so
    // that only three dates appear.
    mXAxis.setLabelsToSkip(0);
    // Keeps the first and last date labels inside the chart edges instead of cutting them in half.
    mXAxis.setAvoidFirstLastClipping(true);
    //设置其距离底部距离
    mXAxis.setYOffset(8);

    //Y轴==================================
    YAxis axisLeft = mChart.getAxisLeft();
    axisLeft.setAxisLineColor(colorGrey);
    axisLeft.setTextColor(colorGrey);
    axisLeft.enableGridDashedLine(5, 5, 0);
    //清楚最大值，最小值线数据
    axisLeft.removeAllLimitLines();
    //当前的最大值上面还有值，拉开距离
    axisLeft.setSpaceTop(20);
    axisLeft.setSpaceBottom(10);
    //格式化（百分号）
    axisLeft.setValueFormatter((f, entry) -> (int) f + "%");
    //强制设置数量
    axisLeft.setLabelCount(4, false);

    // 关闭右侧Y轴显示
    YAxis rightAxis = mChart.getAxisRight();
    // Only the left axis is shown, and both data sets depend on it.
    rightAxis.setEnabled(false);
    //让x轴在下面
    mChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
    //关闭竖直表格线
    mChart.getXAxis().setGridColor(0x00000000);

    //底部文字信息====================================================================================
    mTxtDayGrossRate = findViewById(R.id.txt_day_gross_rate);
    mTxtDayIncome = findViewById(R.id.txt_day_income);
    mTxtDayCost = findViewById(R.id.txt_day_cost);

    // Tapping the month text opens the month picker; the same 200 ms throttle applies.
    RxView.clicks(mTxtMonth)
        .throttleFirst(200, TimeUnit.MILLISECONDS)
        .subscribe(aVoid -> showTimePicker());

  }

  /**
   * @描述： 时间选择器，pick month
   */
  private void showTimePicker() {
    // All three calendars start at the current time and are then overwritten with month values
    // from the strings below.
    Calendar selectedDate = Calendar.getInstance();//系统当前时间
    Calendar startDate = Calendar.getInstance();
    Calendar endDate = Calendar.getInstance();

    // mMaxDate and mMinDate are only set in storeActivateDateResponse; until that response has
    // arrived a tap does nothing. Each value is split as "yyyy-MM": part 0 is the year and part
    // 1 the month.
    if (mMaxDate == null || mMinDate == null) {
      return;
    }
    String[] endSp = mMaxDate.split("-");
    String[] startSp = mMinDate.split("-");
    String[] selectedSp = mTxtMonth.getText().toString().trim().split("-");

    // Calendar months start at 0, so a month part of 5 becomes index 4; the day is fixed to 1 so
    // all three values compare only by year and month.
    selectedDate.set(Integer.parseInt(selectedSp[0]), Integer.parseInt(selectedSp[1]) - 1, 1);
    startDate.set(Integer.parseInt(startSp[0]), Integer.parseInt(startSp[1]) - 1, 1);
    endDate.set(Integer.parseInt(endSp[0]), Integer.parseInt(endSp[1]) - 1, 1);

    // This callback runs when returnData is called. It writes the chosen month back in the same
    // "yyyy-MM" form that initMonthData sends.
    mTimePickerView = new TimePickerBuilder(this,
        (date, v) -> {
          SimpleDateFormat format = new SimpleDateFormat("yyyy-MM");
          mTxtMonth.setText(format.format(date));
          initMonthData();
        }).setLayoutRes(R.layout.view_select_time, view -> {
      final TextView cancel = view.findViewById(R.id.txt_cancel);
      final TextView ok = view.findViewById(R.id.txt_confirm);
      cancel.setOnClickListener(v -> {
        if (mTimePickerView != null) {
          mTimePickerView.dismiss();
        }
      });
      ok.setOnClickListener(v -> {
        if (mTimePickerView != null) {
          mTimePickerView.returnData();
          mTimePickerView.dismiss();
        }
      });
    })
        .setType(new boolean[]{true, true, false, false, false, false})
        .setOutSideCancelable(false)
        .isCyclic(false)
        .setBgColor(getResources().getColor(R.color.ffffff))
        .setDate(selectedDate)
        .setRangDate(startDate, endDate)
        .setLabel("年", "月", "日", "时", "分", "秒")
        .isCenterLabel(false)
        .isDialog(true)
        .build();
    // The picker shows only year and month wheels, is not cyclic, and cannot be dismissed by
    // tapping outside it.
    mTimePickerView.show();
  }

  @Override
  public void trendResponse(ProfitGrossRateTrendBean bean) {
    // Hiding the spinner first means a null bean still clears the loading state.
    hideLoading();
    if (bean == null) {
      return;
    }

    // Hides the selected-day panel, because any earlier selection belonged to the previous month's
    // data.
    mTxtTouchDataRoot.setVisibility(View.GONE);
    //毛利率
    String tGrossProfitRate = bean.getGrossProfitRate();
    mTxtMonthGrossValue.setText(TextUtils.isEmpty(tGrossProfitRate) ? "--"
        : DoubleOperation.getDecimalsRemoveEndZero(
            Double.parseDouble(tGrossProfitRate)) + "%");
    //总店毛利率
    String totalGrossProfitRate = bean.getGrossProfitRateBase();
    // The base rate becomes either formatted text or "--", and is then appended to the label
    // prefix taken from resources.
    totalGrossProfitRate =
        TextUtils.isEmpty(totalGrossProfitRate) ? "--"
            : DoubleOperation.getDecimalsRemoveEndZero(
                Double.parseDouble(totalGrossProfitRate)) + "%";
    //总店上月毛利率
    mTxtNoOpenSmartGross.setText(String.valueOf(
        getString(R.string.smart_no_open_smart_manager_gross_rate) + totalGrossProfitRate));
    Resources resources = getResources();
    //上升或者下降幅度
    String amplitude = bean.getAbsMomPromotion();
    // The value shown is the size of the change; its direction comes from the flag handled below.
    mTxtMonthTrend.setText(!TextUtils.isEmpty(amplitude) ? DoubleOperation.getDecimalsRemoveEndZero(
        Double.parseDouble(amplitude)) + "%" : "--");
    //-1 下降 1 上升 其他 持平
    int isUpTrend = bean.getMomPromotionFlag();
    // A flag of -1 shows a red down icon and 1 shows a green up icon; any other value hides the
    // amount and the icon and shows the "与上月持平" text instead.
    switch (isUpTrend) {
      case -1://下降
        mTxtMonthTrendHint.setText("比上月");
        mTxtMonthTrend.setVisibility(View.VISIBLE);
        mImgRateState.setVisibility(View.VISIBLE);
        mImgRateState.setImageResource(R.mipmap.ico_smart_red_small_down);
        mTxtMonthTrend.setTextColor(resources.getColor(R.color.d4342f));
        break;

      case 1://上升
        mTxtMonthTrendHint.setText("比上月");
        mTxtMonthTrend.setVisibility(View.VISIBLE);
        mImgRateState.setVisibility(View.VISIBLE);
        mImgRateState.setImageResource(R.mipmap.ico_smart_green_up);
        mTxtMonthTrend.setTextColor(resources.getColor(R.color.smart_05b14a));
        break;

      default:
        mTxtMonthTrend.setVisibility(View.GONE);
        mImgRateState.setVisibility(View.GONE);
        mTxtMonthTrendHint.setText("与上月持平");
        break;
    }
    // The list is cleared even when the new month turns out to be empty, so the arrows and taps
    // then find no days.
    mGrossProfitRates.clear();

    List<ProfitGrossRateTrendBean.GrossProfitRatesBean> tempList = bean.getGrossProfitRates();
    if (tempList != null && !tempList.isEmpty()) {
      mGrossProfitRates.addAll(tempList);
      // setData reads mGrossProfitRates, so it must run after addAll.
      setData();
      mErrorInfoViewChart.setVisibility(View.GONE);
      mTxtTouchHint.setVisibility(View.VISIBLE);
    } else {
      // With no daily entries, the error view replaces the chart area and the "please select" hint
      // is hidden.
      mErrorInfoViewChart.setStyle(1);
      mErrorInfoViewChart.setVisibility(View.VISIBLE);
      mTxtTouchHint.setVisibility(View.GONE);
    }
  }

  /**
   * @描述： 激活时间 获取之后，设置门店激活毛利率时间选择
   *
   * @参数： [bean]
   */
  @Override
  public void storeActivateDateResponse(ProfitStoreActivateMinMaxDateBean bean) {
    // A null bean is treated the same way as empty month fields.
    String max = "", min = "";
    if (bean != null) {
      max = bean.getMaxMonth();
      min = bean.getMinMonth();
    }

    //为空时使用当前月份
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM");
    String currentDate = format.format(new Date());

    // Each empty bound falls back to the current month; if both are empty, the picker range
    // shrinks to that single month.
    mMaxDate = TextUtils.isEmpty(max) ? currentDate : max;
    mMinDate = TextUtils.isEmpty(min) ? currentDate : min;
    // The newest allowed month is shown and loaded first.
    mTxtMonth.setText(mMaxDate);

    initMonthData();
  }

  @Override
  public void errorLoadAgain() {
    // A retry reloads only the trend, for the month already shown in the label; the month range is
    // not requested again.
    initMonthData();
  }

  @Override
  public void onError(String errorMsg) {
    // The spinner is hidden, the error view is shown and the message is toasted.
    hideLoading();
    showErrorView(false);
    CustomToast.showToastCenter(CanBossAppContext.getInstance(), errorMsg);
  }

  @Override
  public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
    /**
     * 改变选中的图表 x轴位置
     */
    if (e == null) {
      return;
    }
    // setData uses each day's list index as the entry's x index, so the tapped entry maps straight
    // to a position in mGrossProfitRates.
    mCurrentXPosition = e.getXIndex();
    //显示红色文字
    mTxtTouchDataRoot.setVisibility(View.VISIBLE);

    // Example: with 30 days, tapping index 29 makes the left arrow active and the right arrow
    // grey. With a single day, both arrows are grey.
    if (mCurrentXPosition <= 0) {
      //设置手势向左的图标
      mImgReduce.setImageResource(R.mipmap.ico_goto_left_gray);
      //设置向右手势
      if (mGrossProfitRates.size() > 1) {
        mImgAdd.setImageResource(R.mipmap.ico_smart_next);
      } else {
        mImgAdd.setImageResource(R.mipmap.ico_goto_right_gray_disable);
      }
    } else {
      //设置向左手势
      mImgReduce.setImageResource(R.mipmap.ico_smart_prev);
      //设置手势向右的图标
      if (mCurrentXPosition >= mGrossProfitRates.size() - 1) {
        mImgAdd.setImageResource(R.mipmap.ico_goto_right_gray_disable);
      } else {
        mImgAdd.setImageResource(R.mipmap.ico_smart_next);
      }
    }
    //具体数据
    ProfitGrossRateTrendBean.GrossProfitRatesBean result = mGrossProfitRates.get(mCurrentXPosition);
    // The hint is hidden once a day has been chosen.
    mTxtTouchHint.setVisibility(View.GONE);
    if (result != null) {
      String tempIncome, tempCost;
      //改变选中 日期
      String tempData = result.getDate();
      mTxtData.setText(TextUtils.isEmpty(tempData) ? "" : DateUtils.getDateToDateAndWeek(tempData));
      //毛利率
      String rate = result.getGrossProfitRate();
      //营业额
      tempIncome = result.getRevenue();
      //成本额
      tempCost = result.getCost();
      mTxtDayGrossRate.setText(TextUtils.isEmpty(rate) ? "--"
          : DoubleOperation.getDecimalsRemoveEndZero(
              Double.parseDouble(rate)) + "%");
      mTxtDayIncome
          .setText(TextUtils.isEmpty(tempIncome) ? "--"
              : String.format("¥%s", mDecimalFormat.format(Double.parseDouble(tempIncome))));
      mTxtDayCost.setText(
          TextUtils.isEmpty(tempCost) ? "--"
              : String.format("¥%s", mDecimalFormat.format(Double.parseDouble(tempCost))));
    }

    // Builds one circle colour per day, and only the selected day gets the line colour. With 5
    // days and index 2 selected the list is clear, clear, red, clear, clear, so just one circle is
    // visible.
    if (mColors != null) {
      mColors.clear();
    }
    if (mGrossProfitRates != null && mGrossProfitRates.size() > 0) {
      for (int i = 0; i < mGrossProfitRates.size(); i++) {
        mColors.add(mCurrentXPosition == i ? mColorFa7262 : 0x00000000);
      }
    }
    // Only the vertical grey highlight line is drawn at the selected day; the horizontal one stays
    // off.
    mDayData.setDrawHighlightIndicators(true);
    mDayData.setDrawHorizontalHighlightIndicator(false);
    mDayData.setHighLightColor(mResources.getColor(R.color.b4b4b4));
    mDayData.setDrawCircles(true);
    mDayData.setCircleColors(mColors);
    mChart.notifyDataSetChanged();
  }

  @Override
  public void onNothingSelected() {
  }

  /**
   * @描述：根据当前月的数据构建图表
   */
  private void setData() {
    // vals1 holds the daily rates and vals2 the historical averages; both use the list index i as
    // their x value.
    List<Entry> vals1 = null;
    List<Entry> vals2 = new ArrayList<>();
    List<String> xVals = new ArrayList<>();
    vals1 = new ArrayList<>();

    for (int i = 0; i < mGrossProfitRates.size(); i++) {
      ProfitGrossRateTrendBean.GrossProfitRatesBean bean = mGrossProfitRates.get(i);
      //本月单日毛利率
      String tempGrossRate = bean.getGrossProfitRate();
      // An empty rate is plotted as 0 rather than leaving a gap in the line.
      vals1.add(
          new Entry(TextUtils.isEmpty(tempGrossRate) ? 0f : Float.parseFloat(tempGrossRate), i));
      //历史同期毛利率
      String tempHisGrossRate = bean.getHisGrossProfitRate();
      vals2.add(
          new Entry(TextUtils.isEmpty(tempHisGrossRate) ? 0f : Float.parseFloat(tempHisGrossRate),
              i));

      String value = bean.getDate();
      //定义只有在这三个位置进行显示
      final int middle = mGrossProfitRates.size() / 2;
      if (i != 0 && i != middle && i != mGrossProfitRates.size() - 1) {
        //X轴显示多少个
        xVals.add("");
        continue;
      }
      //日期中的 - 替换为 /
      if (value.contains("-")) {
        value = value.replace("-", "/");
      }
      xVals.add(value);
    }

    // create a dataset and give it a type
    //LinDeSet 属性=======================================
    //历史平均毛利率
    LineDataSet lineDateSet2 = new LineDataSet(vals2, "历史平均毛利率");
    lineDateSet2.setAxisDependency(YAxis.AxisDependency.LEFT);
    lineDateSet2.setColor(mColorFfcc66);
    lineDateSet2.setLineWidth(1f);
    lineDateSet2.setDrawValues(true);//隐藏数据 (关闭之后，点击出现数字 )
    lineDateSet2.setValueTextColor(Color.BLACK);
    lineDateSet2.setValueTextSize(9f);

    lineDateSet2.setDrawCircles(false);
    lineDateSet2.setCircleRadius(5f);
    lineDateSet2.setDrawCircleHole(false);
    lineDateSet2.setCircleColor(0x00000000);//全透明设置

    lineDateSet2.setDrawFilled(false);
    lineDateSet2.setDrawCubic(true);
    // Values are drawn, but this formatter blanks every point except the last one. With 30 days,
    // only index 29 shows its historical rate followed by "%".
    lineDateSet2.setValueFormatter((f, entry, i, viewPortHandler) -> {
      if (entry.getXIndex() == mGrossProfitRates.size() - 1) {
        //只在最后一个点显示数值
        return mGrossProfitRates.get(entry.getXIndex()).getHisGrossProfitRate() + "%";
      }
      return "";
    });
    lineDateSet2.setDrawHighlightIndicators(false);
    // Kept in a field because the arrow handlers and onValueSelected restyle this data set later.
    mDayData = new LineDataSet(vals1, "单日毛利率");
    mDayData.setAxisDependency(YAxis.AxisDependency.LEFT);
    mDayData.setColor(mColorFa7262);
    mDayData.setLineWidth(1f);
    mDayData.setDrawValues(false);//隐藏数据
    mDayData.setDrawCircles(false);
    mDayData.setCircleRadius(5f);
    mDayData.setCircleColor(mColorFa7262);
    mDayData.setDrawCubic(true);
    mDayData.setDrawCircleHole(false);
    mDayData.setDrawFilled(true);
    mDayData.setFillAlpha(10);
    mDayData.setFillColor(mColorFa7262);
    mDayData.setDrawHighlightIndicators(false);
    mDayData.setHighLightColor(0x00000000);//透明
    mDayData.setDrawHorizontalHighlightIndicator(false);
    // This grey replaces the transparent colour set just above; the highlight indicators stay
    // hidden until onValueSelected turns them on.
    mDayData.setHighLightColor(mResources.getColor(R.color.b4b4b4));

    ArrayList<ILineDataSet> dataSets = new ArrayList<>();
    // The daily line is data set 0 and the historical line is data set 1.
    dataSets.add(mDayData); // add the datasets
    dataSets.add(lineDateSet2);

    // create a data object with the datasets
    LineData data = new LineData(xVals, dataSets);

    // set data
    mChart.removeAllViews();
    // The animation is set up before setData, so the new data is drawn with a 1500 ms sweep on
    // both axes.
    mChart.animateXY(1500, 1500);
    mChart.setData(data);
  }
}

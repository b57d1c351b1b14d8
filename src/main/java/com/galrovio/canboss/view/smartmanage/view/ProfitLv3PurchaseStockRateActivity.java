/*
 * Shows one store's purchase and stock amounts as a two-line chart, with one selected day whose
 * figures appear in the text views above it. onCreate injects the presenter, reads the store id
 * and name from the intent, sets up the views and requests data. The presenter answers through
 * purchaseStockDetailResponse or onError. The selected index currentXPosition is shared by the
 * prev/next arrow handlers, the chart tap callback, showDayValue and the two circle-color lists,
 * which give only the selected point a visible dot. Changing the radio group switches the request
 * type and reloads, which resets the selection to the last day.
 */
package com.galrovio.canboss.view.smartmanage.view;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.Legend.LegendPosition;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.XAxis.XAxisPosition;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.components.YAxis.AxisDependency;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.jakewharton.rxbinding.view.RxView;
import com.galrovio.canboss.CanBossAppContext;
import com.galrovio.canboss.R;
import com.galrovio.canboss.model.bean.smart.ProfitLv3PurchaseStockRateBean;
import com.galrovio.canboss.utils.CustomToast;
import com.galrovio.canboss.utils.DateUtils;
import com.galrovio.canboss.utils.StringUtils;
import com.galrovio.canboss.view.BaseTitleActivity;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class ProfitLv3PurchaseStockRateActivity extends BaseTitleActivity implements
    ProfitLv3PurchaseStockRateContract.View, OnChartValueSelectedListener {

  @Inject ProfitLv3PurchaseStockRatePresenter mPresenter;

  private TextView mTvSelectData;
  private TextView mTvPurchaseAmount;
  private TextView mTvPurchaseRate;
  private TextView mTvStockAmount;
  private TextView mTvStockRate;
  private LineChart mChart;
  private YAxis mLeftAxis;
  private ImageView mIvReduce;
  private ImageView mIvAdd;
  private XAxis xAxis;
  /**
   * Index into mData of the selected day. It is set to the last index on each non-empty response,
   * and showDayValue reads mData at this index, so it must stay within 0..size-1.
   */
  private int currentXPosition;
  /**
   * Null until the first non-empty response, then replaced by each later non-empty list.
   */
  private List<ProfitLv3PurchaseStockRateBean> mData;
  /**
   * Both datasets are recreated by every setData call and stay null before the first response,
   * which is why the arrow handlers null-check them.
   */
  private LineDataSet mPurchaseChart;
  private LineDataSet mStockChart;
  /**
   * 1 when rb_7_day is checked and 2 otherwise; passed to the presenter with the store id.
   */
  private int mCurrentType = 1;
  /**
   * Set to -1 when the intent has no storeId extra, and initData then skips the request.
   */
  private long mStoreId;
  private String mStoreName;
  private Resources mResources;
  private int mColor77777;
  private int mColorFa7262;
  private int mColorFfcc66;
  /**
   * One circle color per entry: the entry at currentXPosition gets the line color and all others
   * are transparent, so only the selected point shows a dot. These lists are rebuilt on every
   * selection change.
   */
  ArrayList<Integer> mPurchaseColors = new ArrayList<>();
  ArrayList<Integer> mStockColors = new ArrayList<>();

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_profit_lv3_purchase_stock_rate);
    // The component is built with the app component and a presenter module bound to this view,
    // then fills mPresenter. This must happen before initData uses the presenter.
    DaggerProfitLv3PurchaseStockRateComponent.builder()
        .appComponent(CanBossAppContext.getAppComponent())
        .profitLv3PurchaseStockRatePresenterModule(new ProfitLv3PurchaseStockRatePresenterModule(
            this))
        .build()
        .inject(this);

    // Extras are read before initViews because the store-name label is filled from mStoreName.
    Intent intent = getIntent();
    if (intent != null) {
      mStoreName = intent.getStringExtra("storeName");
      mStoreId = intent.getLongExtra("storeId", -1);
    }
    initViews();
    initData();
  }

  private void initData() {
    // showLoading here is matched by hideLoading in both purchaseStockDetailResponse and onError.
    if (mPresenter != null && mStoreId != -1) {
      showLoading();
      mPresenter.getStorePurchaseStockDetail(mStoreId, mCurrentType);
    }
  }

  private void initViews() {
    mResources = getResources();
    mColor77777 = mResources.getColor(R.color.a77777);
    mColorFa7262 = mResources.getColor(R.color.fa7262);
    mColorFfcc66 = mResources.getColor(R.color.ffcc66);

    setTitle(R.string.smart_rate_trend);
    TextView mStoreNameTv = findViewById(R.id.tv_store_name);
    mStoreNameTv.setText(StringUtils.isEmpty(mStoreName));

    RadioGroup mDateSelectGroup = findViewById(R.id.rg_date_select);
    // Any button other than rb_7_day selects type 2. Each change issues a new request, whose
    // response resets the selection.
    mDateSelectGroup.setOnCheckedChangeListener((group, checkedId) -> {
      if (checkedId == R.id.rb_7_day) {
        mCurrentType = 1;
      } else {
        mCurrentType = 2;
      }
      initData();
    });

    mIvReduce = findViewById(R.id.img_reduce);
    mIvAdd = findViewById(R.id.img_add);

    mTvSelectData = findViewById(R.id.txt_data);
    mTvPurchaseAmount = findViewById(R.id.txt_today_purchase_amount);
    mTvPurchaseRate = findViewById(R.id.txt_day_purchase_rate);
    mTvStockAmount = findViewById(R.id.txt_today_stock_amount);
    mTvStockRate = findViewById(R.id.txt_day_stock_rate);
    mChart = findViewById(R.id.line_chart);
    mChart.setOnChartValueSelectedListener(this);
    mChart.setDescription("");
    mChart.setNoDataText("暂时没有数据");

    // enable touch gestures
    mChart.setTouchEnabled(true);

    // enable dragging, disable scaling
    mChart.setDragEnabled(true);
    // Dragging stays on while scaling is off, so the visible range cannot be zoomed.
    mChart.setScaleEnabled(false);

    // if disabled, scaling can be done on x- and y-axis separately
    mChart.setPinchZoom(false);
    mChart.setExtraOffsets(0, 10, 0, 0);

    Legend legend = mChart.getLegend();
    legend.setForm(Legend.LegendForm.SQUARE);
    legend.setPosition(LegendPosition.ABOVE_CHART_RIGHT);
    legend.setTextColor(mColor77777);

    xAxis = mChart.getXAxis();
    xAxis.setAxisLineColor(mColor77777);
    xAxis.setTextColor(Color.BLACK);

    xAxis.setTextSize(11f);
    xAxis.setAvoidFirstLastClipping(true);
    // Every x label is drawn, but setData leaves most labels empty, so only the first, middle and
    // last dates appear.
    xAxis.setLabelsToSkip(0);
    xAxis.setYOffset(8f);

    mLeftAxis = mChart.getAxisLeft();
    mLeftAxis.setSpaceTop(20f);
    mLeftAxis.setSpaceBottom(10f);
    mLeftAxis.setAxisLineColor(mColor77777);
    mLeftAxis.setTextColor(mColor77777);
    mLeftAxis.enableGridDashedLine(5f, 5f, 0);
    mLeftAxis.removeAllLimitLines();

    // Truncates toward zero to a whole amount, e.g. 1234.9 becomes "¥1234".
    mLeftAxis.setValueFormatter((value, yAxis) -> "¥" + ((int) value));
    // Four labels, not forced, so the axis may pick nearby round steps.
    mLeftAxis.setLabelCount(4, false);
    YAxis rightAxis = mChart.getAxisRight();
    rightAxis.setEnabled(false);

    mChart.getXAxis().setPosition(XAxisPosition.BOTTOM);
    mChart.getXAxis().setGridColor(Color.TRANSPARENT);

    // Moves the selection one day left. throttleFirst drops further clicks within 200 ms. The
    // guard on currentXPosition > 0 also means this only acts after data has loaded. Reaching
    // index 0 shows the greyed left icon, and the right icon is re-enabled because there is now a
    // day to the right.
    RxView.clicks(mIvReduce).throttleFirst(200, TimeUnit.MILLISECONDS).subscribe(aVoid -> {
      if(currentXPosition > 0) {
        currentXPosition = currentXPosition -1;

        mIvReduce.setImageResource(
            currentXPosition
                == 0 ? R.mipmap.ico_goto_left_gray : R.mipmap.ico_smart_prev);
        mIvAdd.setImageResource(R.mipmap.ico_smart_next);

        showDayValue();
        mPurchaseColors.clear();
        mStockColors.clear();
        // The datasets exist only after setData, so before the first response this block is
        // skipped.
        if (mStockChart != null && mChart != null && mPurchaseChart != null) {
          if (mData != null && !mData.isEmpty()) {
            for (int i = 0; i < mData.size(); i++) {
              mPurchaseColors.add(currentXPosition == i ? mColorFa7262 : Color.TRANSPARENT);
              mStockColors.add(currentXPosition == i ? mColorFfcc66 : Color.TRANSPARENT);
            }
            mStockChart.setDrawCircles(true);
            mPurchaseChart.setDrawCircles(true);
            mPurchaseChart.setCircleColors(mPurchaseColors);
            mStockChart.setCircleColors(mStockColors);
          } else {
            mStockChart.setDrawCircles(false);
            mPurchaseChart.setDrawCircles(false);
          }
          // Arrow moves do not move the chart's own highlight, so a transparent highlight color
          // hides a vertical line left over from an earlier tap. notifyDataSetChanged then redraws
          // with the new circle colors.
          mChart.removeAllViews();
          mStockChart.setHighLightColor(Color.TRANSPARENT);
          mPurchaseChart.setHighLightColor(Color.TRANSPARENT);
          mChart.notifyDataSetChanged();
        }
      }
    });
    // Moves the selection one day right, up to the last index. With 7 entries the last index is 6:
    // stepping from 5 to 6 greys the right icon, and any further click does nothing.
    RxView.clicks(mIvAdd).throttleFirst(200, TimeUnit.MILLISECONDS).subscribe(aVoid -> {
      if(mData != null){
        int position = mData.size() - 1;
        if(currentXPosition + 1 <= position){
          currentXPosition = currentXPosition + 1;

          mIvAdd.setImageResource(
              currentXPosition == position ? R.mipmap.ico_goto_right_gray_disable
                  : R.mipmap.ico_smart_next);
          mIvReduce.setImageResource(R.mipmap.ico_smart_prev);

          showDayValue();
          mPurchaseColors.clear();
          mStockColors.clear();
          if (mStockChart != null && mChart != null && mPurchaseChart != null) {
            if (mData != null && !mData.isEmpty()) {
              for (int i = 0; i < mData.size(); i++) {
                mPurchaseColors.add(currentXPosition == i ? mColorFa7262 : Color.TRANSPARENT);
                mStockColors.add(currentXPosition == i ? mColorFfcc66 : Color.TRANSPARENT);
              }
              mStockChart.setDrawCircles(true);
              mPurchaseChart.setDrawCircles(true);
              mPurchaseChart.setCircleColors(mPurchaseColors);
              mStockChart.setCircleColors(mStockColors);
            } else {
              mStockChart.setDrawCircles(false);
              mPurchaseChart.setDrawCircles(false);
            }
            mChart.removeAllViews();
            mStockChart.setHighLightColor(Color.TRANSPARENT);
            mPurchaseChart.setHighLightColor(Color.TRANSPARENT);
            mChart.notifyDataSetChanged();
          }
        }
      }
    });
  }

  /**
   * The order matters here. currentXPosition is set before setData because setData builds the
   * circle colors from it, and mData is set before showDayValue reads it. A null or empty list
   * shows the error view with true and leaves any earlier mData and chart as they were.
   */
  @Override public void purchaseStockDetailResponse(
      List<ProfitLv3PurchaseStockRateBean> profitLv3PurchaseStockRateBeanList) {
    hideLoading();
    if (profitLv3PurchaseStockRateBeanList != null && !profitLv3PurchaseStockRateBeanList
        .isEmpty()) {
      hideErrorView();
      currentXPosition = profitLv3PurchaseStockRateBeanList.size() - 1;
      mData = profitLv3PurchaseStockRateBeanList;
      setData(profitLv3PurchaseStockRateBeanList);
      showDayValue();
    } else {
      showErrorView(true);
    }
  }

  /**
   * Shows the message as a centered toast, then the error view with false, unlike the empty-result
   * case.
   */
  @Override public void onError(String message) {
    hideLoading();
    CustomToast.showToastCenter(CanBossAppContext.getInstance(), message);
    showErrorView(false);
  }

  /**
   * Called when a point is tapped. Entry.getXIndex gives the day index. The arrow icons are set
   * from that index: with a single entry, both arrows are greyed. mData is used without a null
   * check because the chart only has entries after setData, which runs after mData is assigned.
   */
  public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
    if (e != null) {
      currentXPosition = e.getXIndex();

      if (currentXPosition <= 0) {
        mIvReduce.setImageResource(R.mipmap.ico_goto_left_gray);
        if (mData.size() > 1) {
          mIvAdd.setImageResource(
              R.mipmap.ico_smart_next);
        } else {
          mIvAdd.setImageResource(
              R.mipmap.ico_goto_right_gray_disable);
        }
      } else {
        mIvReduce.setImageResource(R.mipmap.ico_smart_prev);
        if (currentXPosition >= (mData.size() - 1)) {
          mIvAdd.setImageResource(
              R.mipmap.ico_goto_right_gray_disable);
        } else {
          mIvAdd.setImageResource(R.mipmap.ico_smart_next);
        }
      }

      showDayValue();

      if (mStockColors != null) {
        mStockColors.clear();
      }

      if (mPurchaseColors != null) {
        mPurchaseColors.clear();
      }

      if (mData != null && mData.size() > 0) {
        for (int i = 0; i < mData.size(); i++) {
          mPurchaseColors.add(currentXPosition == i ? mColorFa7262 : Color.TRANSPARENT);
          mStockColors.add(currentXPosition == i ? mColorFfcc66 : Color.TRANSPARENT);
        }
      }
      // A tap turns the vertical highlight line on in grey, with no horizontal line. The arrow
      // handlers hide it again by making it transparent.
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
      mChart.notifyDataSetChanged();
    }
  }

  /**
   * Deselecting keeps the current selection and labels unchanged.
   */
  @Override public void onNothingSelected() {

  }

  /**
   * Fills the date and the four value labels from the selected entry, showing "--" for empty
   * fields. Amounts are parsed as doubles and formatted, e.g. "12345.6" becomes "¥12,345.60".
   * Proportions are shown as received with a percent sign, e.g. "35.2" becomes "35.2%".
   */
  private void showDayValue() {
    final ProfitLv3PurchaseStockRateBean currentData = mData.get(currentXPosition);
    if (currentData != null) {
      final String date = currentData.getDate();
      mTvSelectData.setText(TextUtils.isEmpty(date) ? "" : DateUtils.getDateToDateAndWeek(date));
      final String stringPurchaseAmount = currentData.getPurchaseAmount();
      if (TextUtils.isEmpty(stringPurchaseAmount)) {
        mTvPurchaseAmount.setText("--");
      } else {
        mTvPurchaseAmount.setText(String.valueOf(
                "¥" + mDecimalFormat.format(Double.parseDouble(stringPurchaseAmount))));
      }
      final String stringStockAmount = currentData.getStockAmount();
      if (TextUtils.isEmpty(stringStockAmount)) {
        mTvStockAmount.setText("--");
      } else {
        mTvStockAmount.setText(String.valueOf(
                "¥" + mDecimalFormat.format(Double.parseDouble(stringStockAmount))));
      }
      final String stringPurchaseSaleProportion = currentData.getPurchaseSaleProportion();
      if (TextUtils.isEmpty(stringPurchaseSaleProportion)) {
        mTvPurchaseRate.setText("--");
      } else {
        mTvPurchaseRate.setText(String.valueOf(stringPurchaseSaleProportion + "%"));
      }
      final String stringStockSaleProportion = currentData.getStockSaleProportion();
      if (TextUtils.isEmpty(stringStockSaleProportion)) {
        mTvStockRate.setText("--");
      } else {
        mTvStockRate.setText(String.valueOf(stringStockSaleProportion + "%"));
      }
    }
  }

  /**
   * Grouping separator, at least one integer digit and exactly two decimals, e.g. 0.5 becomes
   * "0.50". It is a field initializer, so it exists before any callback runs showDayValue.
   */
  final DecimalFormat mDecimalFormat =
      new DecimalFormat(",##0.00");

  /**
   * Builds both line datasets from the list, using each item's position as its x index. An empty
   * chart amount becomes 0. The x-label list has the same size as the entries, as LineData needs.
   */
  private void setData(List<ProfitLv3PurchaseStockRateBean> profitLv3PurchaseStockRateBeanList) {

    ArrayList<Entry> purchaseValues = new ArrayList<>();
    ArrayList<Entry> stockValues = new ArrayList<>();
    ArrayList<String> xValues = new ArrayList<String>();

    mPurchaseColors.clear();
    mStockColors.clear();

    for (int i = 0; i < profitLv3PurchaseStockRateBeanList.size(); i++) {
      final ProfitLv3PurchaseStockRateBean currentData = profitLv3PurchaseStockRateBeanList.get(i);
      final String chartPurchaseAmount = currentData.getChartPurchaseAmount();
      purchaseValues.add(new Entry(TextUtils.isEmpty(chartPurchaseAmount) ? 0 : Float.parseFloat(chartPurchaseAmount), i));

      final String chartStockAmount = currentData.getChartStockAmount();
      stockValues.add(new Entry(TextUtils.isEmpty(chartStockAmount) ? 0 : Float.parseFloat(chartStockAmount), i));

      String date = currentData.getDate();
      // Labels appear only at the first, middle (size / 2) and last positions. For 7 entries that
      // is indices 0, 3 and 6; for 30 entries it is 0, 15 and 29; for a single entry all three are
      // index 0.
      final int middle = profitLv3PurchaseStockRateBeanList.size() / 2;
      if (i == 0 || i == middle || i == profitLv3PurchaseStockRateBeanList.size() - 1) {
        // Dashes in the date are shown as slashes on the axis. date must be non-null at these
        // labelled positions.
        if (date.contains("-")) {
          date = date.replace("-", "/");
        }
        xValues.add(date);
      } else {
        xValues.add("");
      }

      // Built here as well so the first drawing already marks the selected point, which is the
      // last day after a response.
      mPurchaseColors.add(currentXPosition == i ? mColorFa7262 : Color.TRANSPARENT);
      mStockColors.add(currentXPosition == i ? mColorFfcc66 : Color.TRANSPARENT);
    }

    // create a dataset and give it yName
    mPurchaseChart = new LineDataSet(purchaseValues, "采购金额");
    mPurchaseChart.setAxisDependency(AxisDependency.LEFT);
    mPurchaseChart.setColor(mColorFa7262);
    mPurchaseChart.setFillColor(mColorFa7262);
    mPurchaseChart.setCircleColors(mPurchaseColors);
    mPurchaseChart.setLineWidth(1.0f);
    mPurchaseChart.setDrawValues(false);
    mPurchaseChart.setDrawCircles(true);
    mPurchaseChart.setDrawCircleHole(false);
    mPurchaseChart.setCircleRadius(5f);
    mPurchaseChart.setDrawCubic(true);
    mPurchaseChart.setDrawFilled(true);
    mPurchaseChart.setFillAlpha(10);
    mPurchaseChart.setDrawHighlightIndicators(false);
    mPurchaseChart.setDrawHorizontalHighlightIndicator(false);
    mPurchaseChart.setHighLightColor(mResources.getColor(R.color.b4b4b4));

    // create a dataset and give it yName
    mStockChart = new LineDataSet(stockValues, "库存金额");
    mStockChart.setAxisDependency(AxisDependency.LEFT);
    mStockChart.setColor(mColorFfcc66);
    mStockChart.setCircleColors(mStockColors);
    mStockChart.setFillColor(mColorFfcc66);
    mStockChart.setLineWidth(1.0f);
    mStockChart.setDrawValues(false);
    mStockChart.setDrawCircles(true);
    mStockChart.setDrawCircleHole(false);
    mStockChart.setCircleRadius(5f);
    mStockChart.setDrawCubic(true);
    mStockChart.setDrawFilled(true);
    mStockChart.setFillAlpha(10);
    mStockChart.setDrawHighlightIndicators(false);
    mStockChart.setDrawHorizontalHighlightIndicator(false);
    mStockChart.setHighLightColor(mResources.getColor(R.color.b4b4b4));

    ArrayList<ILineDataSet> dataSets = new ArrayList<ILineDataSet>();
    dataSets.add(mPurchaseChart);
    dataSets.add(mStockChart);

    // Both datasets share the left axis and the same x labels. animateXY replays a 1.5-second
    // animation on every load, including reloads from the radio group.
    LineData data = new LineData(xValues, dataSets);
    mChart.removeAllViews();
    mChart.animateXY(1500, 1500);

    mChart.setData(data);
  }
}

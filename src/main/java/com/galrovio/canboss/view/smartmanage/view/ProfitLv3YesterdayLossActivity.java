/*
 * Shows a store's raw-material loss for one chosen day. onCreate reads the store id and name from
 * the Intent, builds the views and asks the presenter for the range of dates that have data. When
 * that range arrives, its end date becomes the current selection, the detail for that day is
 * requested, and a date picker limited to the range is built. Picking a date, pulling to refresh
 * or tapping retry in the list reloads the detail for mCurrentSelectData. mErrorType records which
 * request was last sent, so onError can show either the full-page error or the list error.
 */
package com.galrovio.canboss.view.smartmanage.view;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;
import com.galrovio.canboss.CanBossAppContext;
import com.galrovio.canboss.R;
import com.galrovio.canboss.SpringView.MyRefreshHeader;
import com.galrovio.canboss.SpringView.SpringView;
import com.galrovio.canboss.model.bean.smart.ProfitLv3ActivationDateBean;
import com.galrovio.canboss.model.bean.smart.ProfitLv3StoreMaterialLossBean;
import com.galrovio.canboss.utils.StringUtils;
import com.galrovio.canboss.utils.dpUtils.DensityUtils;
import com.galrovio.canboss.view.BaseTitleActivity;
import com.galrovio.canboss.view.smartmanage.adapter.Lv3YesterdayMaterialLossAdapter;
import com.galrovio.canboss.widget.dateselect.ErrorInfoView;
import com.galrovio.canboss.widget.timepicker.builder.TimePickerBuilder;
import com.galrovio.canboss.widget.timepicker.view.TimePickerView;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

/**
 * 门店 - 原材料损耗(昨天)
 * ProfitLv3YesterdayLossActivity
 */
public class ProfitLv3YesterdayLossActivity extends BaseTitleActivity implements ProfitLv3YesterdayLossContract.View {


    /**
     * Filled by the Dagger component in onCreate; both loaders check for null and send nothing if
     * injection has not happened.
     */
    @Inject
    ProfitLv3YesterdayLossPresenter mPresenter;

    private String mStoreName;
    /**
     * Stays -1 when there is no Intent or it has no storeId; both loaders then skip their request.
     */
    private long mStoreId;

    /**
     * Adds grouping commas and keeps two decimals, so 1234.5 becomes "1,234.50".
     */
    final DecimalFormat mDecimalFormat = new DecimalFormat(",##0.00");

    private TextView mTvDate;
    private TextView mTvLossAmount;
    private TextView mTvLossRate;

    /**
     * Built only after the date-range response, so taps on the date before that do nothing.
     */
    private TimePickerView mTimePickerView;

    /**
     * 失败加载位置标志 0:activation 1:detail
     */
    private int mErrorType;

    /**
     * 当前选择日期
     */
    private String mCurrentSelectData;

    private SpringView mSpringView;

    private Lv3YesterdayMaterialLossAdapter mAdapter;
    /**
     * 列表错误View
     */
    private ErrorInfoView mListErrorView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profit_lv3_yesterday_loss);

        // Injection must come before initActivationDate; otherwise mPresenter is null and no
        // request is sent.
        DaggerProfitLv3YesterdayLossComponent.builder().appComponent(CanBossAppContext.getAppComponent())
                .profitLv3YesterdayLossPresenterModule(new ProfitLv3YesterdayLossPresenterModule(this))
                .build().inject(this);

        Intent intent = getIntent();
        if (intent != null) {
            mStoreName = intent.getStringExtra("storeName");//门店名称
            mStoreId = intent.getLongExtra("storeId",-1);
        }

        // Views must exist first, because the response callbacks write to mTvDate, mSpringView and
        // mAdapter.
        initViews();

        initActivationDate();
    }

    /**
     * 获取 日期
     */
    private void initActivationDate() {
        if (mPresenter != null && mStoreId != -1) {
            showLoading();
            // Set before the request so that onError treats a failure as a date-range failure.
            mErrorType = 0;
            mPresenter.getLv3ActivationDate(mStoreId);
        }
    }

    /**
     * 获取 损耗详情
     */
    private void initData() {
        // mCurrentSelectData is null until the date range arrives, so a refresh or retry before
        // then sends nothing.
        if (mPresenter != null && mStoreId != -1 && !TextUtils.isEmpty(mCurrentSelectData)) {
            showLoading();
            mErrorType = 1;
            mPresenter.getStoreMaterialLossDetail(mStoreId, mCurrentSelectData);
        }
    }

    private void initViews() {
        setTitle(R.string.loss);

        TextView tvStoreName = findViewById(R.id.tv_store_name);
        tvStoreName.setText(StringUtils.isEmpty(mStoreName));

        mTvDate = findViewById(R.id.tv_date);//选择的日期
        mTvLossAmount = findViewById(R.id.tv_loss_amount);//损耗金额
        mTvLossRate = findViewById(R.id.tv_loss_rate);//损耗率

        TextView tvAmount = findViewById(R.id.tv_amount);
        // Indexes 2 to 5 cover the bracketed unit "（元）" of this five-character label, given at
        // 10sp.
        tvAmount.setText(StringUtils.changeTextViewCharSize("金额（元）",
                DensityUtils.sp2px(this, 10), 2, 5));


        mSpringView = findViewById(R.id.spring_view);
        mSpringView.setHeader(new MyRefreshHeader(this));
        mSpringView.setType(SpringView.Type.FOLLOW);
        // Pull-to-refresh reloads the detail for the selected day only; load-more does nothing.
        mSpringView.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                initData();
            }

            @Override
            public void onLoadMore() {
            }
        });

        // The RecyclerView id comes from the R class of another package.
        RecyclerView rcyContent = findViewById(com.galrovio.canboss.newrestaurant.R.id.rcy_content);
        rcyContent.setLayoutManager(new LinearLayoutManager(this));
        rcyContent.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .color(getResources().getColor(R.color.e5e5e5)).size(1)
                .showLastDivider().build());
        mAdapter = new Lv3YesterdayMaterialLossAdapter();
        rcyContent.setAdapter(mAdapter);

        mListErrorView = findViewById(R.id.eiv_content);
        // Retry in the list area reloads only the detail, not the date range.
        mListErrorView.setLoadAgain(s -> initData());

        // throttleFirst drops further taps for 500 ms after one is handled. The picker is reset to
        // the stored yyyy-MM-dd date; the month is reduced by one because Calendar months start at
        // zero, so "05" becomes 4.
        RxView.clicks(mTvDate).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(v -> {
            if (mTimePickerView != null && !TextUtils.isEmpty(mCurrentSelectData)) {
                String[] split = mCurrentSelectData.split("-");
                Calendar currentCalendar = Calendar.getInstance();
                currentCalendar.set(Integer.parseInt(split[0]), Integer.parseInt(split[1]) - 1, Integer.parseInt(split[2]));
                mTimePickerView.setDate(currentCalendar);
                mTimePickerView.show();
            }
        });
    }

    /**
     * 日期回调数据
     */
    @Override
    public void getLv3ActivationDateResponse(ProfitLv3ActivationDateBean data) {

        if (data != null) {
            String startDate = data.getStartDate();
            String endDate = data.getEndDate();
            if (!TextUtils.isEmpty(startDate) && !TextUtils.isEmpty(endDate)) {
                hideErrorView();
                // The end of the range is used as the first selection, so the screen opens on the
                // latest day that has data.
                mCurrentSelectData = endDate;
                mTvDate.setText(StringUtils.convertStr(endDate));

                // The detail is requested before the picker is built; the picker only has to be
                // ready for later taps.
                initData();//加载详情

                // Each Calendar keeps the current time of day; only year, month and day are set
                // from the server strings.
                Calendar startDateCalendar = Calendar.getInstance();
                Calendar currentCalendar = Calendar.getInstance();
                Calendar endDateCalendar = Calendar.getInstance();

                String[] split = endDate.split("-");
                String[] startDateSplit = startDate.split("-");
                String[] currentDateSplit = mCurrentSelectData.split("-");
                currentCalendar.set(Integer.parseInt(currentDateSplit[0]), Integer.parseInt(currentDateSplit[1]) - 1, Integer.parseInt(currentDateSplit[2]));//选中日期
                startDateCalendar.set(Integer.parseInt(startDateSplit[0]), Integer.parseInt(startDateSplit[1]) - 1, Integer.parseInt(startDateSplit[2]));//最小日期
                endDateCalendar.set(Integer.parseInt(split[0]), Integer.parseInt(split[1]) - 1, Integer.parseInt(split[2]));//最大日期

                // On selection, the label shows the Chinese year-month-day form, and
                // mCurrentSelectData keeps the yyyy-MM-dd form that the detail request and the
                // picker preset both parse.
                mTimePickerView = new TimePickerBuilder(this, (date, v) -> {
                    mTvDate.setText(new SimpleDateFormat("yyyy年MM月dd日").format(date));
                    mCurrentSelectData = new SimpleDateFormat("yyyy-MM-dd").format(date);

                    initData();//加载详情

                })
                        .setLayoutRes(R.layout.view_select_time, v -> {
                            TextView tvCancel = v.findViewById(R.id.txt_cancel);
                            TextView tvConfirm = v.findViewById(R.id.txt_confirm);
                            tvCancel.setOnClickListener(view -> {
                                if (mTimePickerView != null) {
                                    mTimePickerView.dismiss();
                                }
                            });

                            tvConfirm.setOnClickListener(view -> {
                                if (mTimePickerView != null) {
                                    mTimePickerView.returnData();
                                    mTimePickerView.dismiss();
                                }
                            });
                        })
                        .setType(new boolean[]{true, true, true, false, false, false})
                        .setOutSideCancelable(false)
                        .isCyclic(false)
                        .setBgColor(getResources().getColor(R.color.ffffff))
                        .setDate(currentCalendar)
                        .setRangDate(startDateCalendar, endDateCalendar)
                        .setLabel("年", "月", "日", "时", "分", "秒")
                        .isCenterLabel(false)
                        .isDialog(true)
                        .build();


            } else {
                // A response with a missing start or end date is handled the same way as a null
                // response: loading stops and the full-page error is shown.
                hideLoading();
                showErrorView(false);
            }

        } else {
            hideLoading();
            showErrorView(false);
        }

    }

    /**
     * 损耗详情回调
     */
    @Override
    public void getStoreMaterialLossDetailResponse(ProfitLv3StoreMaterialLossBean data) {
        // Stops the refresh animation whether or not data came back.
        mSpringView.onFinishFreshAndLoad();
        hideLoading();

        if (data != null) {

            String amount = data.getStoreProfitLostAmount();

            Resources resources = getResources();

            if (TextUtils.isEmpty(amount)) {
                mTvLossAmount.setText("--");//损耗金额
            } else {
                // Example: "1234.5" becomes "1,234.50 元", and the span from length-1 to length
                // turns only the trailing 元 grey at 12sp. A value that is not numeric makes
                // parseDouble throw.
                String amounts = mDecimalFormat.format(Double.parseDouble(amount)) + " 元";
                mTvLossAmount.setText(StringUtils.changeTextViewColorAndSize(amounts,
                        amounts.length() - 1, amounts.length(),
                        resources.getColor(R.color.a777777),
                        DensityUtils.sp2px(this, 12)));
            }

            String lossRate = data.getStoreProfitLostRate();//损耗率

            if (TextUtils.isEmpty(lossRate)) {
                mTvLossRate.setText("--");
            } else {
                // The rate is shown as received, not formatted; only the trailing % gets the grey
                // 12sp style.
                String lossRates = lossRate + " %";
                mTvLossRate.setText(StringUtils.changeTextViewColorAndSize(lossRates,
                        lossRates.length() - 1, lossRates.length(),
                        resources.getColor(R.color.a777777),
                        DensityUtils.sp2px(this, 12)));
            }

            List<ProfitLv3StoreMaterialLossBean.StoreProfitLostDetailListResponseListBean> detailList = data.getStoreProfitLostDetailListResponseList();//详情问题集合对象列表

            if (detailList != null && !detailList.isEmpty()) {
                mListErrorView.setVisibility(View.GONE);
                // The list error view is hidden before the new rows are shown.
                mAdapter.setData(detailList);
            } else {
                mListErrorView.setVisibility(View.VISIBLE);
                // Style 1 is used for empty data; onError uses style 0 for failed requests.
                mListErrorView.setStyle(1);
            }


        } else {
            // A null detail response is handled like an empty list.
            mListErrorView.setVisibility(View.VISIBLE);
            mListErrorView.setStyle(1);
        }
    }


    /**
     * 错误回调，按 mErrorType 区分错误位置（0：日期 1：损耗详情）
     */
    @Override
    public void onError(String error) {
        hideLoading();
        // 0 means the date-range request failed, so nothing can load and the full-page error is
        // shown. Otherwise the detail failed: the refresh animation stops and the list error
        // appears, while the summary keeps its earlier values.
        if (mErrorType == 0) {
            showErrorView(false);
        } else {
            mSpringView.onFinishFreshAndLoad();
            mListErrorView.setVisibility(View.VISIBLE);
            mListErrorView.setStyle(0);
        }
    }

    /**
     * 重新加载日期
     */
    @Override
    public void errorLoadAgain() {
        // A retry from the full-page error starts again from the date range, because the detail
        // request needs a selected date.
        initActivationDate();
    }
}

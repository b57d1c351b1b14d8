/*
 * Shows the ten dishes with the lowest gross rate for one store on one day. It first asks the
 * presenter for the store's activation date range, then requests the dish list for the range's end
 * date. The response builds a date picker limited to that range. Choosing a new date, or pulling
 * to refresh, requests the list again. mErrorType records which of the two requests is in flight,
 * so onError can pick the right error display.
 */
package com.galrovio.canboss.view.smartmanage.view;

import android.content.Intent;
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
import com.galrovio.canboss.model.bean.smart.ProfitGrossRateDishLowestBean;
import com.galrovio.canboss.model.bean.smart.ProfitLv3ActivationDateBean;
import com.galrovio.canboss.utils.StringUtils;
import com.galrovio.canboss.utils.dpUtils.DensityUtils;
import com.galrovio.canboss.view.BaseTitleActivity;
import com.galrovio.canboss.view.smartmanage.adapter.GrossRateDishLowestAdapter;
import com.galrovio.canboss.widget.dateselect.ErrorInfoView;
import com.galrovio.canboss.widget.timepicker.builder.TimePickerBuilder;
import com.galrovio.canboss.widget.timepicker.view.TimePickerView;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class ProfitGrossRateDishLowestTop10Activity extends BaseTitleActivity implements ProfitGrossRateDishLowestTop10Contract.View {

    /**
     * Selected day as "yyyy-MM-dd". It is the request parameter and presets the picker. It stays
     * null until a valid activation range arrives, so until then initData and the date click do
     * nothing.
     */
    private String mCurrentSelectData;
    private TextView mTvDate;
    /**
     * Built only in getLv3ActivationDateResponse once both range ends are present; the click
     * handler checks it for null before use.
     */
    private TimePickerView mTimePickerView;

    @Inject
    ProfitGrossRateDishLowestTop10Presenter mPresenter;
    private String mStoreName;
    private long mStoreId;
    private ErrorInfoView mListErrorView;
    private GrossRateDishLowestAdapter mAdapter;
    private SpringView mSpringView;
    /**
     * 0 while the activation-date request runs, 1 while the dish-list request runs; onError reads
     * it to decide between the full-page error and the in-list error view.
     */
    private int mErrorType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activit_profit_gross_rate_dish_lowest_top_10);

        DaggerProfitGrossRateDishLowestTop10Component.builder()
                .appComponent(CanBossAppContext.getAppComponent())
                .profitGrossRateDishLowestTop10PresenterModule(new ProfitGrossRateDishLowestTop10PresenterModule(this))
                .build().inject(this);

        Intent intent = getIntent();

        if (intent != null) {
            mStoreName = intent.getStringExtra("storeName");
            // -1 marks a missing store id; initActivationDate and initData both skip their
            // requests when they see it.
            mStoreId = intent.getLongExtra("storeId", -1);
        }

        // Views must exist before initActivationDate, because the response handler writes to
        // mTvDate and mSpringView.
        initViews();
        initActivationDate();
    }

    private void initActivationDate() {
        if (mPresenter != null && mStoreId != -1) {
            showLoading();
            mErrorType = 0;
            mPresenter.getLv3ActivationDate(mStoreId);
        }
    }

    private void initData() {
        if (mPresenter != null && mStoreId != -1 && !TextUtils.isEmpty(mCurrentSelectData)) {
            showLoading();
            mErrorType = 1;
            mPresenter.getGrossRateDishLowest(mStoreId, mCurrentSelectData);
        }
    }

    private void initViews() {
        setTitle(R.string.dish);
        TextView mTvStoreName = findViewById(R.id.tv_store_name);
        mTvStoreName.setText(StringUtils.isEmpty(mStoreName));
        mTvDate = findViewById(R.id.tv_date);
        mListErrorView = findViewById(R.id.eiv_content);

        mSpringView = findViewById(R.id.spring_view);
        mSpringView.setHeader(new MyRefreshHeader(this));
        mSpringView.setType(SpringView.Type.FOLLOW);
        mSpringView.setListener(new SpringView.OnFreshListener() {
            // Pull-to-refresh re-requests the list for the currently selected day rather than
            // reloading the activation range.
            @Override
            public void onRefresh() {
                initData();
            }

            @Override
            public void onLoadMore() {

            }
        });

        // The recycler id comes from the R class of a different package.
        RecyclerView rcyContent = findViewById(com.galrovio.canboss.newrestaurant.R.id.rcy_content);
        rcyContent.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .margin(DensityUtils.dp2px(this, 15), 0)
                .color(getResources().getColor(R.color.e5e5e5))
                .size(1)
                .showLastDivider()
                .build());
        rcyContent.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new GrossRateDishLowestAdapter();

        rcyContent.setAdapter(mAdapter);

        // throttleFirst keeps only the first click in each 500 ms window, so quick double taps
        // open the picker once.
        RxView.clicks(mTvDate).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(unit -> {
            if (mTimePickerView != null && !TextUtils.isEmpty(mCurrentSelectData)) {
                String[] split = mCurrentSelectData.split("-");
                Calendar calDate = Calendar.getInstance();
                // The three parts are year, month and day. Month is reduced by one because
                // Calendar months start at 0, so "07" becomes 6.
                calDate.set(Integer.parseInt(split[0]), Integer.parseInt(split[1]) - 1, Integer.parseInt(split[2]));
                mTimePickerView.setDate(calDate);
                mTimePickerView.show();
            }
        });
    }

    @Override
    public void getLv3ActivationDateResponse(ProfitLv3ActivationDateBean profitLv3ActivationDateBean) {
        if (profitLv3ActivationDateBean != null) {
            String startDate = profitLv3ActivationDateBean.getStartDate();
            String endDate = profitLv3ActivationDateBean.getEndDate();

            // Both ends are needed because the picker range uses them. If either is empty, the
            // page shows the error view and no list request is made.
            if (!TextUtils.isEmpty(startDate) && !TextUtils.isEmpty(endDate)) {
                hideErrorView();
                // The latest available day, the end date, becomes the initial selection and the
                // first list request.
                mCurrentSelectData = endDate;
                mTvDate.setText(StringUtils.convertStr(endDate));
                // The list request goes out before the picker is built; the picker is not needed
                // for that request.
                initData();
                Calendar selectedDate = Calendar.getInstance();
                Calendar startDateCalendar = Calendar.getInstance();
                Calendar endDateCalendar = Calendar.getInstance();

                String[] endSplit = endDate.split("-");
                String[] startSplit = startDate.split("-");
                String[] selectSplit = mCurrentSelectData.split("-");

                // selectSplit comes from mCurrentSelectData, which equals endDate here, so the
                // picker opens on the range end.
                selectedDate.set(Integer.parseInt(selectSplit[0]), Integer.parseInt(selectSplit[1]) - 1, Integer.parseInt(selectSplit[2]));
                startDateCalendar.set(Integer.parseInt(startSplit[0]), Integer.parseInt(startSplit[1]) - 1, Integer.parseInt(startSplit[2]));
                endDateCalendar.set(Integer.parseInt(endSplit[0]), Integer.parseInt(endSplit[1]) - 1, Integer.parseInt(endSplit[2]));

                // The callback formats the picked date twice: once with Chinese year, month and
                // day labels for display, and once as "yyyy-MM-dd" for mCurrentSelectData. Then it
                // reloads the list.
                mTimePickerView = new TimePickerBuilder(ProfitGrossRateDishLowestTop10Activity.this, (date, v) -> {
                    mTvDate.setText(new SimpleDateFormat("yyyy年MM月dd日").format(date));
                    mCurrentSelectData = new SimpleDateFormat("yyyy-MM-dd").format(date);
                    initData();
                })
                        .setLayoutRes(R.layout.view_select_time, v -> {
                            TextView txtCancel = v.findViewById(R.id.txt_cancel);
                            TextView txtConfirm = v.findViewById(R.id.txt_confirm);
                            // Cancel only dismisses and never calls returnData, so the selection
                            // and list stay unchanged.
                            txtCancel.setOnClickListener(v1 -> {
                                if (mTimePickerView != null) {
                                    mTimePickerView.dismiss();
                                }
                            });
                            // Confirm hands the chosen date back through returnData, which leads
                            // to the selection callback above, and then closes the dialog.
                            txtConfirm.setOnClickListener(v12 -> {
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
                        .setDate(selectedDate)
                        .setRangDate(startDateCalendar, endDateCalendar)
                        .setLabel("年", "月", "日", "时", "分", "秒")
                        .isCenterLabel(false)
                        .isDialog(true)
                        .build();

            } else {
                hideLoading();
                showErrorView(false);
            }
        } else {
            hideLoading();
            showErrorView(false);
        }
    }

    @Override
    public void getGrossRateDishLowestResponse(List<ProfitGrossRateDishLowestBean> list) {
        // The refresh header is finished on every list response, whether or not the refresh was
        // started by a pull.
        mSpringView.onFinishFreshAndLoad();
        hideLoading();

        // An empty or null list shows the error view in style 1. Request failures use style 0 in
        // onError.
        if (list == null || list.isEmpty()) {
            mListErrorView.setVisibility(View.VISIBLE);
            mListErrorView.setStyle(1);
        } else {
            mListErrorView.setVisibility(View.GONE);
            mAdapter.setData(list);
        }
    }

    @Override
    public void onError(String message) {
        hideLoading();

        // A failed activation-date request leaves no date to query, so the whole page shows the
        // error view; a failed list request only shows the in-list error.
        if (mErrorType == 0) {
            showErrorView(false);
        } else {
            mSpringView.onFinishFreshAndLoad();
            mListErrorView.setVisibility(View.VISIBLE);
            mListErrorView.setStyle(0);
        }
    }

    @Override
    public void errorLoadAgain() {
        // Retry always restarts from the activation date, because the picker and the selected day
        // both depend on it.
        initActivationDate();
    }
}

/*
 * Shows one store's dish rows for a chosen day, with a date picker bounded by the store's
 * activation date range. Loading runs in two stages. onCreate reads the store id and name from the
 * intent and asks the presenter for the activation start and end dates. The response selects the
 * end date, requests the dish list for it and builds the picker. After that, picking a date,
 * pulling to refresh or tapping the list error view reloads only the list for mCurrentSelectData.
 * mErrorType records which stage is in flight, so onError knows whether to cover the whole page or
 * only the list.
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
import com.galrovio.canboss.model.bean.smart.ProfitLv3ActivationDateBean;
import com.galrovio.canboss.model.bean.smart.ProfitOrderRateDishLowestBean;
import com.galrovio.canboss.utils.StringUtils;
import com.galrovio.canboss.utils.dpUtils.DensityUtils;
import com.galrovio.canboss.view.BaseTitleActivity;
import com.galrovio.canboss.view.smartmanage.adapter.OrderRateDishLowestAdapter;
import com.galrovio.canboss.widget.dateselect.ErrorInfoView;
import com.galrovio.canboss.widget.timepicker.builder.TimePickerBuilder;
import com.galrovio.canboss.widget.timepicker.view.TimePickerView;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class ProfitOrderRateDishLowestTop10Activity extends BaseTitleActivity implements ProfitOrderRateDishLowestTop10Contract.View {

    @Inject
    ProfitOrderRateDishLowestTop10Presenter mPresenter;

    private long mStoreId;
    private String mStoreName;
    /**
     * Selected day as "yyyy-MM-dd" text. It stays null until the activation response arrives, and
     * until then initData and the date tap do nothing. Every reader splits it on "-" and parses
     * three numeric parts.
     */
    private String mCurrentSelectData;
    private TextView mTvDate;
    private TimePickerView mTimePickerView;
    private ErrorInfoView mListErrorView;
    private SpringView mSpringView;
    private OrderRateDishLowestAdapter mAdapter;
    //0 error hide content , 1 error show list error view
    private int mErrorType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activit_profit_order_rate_dish_lowest_top_10);
        DaggerProfitOrderRateDishLowestTop10Component.builder().appComponent(CanBossAppContext.getAppComponent())
                .profitOrderRateDishLowestTop10PresenterModule(new ProfitOrderRateDishLowestTop10PresenterModule(this)).build().inject(this);

        Intent intent = getIntent();
        if (null != intent) {
            mStoreName = intent.getStringExtra("storeName");
            // -1 marks a missing store id; both request methods skip when they see it, so the page
            // then shows neither loading nor data.
            mStoreId = intent.getLongExtra("storeId", -1);
        }
        initViews();
        initActivationDate();
    }

    private void initActivationDate() {
        // mErrorType 0 sends a failure of this request to the full-page error view rather than the
        // list error view.
        if (null != mPresenter && mStoreId != -1) {
            showLoading();
            mErrorType=0;
            mPresenter.getLv3ActivationDate(mStoreId);
        }
    }

    private void initData() {
        // Needs a selected date as well as a store id, so refreshing before the activation dates
        // arrive does nothing. mErrorType 1 routes failures to the list error view.
        if (null != mPresenter && mStoreId != -1 && !TextUtils.isEmpty(mCurrentSelectData)) {
            showLoading();
            mErrorType=1;
            mPresenter.getOrderRateDishLowest(mStoreId,mCurrentSelectData);
        }
    }

    private void initViews() {
        setTitle(R.string.dish);
        ((TextView) findViewById(R.id.tv_store_name)).setText(StringUtils.isEmpty(mStoreName));
        mTvDate = findViewById(R.id.tv_date);
        mListErrorView = findViewById(R.id.eiv_content);
        // Retrying from the list error view reloads only the list; the activation dates and the
        // picker are left as they are.
        mListErrorView.setLoadAgain((v) ->initData());
        mSpringView = findViewById(R.id.spring_view);
        mSpringView.setHeader(new MyRefreshHeader(this));
        mSpringView.setType(SpringView.Type.FOLLOW);
        mSpringView.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                initData();
            }

            @Override
            public void onLoadMore() {
            }
        });

        RecyclerView rycContent = findViewById(com.galrovio.canboss.newrestaurant.R.id.rcy_content);
        rycContent.setLayoutManager(new LinearLayoutManager(this));
        // Each divider is 1 px, inset 15 dp on the left and 0 on the right, and one is also drawn
        // below the last row.
        rycContent.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .margin(DensityUtils.dp2px(this, 15), 0)
                .color(getResources().getColor(R.color.e5e5e5))
                .size(1)
                .showLastDivider()
                .build());
        rycContent.setAdapter(mAdapter = new OrderRateDishLowestAdapter());

        // throttleFirst drops repeat taps within 500 ms. Before showing, the picker is reset to
        // the current selection, so a dialog that was dismissed with cancel reopens on the last
        // confirmed day.
        RxView.clicks(mTvDate).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe((v) -> {
            if (null != mTimePickerView && !TextUtils.isEmpty(mCurrentSelectData)) {
                String[] dateStr = mCurrentSelectData.split("-");
                Calendar calendar = Calendar.getInstance();
                // Calendar months are zero-based, so the month part is reduced by one; "05"
                // becomes 4.
                calendar.set(Integer.parseInt(dateStr[0]), Integer.parseInt(dateStr[1]) - 1, Integer.parseInt(dateStr[2]));
                mTimePickerView.setDate(calendar);
                mTimePickerView.show();
            }
        });
    }

    @Override
    public void getLv3ActivationDateResponse(ProfitLv3ActivationDateBean beans) {
        // A null bean, or an empty start or end date, leads to the full-page error view.
        // errorLoadAgain then restarts from the activation request.
        if (beans != null) {
            String startDate = beans.getStartDate();
            String endDate = beans.getEndDate();
            if (!TextUtils.isEmpty(startDate) && !TextUtils.isEmpty(endDate)) {
                hideErrorView();
                // The initial selection is the last day of the activation range.
                mCurrentSelectData = endDate;
                mTvDate.setText(StringUtils.convertStr(endDate));

                initData();

                Calendar startCalendar = Calendar.getInstance();
                Calendar endCalendar = Calendar.getInstance();
                Calendar selectDate = Calendar.getInstance();
                String[] endStr = endDate.split("-");
                String[] startStr = startDate.split("-");
                // mCurrentSelectData was just set to endDate, so selectDate and endCalendar hold
                // the same day.
                String[] dateStr = mCurrentSelectData.split("-");
                selectDate.set(Integer.parseInt(dateStr[0]), Integer.parseInt(dateStr[1]) - 1, Integer.parseInt(dateStr[2]));
                startCalendar.set(Integer.parseInt(startStr[0]), Integer.parseInt(startStr[1]) - 1, Integer.parseInt(startStr[2]));
                endCalendar.set(Integer.parseInt(endStr[0]), Integer.parseInt(endStr[1]) - 1, Integer.parseInt(endStr[2]));

                // On confirm, the label gets the Chinese year/month/day form, while the request
                // string gets "yyyy-MM-dd", and the list reloads for that day.
                mTimePickerView = new TimePickerBuilder(this, (date, v) -> {
                    mTvDate.setText(new SimpleDateFormat("yyyy年MM月dd日").format(date));
                    mCurrentSelectData = new SimpleDateFormat("yyyy-MM-dd").format(date);
                    initData();
                })
                        .setLayoutRes(R.layout.view_select_time, v -> {
                            final TextView tvCancel = v.findViewById(R.id.txt_cancel);
                            final TextView tvSubmit = v.findViewById(R.id.txt_confirm);

                            tvCancel.setOnClickListener(v1 -> {
                                if (null != mTimePickerView) {
                                    mTimePickerView.dismiss();
                                }
                            });

                            // Submit calls returnData before dismissing, while cancel only
                            // dismisses, so only submit reaches the callback above and changes the
                            // selection.
                            tvSubmit.setOnClickListener(v12 -> {
                                if (null != mTimePickerView) {
                                    mTimePickerView.returnData();
                                    mTimePickerView.dismiss();
                                }
                            });
                        })
                        .setType(new boolean[]{true, true, true, false, false, false})
                        .setOutSideCancelable(false)
                        .isCyclic(false)
                        .setBgColor(getResources().getColor(R.color.ffffff))
                        .setDate(selectDate)
                        .setRangDate(startCalendar, endCalendar)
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
    public void getOrderRateDishLowestResponse(List<ProfitOrderRateDishLowestBean> beans) {
        // Stops the pull-to-refresh animation, whether this load came from a refresh or not.
        mSpringView.onFinishFreshAndLoad();
        hideLoading();
        // When the list is empty, the list error view shows style 1 and the adapter is not given
        // new data.
        if (!beans.isEmpty()) {
            mListErrorView.setVisibility(View.GONE);
            mAdapter.setData(beans);
        } else {
            mListErrorView.setVisibility(View.VISIBLE);
            mListErrorView.setStyle(1);
        }
    }

    @Override
    public void onError(String message) {
        hideLoading();
        // mErrorType 0 means the activation request failed, so the whole page shows an error.
        // Otherwise the refresh animation stops and the list error view shows style 0, which
        // differs from style 1 used for an empty result.
        if(mErrorType==0){
            showErrorView(false);
        }else {
            mSpringView.onFinishFreshAndLoad();
            mListErrorView.setVisibility(View.VISIBLE);
            mListErrorView.setStyle(0);
        }
    }

    @Override
    public void errorLoadAgain() {
        // The full-page retry starts again from the activation dates, which rebuilds the picker
        // and reloads the list.
        initActivationDate();
    }
}

/*
 * Shows four cost figures for the current store and opens a detail screen when a panel that has
 * loaded is tapped: gross margin rate, returned-dish rate, profit-and-loss rate and
 * purchase-to-sales proportion. Each panel loads on its own. Its init method hides the panel,
 * shows its spinner and asks the injected presenter for one rate. The answer comes back through
 * that rate's response callback or through onError, which replaces the spinner with the value or
 * with a tappable retry label. The request parameters (store, area, date and group) sit in shared
 * fields that the host's date picker, pull-to-refresh and an app-wide broadcast can change before
 * all four panels reload. Injection in onCreate must come first, and initView must bind every view
 * and set both date fields before initData runs.
 */
package com.galrovio.canboss.view.cost.view;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jakewharton.rxbinding.view.RxView;
import com.galrovio.canboss.CanBossAppContext;
import com.galrovio.canboss.R;
import com.galrovio.canboss.SpringView.MyRefreshHeader;
import com.galrovio.canboss.SpringView.SpringView;
import com.galrovio.canboss.model.bean.CostBean;
import com.galrovio.canboss.model.bean.cost.CostIndexBean;
import com.galrovio.canboss.utils.StringUtils;
import com.galrovio.canboss.utils.dpUtils.DensityUtils;
import com.galrovio.canboss.view.BaseFragment;
import com.galrovio.canboss.view.cost.view.activity.BossGrossMarginRateActivity;
import com.galrovio.canboss.view.cost.view.activity.CostAllStoreProfitAndLossActivity;
import com.galrovio.canboss.view.cost.view.activity.CostAllStorePurchaseRateActivity;
import com.galrovio.canboss.view.cost.view.activity.CostGainOrLossStatementActivity;
import com.galrovio.canboss.view.cost.view.activity.CostSingleStorePurchaseRateActivity;
import com.galrovio.canboss.view.cost.view.activity.GrossMarginRateActivity;
import com.galrovio.canboss.view.cost.view.activity.ReturnDishRateActivity;
import com.galrovio.canboss.view.main.MainActivity;
import com.wang.avi.AVLoadingIndicatorView;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

/**
 * Implements the view side of the cost contract; the module built in onCreate receives this
 * fragment.
 */
public class CostFragment extends BaseFragment implements CostContract.View {

    /**
     * Inflated root view; every lookup in initView searches inside it.
     */
    private View mCostFragmentView;
    /**
     * Written by two paths, setCostIndexData and the gross margin response callback, and both use
     * the same "--" and percent-span formatting.
     */
    public TextView mCostTvGrossMarginPercentage;
    public TextView mCostTvReturnDishRate;
    public TextView mCostTvProfitRate;
    public TextView mCostTvPurchaseAccounting;

    /**
     * Host activity taken in onAttach; it is the context for toasts and intents and the source of
     * date-picker callbacks.
     */
    private MainActivity mMainActivity;
    /**
     * Null until injection in onCreate, which is why every init method checks it before
     * requesting.
     */
    @Inject
    CostPresenter mCostPresenter;

    @Inject
    CanBossAppContext mAppContext;

    private TextView mTvTitleStoreName;
    private TextView mTvTitleTime;
    /**
     * Request date in yyyy-MM-dd form, sent with every rate request and passed to the detail
     * screens; set to today in initView and replaced by the picker.
     */
    String mCurrentNetDate;
    /**
     * The same date in display form for the title bar, set together with mCurrentNetDate.
     */
    String mCurrentShowDate;
    /**
     * Group is kept as a string but goes through Integer.parseInt for every request and for two of
     * the intents, so it must always hold an integer; anything else throws NumberFormatException.
     */
    String mGroup = "1";
    /**
     * Pull-to-refresh container; setCostIndexData hides it on failure and shows it on success,
     * while the per-rate callbacks only close its header.
     */
    private SpringView mSpringView;

    /**
     * Each panel has a content root, a retry label and a spinner. The init method shows only the
     * spinner, and a response shows either the root or the retry label and hides the spinner.
     */
    private LinearLayout mLlyGrossRateRoot;
    private TextView mTvGrossRequestFail;
    private AVLoadingIndicatorView mProgressGross;

    private LinearLayout mLlyReturnRoot;
    private TextView mTvReturnRequestFail;
    private AVLoadingIndicatorView mProgressReturn;

    private LinearLayout mLlyProfitRateRoot;
    private TextView mTvProfitRateRequestFail;
    private AVLoadingIndicatorView mProgressProfit;

    private LinearLayout mLlyPurchaseRoot;
    private TextView mTvPurchaseRequestFail;
    private AVLoadingIndicatorView mProgressPurchase;

    /**
     * Each flag is true only after its rate has loaded and is false while loading or after a
     * failure, so taps on a panel's card do nothing until its value is on screen.
     */
    private boolean mGrossRateClick;
    private boolean mReturnClick;
    private boolean mProfitLostClick;
    private boolean mPurchaseRateClick;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast ties this fragment to MainActivity; attaching it to any other activity throws
        // ClassCastException here.
        mMainActivity = (MainActivity) activity;
    }

    /**
     * Fills all four value labels and the title from one combined bean. Unlike the per-rate
     * callbacks, it leaves the panel flags, spinners and retry labels untouched, so it does not by
     * itself enable tapping through.
     */
    @Override
    public void setCostIndexData(boolean success, CostBean costBean, String... message) {
        if (success) {
            hideFraLoading();
            mSpringView.onFinishFreshAndLoad();
            mSpringView.setVisibility(View.VISIBLE);
            // A null bean on success still closes the refresh and shows the container, but leaves
            // the labels and the title as they were.
            if (costBean != null) {
                String grossMarginRate = costBean.getGrossMarginRate();
                // TextUtils.isEmpty treats null and "" alike, so a missing rate shows "--" with no
                // percent span.
                if (TextUtils.isEmpty(grossMarginRate)) {
                    mCostTvGrossMarginPercentage.setText("--");
                } else {
                    String text = grossMarginRate + " %";
                    // Example: a rate of "35.2" gives "35.2 %" with length 6, so the span covers
                    // index 5 to 6, only the percent sign. That sign gets the a777777 color and
                    // 14sp, converted to pixels, while the number keeps the label's own style.
                    mCostTvGrossMarginPercentage.setText(StringUtils.changeTextViewColorAndSize(text, text.length() - 1, text.length(), getResources().getColor(R.color.a777777), DensityUtils.sp2px(getActivity(), 14)));
                }

                String returnRate = costBean.getReturnRate();

                if (TextUtils.isEmpty(returnRate)) {
                    mCostTvReturnDishRate.setText("--");
                } else {
                    String text = returnRate + " %";
                    mCostTvReturnDishRate.setText(StringUtils.changeTextViewColorAndSize(text, text.length() - 1, text.length(), getResources().getColor(R.color.a777777), DensityUtils.sp2px(getActivity(), 14)));
                }

                String profitLostRate = costBean.getProfitLostRate();
                if (TextUtils.isEmpty(profitLostRate)) {
                    mCostTvProfitRate.setText("--");
                } else {
                    String text = profitLostRate + " %";
                    mCostTvProfitRate.setText(StringUtils.changeTextViewColorAndSize(text, text.length() - 1, text.length(), getResources().getColor(R.color.a777777), DensityUtils.sp2px(getActivity(), 14)));
                }

                String sale_rate = costBean.getPurchaseSaleProportion();
                if (TextUtils.isEmpty(sale_rate)) {
                    mCostTvPurchaseAccounting.setText("--");
                } else {
                    String text = sale_rate + " %";
                    mCostTvPurchaseAccounting.setText(StringUtils.changeTextViewColorAndSize(text, text.length() - 1, text.length(), getResources().getColor(R.color.a777777), DensityUtils.sp2px(getActivity(), 14)));
                }

                // The title is refreshed only on success with a non-null bean, using the store
                // name held in the app context.
                mTvTitleStoreName.setText(mAppContext.getmStoreName());
                mTvTitleTime.setText(mCurrentShowDate);
            }
        } else {
            hideFraLoading();
            mSpringView.onFinishFreshAndLoad();
            mSpringView.setVisibility(View.GONE);
            // The message varargs are joined by Arrays.toString and the brackets are stripped. For
            // example, {"timeout"} becomes "[timeout]" and then "timeout", and {"a", "b"} becomes
            // "a, b".
            Toast.makeText(mMainActivity, Arrays.toString(message).replace("[", "").replace("]", ""), Toast.LENGTH_LONG).show();
        }

    }


    /**
     * Any non-null bean counts as success, even with an empty rate. The label then shows "--", yet
     * the flag still becomes true and the card can be tapped.
     */
    @Override
    public void getCostIndexGrossRateResponse(CostIndexBean costIndexBean) {
        // Each of the four responses closes the refresh header, so the header closes on whichever
        // panel answers first.
        mSpringView.onFinishFreshAndLoad();
        if (costIndexBean != null) {
            mGrossRateClick = true;
            mLlyGrossRateRoot.setVisibility(View.VISIBLE);
            mTvGrossRequestFail.setVisibility(View.GONE);
            mProgressGross.setVisibility(View.GONE);
            mProgressGross.hide();
            String rate = costIndexBean.getRate();
            if (TextUtils.isEmpty(rate)) {
                mCostTvGrossMarginPercentage.setText("--");
            } else {
                String text = rate + " %";
                mCostTvGrossMarginPercentage.setText(StringUtils.changeTextViewColorAndSize(text, text.length() - 1, text.length(), getResources().getColor(R.color.a777777), DensityUtils.sp2px(getActivity(), 14)));
            }
        } else {
            // A null bean leaves the panel in the same state as onError with type 1: retry label
            // shown and tapping disabled.
            mGrossRateClick = false;
            mLlyGrossRateRoot.setVisibility(View.GONE);
            mTvGrossRequestFail.setVisibility(View.VISIBLE);
            mProgressGross.setVisibility(View.GONE);
            mProgressGross.hide();
        }


    }

    /**
     * Same flow as the gross margin callback, applied to the returned-dish panel, its label and
     * mReturnClick.
     */
    @Override
    public void getCostIndexReturnRateResponse(CostIndexBean costIndexBean) {
        mSpringView.onFinishFreshAndLoad();
        if (costIndexBean != null) {
            mReturnClick = true;
            mLlyReturnRoot.setVisibility(View.VISIBLE);
            mTvReturnRequestFail.setVisibility(View.GONE);
            mProgressReturn.setVisibility(View.GONE);
            mProgressReturn.hide();
            String rate = costIndexBean.getRate();
            if (TextUtils.isEmpty(rate)) {
                mCostTvReturnDishRate.setText("--");
            } else {
                String text = rate + " %";
                mCostTvReturnDishRate.setText(StringUtils.changeTextViewColorAndSize(text, text.length() - 1, text.length(), getResources().getColor(R.color.a777777), DensityUtils.sp2px(getActivity(), 14)));
            }

        } else {
            mReturnClick = false;
            mLlyReturnRoot.setVisibility(View.GONE);
            mTvReturnRequestFail.setVisibility(View.VISIBLE);
            mProgressReturn.setVisibility(View.GONE);
            mProgressReturn.hide();
        }

    }

    /**
     * Same flow as the gross margin callback, applied to the profit-and-loss panel and
     * mProfitLostClick.
     */
    @Override
    public void getCostIndexProfitLostRateResponse(CostIndexBean costIndexBean) {
        mSpringView.onFinishFreshAndLoad();
        if (costIndexBean != null) {
            mProfitLostClick = true;
            mLlyProfitRateRoot.setVisibility(View.VISIBLE);
            mTvProfitRateRequestFail.setVisibility(View.GONE);
            mProgressProfit.setVisibility(View.GONE);
            mProgressProfit.hide();
            String rate = costIndexBean.getRate();
            if (TextUtils.isEmpty(rate)) {
                mCostTvProfitRate.setText("--");
            } else {
                String text = rate + " %";
                mCostTvProfitRate.setText(StringUtils.changeTextViewColorAndSize(text, text.length() - 1, text.length(), getResources().getColor(R.color.a777777), DensityUtils.sp2px(getActivity(), 14)));
            }

        } else {
            mProfitLostClick = false;
            mLlyProfitRateRoot.setVisibility(View.GONE);
            mTvProfitRateRequestFail.setVisibility(View.VISIBLE);
            mProgressProfit.setVisibility(View.GONE);
            mProgressProfit.hide();
        }

    }

    /**
     * Same flow as the gross margin callback, applied to the purchase proportion panel and
     * mPurchaseRateClick.
     */
    @Override
    public void getCostIndexPurchaseRateResponse(CostIndexBean costIndexBean) {
        mSpringView.onFinishFreshAndLoad();
        if (costIndexBean != null) {
            mPurchaseRateClick = true;
            mLlyPurchaseRoot.setVisibility(View.VISIBLE);
            mTvPurchaseRequestFail.setVisibility(View.GONE);
            mProgressPurchase.setVisibility(View.GONE);
            mProgressPurchase.hide();
            String rate = costIndexBean.getRate();
            if (TextUtils.isEmpty(rate)) {
                mCostTvPurchaseAccounting.setText("--");
            } else {
                String text = rate + " %";
                mCostTvPurchaseAccounting.setText(StringUtils.changeTextViewColorAndSize(text, text.length() - 1, text.length(), getResources().getColor(R.color.a777777), DensityUtils.sp2px(getActivity(), 14)));
            }

        } else {
            mPurchaseRateClick = false;
            mLlyPurchaseRoot.setVisibility(View.GONE);
            mTvPurchaseRequestFail.setVisibility(View.VISIBLE);
            mProgressPurchase.setVisibility(View.GONE);
            mProgressPurchase.hide();
        }

    }

    @Override
    public void onError(int type, String message) {
        // The type picks the failed panel: 1 gross margin, 2 returned dishes, 3 profit and loss, 4
        // purchase. Any other type only closes the refresh header and leaves every panel as it
        // was.
        mSpringView.onFinishFreshAndLoad();
        // fixme: 错误消息 没有提示
        if (type == 1) {
            mGrossRateClick = false;
            //获取毛利率失败
            mLlyGrossRateRoot.setVisibility(View.GONE);
            mTvGrossRequestFail.setVisibility(View.VISIBLE);
            mProgressGross.setVisibility(View.GONE);
            mProgressGross.hide();
        } else if (type == 2) {
            mReturnClick = false;
            //退菜失败
            mLlyReturnRoot.setVisibility(View.GONE);
            mTvReturnRequestFail.setVisibility(View.VISIBLE);
            mProgressReturn.setVisibility(View.GONE);
            mProgressReturn.hide();
        } else if (type == 3) {
            mProfitLostClick = false;
            //盈亏率失败
            mLlyProfitRateRoot.setVisibility(View.GONE);
            mTvProfitRateRequestFail.setVisibility(View.VISIBLE);
            mProgressProfit.setVisibility(View.GONE);
            mProgressProfit.hide();
        } else if (type == 4) {
            mPurchaseRateClick = false;
            //采销率失败
            mLlyPurchaseRoot.setVisibility(View.GONE);
            mTvPurchaseRequestFail.setVisibility(View.VISIBLE);
            mProgressPurchase.setVisibility(View.GONE);
            mProgressPurchase.hide();
        }

    }


    /**
     * Each init call first puts its own panel into the loading state and then sends its request,
     * so panels fill in as their callbacks arrive, not in this order.
     */
    public void initData() {
        initGrossData();
        initReturnData();
        initProfitLossData();
        initPurchaseData();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Supplies mCostPresenter and mAppContext from the app-wide component and a module that
        // holds this fragment. It runs before onCreateView, whose initData needs both.
        DaggerCostComponent.builder()
                .appComponent(CanBossAppContext.getInstance().getmAppComponent())
                .costPresenterModule(new CostPresenterModule(CostFragment.this))
                .build()
                .inject(CostFragment.this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The null parent means the container's layout parameters are not applied to the layout's
        // root; the inflated view is returned as the fragment's view.
        mCostFragmentView = inflater.inflate(R.layout.fragment_cost, null);
        // initView must run first: the init methods use the views it binds and mCurrentNetDate,
        // which it sets.
        initView();
        initData();
        return mCostFragmentView;
    }


    /**
     * Clears the purchase flag, hides the old value and retry label, starts the spinner, then asks
     * for the purchase rate for the current store id, date, group and area id.
     */
    private void initPurchaseData() {
        if (mCostPresenter != null) {
            mPurchaseRateClick = false;
            mLlyPurchaseRoot.setVisibility(View.GONE);
            mTvPurchaseRequestFail.setVisibility(View.GONE);
            mProgressPurchase.show();
            mProgressPurchase.setVisibility(View.VISIBLE);
            // Integer.parseInt(mGroup) runs for every request, so a non-numeric group fails here
            // before any request is sent.
            mCostPresenter.getCostIndexPurchaseRate(mAppContext.getmStoreId(), mCurrentNetDate, Integer.parseInt(mGroup), mAppContext.getAreaId());
        } else {
            // With no presenter nothing is requested and the panel keeps its previous state; only
            // an open refresh header is closed, guarded in case the container was never bound.
            if (mSpringView != null) {
                mSpringView.onFinishFreshAndLoad();
            }
        }
    }

    /**
     * Same loading-state reset and request as initPurchaseData, for the profit-and-loss panel.
     */
    private void initProfitLossData() {
        if (mCostPresenter != null) {
            mProfitLostClick = false;
            mLlyProfitRateRoot.setVisibility(View.GONE);
            mTvProfitRateRequestFail.setVisibility(View.GONE);
            mProgressProfit.show();
            mProgressProfit.setVisibility(View.VISIBLE);
            mCostPresenter.getCostIndexProfitLostRate(mAppContext.getmStoreId(), mCurrentNetDate, Integer.parseInt(mGroup), mAppContext.getAreaId());
        } else {
            if (mSpringView != null) {
                mSpringView.onFinishFreshAndLoad();
            }
        }
    }

    /**
     * Same loading-state reset and request as initPurchaseData, for the returned-dish panel.
     */
    private void initReturnData() {
        if (mCostPresenter != null) {
            mReturnClick = false;
            mLlyReturnRoot.setVisibility(View.GONE);
            mTvReturnRequestFail.setVisibility(View.GONE);
            mProgressReturn.show();
            mProgressReturn.setVisibility(View.VISIBLE);
            mCostPresenter.getCostIndexReturnRate(mAppContext.getmStoreId(), mCurrentNetDate, Integer.parseInt(mGroup), mAppContext.getAreaId());
        } else {
            if (mSpringView != null) {
                mSpringView.onFinishFreshAndLoad();
            }
        }
    }

    /**
     * Same loading-state reset and request as initPurchaseData, for the gross margin panel.
     */
    private void initGrossData() {
        if (mCostPresenter != null) {
            mGrossRateClick = false;
            mLlyGrossRateRoot.setVisibility(View.GONE);
            mTvGrossRequestFail.setVisibility(View.GONE);
            mProgressGross.show();
            mProgressGross.setVisibility(View.VISIBLE);
            mCostPresenter.getCostIndexGrossRate(mAppContext.getmStoreId(), mCurrentNetDate, Integer.parseInt(mGroup), mAppContext.getAreaId());
        } else {
            if (mSpringView != null) {
                mSpringView.onFinishFreshAndLoad();
            }
        }
    }

    /**
     * Binds every view, then wires the refresh broadcast, the retry labels, today's dates, the
     * picker callback, pull-to-refresh and the card taps.
     */
    private void initView() {
        mTvTitleStoreName = $(mCostFragmentView, R.id.tv_revenue_store_name);
        mTvTitleTime = $(mCostFragmentView, R.id.tv_revenue_date);
        // Registered on the application context, so any broadcast with this action updates the
        // store name and reloads all four panels, even when the change comes from outside this
        // screen.
        CanBossAppContext.getInstance().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                mTvTitleStoreName.setText(mAppContext.getmStoreName());
                initData();

            }
        }, new IntentFilter("ACTION_REFRESH_DATA"));
        mTvTitleStoreName.setText(mAppContext.getmStoreName());

        mTvTitleTime.setText(mCurrentShowDate);
        RelativeLayout relativeLayout_grossProfitRate = $(mCostFragmentView, R.id.rl_cost_gross_margin_rate);
        RelativeLayout relativeLayout_return = $(mCostFragmentView, R.id.rl_cost_return_dish_rate);
        RelativeLayout relativeLayout_profit_rate = $(mCostFragmentView, R.id.rl_cost_profit_rate);
        RelativeLayout relativeLayout_purchase = $(mCostFragmentView, R.id.rl_cost_purchase_accounting);
        mCostTvProfitRate = $(mCostFragmentView, R.id.tv_cost_profit_rate_dish_rate);
        mCostTvPurchaseAccounting = $(mCostFragmentView, R.id.tv_cost_purchase_accounting_dish_rate);
        mCostTvGrossMarginPercentage = $(mCostFragmentView, R.id.tv_cost_gross_margin_percentage);
        mCostTvReturnDishRate = $(mCostFragmentView, R.id.tv_cost_return_dish_rate);
        mSpringView = $(mCostFragmentView, R.id.fragment_cost);

        mLlyGrossRateRoot = $(mCostFragmentView, R.id.lly_gross_rate_root);
        mTvGrossRequestFail = $(mCostFragmentView, R.id.tv_gross_request_fail);
        mProgressGross = $(mCostFragmentView, R.id.progress_gross);

        mLlyReturnRoot = $(mCostFragmentView, R.id.lly_return_root);
        mTvReturnRequestFail = $(mCostFragmentView, R.id.tv_return_request_fail);
        mProgressReturn = $(mCostFragmentView, R.id.progress_return);

        mLlyProfitRateRoot = $(mCostFragmentView, R.id.lly_profit_loss_root);
        mTvProfitRateRequestFail = $(mCostFragmentView, R.id.tv_profit_loss_request_fail);
        mProgressProfit = $(mCostFragmentView, R.id.progress_profit_loss);

        mLlyPurchaseRoot = $(mCostFragmentView, R.id.lly_purchase_root);
        mTvPurchaseRequestFail = $(mCostFragmentView, R.id.tv_purchase_request_fail);
        mProgressPurchase = $(mCostFragmentView, R.id.progress_purchase);

        //毛利率失败重试
        RxView.clicks(mTvGrossRequestFail)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(aVoid -> {
                    // throttleFirst keeps only the first tap in each one-second window, so a quick
                    // double tap on a retry label sends one reload, not two.
                    initGrossData();
                });
        //退菜率按钮点击
        RxView.clicks(mTvReturnRequestFail)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(aVoid -> {
                    initReturnData();
                });
        //盈亏率按钮点击
        RxView.clicks(mTvProfitRateRequestFail)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(aVoid -> {
                    initProfitLossData();
                });
        //采销率按钮点击
        RxView.clicks(mTvPurchaseRequestFail)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(aVoid -> {
                    initPurchaseData();
                });

        // Both dates come from the device clock in the default time zone: one for requests, one in
        // year-month-day form with unit characters for the title.
        SimpleDateFormat netDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        mCurrentNetDate = netDateFormat.format(new Date(System.currentTimeMillis()));
        SimpleDateFormat showDateFormat = new SimpleDateFormat("yyyy年MM月dd日");
        mCurrentShowDate = showDateFormat.format(new Date(System.currentTimeMillis()));
        mTvTitleTime.setText(mCurrentShowDate);

        // The picker replaces the request date, group and display date together before reloading,
        // so all four requests and any later card taps use the same picked values.
        mMainActivity.setOnPickDialogClickListener((currentNetDate, group, currentShowDate) -> {
            this.mCurrentNetDate = currentNetDate;
            this.mGroup = group;
            this.mCurrentShowDate = currentShowDate;
            initData();
            mTvTitleTime.setText(mCurrentShowDate);
        });
        mSpringView.setHeader(new MyRefreshHeader(mMainActivity));
        mSpringView.setType(SpringView.Type.FOLLOW);
        // Pulling down reloads all four panels; loading more has no effect.
        mSpringView.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                initData();
            }

            @Override
            public void onLoadMore() {
            }
        });
        // When the store data type is 1 or 2, a gross margin tap opens the boss screen with show
        // type 0 and no store extras. Any other type opens the single-store screen with the store
        // id and name.
        RxView.clicks(relativeLayout_grossProfitRate)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(aVoid -> {
                    // The flag stays false until the gross margin rate has arrived, so taps while
                    // loading or after a failure do nothing.
                    if (!mGrossRateClick) {
                        return;
                    }
                    if (mAppContext.getmStoreDataType() == 1 || mAppContext.getmStoreDataType() == 2) {
                        Intent intent = new Intent(mMainActivity, BossGrossMarginRateActivity.class);
                        intent.putExtra("activity_show_type", 0);
                        intent.putExtra("date", mCurrentNetDate);
                        intent.putExtra("group", mGroup);
                        intent.putExtra("showTime", mCurrentShowDate);
                        startActivity(intent);

                    } else {
                        Intent mGrossInIntent = new Intent(mMainActivity, GrossMarginRateActivity.class);
                        mGrossInIntent.putExtra("store_id", mAppContext.getmStoreId());
                        mGrossInIntent.putExtra("store_name", mAppContext.getmStoreName());
                        mGrossInIntent.putExtra("date", mCurrentNetDate);
                        mGrossInIntent.putExtra("group", mGroup);
                        mGrossInIntent.putExtra("showTime", mCurrentShowDate);
                        startActivity(mGrossInIntent);
                    }
                });
        // When the data type is 1 or 2, a returned-dish tap reuses the boss screen with show type
        // 1. Other types open the returned-dish screen, which receives the store id and name under
        // its own key names.
        RxView.clicks(relativeLayout_return)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(aVoid -> {
                    if (!mReturnClick) {
                        return;
                    }
                    if (mAppContext.getmStoreDataType() == 1 || mAppContext.getmStoreDataType() == 2) {
                        Intent intent = new Intent(mMainActivity, BossGrossMarginRateActivity.class);
                        intent.putExtra("activity_show_type", 1);
                        intent.putExtra("date", mCurrentNetDate);
                        intent.putExtra("group", mGroup);
                        intent.putExtra("showTime", mCurrentShowDate);
                        startActivity(intent);
                    } else {
                        Intent mReturnInIntent = new Intent(mMainActivity, ReturnDishRateActivity.class);
                        mReturnInIntent.putExtra("return_dish_store_id", mAppContext.getmStoreId());
                        mReturnInIntent.putExtra("return_dish_store_name", mAppContext.getmStoreName());
                        mReturnInIntent.putExtra("date", mCurrentNetDate);
                        mReturnInIntent.putExtra("group", mGroup);
                        mReturnInIntent.putExtra("showTime", mCurrentShowDate);
                        startActivity(mReturnInIntent);
                    }

                });

        // The profit and purchase cards send group as an int under "group", with "requestDate" and
        // "showDate". The first two cards send group as a string with "date" and "showTime", so
        // each receiving screen must read the matching type and keys.
        RxView.clicks(relativeLayout_profit_rate)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(aVoid -> {
                    if (!mProfitLostClick) {
                        return;
                    }
                    if (mAppContext.getmStoreDataType() == 1 || mAppContext.getmStoreDataType() == 2) {
                        Intent profitLossIntent = new Intent(mMainActivity, CostAllStoreProfitAndLossActivity.class);
                        profitLossIntent.putExtra("requestDate", mCurrentNetDate);
                        profitLossIntent.putExtra("group", Integer.parseInt(mGroup));
                        profitLossIntent.putExtra("showDate", mCurrentShowDate);
                        startActivity(profitLossIntent);
                    } else {
                        Intent profitLossIntent1 = new Intent(mMainActivity, CostGainOrLossStatementActivity.class);
                        profitLossIntent1.putExtra("requestDate", mCurrentNetDate);
                        profitLossIntent1.putExtra("group", Integer.parseInt(mGroup));
                        profitLossIntent1.putExtra("showDate", mCurrentShowDate);
                        profitLossIntent1.putExtra("storeId", mAppContext.getmStoreId());
                        profitLossIntent1.putExtra("storeName", mAppContext.getmStoreName());
                        startActivity(profitLossIntent1);
                    }
                });

        // Same choice as the profit card: data type 1 or 2 opens the all-store purchase screen;
        // any other type opens the single-store screen with the store id and name added.
        RxView.clicks(relativeLayout_purchase)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(aVoid -> {
                    if (!mPurchaseRateClick) {
                        return;
                    }
                    if (mAppContext.getmStoreDataType() == 1 || mAppContext.getmStoreDataType() == 2) {
                        Intent purchaseRateIntent = new Intent(mMainActivity, CostAllStorePurchaseRateActivity.class);
                        purchaseRateIntent.putExtra("requestDate", mCurrentNetDate);
                        purchaseRateIntent.putExtra("group", Integer.parseInt(mGroup));
                        purchaseRateIntent.putExtra("showDate", mCurrentShowDate);
                        startActivity(purchaseRateIntent);
                    } else {
                        Intent purchaseRateSingleIntent = new Intent(mMainActivity, CostSingleStorePurchaseRateActivity.class);
                        purchaseRateSingleIntent.putExtra("requestDate", mCurrentNetDate);
                        purchaseRateSingleIntent.putExtra("group", Integer.parseInt(mGroup));
                        purchaseRateSingleIntent.putExtra("showDate", mCurrentShowDate);
                        purchaseRateSingleIntent.putExtra("storeId", mAppContext.getmStoreId());
                        purchaseRateSingleIntent.putExtra("storeName", mAppContext.getmStoreName());
                        startActivity(purchaseRateSingleIntent);
                    }

                });

    }

    /**
     * Stops the presenter before the base class tears down; mCostPresenter must have been injected
     * in onCreate for this call to succeed.
     */
    @Override
    public void onDestroy() {
        mCostPresenter.stop();
        super.onDestroy();
    }
}

/*
 * Shows the purchase-rate figures for every store as a refreshable list, and opens the
 * single-store screen when a row is tapped. onCreate injects the presenter, reads the date,
 * display date and group from the launching intent, builds the views and then asks the presenter
 * for data. The same request is sent on pull-to-refresh and on retry. The presenter answers
 * through getAllStorePurchaseRateResponse or onError, and both of these stop the loading indicator
 * and the refresh animation.
 */
package com.galrovio.canboss.view.cost.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.galrovio.canboss.CanBossAppContext;
import com.galrovio.canboss.R;
import com.galrovio.canboss.SpringView.MyRefreshHeader;
import com.galrovio.canboss.SpringView.SpringView;
import com.galrovio.canboss.model.bean.cost.CostMoreStorePurchaseRateBean;
import com.galrovio.canboss.utils.CustomToast;
import com.galrovio.canboss.view.BaseTitleActivity;
import com.galrovio.canboss.view.adapter.CostPurchasingSalesRatioAdapter;

import java.util.List;

import javax.inject.Inject;

public class CostAllStorePurchaseRateActivity extends BaseTitleActivity implements CostAllStorePurchaseRateContract.View {

    /**
     * Set by the Dagger component built in onCreate; every use checks it for null first.
     */
    @Inject
    CostAllStorePurchaseRatePresenter mPresenter;

    private SpringView mSpringView;
    /**
     * mRequestDate and mGroup are sent to the presenter and passed on to the single-store screen;
     * mShowDate is only displayed and forwarded. mGroup falls back to 1 when the extra is absent.
     */
    private String mRequestDate;
    private String mShowDate;
    private int mGroup;
    private CostPurchasingSalesRatioAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_boss_purchasing_sales_ratio);
        // Injection has to finish before initData runs, because initData silently skips the
        // request while mPresenter is still null.
        DaggerCostAllStorePurchaseRateComponent.builder()
                .appComponent(CanBossAppContext.getAppComponent())
                .costAllStorePurchaseRatePresenterModule(new CostAllStorePurchaseRatePresenterModule(this))
                .build()
                .inject(this);

        // The extras are read before initViews because the date header text comes from mShowDate.
        Intent intent = getIntent();
        if (intent != null) {
            mRequestDate = intent.getStringExtra("requestDate");
            mShowDate = intent.getStringExtra("showDate");
            mGroup = intent.getIntExtra("group", 1);
        }

        initViews();
        initData();
    }


    private void initData() {
        if (mPresenter != null) {
            showLoading();
            boolean single;
            // A store data type of exactly 1 means a single-store request. Any other value
            // requests by area instead.
            int type = mAppContext.getmStoreDataType();
            if (type != 1) {
                single = false;
            } else {
                single = true;
            }
            // In single mode the call sends the current store id and area 0. Otherwise it sends an
            // empty store id and the area id parsed as a long, so in area mode getAreaId must hold
            // a number or parseLong throws.
            mPresenter.getAllStorePurchaseRate(single ? mAppContext.getmStoreId() : ""
                    , mRequestDate, mGroup, single ? 0 : Long.parseLong(mAppContext.getAreaId()));
        }
    }

    private void initViews() {
        setTitle(R.string.cost_stock_rate);
        RecyclerView recyclerView = $(R.id.rcy_boss_gmr);
        TextView tvRevenueStoreName = $(R.id.tv_revenue_store_name);
        TextView tvRevenueDate = $(R.id.tv_revenue_date);

        mSpringView = $(R.id.sv_content);
        mSpringView.setHeader(new MyRefreshHeader(this));
        mSpringView.setType(SpringView.Type.FOLLOW);
        mSpringView.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                // This repeats initData's request but does not show the loading overlay, because
                // the refresh header already shows progress.
                if (mPresenter != null) {
                    boolean single;
                    int type = mAppContext.getmStoreDataType();
                    if (type != 1) {
                        single = false;
                    } else {
                        single = true;
                    }
                    mPresenter.getAllStorePurchaseRate(single ? mAppContext.getmStoreId() : ""
                            , mRequestDate, mGroup, single ? 0 : Long.parseLong(mAppContext.getAreaId()));
                } else {
                    // With no presenter the refresh ends at once, so the header does not stay
                    // pulled down.
                    mSpringView.onFinishFreshAndLoad();
                }
            }

            @Override
            public void onLoadMore() {

            }
        });
        tvRevenueStoreName.setText(mAppContext.getmStoreName());
        tvRevenueDate.setText(mShowDate);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The row callback gives a store id and name. These are sent on together with this
        // screen's date, display date and group, so the single-store screen uses the same period.
        recyclerView.setAdapter(mAdapter = new CostPurchasingSalesRatioAdapter(this, (storeId, storeName) -> {
            Intent intent = new Intent(this, CostSingleStorePurchaseRateActivity.class);
            intent.putExtra("requestDate", mRequestDate);
            intent.putExtra("group", mGroup);
            intent.putExtra("showDate", mShowDate);
            // The store id is turned into a String here, so the receiving screen reads it as a
            // string extra.
            intent.putExtra("storeId", storeId + "");
            intent.putExtra("storeName", storeName);
            startActivity(intent);
        }));
    }

    @Override
    public void getAllStorePurchaseRateResponse(List<CostMoreStorePurchaseRateBean> allStorePurchaseRateData) {
        hideLoading();
        mSpringView.onFinishFreshAndLoad();
        // A non-empty list clears any earlier error view and replaces the adapter contents. An
        // empty list shows the error view with true, while onError passes false.
        if (!allStorePurchaseRateData.isEmpty()) {
            hideErrorView();
            mAdapter.setData(allStorePurchaseRateData);
        } else {
            showErrorView(true);
        }
    }

    @Override
    public void onError(String message) {
        hideLoading();
        mSpringView.onFinishFreshAndLoad();
        CustomToast.showToastCenter(CanBossAppContext.getInstance(),message);
        showErrorView(false);
    }

    @Override
    public void errorLoadAgain() {
        // A retry reruns the first load, loading overlay included.
        initData();
    }
}

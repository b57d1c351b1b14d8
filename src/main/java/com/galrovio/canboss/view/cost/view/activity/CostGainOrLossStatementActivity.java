/*
 * Shows one store's profit or loss for a period: a total amount, a ratio and a list of material
 * rows, each of which opens a loss-detail screen. onCreate injects the presenter and reads the
 * period, group and store from the intent. initView builds the header, refresh control and list,
 * and initData asks for the data unless the store id is missing. getStoreLossResponse stores the
 * list in mData, fills the totals and hands the list to the adapter. The row click handler later
 * reads mData by position.
 */
package com.galrovio.canboss.view.cost.view.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.TextView;

import com.galrovio.canboss.CanBossAppContext;
import com.galrovio.canboss.R;
import com.galrovio.canboss.SpringView.MyRefreshHeader;
import com.galrovio.canboss.SpringView.SpringView;
import com.galrovio.canboss.model.bean.cost.CostStoreProfitLossBean;
import com.galrovio.canboss.utils.CustomToast;
import com.galrovio.canboss.utils.DoubleOperation;
import com.galrovio.canboss.utils.StringUtils;
import com.galrovio.canboss.utils.dpUtils.DensityUtils;
import com.galrovio.canboss.view.BaseTitleActivity;
import com.galrovio.canboss.view.adapter.CostGainOrLossStatementAdapter;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.text.DecimalFormat;
import java.util.List;

import javax.inject.Inject;

public class CostGainOrLossStatementActivity extends BaseTitleActivity implements CostGainOrLossStatementContract.View {

    private SpringView mSpringView;

    private TextView mProfitAndLosMoney;
    private TextView mProfitAndLosRatio;
    private CostGainOrLossStatementAdapter mAdapter;
    private String mRequestDate;
    private String mShowDate;
    private int mGroup;
    private long mStoreId;

    /**
     * The pattern groups thousands and always keeps two decimals, for example 12345.6 becomes
     * "12,345.60" and 0.5 becomes "0.50".
     */
    final DecimalFormat mDecimalFormat = new DecimalFormat(",##0.00");

    @Inject
    CostGainOrLossStatementPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cost_boss_profit_detail);
        DaggerCostGainOrLossStatementComponent.builder()
                .appComponent(CanBossAppContext.getAppComponent())
                .costGainOrLossStatementPresenterModule(new CostGainOrLossStatementPresenterModule(this))
                .build()
                .inject(this);

        Intent intent = getIntent();
        if (intent != null) {
            mRequestDate = intent.getStringExtra("requestDate");
            mShowDate = intent.getStringExtra("showDate");
            mGroup = intent.getIntExtra("group", 1);
            // -1 marks a missing store id
            String storeId = intent.getStringExtra("storeId");
            // A null or empty storeId extra gives -1; any other value must parse as a long or
            // onCreate throws.
            mStoreId = TextUtils.isEmpty(storeId) ? -1L : Long.parseLong(storeId);
            mStoreName = intent.getStringExtra("storeName");
        }

        initView();
        initData();
    }

    private void initData() {
        // With no store id nothing is requested and no loading overlay is shown, so the screen
        // keeps its empty state.
        if (mPresenter != null && mStoreId != -1) {
            showLoading();
            mPresenter.getStoreLoss(mStoreId, mRequestDate, mGroup);
        }
    }

    private String mStoreName;

    private void initView() {
        setTitle(R.string.cost_profit_loss);
        RecyclerView recyclerView = $(R.id.rcy_cost_boss_gmr);
        TextView tvRevenueStoreName = $(R.id.tv_revenue_store_name);
        TextView tvRevenueDate = $(R.id.tv_revenue_date);

        // Both header texts go through StringUtils.isEmpty before display. This runs before any
        // data arrives, so it depends only on the intent extras.
        tvRevenueStoreName.setText(StringUtils.isEmpty(mStoreName));
        tvRevenueDate.setText(StringUtils.isEmpty(mShowDate));
        mSpringView = $(R.id.spring_view);
        mSpringView.setHeader(new MyRefreshHeader(this));
        mSpringView.setType(SpringView.Type.FOLLOW);
        mSpringView.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                // This has the same guard as initData. When the guard fails, the refresh animation
                // ends at once rather than waiting for a response that will never come.
                if (mPresenter!=null&&mStoreId!=-1){
                    mPresenter.getStoreLoss(mStoreId, mRequestDate, mGroup);
                }else{
                    mSpringView.onFinishFreshAndLoad();
                }

            }

            @Override
            public void onLoadMore() {

            }
        });
        mProfitAndLosMoney = $(R.id.txt_cost_boss_profit_detail_money);
        mProfitAndLosRatio = $(R.id.txt_cost_boss_profit_detail_ratio);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Adds 1px dividers in the e5e5e5 colour, inset 15dp on the left and none on the right,
        // including one after the last row.
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this).margin(DensityUtils.dp2px(this, 15), 0).color(getResources().getColor(R.color.e5e5e5))
                .size(1).showLastDivider()
                .build());

        // The click looks up the row in mData, which holds the list most recently handed to the
        // adapter. The store id is sent as a long here, not as a string.
        recyclerView.setAdapter(mAdapter = new CostGainOrLossStatementAdapter((position) -> {
            Intent intent = new Intent(this, CostMaterialLossDetailActivity.class);
            intent.putExtra("materialBean", mData.get(position));
            intent.putExtra("requestDate", mRequestDate);
            intent.putExtra("group", mGroup);
            intent.putExtra("showDate", mShowDate);
            intent.putExtra("storeId", mStoreId);
            startActivity(intent);
        }));
    }

    /**
     * This is the same list that getStoreLossResponse gives to the adapter, so a position from the
     * adapter indexes it directly.
     */
    private List<CostStoreProfitLossBean.StoreProfitLostDetailListResponseListBean> mData;

    @Override
    public void getStoreLossResponse(CostStoreProfitLossBean storeLossBean) {
        hideLoading();
        if (mSpringView != null) {
            mSpringView.onFinishFreshAndLoad();
        }
        // A null bean and an empty detail list both show the error view with true. The totals are
        // only filled when there is at least one row.
        if (storeLossBean != null) {
            hideErrorView();
            mData = storeLossBean.getStoreProfitLostDetailListResponseList();
            if (!mData.isEmpty()) {
                String profitLossMoney = storeLossBean.getStoreProfitLostAmount();
                String profitLossRatio = storeLossBean.getStoreProfitLostRate();
                Resources resources = getResources();
                if (TextUtils.isEmpty(profitLossMoney)) {
                    mProfitAndLosMoney.setText("--");
                } else {
                    // The amount is formatted and given a trailing " 元". The range from length−1
                    // to length covers only that unit character, which gets the 777777 colour at
                    // 12sp. For example, "-250" becomes "-250.00 元".
                    String tempMoney = mDecimalFormat.format(Double.parseDouble(profitLossMoney)) + " 元";
                    mProfitAndLosMoney.setText(StringUtils.changeTextViewColorAndSize(tempMoney, tempMoney.length() - 1, tempMoney.length(),
                            resources.getColor(R.color.a777777), DensityUtils.sp2px(this, 12f)));
                }

                if (TextUtils.isEmpty(profitLossRatio)) {
                    mProfitAndLosRatio.setText("--");
                } else {
                    // The ratio is built the same way, but trailing zeros are removed and " %" is
                    // appended. Only the "%" sign is styled.
                    String tempRatio = DoubleOperation.getDecimalsRemoveEndZero(Double.parseDouble(profitLossRatio)) + " %";
                    mProfitAndLosRatio.setText(StringUtils.changeTextViewColorAndSize(tempRatio, tempRatio.length() - 1, tempRatio.length(),
                            resources.getColor(R.color.a777777), DensityUtils.sp2px(this, 12f)));
                }
                mAdapter.setData(mData);
            } else {
                showErrorView(true);
            }

        } else {
            showErrorView(true);
        }
    }

    @Override
    public void onError(String message) {
        hideLoading();
        if (mSpringView != null) {
            mSpringView.onFinishFreshAndLoad();
        }
        CustomToast.showToastCenter(CanBossAppContext.getInstance(), message);
        // Failures pass false to showErrorView, unlike the true used for empty data, and show the
        // message in a centred toast using the application context.
        showErrorView(false);
    }

    @Override
    public void errorLoadAgain() {
        // A retry goes through initData, so it still does nothing while the store id is -1.
        initData();
    }
}

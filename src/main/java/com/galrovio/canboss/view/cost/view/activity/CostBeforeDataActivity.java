/*
 * Shows a cost summary (gross margin rate and return-dish rate) for the selected period and store
 * or area, with four rows that open detail screens. The presenter is injected in onCreate, and
 * initView wires the views, the refresh listener and the click handlers before it sends the first
 * request. The presenter answers through setCostIndexData, which handles success and failure in
 * one callback. All choices of store versus area come from the store data type, current store,
 * area and time held in the shared app context.
 */
package com.galrovio.canboss.view.cost.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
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
import com.galrovio.canboss.utils.StringUtils;
import com.galrovio.canboss.view.BaseTitleActivity;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class CostBeforeDataActivity extends BaseTitleActivity implements CostBeforeDataContract.View {

    @Inject
    CostBeforeDataPresenter mCostPresenter;

    LinearLayout mHaveDataPage;

    SpringView mSpringView;
    private TextView mCostBeforeDataTvTitleStoreName;
    private TextView mCostBeforeDataTvTitleTime;
    Button mLoadAgain;
    public TextView mCostBeforeDataTvGrossMarginPercentage, mCostBeforeDataTvReturnDishRate;
    public TextView mCostTvProfitRate, mCostTvPurchaseAccounting;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.fragment_cost);

        // Injection runs before initView because initView sends the first request, which is
        // skipped while mCostPresenter is null.
        DaggerCostBeforeDataComponent.builder().appComponent(CanBossAppContext.getInstance().getmAppComponent()).costBeforeDataPresenterModule(new CostBeforeDataPresenterModule(this)).build().inject(this);
        setTitle(R.string.cost);


        initView();


    }


    private void initView() {
        mCostBeforeDataTvTitleStoreName = $(R.id.tv_revenue_store_name);

        mCostBeforeDataTvTitleTime = $(R.id.tv_revenue_date);

        mHaveDataPage = $(R.id.lyt_fragment_cost);


        RelativeLayout costGrossMarginRate = $(R.id.rl_cost_gross_margin_rate);
        RelativeLayout costReturnDish = $(R.id.rl_cost_return_dish_rate);
        RelativeLayout costProfitRate = $(R.id.rl_cost_profit_rate);
        RelativeLayout costPurchaseAccounts = $(R.id.rl_cost_purchase_accounting);

        mCostTvProfitRate = $(R.id.tv_cost_profit_rate_dish_rate);
        mCostTvPurchaseAccounting = $(R.id.tv_cost_purchase_accounting_dish_rate);
        mCostBeforeDataTvGrossMarginPercentage = $(R.id.tv_cost_gross_margin_percentage);
        mSpringView = $(R.id.fragment_cost);
        mSpringView.setHeader(new MyRefreshHeader(this));
        mSpringView.setType(SpringView.Type.FOLLOW);
        mSpringView.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                requestNetWorkData();
            }

            @Override
            public void onLoadMore() {

            }
        });

        mCostBeforeDataTvReturnDishRate = $(R.id.tv_cost_return_dish_rate);


        // throttleFirst lets only the first click in each one-second window through, so a quick
        // double tap opens one screen, not two.
        RxView.clicks(costGrossMarginRate).throttleFirst(1, TimeUnit.SECONDS).subscribe(aVoid -> {
            // Store data types 1 and 2 go to the shared boss screen, and activity_show_type picks
            // its view: 0 for gross margin, 1 for return dishes, 2 for profit. Any other type
            // opens the matching single-store screen with the current store id and name.
            if (mAppContext.getmStoreDataType() == 1 || mAppContext.getmStoreDataType() == 2) {

                Intent bossGrossMarginRateActivity = new Intent(CostBeforeDataActivity.this, BossGrossMarginRateActivity.class);
                bossGrossMarginRateActivity.putExtra("activity_show_type", 0);
                startActivity(bossGrossMarginRateActivity);

            } else {
                Intent intent = new Intent(this, GrossMarginRateActivity.class);
                intent.putExtra("store_id", mAppContext.getmStoreId());
                intent.putExtra("store_name", mAppContext.getmStoreName());
                startActivity(intent);
            }

        });

        RxView.clicks(costReturnDish).throttleFirst(1, TimeUnit.SECONDS).subscribe(aVoid -> {
            if (mAppContext.getmStoreDataType() == 1 || mAppContext.getmStoreDataType() == 2) {
                Intent bossGrossMarginRateActivity = new Intent(CostBeforeDataActivity.this, BossGrossMarginRateActivity.class);
                bossGrossMarginRateActivity.putExtra("activity_show_type", 1);
                startActivity(bossGrossMarginRateActivity);
            } else {
                Intent intent = new Intent(this, ReturnDishRateActivity.class);
                intent.putExtra("return_dish_store_id", mAppContext.getmStoreId());
                intent.putExtra("return_dish_store_name", mAppContext.getmStoreName());
                startActivity(intent);
            }

        });

        RxView.clicks(costProfitRate).throttleFirst(1, TimeUnit.SECONDS).subscribe(aVoid -> {
            if (mAppContext.getmStoreDataType() == 1 || mAppContext.getmStoreDataType() == 2) {
                Intent bossGrossMarginRateActivity = new Intent(CostBeforeDataActivity.this, BossGrossMarginRateActivity.class);
                bossGrossMarginRateActivity.putExtra("activity_show_type", 2);
                startActivity(bossGrossMarginRateActivity);
            } else {
                // The period comes from the app context's selected time and show time, not from
                // this screen's intent. The profit-and-loss screen needs the store id as a string
                // it can parse.
                Intent intent = new Intent(this,CostGainOrLossStatementActivity.class);
                intent.putExtra("requestDate", mAppContext.getmSelectTime());
                intent.putExtra("showDate", mAppContext.getmShowTime());
                intent.putExtra("storeId", mAppContext.getmStoreId());
                intent.putExtra("storeName", mAppContext.getmStoreName());
                startActivity(intent);
            }

        });

        RxView.clicks(costPurchaseAccounts).throttleFirst(1, TimeUnit.SECONDS).subscribe(aVoid -> {
            // This uses the same type 1 or 2 test as the other rows: those types open the
            // all-store list and other types open the single-store screen.
            if (mAppContext.getmStoreDataType() == 1 || mAppContext.getmStoreDataType() == 2) {

                Intent bossPurchasingSalesRatio = new Intent(this,CostAllStorePurchaseRateActivity.class);
                startActivity(bossPurchasingSalesRatio);
            } else {
                Intent intent = new Intent(this, CostSingleStorePurchaseRateActivity.class);
                startActivity(intent);
            }
        });


        // The first load is sent only after every view it fills has been looked up above.
        requestNetWorkData();

        // the load-again button is never bound here, so guard against it being absent
        if (mLoadAgain != null) {
            mLoadAgain.setOnClickListener(v -> requestNetWorkData());
        }
    }

    private void requestNetWorkData() {
        if (mCostPresenter != null) {
            boolean single;
            // Single-store mode here is types 1 and 3. This differs from the click handlers above,
            // which route types 1 and 2 to the boss screens. So type 2 loads area data, and type 3
            // loads store data but opens the single-store screens.
            if (mAppContext.getmStoreDataType() == 1 || mAppContext.getmStoreDataType() == 3) {
                single = true;
            } else {
                single = false;
            }
            if (!single) {
                // In area mode the store id is empty and the area id is passed as it is. In single
                // mode the area id is empty instead.
                mCostPresenter.getCostIndexData(mAppContext.getmSelectTime(), mAppContext.getmTimeType(), "", mAppContext.getAreaId());
                showLoading();
            } else {
                mCostPresenter.getCostIndexData(mAppContext.getmSelectTime(), mAppContext.getmTimeType(), mAppContext.getmStoreId(), "");
                showLoading();
            }
        }
    }

    @Override
    public void setCostIndexData(boolean isSuccess, CostBean costndexData, String... errorMsg) {
        // Both branches stop the loading overlay and the refresh, and make the refresh container
        // visible again. A successful call with a null bean changes no text.
        if (isSuccess) {
            hideLoading();

            mSpringView.onFinishFreshAndLoad();
            mSpringView.setVisibility(View.VISIBLE);
            if (costndexData != null) {
                // StringUtils.convert formats each rate string before it is shown. The header
                // store name and time are refreshed from the app context on every success.
                mCostBeforeDataTvGrossMarginPercentage.setText(StringUtils.convert(costndexData.getGrossMarginRate()));
                mCostBeforeDataTvReturnDishRate.setText(StringUtils.convert(costndexData.getReturnRate()));
                mCostBeforeDataTvTitleStoreName.setText(mAppContext.getmStoreName());
                mCostBeforeDataTvTitleTime.setText(mAppContext.getmShowTime());
                mCostTvProfitRate.setText(StringUtils.convert("1.00"));
                mCostTvPurchaseAccounting.setText(StringUtils.convert("1.00"));
            }
        } else {
            hideLoading();

            mSpringView.onFinishFreshAndLoad();
            mSpringView.setVisibility(View.VISIBLE);
            // The varargs messages are joined by Arrays.toString and the brackets are stripped.
            // For example, ("timeout") becomes "[timeout]" and then "timeout", and two messages
            // become "a, b". Brackets inside a message are stripped too.
            Toast.makeText(this, Arrays.toString(errorMsg)
                    .replace("[", "").replace("]", ""), Toast.LENGTH_LONG).show();
        }

    }

    @Override
    protected void onDestroy() {
        // The presenter is stopped before super.onDestroy, so no callback reaches the destroyed
        // screen's views through it.
        mCostPresenter.stop();
        hideLoading();
        super.onDestroy();
    }
}

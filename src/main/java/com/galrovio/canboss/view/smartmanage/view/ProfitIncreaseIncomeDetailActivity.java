/*
 * Shows income details for a chosen date: first the list of dates on which a store was activated,
 * then the income figures for one of those dates. initViews decides the store scope, and initData
 * asks the presenter for the dates. storeActivateDataResponse stores the dates, requests the
 * detail for the current index and wires the two arrow buttons that move that index.
 * getIncomeDetailResponse fills the totals, and either the per-store list or the single store
 * name. The loading indicator shown at the start stays up across the chained date and detail
 * requests until the detail response or onError hides it.
 */
package com.galrovio.canboss.view.smartmanage.view;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;
import com.galrovio.canboss.CanBossAppContext;
import com.galrovio.canboss.R;
import com.galrovio.canboss.common.PermissionsHolder;
import com.galrovio.canboss.model.bean.LoginBean;
import com.galrovio.canboss.model.bean.smart.ProfitIncomeDetailBean;
import com.galrovio.canboss.model.bean.smart.ProfitStoreActivateDateBean;
import com.galrovio.canboss.utils.CustomToast;
import com.galrovio.canboss.utils.DoubleOperation;
import com.galrovio.canboss.view.BaseTitleActivity;
import com.galrovio.canboss.view.smartmanage.adapter.IncreaseIncomeAdapter;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

/**
 * 增收详情
 */
public class ProfitIncreaseIncomeDetailActivity extends BaseTitleActivity implements ProfitIncreaseIncomeDetailContract.View {

    /**
     * The comma groups thousands and the pattern always gives two decimals, so 12345.6 shows as
     * "12,345.60" and 0.5 as "0.50".
     */
    final DecimalFormat mDecimalFormat = new DecimalFormat(",##0.00");
    @Inject
    ProfitIncreaseIncomeDetailPresenter mPresenter;
    private IncreaseIncomeAdapter mAdapter;
    /**
     * Holds the dates from the last date response; the list is cleared and refilled on each
     * response, not replaced.
     */
    private List<ProfitStoreActivateDateBean> mDateList = new ArrayList<>();
    /**
     * Index into mDateList of the date on screen; it starts at 0 and the arrow handlers keep it
     * between 0 and size - 1.
     */
    private int mDatePosition;
    /**
     * Set to 0 for headquarters or to the first permitted store's id in initViews, then passed
     * with every presenter request.
     */
    private long mStoreId;
    private ScrollView mSvRoot;
    private TextView mTxtData;
    private ImageView mImgReduce;
    private ImageView mImgAdd;
    private TextView mTxtStoreName;
    private TextView mTxtIncome;
    private TextView mTxtGrossRate;
    private TextView mTxtTotalPrice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_smart_increase_income);
        DaggerProfitIncreaseIncomeDetailComponent.builder()
                .appComponent(CanBossAppContext.getAppComponent())
                .profitIncreaseIncomeDetailPresenterModule(new ProfitIncreaseIncomeDetailPresenterModule(this))
                .build()
                .inject(this);
        // initViews has to run before initData because it sets mStoreId, which the first request
        // sends.
        initViews();
        initData();
    }

    private void initData() {
        if (null != mPresenter) {
            // This loading indicator is not hidden when the dates arrive, because the success path
            // goes straight on to the detail request.
            ProfitIncreaseIncomeDetailActivity.this.showLoading();
            mPresenter.getStoreActivateDate(mStoreId);
        }
    }

    private void initViews() {
        this.setTitle("增收详情");
        mTxtTotalPrice = findViewById(R.id.txt_total_price);
        mSvRoot = findViewById(R.id.sv_root);
        mImgReduce = findViewById(R.id.img_reduce);
        mTxtData = findViewById(R.id.txt_data);
        mImgAdd = findViewById(R.id.img_add);
        mTxtGrossRate = findViewById(R.id.txt_gross_rate);
        mTxtIncome = findViewById(R.id.txt_income);
        mTxtStoreName = findViewById(R.id.txt_store_name);
        RecyclerView mRcyContent = findViewById(com.galrovio.canboss.newrestaurant.R.id.rcy_content);
        mRcyContent.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new IncreaseIncomeAdapter();
        mRcyContent.setAdapter(mAdapter);
        // Headquarters sees every store through the RecyclerView with store id 0, while a store
        // account sees only its own name in the single text view.
        if (PermissionsHolder.isHeadquarters()) {
            mStoreId = 0;
            mRcyContent.setVisibility(View.VISIBLE);
            mTxtStoreName.setVisibility(View.GONE);
        } else {
            mRcyContent.setVisibility(View.GONE);
            mTxtStoreName.setVisibility(View.VISIBLE);
            // Takes the first entry of the permitted store list; if that entry is null, mStoreId
            // keeps its default of 0.
            LoginBean.PiStoreListBean piStoreListBean = PermissionsHolder.piStoreList.get(0);
            if (piStoreListBean != null) {
                mStoreId = piStoreListBean.getStoreId();
            }
        }

    }

    @Override
    public void storeActivateDataResponse(List<ProfitStoreActivateDateBean> data) {
        if (data != null && data.size() > 0) {
            mSvRoot.setVisibility(View.VISIBLE);
            if (mDateList != null) {
                mDateList.clear();
            }
            mDateList.addAll(data);
            // Uses the current index, so on the first load it shows the date at position 0.
            String date = mDateList.get(mDatePosition).getDate();
            mTxtData.setText(date);
            if (mPresenter != null) {
                mPresenter.getIncomeDetail(mStoreId, date);
            } else {
                // With no presenter there is no detail request to close the loading indicator, so
                // it is hidden here.
                hideLoading();
            }
            // With only one date there is nowhere to move, so both arrows get grey icons and are
            // disabled.
            if (data.size() == 1) {
                mImgReduce.setImageResource(R.mipmap.ico_goto_left_gray);
                mImgAdd.setImageResource(R.mipmap.ico_goto_right_gray_disable);
                mImgReduce.setEnabled(false);
                mImgAdd.setEnabled(false);
            }
            // The reduce arrow moves the index toward the end of the list. throttleFirst lets
            // through only the first click in each 200 ms window. With 3 dates: from index 0, one
            // click gives 1 and the prev icon; a second click gives 2, which equals size - 1, so
            // the reduce icon turns grey.
            RxView.clicks(mImgReduce).throttleFirst(200, TimeUnit.MILLISECONDS).subscribe(aVoid -> {
                // Stops at the last index, so the index can never pass size - 1.
                if (mDatePosition + 1 > mDateList.size() - 1) {
                    return;
                }
                // After moving toward the end there is always an earlier date to return to, so the
                // add arrow gets its active icon back.
                mImgAdd.setImageResource(R.mipmap.icon_goto);
                mDatePosition++;
                if (mDatePosition == mDateList.size() - 1) {
                    mImgReduce.setImageResource(R.mipmap.ico_goto_left_gray);
                } else {
                    mImgReduce.setImageResource(R.mipmap.ico_smart_prev);
                }
                String dateString = mDateList.get(mDatePosition).getDate();
                mTxtData.setText(dateString);

                if (mPresenter != null) {
                    ProfitIncreaseIncomeDetailActivity.this.showLoading();
                    mPresenter.getIncomeDetail(mStoreId, dateString);
                }

            });

            // The add arrow moves the index back toward 0, mirroring the reduce handler. With 3
            // dates at index 2: one click gives 1 and the active icon; the next gives 0, where the
            // add icon turns grey.
            RxView.clicks(mImgAdd).throttleFirst(200, TimeUnit.MILLISECONDS).subscribe(aVoid -> {
                // Stops at index 0.
                if (mDatePosition - 1 < 0) {
                    return;
                }
                mImgReduce.setImageResource(R.mipmap.ico_smart_prev);
                mDatePosition--;
                if (mDatePosition == 0) {
                    mImgAdd.setImageResource(R.mipmap.ico_goto_right_gray_disable);
                } else {
                    mImgAdd.setImageResource(R.mipmap.icon_goto);
                }
                String dateString = mDateList.get(mDatePosition).getDate();
                mTxtData.setText(dateString);

                if (mPresenter != null) {
                    ProfitIncreaseIncomeDetailActivity.this.showLoading();
                    mPresenter.getIncomeDetail(mStoreId, dateString);
                }
            });

        } else {
            // An empty or null date list ends the chain here, so the loading indicator is hidden
            // and the error view is shown.
            ProfitIncreaseIncomeDetailActivity.this.hideLoading();
            showErrorView(true);
        }
    }

    @Override
    public void getIncomeDetailResponse(ProfitIncomeDetailBean data) {
        // Loading is hidden before the null check, so even a null detail ends the wait.
        ProfitIncreaseIncomeDetailActivity.this.hideLoading();
        if (null != data) {
            hideErrorView();
            String totalPrice = data.getTotalPrice();
            // An empty total shows "--"; otherwise the string is parsed and formatted, so "1234.5"
            // shows as "1,234.50".
            mTxtTotalPrice.setText(TextUtils.isEmpty(totalPrice) ? "--" : mDecimalFormat.format(Double.parseDouble(totalPrice)));
            String margin = data.getMargin();
            // The margin goes through DoubleOperation.getDecimalsRemoveEndZero, and a percent sign
            // is appended.
            mTxtGrossRate.setText(TextUtils.isEmpty(margin) ? "--" : DoubleOperation.getDecimalsRemoveEndZero(Double.parseDouble(margin)) + "%");
            String profit = data.getProfit();
            mTxtIncome.setText(TextUtils.isEmpty(profit) ? "--" : mDecimalFormat.format(Double.parseDouble(profit)) + "元");


            // Same role check as in initViews, so the list or the store name is filled to match
            // whichever view was made visible there.
            if (PermissionsHolder.isHeadquarters()) {
                mAdapter.setData(data.getIncomeStoreDetailResponseList());
            } else {
                //只有门店
                mTxtStoreName.setText(data.getStoreName());
            }
        }
    }

    @Override
    public void errorLoadAgain() {
        // Restarts from the date request, so the dates are fetched again before any detail.
        initData();//重新加载门店
    }

    @Override
    public void onError(String error) {
        // Hides loading and shows the error view with the same argument that a null gross-rate
        // detail uses in the sibling screen, then shows the message as a centered toast.
        ProfitIncreaseIncomeDetailActivity.this.hideLoading();
        showErrorView(false);
        CustomToast.showToastCenter(CanBossAppContext.getInstance(), error);
    }
}

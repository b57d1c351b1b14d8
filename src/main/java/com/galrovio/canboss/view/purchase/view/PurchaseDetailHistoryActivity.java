/*
 * Shows a paged list of past purchase requests with pull-to-refresh and load-more, and opens a
 * request's detail screen when a row is tapped. currentPage, totalPage and isLoadMore are shared
 * between the SpringView listener and onPurchaseDetailHistoryResult. Refresh restarts at page 1,
 * and load-more moves on only while pages remain. Depending on isLoadMore, each non-empty result
 * either replaces or extends mData, and totalPage is taken from every non-empty result.
 */
package com.galrovio.canboss.view.purchase.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.galrovio.canboss.CanBossAppContext;
import com.galrovio.canboss.R;
import com.galrovio.canboss.SpringView.DefaultFooter;
import com.galrovio.canboss.SpringView.MyRefreshHeader;
import com.galrovio.canboss.SpringView.SpringView;
import com.galrovio.canboss.model.bean.PurchaseHaveOrderDetailBean;
import com.galrovio.canboss.utils.CustomToast;
import com.galrovio.canboss.view.BaseTitleActivity;
import com.galrovio.canboss.view.adapter.PurchaseOrderDetailHistoryAdapter;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class PurchaseDetailHistoryActivity extends BaseTitleActivity implements PurchaseDetailHistoryContract.View {

    @Inject
    PurchaseDetailHistoryPresenter purchaseDetailHistoryPresenter;

    RecyclerView mPurchaseDetailHistoryRcy;
    PurchaseOrderDetailHistoryAdapter detailHistoryAdapter;

    List<PurchaseHaveOrderDetailBean.ResultBean> mData;

    /**
     * Pages count from 1; 0 means nothing has been requested, so the increment in initData gives
     * page 1.
     */
    int currentPage = 0;
    /**
     * Zero until a non-empty result arrives, so a load-more before then finds no pages left (1 < 0
     * is false).
     */
    int totalPage;
    SpringView mPurchaseHistoryRefreshData;
    /**
     * Set by the listener before each page, so the result callback knows whether to clear mData
     * first.
     */
    private boolean isLoadMore=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purchase_order_detail_history);
        DaggerPurchaseDetailHistoryComponent.builder().appComponent(CanBossAppContext.getInstance().getmAppComponent())
                .purchaseDetailHistoryPresenterModule(new PurchaseDetailHistoryPresenterModule(this))
                .build().inject(this);
        setTitle("历史申购");
        initData();
    }

    private void initData() {
        mPurchaseDetailHistoryRcy = $(R.id.rcy_purchase_history_detail);
        mPurchaseHistoryRefreshData = $(R.id.purchase_history_refresh_data);
        mPurchaseHistoryRefreshData.setHeader(new MyRefreshHeader(this));
        mPurchaseHistoryRefreshData.setFooter(new DefaultFooter(this));
        mPurchaseHistoryRefreshData.setType(SpringView.Type.FOLLOW);
        mPurchaseDetailHistoryRcy.setLayoutManager(new LinearLayoutManager(this));
        mData = new ArrayList<>();
        if (detailHistoryAdapter==null){
            detailHistoryAdapter=new PurchaseOrderDetailHistoryAdapter(this);
        }
        mPurchaseDetailHistoryRcy.setAdapter(detailHistoryAdapter);
        showLoading();
        currentPage++;
        // Tapping a row opens PurchaseOrderDetailActivity with that row's purchaseId as an extra.
        detailHistoryAdapter.setOnItemClickListener(purchaseId -> startActivity(new Intent(PurchaseDetailHistoryActivity.this, PurchaseOrderDetailActivity.class)
                .putExtra("purchaseId",purchaseId)));

        mPurchaseHistoryRefreshData.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                isLoadMore = false;
                // Refresh goes back to page 1 and clears isLoadMore, so the next result replaces
                // the list.
                currentPage=0;
                showLoading();
                currentPage++;
            }

            @Override
            public void onLoadMore() {
                isLoadMore = true;
                // With currentPage 2 and totalPage 3 this moves to page 3; at 3 of 3 it shows a
                // toast and closes the footer instead.
                if (currentPage < totalPage) {
                    currentPage++;
                    showLoading();
                } else {
                    CustomToast.showToastCenter(PurchaseDetailHistoryActivity.this, "没有更多数据了!");
                    mPurchaseHistoryRefreshData.onFinishFreshAndLoad();
                }
            }
        });
    }

    @Override
    public void onPurchaseDetailHistoryResult(PurchaseHaveOrderDetailBean detailBean) {
        hideLoading();
        if (mPurchaseHistoryRefreshData!=null){
            // The header and footer are closed on every result, including empty ones, so the
            // spinner never stays open.
            mPurchaseHistoryRefreshData.onFinishFreshAndLoad();
        }
        // An empty result changes nothing: totalPage and mData keep their previous values.
        if (detailBean != null && detailBean.getResult().size() > 0) {
            totalPage = detailBean.getPages();
            // A refresh result replaces what is shown; a load-more result is appended after it.
            if (mData.size()>0&&!isLoadMore){
                mData.clear();
            }
            mData.addAll(detailBean.getResult());
            detailHistoryAdapter.setData(mData);
        }
    }

    @Override
    public void showError(int code, String errMessage) {
        hideLoading();
        if (mPurchaseHistoryRefreshData!=null){
            // Closing the spinner on error leaves the list ready for another pull.
            mPurchaseHistoryRefreshData.onFinishFreshAndLoad();
        }
        CustomToast.showToastBottom(this, errMessage);
    }
}

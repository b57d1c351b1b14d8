/*
 * Shows a store's optimization records as a paged list with pull-to-refresh and load-more, and
 * opens the detail screen for a tapped record. The store id and name come from the launching
 * intent. mCurrentPage and mPageCount track the zero-based page, which refresh resets and
 * load-more advances. Each response clears the accumulated mItems when it is for page 0 and
 * appends to it otherwise, then hands the list to the adapter.
 */
package com.galrovio.canboss.view.smartmanage.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.galrovio.canboss.CanBossAppContext;
import com.galrovio.canboss.R;
import com.galrovio.canboss.SpringView.DefaultFooter;
import com.galrovio.canboss.SpringView.MyRefreshHeader;
import com.galrovio.canboss.SpringView.SpringView;
import com.galrovio.canboss.model.bean.smart.ProfitLv2HistoryRecordBean;
import com.galrovio.canboss.utils.CustomToast;
import com.galrovio.canboss.utils.StringUtils;
import com.galrovio.canboss.view.BaseTitleActivity;
import com.galrovio.canboss.view.smartmanage.adapter.ProfitLv2HistoryRecordAdapter;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * [智能优化二级]智能优化历史记录列表
 */

public class ProfitLv2HistoryRecordActivity extends BaseTitleActivity implements ProfitLv2HistoryRecordContract.View{

    @Inject
    ProfitLv2HistoryRecordPresenter mPresenter;

    private ProfitLv2HistoryRecordAdapter mAdapter;
    private String mStoreName;
    private long mStoreId;
    /**
     * The zero-based page sent with the next request.
     */
    private int mCurrentPage;
    /**
     * The total page count from the last response. It starts at 0, so load-more before the first
     * response reports that there is nothing more.
     */
    private int mPageCount;
    private SpringView mSpringView;
    /**
     * Holds all rows loaded since the last refresh, and the adapter receives this same list on
     * every update.
     */
    private List<ProfitLv2HistoryRecordBean.ItemsBean> mItems = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profit_lv2_history_record);
        DaggerProfitLv2HistoryRecordComponent.builder()
                .appComponent(CanBossAppContext.getAppComponent())
                .profitLv2HistoryRecordPresenterModule(new ProfitLv2HistoryRecordPresenterModule(this))
                .build()
                .inject(this);
        final Intent intent = getIntent();
        if (intent != null) {
            mStoreName =
                    intent.getStringExtra("storeName");
            mStoreId = intent.getLongExtra("storeId", -1);
        }
        TextView tvStoreName = findViewById(R.id.tv_store_name);
        setTitle("优化记录");
        tvStoreName.setText(StringUtils.isEmpty(mStoreName));
        //初始化刷新控件
        mSpringView = findViewById(R.id.spring_view);
        mSpringView.setHeader(new MyRefreshHeader(this));
        mSpringView.setFooter(new DefaultFooter(this));
        mSpringView.setType(SpringView.Type.FOLLOW);
        mSpringView.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                mCurrentPage = 0;
                initData();
            }

            @Override
            public void onLoadMore() {
                // The last page index is mPageCount - 1. With 3 pages, once page 2 is loaded, 2 +
                // 1 >= 3 stops paging and shows the no-more toast.
                if ((mCurrentPage + 1) >= mPageCount) {
                    mSpringView.onFinishFreshAndLoad();
                    CustomToast.showToastBottom(CanBossAppContext.getInstance(),
                            getResources().getString(R.string.base_no_more));
                } else {//加载数据，追加数据到列表中
                    mCurrentPage++;
                    initData();
                }
            }
        });
        RecyclerView rvData = findViewById(com.galrovio.canboss.newrestaurant.R.id.rcy_content);
        rvData.setLayoutManager(new LinearLayoutManager(this));
        // A tapped row passes its optimization id to goHistoryDetailPage.
        mAdapter = new ProfitLv2HistoryRecordAdapter(id -> goHistoryDetailPage(id));
        rvData.setAdapter(mAdapter);
        initData();
    }

    private void goHistoryDetailPage(long id) {
        Intent intent = new Intent(ProfitLv2HistoryRecordActivity.this,ProfitLv2HistoryDetailActivity.class);
        intent.putExtra("optimizationId",id);
        startActivity(intent);
    }


    private void initData() {
        // Without a store id (-1) nothing is requested and no loading indicator appears.
        if (null != mPresenter && mStoreId != -1) {
            showLoading();
            mPresenter.getStoreHistoryRecord(mStoreId, mCurrentPage);
        }
    }

    @Override
    public void getStoreHistoryRecordResponse(ProfitLv2HistoryRecordBean bean) {
        hideLoading();
        // Both callbacks stop the refresh and load-more animation, whatever the result.
        mSpringView.onFinishFreshAndLoad();
        if (null == bean) {
            showErrorView(true);
        } else {
            hideErrorView();
            final List<ProfitLv2HistoryRecordBean.ItemsBean> items = bean.getItems();
            mPageCount = bean.getPages();
            // Page 0 comes from the first load or a refresh, so it replaces earlier rows instead
            // of being appended to them.
            if (mCurrentPage == 0) {
                mItems.clear();
            }
            // An empty or missing list adds no items, but mPageCount is still updated.
            if (null == items || items.isEmpty()) {
                mAdapter.setData(mItems);
                return;
            }
            mItems.addAll(items);
            mAdapter.setData(mItems);
        }

    }

    /**
     * mCurrentPage is not rolled back, so errorLoadAgain asks for the same page again.
     */
    @Override
    public void onError(String error) {
        hideLoading();
        mSpringView.onFinishFreshAndLoad();
        CustomToast.showToastCenter(CanBossAppContext.getInstance(), error);
        showErrorView(false);
    }

    @Override
    public void errorLoadAgain() {
        initData();
    }
}

/*
 * Shows a paged list of payments for one pay method, for either a store passed in the intent or
 * the store held in mAppContext, within the date range stored in mAppContext. Setup sends page 0
 * for today and stores today as the range. After that, pull-to-refresh restarts from page 0,
 * load-more asks for the next page, and onResume reloads after MoreSelectTimeActivity submits a
 * new range. Each reply arrives in setMoreReceivablesDetailedData, which appends rows and header
 * entries to the adapter and switches between the list, no-data and no-network pages. The page
 * field is shared by every request path and always names the next page to send.
 */
package com.galrovio.canboss.view.more.view;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galrovio.canboss.CanBossAppContext;
import com.galrovio.canboss.R;
import com.galrovio.canboss.SpringView.DefaultFooter;
import com.galrovio.canboss.SpringView.MyRefreshHeader;
import com.galrovio.canboss.SpringView.SpringView;
import com.galrovio.canboss.common.StoreHolder;
import com.galrovio.canboss.model.bean.MoreReceivablesDetailedBean;
import com.galrovio.canboss.model.bean.MoreReceviableHeadBean;
import com.galrovio.canboss.utils.StringUtils;
import com.galrovio.canboss.view.BaseTitleActivity;
import com.galrovio.canboss.view.adapter.MoreReceviableLisAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

public class MoreReceivablesDetailedActivity extends BaseTitleActivity implements MoreReceivablesDetailedContract.View {


    @Inject
    StoreHolder mStoreHolder;
    @Inject
    MoreReceivablesDetailedPresenter mMorePresenter;
    ListView mReceDetailLis;
    MoreReceviableLisAdapter adapter;
    /**
     * Header entries for the adapter. One is added at setup, and another is added on each reply
     * that carries rows.
     */
    List<MoreReceviableHeadBean> mMoreHeader;
    MoreReceviableHeadBean headBean;
    /**
     * Rows from every page received so far. It is cleared on refresh and on a time change, so page
     * 0 starts a new list.
     */
    List<MoreReceivablesDetailedBean.ResultBean.PayListBean> mPayLisData;
    /**
     * Page count from the latest successful reply; it is 0 until one arrives.
     */
    private int totalPages;
    private TextView mTvGrossIncome;
    SpringView mDetailRefresh;
    RelativeLayout mMoreHaveNoDataPage;
    RelativeLayout mMoreHaveNoNetPage;
    RelativeLayout mFooterInfo;
    Button mMoreLoadAgain;
    private String mPayMethod;
    /**
     * Index of the next page to request. Each send increments it after sending, so it is 1 after
     * the first request.
     */
    int page = 0;
    String mCurrentStoreId;
    int mCurrentDataType;
    String mCurrentStoreName;
    boolean isChooseStore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_receivables_detail);
        DaggerMoreReceivablesDetailedComponent.builder()
                .appComponent(CanBossAppContext.getInstance().getmAppComponent())
                .moreReceivablesDetailedPresenterModule(new MoreReceivablesDetailedPresenterModule(this))
                .build()
                .inject(this);
        setTitle(R.string.skmx);
        // Pay method id kept as a string. It is parsed with Integer.parseInt for each request,
        // which throws on null or non-digits, and it is compared as text with the payAmount ids.
        mPayMethod = getIntent().getStringExtra("pay_method");
        // When true, the store id and name come from these extras; otherwise they are read from
        // mAppContext each time they are used.
        isChooseStore = getIntent().getBooleanExtra("isChooseStore", false);
        if (isChooseStore) {
            mCurrentStoreName = getIntent().getStringExtra("mCurrentStoreName");
            mCurrentStoreId = getIntent().getStringExtra("mCurrentStoreId");
            mCurrentDataType = getIntent().getIntExtra("mCurrentDataType", -1);
        }
        initViews();
    }

    private void initViews() {
        mReceDetailLis = $(R.id.rcy_more_receivables_detail);
        mTvGrossIncome = $(R.id.tv_more_receivables_detail_gross_income);
        mDetailRefresh = $(R.id.more_detail_refresh);
        mMoreHaveNoDataPage = $(R.id.lyt_common_have_no_data);
        mFooterInfo = $(R.id.lyt_more_footer_info);
        mMoreHaveNoNetPage = $(R.id.page_have_no_net);
        mMoreLoadAgain = $(R.id.btn_revenue_load_again);
        // Retry sends the page that failed (page was advanced when it was sent) and does not advance it.
        mMoreLoadAgain.setOnClickListener(view -> {
            if (isChooseStore) {
                mMorePresenter.getMoreReceivablesDetailedData(mCurrentStoreId, mAppContext.getStartTime(), mAppContext.getEndTime(),
                        Integer.parseInt(mPayMethod), page - 1, 20);
            } else {
                mMorePresenter.getMoreReceivablesDetailedData(mAppContext.getmStoreId(), mAppContext.getStartTime(), mAppContext.getEndTime(),
                        Integer.parseInt(mPayMethod), page - 1, 20);
            }
        });
        mMoreHeader = new ArrayList<>();
        mPayLisData = new ArrayList<>();
        // This header is built before the dates are set to today below, so it carries the range
        // mAppContext held when the screen opened.
        headBean = new MoreReceviableHeadBean();
        headBean.setmStarTime(mAppContext.getStartTime());
        headBean.setmEndTime(mAppContext.getEndTime());
        setCurrentStoreName();
        mMoreHeader.add(headBean);
        if (adapter == null) {
            adapter = new MoreReceviableLisAdapter(this);
        }
        adapter.setHeadData(mMoreHeader);
        mReceDetailLis.setAdapter(adapter);
        mReceDetailLis.setDividerHeight(0);

        /**
         * 设置下放刷新和上拉加载
         */
        mDetailRefresh.setHeader(new MyRefreshHeader(this));
        mDetailRefresh.setFooter(new DefaultFooter(this));
        mDetailRefresh.setType(SpringView.Type.FOLLOW);
        page = 0;
        // Refresh restarts at page 0, and load-more continues until page equals totalPages.
        // Example: with totalPages 3, pages 0, 1 and 2 are sent, page becomes 3, and the next pull
        // only shows the toast.
        mDetailRefresh.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                page = 0;
                requestNetWork();
                // Only the rows are dropped here; header entries in mMoreHeader are kept.
                mPayLisData.clear();
                showLoading();
            }

            @Override
            public void onLoadMore() {
                if (page != totalPages) {
                    requestNetWork();
                    showLoading();
                } else {
                    Toast.makeText(MoreReceivablesDetailedActivity.this, "没有更多数据了", Toast.LENGTH_SHORT).show();
                    // Ends the footer animation, since no request will finish it.
                    mDetailRefresh.onFinishFreshAndLoad();
                }
            }

        });
        // The first request covers today only. The same date is then stored as both ends of the
        // range, so refresh, load-more, retry and the date picker screen all start from today.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Date curDate = new Date(System.currentTimeMillis());
        String str = formatter.format(curDate);
        page = 0;
        if (isChooseStore) {
            mMorePresenter.getMoreReceivablesDetailedData(mCurrentStoreId, str, str, Integer.parseInt(mPayMethod), 0, 20);
            page++;
        } else {
            mMorePresenter.getMoreReceivablesDetailedData(mAppContext.getmStoreId(), str, str, Integer.parseInt(mPayMethod), 0, 20);
            page++;
        }
        mAppContext.setStartTime(str);
        mAppContext.setEndTime(str);


    }

    /**
     * Sends the current page with the stored range and store, then advances page. Callers that
     * want a fresh list reset page to 0 first.
     */
    private void requestNetWork() {
        if (isChooseStore) {
            mMorePresenter.getMoreReceivablesDetailedData(mCurrentStoreId, mAppContext.getStartTime(), mAppContext.getEndTime(),
                    Integer.parseInt(mPayMethod), page, 20);
        } else {
            mMorePresenter.getMoreReceivablesDetailedData(mAppContext.getmStoreId(), mAppContext.getStartTime(), mAppContext.getEndTime(),
                    Integer.parseInt(mPayMethod), page, 20);
        }
        showLoading();
        page++;
    }

    /**
     * Presenter callback for every request. Success with rows appends them; success without rows
     * shows the no-data page only for the first page. Failure shows the no-network page, and its
     * retry resends page - 1.
     */
    @Override
    public void setMoreReceivablesDetailedData(boolean isSuccess, MoreReceivablesDetailedBean moreReceivablesDetailedBean, final String... message) {
        if (isSuccess) {
            hideLoading();
            mDetailRefresh.setVisibility(View.VISIBLE);
            mFooterInfo.setVisibility(View.VISIBLE);
            mMoreHaveNoDataPage.setVisibility(View.GONE);
            mMoreHaveNoNetPage.setVisibility(View.GONE);
            mDetailRefresh.onFinishFreshAndLoad();
            // Updated on every successful reply, so the load-more limit follows the latest count.
            totalPages = moreReceivablesDetailedBean.getPages();
            if (moreReceivablesDetailedBean != null && moreReceivablesDetailedBean.getResult().getPayList().size() != 0) {
                List<MoreReceivablesDetailedBean.ResultBean.PayAmountBean> payAmount = moreReceivablesDetailedBean.getResult().getPayAmount();
                // The total comes from the payAmount entry whose id equals mPayMethod. If none
                // match, the text stays unchanged; if several match, the last one wins.
                for (int i = 0; i < payAmount.size(); i++) {
                    if (mPayMethod.equals(payAmount.get(i).getId())) {
                        mTvGrossIncome.setText(StringUtils.reserveTwoDecimals(String.valueOf(payAmount.get(i).getNumber())));
                    }
                }
                mPayLisData.addAll(moreReceivablesDetailedBean.getResult().getPayList());
                // A fresh header bean with the current range and store is appended on each reply
                // with rows.
                headBean = new MoreReceviableHeadBean();
                headBean.setmStarTime(mAppContext.getStartTime());
                headBean.setmEndTime(mAppContext.getEndTime());
                setCurrentStoreName();
                mMoreHeader.add(headBean);
                adapter.setDetailData(mPayLisData);
                adapter.setHeadData(mMoreHeader);
                adapter.notifyDataSetChanged();
            } else {
                // The no-data page appears only for the first page (page is already 1 when it
                // arrives). Otherwise the list stays visible with the rows it already holds.
                if (page == 1 && moreReceivablesDetailedBean.getResult().getPayList().size() == 0) {
                    mDetailRefresh.setVisibility(View.GONE);
                    mFooterInfo.setVisibility(View.GONE);
                    mMoreHaveNoDataPage.setVisibility(View.VISIBLE);
                    mMoreHaveNoNetPage.setVisibility(View.GONE);
                } else {
                    mDetailRefresh.setVisibility(View.VISIBLE);
                    mFooterInfo.setVisibility(View.VISIBLE);
                    mMoreHaveNoDataPage.setVisibility(View.GONE);
                    mMoreHaveNoNetPage.setVisibility(View.GONE);
                }
            }

        } else {
            hideLoading();
            mDetailRefresh.onFinishFreshAndLoad();
            mDetailRefresh.setVisibility(View.GONE);
            mFooterInfo.setVisibility(View.GONE);
            mMoreHaveNoDataPage.setVisibility(View.GONE);
            mMoreHaveNoNetPage.setVisibility(View.VISIBLE);
            // Messages are joined without brackets, so {"a","b"} shows as "a, b".
            Toast.makeText(this, Arrays.toString(message).replace("[", "").replace("]", ""), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Writes into whichever bean headBean holds now, so it must run after headBean is reassigned.
     */
    private void setCurrentStoreName() {
        if (isChooseStore) {
            headBean.setmMoreStoreName(mCurrentStoreName);
        } else {
            headBean.setmMoreStoreName(mAppContext.getmStoreName());
        }
    }

    @Override
    protected void onResume() {
        // MoreSelectTimeActivity sets this flag when a valid range is submitted. The list then
        // reloads from page 0 with the new range, and the flag is cleared so the reload happens
        // only once.
        if (mAppContext.ismMoreIsSelectTime()) {
            page = 0;
            mPayLisData.clear();
            requestNetWork();
            mAppContext.setmMoreIsSelectTime(false);
        }
        super.onResume();
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
        hideLoading();
    }
}

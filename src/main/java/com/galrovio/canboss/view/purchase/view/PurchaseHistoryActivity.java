/*
 * Shows a paged list of past purchase requests that can be filtered by department, time range and
 * status through a three-tab drop-down menu. Every filter change, pull-to-refresh, load-more or
 * retry changes the shared query state (mStatusCode, mDateCode, mCurrentDepartmentId,
 * mCurrentPage) and then calls initData, which passes that state to the injected presenter. The
 * presenter answers through onPurchaseHistoryDetailResult or showError. A page 0 result replaces
 * the rows in mHistoryData and a later page is appended to them. An empty result shows the no-data
 * panel and a failure shows the reload panel.
 */
package com.galrovio.canboss.view.purchase.view;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.galrovio.canboss.CanBossAppContext;
import com.galrovio.canboss.R;
import com.galrovio.canboss.SpringView.DefaultFooter;
import com.galrovio.canboss.SpringView.MyRefreshHeader;
import com.galrovio.canboss.SpringView.SpringView;
import com.galrovio.canboss.model.bean.PurchaseHistoryDetailBean;
import com.galrovio.canboss.utils.CustomToast;
import com.galrovio.canboss.utils.StringUtils;
import com.galrovio.canboss.utils.dpUtils.DensityUtils;
import com.galrovio.canboss.view.BaseTitleActivity;
import com.galrovio.canboss.view.adapter.PurchaseHistoryAdapter;
import com.galrovio.canboss.view.adapter.PurchaseHistoryDownAdapter;
import com.galrovio.canboss.view.purchase.adapter.ApplyPurchaseMyHistoryDepartmentAdapter;
import com.galrovio.canboss.widget.DropDownMenu;
import com.galrovio.canboss.widget.dateselect.ErrorInfoView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

public class PurchaseHistoryActivity extends BaseTitleActivity implements PurchaseHistoryContract.View {

    /**
     * 申购历史标识
     */
    public static final int PURCHASE_HISTORY_MARK = 1;
    DropDownMenu mDropDownMenu;
    /**
     * Status code sent to the presenter. The default 0 matches the initially checked "全部状态" row,
     * and menu positions 2 and 3 are sent as 3 and 4.
     */
    int mStatusCode = 0;
    /**
     * 下拉刷新
     */
    SpringView mRefreshView;
    RecyclerView mRcyHistory;
    /**
     * Page count from the last successful response. Load-more requests another page only while
     * mCurrentPage + 1 is below this value.
     */
    int mTotalPages;
    /**
     * Index into times, sent unchanged as the date code. The default 3 is the "近三天" row, which
     * matches mDefaultTimeTitle and the row checked in initHistoryView.
     */
    int mDateCode = 3;
    /**
     * Default tab titles, shown again when a filter returns to its "all" row. The tab is styled
     * grey at 12sp from offset 2 to the end of the string.
     */
    String mDefaultTimeTitle = "时间(近三天)";
    String mDefaultStateTitle = "状态(全部)";
    String mDefaultDepartmentTitle = "部门(全部)";
    /**
     * 当前页
     */
    int mCurrentPage = 0;
    /**
     * 筛选时间字符串数组
     */
    String[] times = {"全部时间", "今天", "昨天", "近三天", "近七天", "近一个月"};
    /**
     * 筛选状态字符串数组
     */
    String[] status = {"全部状态", "未下单", "已下单", "已作废"};
    @Inject
    PurchaseHistoryPresenter historyPresenter;
    PurchaseHistoryAdapter mHistoryAdapter;
    PurchaseHistoryDownAdapter timeAdapter;
    PurchaseHistoryDownAdapter statusAdapter;
    /**
     * Popup lists in the same order as the headers array in initHistoryView (department, time,
     * status), so tab i opens list i.
     */
    private List<View> popupViews = new ArrayList<>();
    private ErrorInfoView mErrorInfoView;
    private ArrayList<TitleItem> mDepartmentList = new ArrayList<>();
    private ApplyPurchaseMyHistoryDepartmentAdapter mDeptAdapter;
    /**
     * 所有部门ID
     */
    private String mAllDepartmentIds = "";
    /**
     * 当前部门ID
     */
    private String mCurrentDepartmentId = "";
    /**
     * Rows gathered across every page loaded so far. The adapter is always given this whole list.
     */
    private List<PurchaseHistoryDetailBean.ResultBean> mHistoryData = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purchase_history);
        // Injection must come before initData, because initData silently does nothing while
        // historyPresenter is null.
        DaggerPurchaseHistoryComponent.builder()
                .appComponent(CanBossAppContext.getInstance().getmAppComponent())
                .purchaseHistoryPresenterModule(new PurchaseHistoryPresenterModule(this))
                .build().inject(this);
        setTitle("历史申购");
        Intent intent = getIntent();
        if (intent != null) {
            ArrayList<TitleItem> titleList = intent.getParcelableArrayListExtra("titleList");
            if (titleList != null && !titleList.isEmpty()) {
                for (int i = 0; i < titleList.size(); i++) {
                    TitleItem item = titleList.get(i);
                    // Every incoming item is unchecked so that only the "全部部门" row added below
                    // starts out checked.
                    item.checked = false;
                    long id = item.id;
                    // The last id gets no trailing comma, so three ids give "a,b,c" and not
                    // "a,b,c,".
                    if (i == titleList.size() - 1) {
                        mAllDepartmentIds += id;
                    } else {
                        mAllDepartmentIds += id + ",";
                    }
                }
                mDepartmentList.addAll(titleList);
            }
            // Sentinel row at index 0 with id -1. The department click handler turns that id into
            // an empty mCurrentDepartmentId.
            TitleItem item = new TitleItem("全部部门", -1);
            item.checked = true;
            mDepartmentList.add(0, item);
        }

        initHistoryView();
        initData();
    }

    /**
     * 初始化申购历史
     */
    private void initHistoryView() {
        // Start offset passed to every tab-title styling call in this method and its listeners.
        int size = 2;
        //未筛选时的状态
        Spannable mStateSpannable = StringUtils.changeTextViewColorAndSize(mDefaultStateTitle, size, mDefaultStateTitle.length(), R.color.a777777, DensityUtils.sp2px(this, 12));
        Spannable mTimeSpannable = StringUtils.changeTextViewColorAndSize(mDefaultTimeTitle, size, mDefaultTimeTitle.length(), R.color.a777777, DensityUtils.sp2px(this, 12));
        Spannable mDepartmentSpannable = StringUtils.changeTextViewColorAndSize(mDefaultDepartmentTitle, size, mDefaultStateTitle.length(), R.color.a777777, DensityUtils.sp2px(this, 12));
        /**
         * 下拉菜单标题栏数据
         */
        Spannable[] headers = {mDepartmentSpannable, mTimeSpannable, mStateSpannable};
        mDropDownMenu = $(R.id.purchase_dropDownMenu);
        ListView deptList = new ListView(this);
        Drawable line = getResources().getDrawable(R.color.ededed);
        deptList.setDivider(line);
        deptList.setDividerHeight(1);
        mDeptAdapter = new ApplyPurchaseMyHistoryDepartmentAdapter(this, mDepartmentList);
        deptList.setAdapter(mDeptAdapter);
        /**
         * 部门筛选
         */
        deptList.setOnItemClickListener((parent, view, position, id) -> {
            // Changing the department restarts paging from page 0 and drops the rows already
            // loaded before the new request.
            TitleItem item = mDepartmentList.get(position);
            mDeptAdapter.setCheckItem(position);
            mCurrentDepartmentId = item.id != -1 ? item.id + "" : "";
            mCurrentPage = 0;
            mHistoryData.clear();
            // Row 0 is "全部部门", so the tab gets back its styled default title instead of the plain
            // item title.
            if (position == 0) {
                mDropDownMenu.setTabText(StringUtils
                        .changeTextViewColorAndSize(mDefaultDepartmentTitle, size,
                                mDefaultDepartmentTitle.length(), R.color.a777777,
                                DensityUtils.sp2px(PurchaseHistoryActivity.this, 12)));
            } else {
                mDropDownMenu.setTabText(item.title);
            }
            mDropDownMenu.closeMenu();
            initData();
        });
        ListView timeView = new ListView(this);
        timeAdapter = new PurchaseHistoryDownAdapter(this, times);
        // Marks the row that matches the initial mDateCode, so the list and the tab title agree
        // before any click.
        timeAdapter.setCheckItem(mDateCode);
        timeView.setAdapter(timeAdapter);
        ListView statusView = new ListView(this);
        statusAdapter = new PurchaseHistoryDownAdapter(this, status);
        statusAdapter.setCheckItem(0);
        statusView.setAdapter(statusAdapter);
        popupViews.add(deptList);
        popupViews.add(timeView);
        popupViews.add(statusView);
        FrameLayout layout = (FrameLayout) LayoutInflater.from(this).inflate(R.layout.content_purchase_history, mDropDownMenu, false);
        mErrorInfoView = layout.findViewById(R.id.eiv_purchase_history);
        // Retry reissues the request with the current filters and current page.
        mErrorInfoView.setLoadAgain(v -> initData());
        mRefreshView = layout.findViewById(R.id.purchase_history_refresh_date);
        mRefreshView.setHeader(new MyRefreshHeader(this));
        mRefreshView.setFooter(new DefaultFooter(this));
        mRefreshView.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                // Refresh keeps the old rows until the response arrives. The result handler then
                // clears them because the page is 0.
                mCurrentPage = 0;
                initData();
            }

            @Override
            public void onLoadMore() {
                // Pages are zero-based. With mTotalPages = 3 the pages 0, 1 and 2 load; at page 2
                // the check 3 < 3 fails and only the toast is shown.
                if (mCurrentPage + 1 < mTotalPages) {
                    mCurrentPage++;
                    initData();
                } else {
                    CustomToast.showToastCenter(PurchaseHistoryActivity.this, "没有更多数据了!");
                    // No request is made on this path, so the footer animation has to be stopped
                    // here or it keeps spinning.
                    mRefreshView.onFinishFreshAndLoad();
                }
            }
        });
        mRcyHistory = layout.findViewById(R.id.rcy_purchase_history);
        mRcyHistory.setLayoutManager(new LinearLayoutManager(this));
        mHistoryAdapter = new PurchaseHistoryAdapter(this);
        mRcyHistory.setAdapter(mHistoryAdapter);
        // Opens the confirm screen in history mode for the tapped purchase request id.
        mHistoryAdapter.setOnItemClickListener(id -> {
            Intent intent = new Intent(PurchaseHistoryActivity.this, PurchaseConfirmActivity.class);
            intent.putExtra("history", PURCHASE_HISTORY_MARK);
            intent.putExtra("applyPurchaseId", id);
            startActivity(intent);
        });
        timeView.setOnItemClickListener((parent, view, position, id) -> {
            mCurrentPage = 0;
            mDateCode = position;
            timeAdapter.setCheckItem(position);
            mHistoryData.clear();
            // A chosen time row, even "全部时间", sets the plain row text as the tab title, without
            // the grey styling.
            mDropDownMenu.setTabText(times[position]);
            mDropDownMenu.closeMenu();
            initData();
        });
        statusView.setOnItemClickListener((parent, view, position, id) -> {
            mCurrentPage = 0;
            // Maps menu position to status code: 0→0, 1→1, 2→3, 3→4.
            if (position == 2) {
                mStatusCode = 3;
            } else if (position == 3) {
                mStatusCode = 4;
            } else {
                mStatusCode = position;
            }
            statusAdapter.setCheckItem(position);
            mHistoryData.clear();
            // Only the "全部状态" row brings back the styled default title.
            if (position == 0) {
                mDropDownMenu.setTabText(StringUtils
                        .changeTextViewColorAndSize(mDefaultStateTitle, size, mDefaultStateTitle.length(), R.color.a777777,
                                DensityUtils.sp2px(PurchaseHistoryActivity.this, 12)));
            } else {
                mDropDownMenu.setTabText(status[position]);
            }
            mDropDownMenu.closeMenu();
            initData();
        });
        // Builds the menu from the three headers and popup lists, with the inflated list layout as
        // the content under the tabs.
        mDropDownMenu.setDropDownMenu(Arrays.asList(headers), popupViews, layout);
    }


    /**
     * 初始化数据(获取申购历史)
     */
    private void initData() {
        if (historyPresenter != null) {
            showLoading();
            // The department id is passed twice. The second argument falls back to the full id
            // list when no single department is chosen.
            historyPresenter.getPurchaseHistoryDetail(mStatusCode, mDateCode, mCurrentDepartmentId,
                    TextUtils.isEmpty(mCurrentDepartmentId) ? mAllDepartmentIds : mCurrentDepartmentId, mCurrentPage);
        }
    }

    @Override
    public void onPurchaseHistoryDetailResult(PurchaseHistoryDetailBean purchaseHistoryDetailBean) {
        hideLoading();
        if (null != mRefreshView) {
            // Stops the refresh or load-more animation for either kind of request.
            mRefreshView.onFinishFreshAndLoad();
        }
        // A page 0 response replaces the rows and any later page appends to them.
        if (mCurrentPage == 0) {
            mHistoryData.clear();
        }
        if (null != purchaseHistoryDetailBean) {
            // Page count is taken from every non-null response, so a change in filter also changes
            // when load-more stops.
            mTotalPages = purchaseHistoryDetailBean.getPages();
            List<PurchaseHistoryDetailBean.ResultBean> result = purchaseHistoryDetailBean.getResult();
            if (null != result && !result.isEmpty()) {
                mHistoryData.addAll(result);
            }
            if (!mHistoryData.isEmpty()) {
                mErrorInfoView.setVisibility(View.GONE);
                // The full gathered list is handed to the adapter each time, not just the new
                // page.
                mHistoryAdapter.setData(mHistoryData);
            } else if (mHistoryData.isEmpty()) {
                // 显示无数据
                mErrorInfoView.setVisibility(View.VISIBLE);
                // Style 1 is the no-data panel, unlike style 0, which showError uses for the
                // reload panel.
                mErrorInfoView.setStyle(1);
            }
        } else {
            // A null response leaves any rows already shown in place and only shows the empty
            // panel when nothing is loaded.
            if (mHistoryData.isEmpty()) {
                mErrorInfoView.setVisibility(View.VISIBLE);
                mErrorInfoView.setStyle(1);
            }
        }
    }

    @Override
    public void showError(String error) {
        hideLoading();
        if (null != mRefreshView) {
            mRefreshView.onFinishFreshAndLoad();
        }
        // 显示重新加载
        mErrorInfoView.setVisibility(View.VISIBLE);
        // The reload panel is shown over any existing rows, and the error text also appears as a
        // bottom toast.
        mErrorInfoView.setStyle(0);
        CustomToast.showToastBottom(this, error);
    }
}

/*
 * Lists return history records, filtered by department, time range and status through a three-tab
 * drop-down menu, and loads them page by page into a RecyclerView. Each filter change or
 * pull-to-refresh resets mPage to 0 and calls the presenter's findHistory with the current filter
 * codes; the presenter answers through showHistories or onError. Pages are accumulated in the
 * result list, and mPage counts pages that came back with rows, which both selects the next page
 * to request and, against mPageCount, decides whether load-more sends a request. Tapping a row
 * opens ReturnDetailActivity for that record.
 */
package com.galrovio.canboss.view.returns;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.galrovio.canboss.CanBossAppContext;
import com.galrovio.canboss.R;
import com.galrovio.canboss.SpringView.DefaultFooter;
import com.galrovio.canboss.SpringView.MyRefreshHeader;
import com.galrovio.canboss.SpringView.SpringView;
import com.galrovio.canboss.model.bean.ReturnHistory;
import com.galrovio.canboss.model.bean.ReturnHistoryBean;
import com.galrovio.canboss.model.bean.ReturnSupplier;
import com.galrovio.canboss.utils.CustomToast;
import com.galrovio.canboss.utils.StringUtils;
import com.galrovio.canboss.utils.dpUtils.DensityUtils;
import com.galrovio.canboss.view.BaseTitleActivity;
import com.galrovio.canboss.view.returns.adapters.ReturnHistoryAdapter;
import com.galrovio.canboss.view.returns.adapters.ReturnHistoryDeptAdapter;
import com.galrovio.canboss.view.returns.adapters.ReturnHistoryDownAdapter;
import com.galrovio.canboss.widget.DropDownMenu;
import com.galrovio.canboss.widget.dateselect.ErrorInfoView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

public class ReturnHistoryActivity extends BaseTitleActivity implements ReturnHistoryContract.View {

    /**
     * Filled by injection in onCreate; both fetch methods send nothing while it is still null.
     */
    @Inject
    ReturnHistoryPresenter mReturnHistoryPresenter;
    /** The M page count. 总页数 */
    int mPageCount = 0;
    /** The M page. 当前第几页 */
    int mPage = 0;
    /** The M page size. 一页数据个数 */
    int mPageSize = 20;
    /** The department id. */
    long departmentId = 0;
    /** The Date. */
    int dateCode = 3;
    /** The Status. */
    int statusCode;

    /** The M drop down menu. */
    DropDownMenu mDropDownMenu;

    /** The default department title. */
    String defaultSupplierTitle = "全部部门";
    /** The Default time title. */
    String defaultTimeTitle = "时间(近三天)";
    /** The Default state title. */
    String defaultStateTitle = "状态(全部)";

    /** The Times. */
    String[] times = {"全部时间", "今天", "昨天", "近三天", "近七天", "近一个月"};
    /** The Status. */
    String[] status = {"全部状态", "待确定", "已退货", "已拒绝"};
    /** The department adapter. */
    ReturnHistoryDeptAdapter mReturnHistorySupplierAdapter;
    /** The M return history adapter. */
    ReturnHistoryAdapter mReturnHistoryAdapter;
    /** The Time adapter. */
    ReturnHistoryDownAdapter timeAdapter;
    /** The Status adapter. */
    ReturnHistoryDownAdapter statusAdapter;

    /** The Supplier list. */
    List<ReturnSupplier> supplierList;
    /** The Popup views. */
    private List<View> popupViews = new ArrayList<>();
    /** The M spring view. */
    private SpringView mSpringView;
    /** The Root view. */
    View rootView;
    /** The error info view. */
    private ErrorInfoView mErrorInfoVIew;
    /** The Rcy history. */
    RecyclerView rcyHistory;

    /** 标题部门列表 **/
    ArrayList<TitleItem> mTitleList = new ArrayList<>();


    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection runs before initView and initData so the presenter exists when initData issues
        // the first request.
        DaggerReturnHistoryComponent.builder()
                .appComponent(CanBossAppContext.getAppComponent())
                .returnHistoryPresenterModule(new ReturnHistoryPresenterModule(this))
                .build()
                .inject(this);
        setContentView(R.layout.activity_return_history);
        setTitle("退货历史");
        // The department list is built before initView because the department adapter is created
        // over this same list object.
        mTitleList.clear();
        Intent intent = getIntent();
        if (null != intent) {
            // Incoming items are all unchecked and a head item with id 0 and the all-departments
            // title is put first and checked, so position 0 clears the department filter; with no
            // list, or an empty one, the department tab has no entries.
            ArrayList<TitleItem> list = intent.getParcelableArrayListExtra("titleList");
            if (null != list && !list.isEmpty()) {
                for (TitleItem item : list) {
                    item.checked = false;
                }
                TitleItem itemHead = new TitleItem(defaultSupplierTitle, 0L);
                itemHead.checked = true;
                mTitleList.add(itemHead);
                mTitleList.addAll(list);
            }
        }
        initView();
        initData();
    }

    /**
     * Init view.
     */
    public void initView() {
        // The department title is sized 14sp over its whole length, while the time and state
        // titles get the a777777 color and 12sp only from character 3 and 2 respectively to the
        // end.
        Spannable changeSupplier = StringUtils.changeTextViewCharSize(defaultSupplierTitle, DensityUtils.sp2px(ReturnHistoryActivity
                .this, 14), 0, defaultSupplierTitle.length());
        Spannable changeTime = StringUtils.changeTextViewColorAndSize(defaultTimeTitle, 3, defaultTimeTitle.length(), R.color.a777777, DensityUtils.sp2px(ReturnHistoryActivity.this, 12));
        Spannable changeState = StringUtils.changeTextViewColorAndSize(defaultStateTitle, 2, defaultStateTitle.length(), R
                .color.a777777, DensityUtils.sp2px(ReturnHistoryActivity.this, 12));

        Spannable[] title = {
                changeSupplier,
                changeTime,
                changeState};


        mDropDownMenu = $(R.id.dropDownMenu);
        /** Drop-down lists of the menu. */
        /** The department list view. */
        ListView supplierListView = new ListView(this);
        supplierListView.setDivider(getResources().getDrawable(R.color.ededed));
        supplierListView.setDividerHeight(1);
        mReturnHistorySupplierAdapter = new ReturnHistoryDeptAdapter(this, mTitleList);
        supplierListView.setAdapter(mReturnHistorySupplierAdapter);

        /** The Time list view. */
        ListView timeListView = new ListView(this);
        timeListView.setDivider(getResources().getDrawable(R.color.ededed));
        timeListView.setDividerHeight(1);
        timeAdapter = new ReturnHistoryDownAdapter(this, times);
        timeAdapter.setCheckItem(dateCode);
        timeListView.setAdapter(timeAdapter);

        /** The Status list view. */
        ListView statusListView = new ListView(this);
        statusListView.setDivider(getResources().getDrawable(R.color.ededed));
        statusListView.setDividerHeight(1);
        statusAdapter = new ReturnHistoryDownAdapter(this, status);
        statusListView.setAdapter(statusAdapter);

        // The order here must match the title array, since setDropDownMenu pairs each title with
        // the popup view at the same index.
        popupViews.add(supplierListView);
        popupViews.add(timeListView);
        popupViews.add(statusListView);


        /**********RecyclerView *************/
        rootView = LayoutInflater.from(ReturnHistoryActivity.this).inflate(R.layout.content_return_history, mDropDownMenu, false);
        // The content layout was inflated with the menu as parent but not attached; it is handed
        // to the menu as its content view at the end of initView.
        rcyHistory = rootView.findViewById(R.id.rcy_return_history);
        mSpringView = rootView.findViewById(R.id.sv_return_history);
        mErrorInfoVIew = rootView.findViewById(R.id.eiv_return_history);
        // Retry repeats the request with the current filters and mPage unchanged.
        mErrorInfoVIew.setLoadAgain(s -> getReturnData());


        mSpringView.setHeader(new MyRefreshHeader(ReturnHistoryActivity.this));
        mSpringView.setFooter(new DefaultFooter(ReturnHistoryActivity.this));
        mSpringView.setType(SpringView.Type.FOLLOW);
        // Refresh restarts from page 0; load-more asks for page mPage only while fewer than
        // mPageCount pages are loaded. For example, with 3 pages and mPage at 3 it just ends the
        // animation and toasts that there is no more.
        mSpringView.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                mPage = 0;
                getReturnData();
            }

            @Override
            public void onLoadMore() {
                if (mPage < mPageCount) {
                    getReturnData();
                } else {
                    mSpringView.onFinishFreshAndLoad();
                    CustomToast.showToastCenter(CanBossAppContext.getInstance(), getString(R.string.base_no_more));
                }
            }
        });
        rcyHistory.setLayoutManager(new LinearLayoutManager(ReturnHistoryActivity.this));

        // Row taps go to itemClick, which opens the detail screen.
        mReturnHistoryAdapter = new ReturnHistoryAdapter(ReturnHistoryActivity.this, this::itemClick);
        rcyHistory.setAdapter(mReturnHistoryAdapter);

        /** source title 按钮点击 */
        supplierListView.setOnItemClickListener((parent, view, position, id) -> {
            // Each filter listener resets to page 0 before refetching so showHistories clears the
            // old rows; the tab text becomes the picked entry's title.
            mPage = 0;
            departmentId = mTitleList.get(position).id;
            mReturnHistorySupplierAdapter.setCheckItem(position);
            mDropDownMenu.setTabText(mTitleList.get(position).title);
            initData();
            mDropDownMenu.closeMenu();

        });
        timeListView.setOnItemClickListener((parent, view, position, id) -> {
            mPage = 0;
            // The list position is used directly as the date code, so codes follow the order of
            // times; the default 3 matches the default time title.
            dateCode = position;
            timeAdapter.setCheckItem(position);
            mDropDownMenu.setTabText(times[position]);

            initData();
            mDropDownMenu.closeMenu();

        });
        statusListView.setOnItemClickListener((parent, view, position, id) -> {
            mPage = 0;
            // The status code is the position too, 0 meaning all; it stays 0 until a status is
            // picked.
            statusCode = position;
            statusAdapter.setCheckItem(position);
            // Position 0 restores the styled default title rather than the plain first label.
            if (position == 0) {
                mDropDownMenu.setTabText(StringUtils.changeTextViewColorAndSize(defaultStateTitle, 2, defaultStateTitle
                        .length(), R.color.a777777, DensityUtils.sp2px(ReturnHistoryActivity.this, 12)));
            } else {
                mDropDownMenu.setTabText(status[position]);
            }

            initData();
            mDropDownMenu.closeMenu();


        });


        // Called last, after every popup view and listener is ready.
        mDropDownMenu.setDropDownMenu(Arrays.asList(title), popupViews, rootView);

    }

    /**
     * Requests page mPage with the current department id, status code and date code; initData
     * sends the same request.
     */
    private void getReturnData() {
        if (mReturnHistoryPresenter != null) {
            showLoading();
            mReturnHistoryPresenter.findHistory(departmentId, statusCode, dateCode, mPage, mPageSize);
        }
    }

    /**
     * Init data.
     */
    public void initData() {
        if (mReturnHistoryPresenter != null) {
            showLoading();
            mReturnHistoryPresenter.findHistory(departmentId, statusCode, dateCode, mPage, mPageSize);
        }
    }


    /**
     * 显示供应商数据
     *
     * @param returnSuppliers 供应商列表
     */
    @Override
    public void showSuppliers(List<ReturnSupplier> returnSuppliers) {
        // A supplier with id 0 and the all-suppliers name is put at the head unless contains,
        // through ReturnSupplier's equals, finds an equal entry already present. Loading is hidden
        // only on the null path.
        if (returnSuppliers != null) {
            ReturnSupplier returnSuppliers1 = new ReturnSupplier();
            returnSuppliers1.setSupplierId(0L);
            returnSuppliers1.setSupplierName("全部供应商");
            if (!returnSuppliers.contains(returnSuppliers1)) {
                returnSuppliers.add(0, returnSuppliers1);
            }
            this.supplierList = returnSuppliers;
        } else {
            hideLoading();
        }
    }

    @Override
    public void showHistories(ReturnHistoryBean bean, boolean error) {
        hideLoading();
        // Both refresh and load-more animations are stopped on every reply; if error is set or the
        // bean is null, nothing else changes.
        mSpringView.onFinishFreshAndLoad();
        if (!error && bean != null) {
            mPageCount = bean.getPages();
            // Here result is still the field, since the local of the same name is declared below;
            // a reply for page 0 replaces the rows rather than appending.
            if (mPage <= 0) {
                result.clear();
            }

            List<ReturnHistory> result = bean.getResult();
            if (result != null && result.size() > 0) {
                // mPage grows only when rows arrive, so an empty page is requested again on the
                // next load-more. For example, after pages 0 and 1 return rows mPage is 2 and the
                // next request is page 2.
                mPage++;
                this.result.addAll(result);
            }
            // When the accumulated list is empty the list is hidden and the error view shown in
            // style 1.
            if (this.result != null && this.result.size() > 0) {
                rcyHistory.setVisibility(View.VISIBLE);
                mReturnHistoryAdapter.setDatas(this.result);
                mErrorInfoVIew.setVisibility(View.GONE);
            } else {
                rcyHistory.setVisibility(View.INVISIBLE);
                mErrorInfoVIew.setVisibility(View.VISIBLE);
                mErrorInfoVIew.setStyle(1);
            }
        }
    }

    @Override
    public void onError(final String string) {
        hideLoading();
        mSpringView.onFinishFreshAndLoad();
        // Style 0 marks failure; the list keeps its visibility and its loaded rows.
        mErrorInfoVIew.setStyle(0);
        mErrorInfoVIew.setVisibility(View.VISIBLE);
        CustomToast.showToastCenter(CanBossAppContext.getInstance(), string);
    }

    public void itemClick(ReturnHistory returnHistory) {
        // The extra key matches what ReturnDetailActivity reads, so this id selects the record
        // there.
        startActivity(new Intent(ReturnHistoryActivity.this, ReturnDetailActivity.class).putExtra("returnDetailId", returnHistory
                .getReturnDetailId()));
    }

    /**
     * Rows accumulated across pages, cleared when a page-0 reply arrives.
     */
    private List<ReturnHistory> result = new ArrayList<>();
}

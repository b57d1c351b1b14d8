/*
 * Lists inventory count history page by page, filtered by department, state and date range through
 * a three-tab drop-down menu. Department choices come from the "departmentList" Intent extra with
 * a "全部" entry of id 0 added in front; the state and date choices are fixed lists. Every filter
 * pick, pull-to-refresh, load-more and error retry goes through getData, which sends the next page
 * index, page size and the three filter ids to the injected presenter. returnInventoryHistoryData
 * appends each page to mDataList and advances the page index, and tapping a row opens
 * InventoryHistoryDetailActivity with that row's countId.
 */
package com.galrovio.canboss.view.inventory;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galrovio.canboss.CanBossAppContext;
import com.galrovio.canboss.R;
import com.galrovio.canboss.SpringView.DefaultFooter;
import com.galrovio.canboss.SpringView.MyRefreshHeader;
import com.galrovio.canboss.SpringView.SpringView;
import com.galrovio.canboss.model.bean.inventory.InventoryHistoryDataBean;
import com.galrovio.canboss.model.bean.inventory.InventoryHistoryResponseBean;
import com.galrovio.canboss.utils.CustomToast;
import com.galrovio.canboss.utils.StringUtils;
import com.galrovio.canboss.utils.dpUtils.DensityUtils;
import com.galrovio.canboss.view.BaseTitleActivity;
import com.galrovio.canboss.view.inventory.adapter.InventoryHistoryAdapter;
import com.galrovio.canboss.view.inventory.adapter.InventoryHistoryTitleAdapter;
import com.galrovio.canboss.widget.DropDownMenu;
import com.galrovio.canboss.widget.dateselect.ErrorInfoView;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

public class InventoryHistoryActivity extends BaseTitleActivity implements InventoryHistoryContract.View {

    @Inject
    InventoryHistoryPresenter mInventoryHistoryPresenter;

    /**
     * Zero-based index of the next page to request. It advances only after a page's rows are
     * appended, and filter changes and refresh reset it to 0.
     */
    private int mDataPage = 0;
    private final static int PAGE_SIZE = 20;
    /**
     * Holds every page loaded so far; the adapter is handed this same list, so click positions
     * index into it directly.
     */
    private List<InventoryHistoryDataBean> mDataList = new ArrayList<>();
    private SpringView mSvLoadMore;
    /**
     * 0 means the prepended "全部" entry, which matches the initial tab text "部门(全部)".
     */
    private long mCurrentDepartmentId;
    /**
     * State filter id taken from mStateList: 0 all, 1 待监盘, 2 已监盘.
     */
    private long mCurrentState;
    private ErrorInfoView mErrorInfoVIew;
    /**
     * Total page count from the latest response; onLoadMore compares mDataPage against it.
     */
    private int mPageCount;
    private InventoryHistoryAdapter mInventoryHistoryAdapter;
    //时间用户操作的id
    private long mDateId = 3L;
    private ArrayList<BaseTitleActivity.TitleItem> mDepartmentList = new ArrayList<>();
    private ArrayList<BaseTitleActivity.TitleItem> mStateList = new ArrayList<>();
    /**
     * Date option ids 0 to 5 equal their list positions. The default mDateId of 3 is the entry
     * "近三天", which matches the initial "时间(近三天)" header.
     */
    private ArrayList<BaseTitleActivity.TitleItem> mDateList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inventory_history_view);
        //dagger
        DaggerInventoryHistoryComponent.builder()
                .appComponent(CanBossAppContext.getInstance().getmAppComponent())
                .inventoryHistoryPresenterModule(new InventoryHistoryPresenterModule(this))
                .build()
                .inject(this);

        //数据初始化
        setTitle(R.string.inventory_history);
        if (mDataList != null) {
            mDataList.clear();
        }
        mDepartmentList.clear();
        mStateList.clear();
        mDateList.clear();

        mDateList.add(new BaseTitleActivity.TitleItem("全部", 0L));
        mDateList.add(new BaseTitleActivity.TitleItem("今天", 1L));
        mDateList.add(new BaseTitleActivity.TitleItem("昨天", 2L));
        mDateList.add(new BaseTitleActivity.TitleItem("近三天", 3L));
        mDateList.add(new BaseTitleActivity.TitleItem("近七天", 4L));
        mDateList.add(new BaseTitleActivity.TitleItem("近一个月", 5L));

        ArrayList<TitleItem> titleItemList = getIntent().getParcelableArrayListExtra("departmentList");
        // The received list replaces the field, so the list cleared above is discarded and the
        // Intent's list is used from here on.
        mDepartmentList = titleItemList;
        // Without the extra, onCreate returns before any view is set up and before any request is
        // sent.
        if (mDepartmentList == null) return;
        // Prepending shifts every received department down by one, so adapter position 0 is "全部"
        // with id 0 and position n is the nth received department.
        mDepartmentList.add(0, new TitleItem("全部", 0));
        mStateList.add(new TitleItem("全部", 0));
        mStateList.add(new TitleItem("待监盘", 1));
        mStateList.add(new TitleItem("已监盘", 2));

        initVies();
        getData();
    }

    /**
     * Builds the three popup lists and the content area, then hands them to the DropDownMenu.
     * popupViews is filled in the same order as headers, so tab i opens popup i.
     */
    private void initVies() {
        // init views for tab
        List<View> popupViews = new ArrayList<>();
        // Each span runs from 2 to the label's length, styling the bracketed part. For example,
        // "部门(全部)" is 6 characters, so characters 2 to 6 are "(全部)".
        Spannable departmentName = StringUtils.changeTextViewColorAndSize("部门" + "(" + "全部" + ")", 2, 6, R.color.a777777, DensityUtils.sp2px(this, 12f));
        // "时间(近三天)" is 7 characters, so the span runs from 2 to 7.
        Spannable time = StringUtils.changeTextViewColorAndSize("时间" + "(" + "近三天" + ")", 2, 7, R.color.a777777, DensityUtils.sp2px(this, 12f));
        Spannable abnormal = StringUtils.changeTextViewColorAndSize("状态" + "(" + "全部" + ")", 2, 6, R.color.a777777, DensityUtils.sp2px(this, 12f));
        Spannable[] headers = {departmentName, time, abnormal};
        DropDownMenu dropDownMenu = $(R.id.dropDownMenu);

        //部门Recycler
        RecyclerView departmentRecycler = new RecyclerView(this);
        departmentRecycler.setMinimumHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        departmentRecycler.setLayoutManager(new LinearLayoutManager(this));
        departmentRecycler.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .showLastDivider().colorResId(R.color.ededed)
                .sizeResId(R.dimen.common_line_hight)
                .build());
        // Picking a department stores its id, restarts paging at page 0 with an empty list,
        // rewrites the tab label, closes the menu and reloads.
        InventoryHistoryTitleAdapter historyDepartmentAdapter = new InventoryHistoryTitleAdapter(this,
                mDepartmentList,
                0,
                position -> {
                    TitleItem titleItem = mDepartmentList.get(position);
                    mCurrentDepartmentId = titleItem.id;
                    mDataPage = 0;
                    if (mDataList != null) {
                        mDataList.clear();
                    }
                    // The span from 2 to title.length covers the bracketed name at any length; a
                    // two-character name gives a 6-character title and a span from 2 to 6.
                    String title = "部门" + "(" + titleItem.title + ")";
                    dropDownMenu.setTabText(StringUtils.changeTextViewColorAndSize(title, 2, title.length(), R.color.a777777, DensityUtils.sp2px(this, 12f)));
                    dropDownMenu.closeMenu();
                    getData();
                });
        departmentRecycler.setAdapter(historyDepartmentAdapter);
        popupViews.add(departmentRecycler);

        //时间Recycler
        RecyclerView timeRecycler = new RecyclerView(this);
        timeRecycler.setMinimumHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        timeRecycler.setLayoutManager(new LinearLayoutManager(this));
        timeRecycler.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .showLastDivider().colorResId(R.color.ededed)
                .sizeResId(R.dimen.common_line_hight)
                .build());
        InventoryHistoryTitleAdapter historyDateAdapter = new InventoryHistoryTitleAdapter(this,
                mDateList,
                3,
                position -> {
                    TitleItem titleItem = mDateList.get(position);
                    // The id is stored as a long and narrowed to int when getData sends it.
                    mDateId = titleItem.id;
                    mDataPage = 0;
                    if (mDataList != null) {
                        mDataList.clear();
                    }
                    String title = "时间" + "(" + titleItem.title + ")";
                    dropDownMenu.setTabText(StringUtils.changeTextViewColorAndSize(title, 2, title.length(), R.color.a777777, DensityUtils.sp2px(this, 12f)));
                    dropDownMenu.closeMenu();
                    getData();
                });
        timeRecycler.setAdapter(historyDateAdapter);
        popupViews.add(timeRecycler);

        //状态Recycler
        RecyclerView abnormalFeatureRecycler = new RecyclerView(this);
        abnormalFeatureRecycler.setLayoutManager(new LinearLayoutManager(this));
        abnormalFeatureRecycler.setMinimumHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        abnormalFeatureRecycler.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .showLastDivider().colorResId(R.color.ededed)
                .sizeResId(R.dimen.common_line_hight)
                .build());
        // The state tab follows the same reset-and-reload pattern, with 0 as its initial selection
        // to match "状态(全部)".
        InventoryHistoryTitleAdapter historyStateAdapter = new InventoryHistoryTitleAdapter(this,
                mStateList,
                0,
                position -> {
                    TitleItem titleItem = mStateList.get(position);
                    mCurrentState = titleItem.id;
                    mDataPage = 0;
                    if (mDataList != null) {
                        mDataList.clear();
                    }
                    String title = "状态" + "(" + titleItem.title + ")";
                    dropDownMenu.setTabText(StringUtils.changeTextViewColorAndSize(title, 2, title.length(), R.color.a777777, DensityUtils.sp2px(this, 12f)));
                    dropDownMenu.closeMenu();
                    getData();
                });
        abnormalFeatureRecycler.setAdapter(historyStateAdapter);
        popupViews.add(abnormalFeatureRecycler);

        //contentViews
        View contentContainer = LayoutInflater.from(this).inflate(R.layout.view_inventory_history_child, dropDownMenu, false);
        mSvLoadMore = contentContainer.findViewById(R.id.sv_inventory_history);
        mErrorInfoVIew = contentContainer.findViewById(R.id.eiv_inventory_history);
        // Retry re-requests the current mDataPage with the current filters, without resetting
        // paging.
        mErrorInfoVIew.setLoadAgain(s -> getData());
        mSvLoadMore.setHeader(new MyRefreshHeader(this));
        mSvLoadMore.setFooter(new DefaultFooter(this));
        mSvLoadMore.setType(SpringView.Type.FOLLOW);
        mSvLoadMore.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                // Refresh discards all loaded rows and starts again from page 0 with the current
                // filters.
                mDataPage = 0;
                if (mDataList != null) {
                    mDataList.clear();
                }
                getData();
            }

            @Override
            public void onLoadMore() {
                // Example: if mPageCount is 3, pages 0, 1 and 2 are fetched; after the third
                // response mDataPage is 3, so a further pull only ends the footer and shows
                // "没有更多了".
                if (mDataPage < mPageCount) {
                    getData();
                } else {
                    // No request is sent on this branch, so no callback will end the footer
                    // animation; it has to be ended here.
                    mSvLoadMore.onFinishFreshAndLoad();
                    CustomToast.showToast(CanBossAppContext.getInstance(), 0, 100, "没有更多了");
                }
            }
        });
        RecyclerView inventoryHistoryRecycler = contentContainer.findViewById(R.id.rcy_inventory_history);
        inventoryHistoryRecycler.setLayoutManager(new LinearLayoutManager(this));
        if (mInventoryHistoryAdapter == null) {
            // The click callback reads mDataList by position, which lines up with the adapter
            // because the adapter is given this list.
            mInventoryHistoryAdapter = new InventoryHistoryAdapter(
                    position -> {
                        InventoryHistoryDataBean inventoryHistoryDataBean = mDataList.get(position);
                        Intent intent = new Intent(InventoryHistoryActivity.this, InventoryHistoryDetailActivity.class);
                        long countId = inventoryHistoryDataBean.getCountId();
                        intent.putExtra("countId", countId);
                        startActivity(intent);
                    }, this);
        }
        // The divider takes its margins from the adapter, so the adapter has to be created above
        // this line.
        inventoryHistoryRecycler.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .showLastDivider().colorResId(R.color.ededed)
                .sizeResId(R.dimen.common_line_hight)
                .marginProvider(mInventoryHistoryAdapter)
                .build());
        inventoryHistoryRecycler.setAdapter(mInventoryHistoryAdapter);
        dropDownMenu.setDropDownMenu(Arrays.asList(headers), popupViews, contentContainer);
    }

    private void getData() {
        if (mInventoryHistoryPresenter != null) {
            showLoading();
            // mDateId is a long but is sent as an int; every date option id fits.
            mInventoryHistoryPresenter.getInventoryHistoryData(mDataPage, PAGE_SIZE, mCurrentDepartmentId, mCurrentState, (int) mDateId);
        }
    }

    @Override
    public void returnInventoryHistoryData(InventoryHistoryResponseBean bean) {
        hideLoading();
        // Ends both the refresh header and the load-more footer, whichever one started this
        // request.
        mSvLoadMore.onFinishFreshAndLoad();
        if (bean != null) {
            mPageCount = bean.getPages();
            //第一页0清空数据
            if (mDataPage == 0) {
                // A page-0 response always starts from an empty list, whichever path asked for it.
                mDataList.clear();
            }
            //第一次0，且当前数量小于1,为空
            if (mDataPage == 0 && bean.getResult().size() < 1) {
                mErrorInfoVIew.setStyle(1);
                mErrorInfoVIew.setVisibility(View.VISIBLE);
                return;
            }
            mErrorInfoVIew.setVisibility(View.GONE);
            // The page index advances only here, so a failed request leaves it unchanged and a
            // retry asks for the same page.
            mDataPage++;
            mDataList.addAll(bean.getResult());
            mInventoryHistoryAdapter.setData(mDataList);
        } else {
            mErrorInfoVIew.setStyle(1);
            mErrorInfoVIew.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onError(int errorCode, String message) {
        hideLoading();
        mSvLoadMore.onFinishFreshAndLoad();
        // Only error code 2 on the first page shows the error view with style 0. Other codes, or
        // failures on later pages, only toast and keep the rows already shown.
        if (errorCode == 2 && mDataPage == 0) {
            mErrorInfoVIew.setStyle(0);
            mErrorInfoVIew.setVisibility(View.VISIBLE);
        }
        CustomToast.showToastCenter(CanBossAppContext.getInstance(), message);
    }
}

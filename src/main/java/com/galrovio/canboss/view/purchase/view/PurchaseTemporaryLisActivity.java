/*
 * Shows a paged list of purchase history records that can be filtered by department and time range
 * through a drop-down menu, with pull-to-refresh and load-more. Changing a filter or refreshing
 * sets the page back to 1, clears the rows collected so far and calls initData. initData asks the
 * injected presenter for a page. Answers come back through onTemporaryHistoryDetail, which appends
 * rows, or through showError, which moves the page back by one. The department options come from
 * the intent extra "titleList", with an extra "all departments" entry added at index 0 using id
 * -1. The handlers share mCurrentPage, mCurrentDepartmentId, mCurrentTimeId and mTotalPages.
 */
package com.galrovio.canboss.view.purchase.view;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.galrovio.canboss.CanBossAppContext;
import com.galrovio.canboss.R;
import com.galrovio.canboss.SpringView.DefaultFooter;
import com.galrovio.canboss.SpringView.MyRefreshHeader;
import com.galrovio.canboss.SpringView.SpringView;
import com.galrovio.canboss.model.bean.PurchaseTemporaryHistoryBean;
import com.galrovio.canboss.utils.CustomToast;
import com.galrovio.canboss.utils.StringUtils;
import com.galrovio.canboss.utils.dpUtils.DensityUtils;
import com.galrovio.canboss.view.BaseTitleActivity;
import com.galrovio.canboss.view.adapter.PurchaseTemporaryHistoryAdapter;
import com.galrovio.canboss.view.purchase.adapter.ApplyPurchaseMyHistoryDepartmentAdapter;
import com.galrovio.canboss.view.purchase.adapter.ApplyPurchaseMyHistoryTimeAdapter;
import com.galrovio.canboss.widget.DropDownMenu;
import com.galrovio.canboss.widget.dateselect.ErrorInfoView;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

/**
 * Acts as the view for the presenter, which reports results through onTemporaryHistoryDetail and
 * showError.
 */
public class PurchaseTemporaryLisActivity extends BaseTitleActivity implements PurchaseTemporaryLisContract.View {
    @Inject
    PurchaseTemporaryLisPresenter mPresenter;
    /**
     * 下拉刷新控件
     */
    SpringView mRefreshData;
    /**
     * 历史记录列表
     */
    RecyclerView mRcyContent;
    /**
     * 历史记录页面适配器
     */
    PurchaseTemporaryHistoryAdapter mHistoryAdapter;
    /**
     * 异常页面控件
     */
    private ErrorInfoView mErrorInfoView;
    /**
     * 当前页码
     */
    int mCurrentPage = 1;
    /**
     * 当前下拉时间id
     */
    int mCurrentTimeId = 0;
    /**
     * 历史页面列表
     */
    List<PurchaseTemporaryHistoryBean.ResultBean> mHistoryData = new ArrayList<>();
    /**
     * 时间列表
     */
    private String[] mTime = {"全部时间", "今天", "昨天", "近三天", "近七天", "近一个月"};
    /**
     * 总页数
     */
    private int mTotalPages;
    /**
     * 部门下拉框的默认值
     */
    private String mDefaultDepartment = "部门(全部)";
    /**
     * Default label of the time tab; like the department label, the characters from index 2 onward
     * are restyled grey at 12sp.
     */
    private String mDefaultTime = "时间(全部)";
    /**
     * 部门adapter
     */
    private ApplyPurchaseMyHistoryDepartmentAdapter mDeptAdapter;
    /**
     * 时间adapter
     */
    private ApplyPurchaseMyHistoryTimeAdapter mTimeAdapter;
    /**
     * 弹出框内容
     */
    private List<View> mPopupViews = new ArrayList<>();
    /**
     * 部门集合
     */
    private ArrayList<TitleItem> mDepartmentList = new ArrayList<>();
    /**
     * 选中的部门选项位置
     */
    private int mDepartmentPosition;
    /**
     * 当前的部门id
     */
    private String mCurrentDepartmentId = "";
    /**
     * 当前的全部部门ids
     */
    private String mAllDepartmentIds = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purchase_temporary_list);
        setTitle("自购记录");
        // Injection has to run before initParam, because initData sends nothing while mPresenter
        // is null.
        DaggerPurchaseTemporaryLisComponent.builder()
                .appComponent(CanBossAppContext.getInstance().getmAppComponent())
                .purchaseTemporaryLisPresenterModule(new PurchaseTemporaryLisPresenterModule(this))
                .build().inject(this);
        initParam();
    }

    private void initParam() {
        // Both lists are cleared first, so running initParam again does not duplicate departments
        // or rows.
        mDepartmentList.clear();
        mHistoryData.clear();
        //从intent中获取部门列表
        Intent intent = getIntent();
        if (intent != null) {
            ArrayList<TitleItem> departmentList = intent.getParcelableArrayListExtra("titleList");
            if (departmentList != null && !departmentList.isEmpty()) {
                //取消选中并拼接全部部门id
                for (int i = 0; i < departmentList.size(); i++) {
                    TitleItem item = departmentList.get(i);
                    // Every incoming department is unchecked, so only the default entry added
                    // below starts out checked.
                    item.checked = false;
                    long menuId = item.id;
                    // The last id gets no trailing comma, so ids 3, 5 and 8 become "3,5,8".
                    if (i == (departmentList.size() - 1)) {
                        mAllDepartmentIds = mAllDepartmentIds + menuId;
                    } else {
                        mAllDepartmentIds = mAllDepartmentIds + menuId + ",";
                    }
                }
                mDepartmentList.addAll(departmentList);
            }
        }
        // The id -1 marks the "all" entry; the department click handler turns it into an empty
        // department id.
        TitleItem defaultDepartment = new TitleItem("全部部门", -1L);
        defaultDepartment.checked = true;
        mDepartmentList.add(0, defaultDepartment);
        initViews();
        initData();
    }

    private void initViews() {
        this.setRightBtn1(R.layout.view_purchase_collect_icon, v ->
        {
            // Sends the full department list, including the "all" entry at index 0, together with
            // the selected position and the joined ids.
            Intent intent = new Intent(this, PurchaseSummaryActivity.class);
            intent.putParcelableArrayListExtra("titleList", mDepartmentList);
            intent.putExtra("selectPosition", mDepartmentPosition);
            intent.putExtra("allDepartmentIds", mAllDepartmentIds);
            startActivity(intent);
        });
        // Colours and resizes the text from index 2 to the end, so for "部门(全部)" only "(全部)" is
        // restyled.
        Spannable departmentSpannable = StringUtils.changeTextViewColorAndSize(
                mDefaultDepartment, 2, mDefaultDepartment.length(),
                R.color.a777777,
                DensityUtils.sp2px(this, 12));
        Spannable timeSpannable = StringUtils.changeTextViewColorAndSize(
                mDefaultTime, 2, mDefaultTime.length(),
                R.color.a777777,
                DensityUtils.sp2px(this, 12));
        Spannable[] spannables = {departmentSpannable, timeSpannable};
        DropDownMenu menu = findViewById(R.id.dropDownMenu);
        // 部门列表
        ListView departmentLs = new ListView(this);
        departmentLs.setDivider(getResources().getDrawable(R.color.ededed));
        departmentLs.setDividerHeight(1);
        mDeptAdapter = new ApplyPurchaseMyHistoryDepartmentAdapter(this, mDepartmentList);
        departmentLs.setAdapter(mDeptAdapter);
        departmentLs.setOnItemClickListener((parent, view, position, id) ->
        {
            TitleItem item = mDepartmentList.get(position);
            mDeptAdapter.setCheckItem(position);
            // An id of 12 becomes "12" and the -1 of the "all" entry becomes "", which initData
            // later replaces with the joined ids.
            mCurrentDepartmentId = item.id == -1 ? "" : item.id + "";
            mCurrentPage = 1;
            mDepartmentPosition = position;
            mHistoryData.clear();
            // Position 0 brings back the styled default label; any other position shows the plain
            // department title.
            if (position == 0) {
                menu.setTabText(StringUtils.changeTextViewColorAndSize(
                        mDefaultDepartment, 2, mDefaultDepartment.length(),
                        R.color.a777777,
                        DensityUtils.sp2px(this, 12)));
            } else {
                menu.setTabText(item.title);
            }
            menu.closeMenu();
            initData();
        });
        // 时间列表
        ListView timeLs = new ListView(this);
        timeLs.setDivider(getResources().getDrawable(R.color.ededed));
        timeLs.setDividerHeight(1);
        mTimeAdapter = new ApplyPurchaseMyHistoryTimeAdapter(this, mTime);
        timeLs.setAdapter(mTimeAdapter);
        timeLs.setOnItemClickListener((parent, view, position, id) ->
        {
            mTimeAdapter.setCheckItem(position);
            mCurrentPage = 1;
            // The time filter sent to the presenter is the index into mTime, so 0 means all time
            // and 5 means the last item.
            mCurrentTimeId = position;
            mHistoryData.clear();
            if (position == 0) {
                menu.setTabText(StringUtils.changeTextViewColorAndSize(
                        mDefaultTime, 2, mDefaultTime.length(),
                        R.color.a777777,
                        DensityUtils.sp2px(this, 12)));
            } else {
                menu.setTabText(mTime[position]);
            }
            menu.closeMenu();
            initData();
        });
        mPopupViews.add(departmentLs);
        mPopupViews.add(timeLs);
        // 内容部分
        View view = LayoutInflater.from(this).inflate(R.layout.activity_purchase_temporary_list_child, menu, false);
        mRefreshData = view.findViewById(R.id.lyt_purchase_refresh);
        mRcyContent = view.findViewById(R.id.rcy_purchase_temp_history_order);
        // 初始化异常页面的控件
        mErrorInfoView = view.findViewById(R.id.eiv_temporary_view);
        // Retry sends the request again with the current page and filters unchanged.
        mErrorInfoView.setLoadAgain(v -> initData());
        mRcyContent.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .color(Color.parseColor("#ededed"))
                .marginResId(R.dimen.purchase_history_left_margin, R.dimen.purchase_history_right_margin)
                .showLastDivider()
                .build());
        mRcyContent.setLayoutManager(new LinearLayoutManager(this));
        mHistoryAdapter = new PurchaseTemporaryHistoryAdapter(this);
        mRcyContent.setAdapter(mHistoryAdapter);
        mHistoryAdapter.setOnItemClickListener(id -> {
            Intent intent = new Intent(this, PurchaseTemporaryOrderActivity.class);
            intent.putExtra("receiptId", id);
            startActivity(intent);
        });
        //下拉刷新部分
        mRefreshData.setHeader(new MyRefreshHeader(this));
        mRefreshData.setFooter(new DefaultFooter(this));
        mRefreshData.setType(SpringView.Type.FOLLOW);
        mRefreshData.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                mCurrentPage = 1;
                // Only the rows are cleared; the filters stay, so a refresh reloads page 1 of the
                // same query.
                if (mHistoryData != null && mHistoryData.size() > 0) {
                    mHistoryData.clear();
                }
                initData();
            }
            @Override
            public void onLoadMore() {
                // With page 2 and 3 total pages, page 3 is requested; at page 3 the toast is
                // shown. mTotalPages stays 0 until a non-empty page arrives, so load-more before
                // then only shows the toast.
                if ((mCurrentPage + 1) <= mTotalPages) {
                    mCurrentPage += 1;
                    initData();
                } else {
                    CustomToast.showToastCenter(PurchaseTemporaryLisActivity.this, "没有更多数据了!");
                    // No request is made on this branch, so the load animation has to be stopped
                    // here.
                    mRefreshData.onFinishFreshAndLoad();
                }
            }
        });
        // Tab labels and popup views are matched by index, department first and time second.
        menu.setDropDownMenu(Arrays.asList(spannables), mPopupViews, view);
    }

    private void initData() {
        //根据部门id获取采购历史列表
        if (null != mPresenter)
        {
            showLoading();
            // The first argument keeps the raw department id, empty for "all", while the last one
            // carries the resolved ids.
            String apartmentId = mCurrentDepartmentId;
            if (TextUtils.isEmpty(apartmentId)) {
                apartmentId = mAllDepartmentIds;
            } else {
                apartmentId = mCurrentDepartmentId;
            }
            mPresenter.getTemporaryHistoryLis(mCurrentDepartmentId, mCurrentTimeId, mCurrentPage, apartmentId);
        }
    }

    @Override
    public void onTemporaryHistoryDetail(PurchaseTemporaryHistoryBean bean) {
        hideLoading();
        // Stops the refresh or load animation on every answer, whether it is empty or not.
        mRefreshData.onFinishFreshAndLoad();
        if (bean != null && bean.getResult().size() > 0)
        {
            mErrorInfoView.setVisibility(View.GONE);
            mRcyContent.setVisibility(View.VISIBLE);
            int totalCount = bean.getPages();
            // The page count is updated only from non-empty answers.
            mTotalPages = totalCount;
            List<PurchaseTemporaryHistoryBean.ResultBean> result = bean.getResult();
            // Rows are appended rather than replaced, which is why each handler that restarts at
            // page 1 clears mHistoryData first.
            mHistoryData.addAll(result);
            mHistoryAdapter.setData(mHistoryData);
        } else
        {
            // An empty answer after earlier pages keeps the rows already shown; the empty view
            // appears only when nothing has been loaded at all.
            if (mHistoryData.size() > 0)
            {
                mErrorInfoView.setVisibility(View.GONE);
                mRcyContent.setVisibility(View.VISIBLE);
                mHistoryAdapter.setData(mHistoryData);
            }else {
                mRcyContent.setVisibility(View.GONE);
                mErrorInfoView.setVisibility(View.VISIBLE);
                // Shows the error view with style 1 when there are no rows, as opposed to style 0,
                // which showError sets.
                mErrorInfoView.setStyle(1);
            }
        }
    }

    @Override
    public void showError(String errorMsg) {
        hideLoading();
        // Only the style changes here; the visibility of the error view and the list is left as it
        // was.
        mErrorInfoView.setStyle(0);
        // A failed later page is requested again by the next load-more.
        if (mCurrentPage > 1) {
            // If load-more moved the page from 2 to 3 and that request failed, the page goes back
            // to 2.
            mCurrentPage -= 1;
        }
        mRefreshData.onFinishFreshAndLoad();
        CustomToast.showToastBottom(this, errorMsg);
    }

    @Override
    public void errorLoadAgain() {
        // Re-sends the current query with the filters and page unchanged.
        initData();
    }
}

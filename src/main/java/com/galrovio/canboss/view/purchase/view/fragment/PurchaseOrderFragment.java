/*
 * Lists the purchase orders already placed, filtered by supplier, time range and status through a
 * three-tab drop-down menu, with pull-to-refresh and paged loading of 20 orders at a time. A
 * Dagger component injects the presenter in onCreate. onCreateView builds the three pop-up lists
 * and the order list, and initData wires the refresh view and asks the presenter for suppliers.
 * Only when findSuppliersResponse arrives is the first order page requested; every later request
 * goes through getDetail, which reads the shared currentPage, supplierId, statusCode and dateCode.
 * Results come back through the contract callbacks, which append pages to mData or switch to the
 * no-data or error view.
 */
package com.galrovio.canboss.view.purchase.view.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.galrovio.canboss.CanBossAppContext;
import com.galrovio.canboss.R;
import com.galrovio.canboss.SpringView.DefaultFooter;
import com.galrovio.canboss.SpringView.MyRefreshHeader;
import com.galrovio.canboss.SpringView.SpringView;
import com.galrovio.canboss.model.bean.PurchaseHaveOrderDetailBean;
import com.galrovio.canboss.model.bean.ReturnSupplier;
import com.galrovio.canboss.utils.CustomToast;
import com.galrovio.canboss.utils.StringUtils;
import com.galrovio.canboss.utils.dpUtils.DensityUtils;
import com.galrovio.canboss.view.BaseFragment;
import com.galrovio.canboss.view.adapter.PurchaseReviewOrderLisAdapter;
import com.galrovio.canboss.view.purchase.view.PurchaseOrderDetailActivity;
import com.galrovio.canboss.view.returns.adapters.ReturnHistoryDownAdapter;
import com.galrovio.canboss.view.returns.adapters.ReturnHistorySupplierAdapter;
import com.galrovio.canboss.widget.DropDownMenu;
import com.galrovio.canboss.widget.dateselect.ErrorInfoView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

/**
 * 已下订单
 */
public class PurchaseOrderFragment extends BaseFragment implements PurchaseOrderContract.View {

    @Inject
    PurchaseOrderPresenter orderPresenter;
    /**
     * Zero-based index of the last page requested; each filter change and each refresh resets it
     * to 0, so the next result replaces mData.
     */
    private int currentPage = 0;
    /**
     * Page count from the latest result; onLoadMore stops when the next index would reach it.
     */
    private int totalPage;
    List<PurchaseHaveOrderDetailBean.ResultBean> mData;
    SpringView mRefreshDataView;
    private DropDownMenu mDropDownMenu;//筛选条件
    RecyclerView mReviewOrderLisRcy;

    /**
     * Initial tab titles, which match the initial filter values below.
     */
    String defaultSupplierTitle = "全部供应商",defaultTimeTitle = "近三天",defaultStateTitle = "状态(全部)";
    /**
     * The position in this array is what gets sent as dateCode; index 3 is the default three-day
     * range.
     */
    String[] times = new String[]{"全部时间", "今天", "昨天", "近三天","近七天","近一个月"};
    /**
     * The position in this array is what gets sent as statusCode; index 0 means all states.
     */
    String[] status = new String[]{"全部", "整单拒绝", "部分拒绝", "已过期", "待供应商确认", "供应商已确认"};

    PurchaseReviewOrderLisAdapter orderLisAdapter;
    ReturnHistorySupplierAdapter mReturnHistorySupplierAdapter;
    ReturnHistoryDownAdapter timeAdapter;
    ReturnHistoryDownAdapter statusAdapter;
    private ErrorInfoView mPageHaveNoDataView;

    /**
     * null means no supplier filter; the first entry that findSuppliersResponse adds carries null
     * too.
     */
    Long supplierId = null;
    int statusCode = 0;
    /**
     * 3 selects "近三天", the range shown in defaultTimeTitle.
     */
    int dateCode = 3;

    private List<View> popupViews = new ArrayList<>();
    /**
     * Supplier menu rows; once findSuppliersResponse has run, position 0 is the added
     * all-suppliers entry, and the item listener maps positions to ids through this list.
     */
    private List<ReturnSupplier> supplierList = new ArrayList<>();

    public static PurchaseOrderFragment newInstance() {
        return new PurchaseOrderFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must finish before onCreateView, which calls the presenter through initData.
        DaggerPurchaseOrderComponent.builder()
                .appComponent(CanBossAppContext.getInstance().getmAppComponent())
                .purchaseOrderPresenterModule(new PurchaseOrderPresenterModule(this))
                .build()
                .inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_purchase_order, container, false);
        mDropDownMenu = $(root, R.id.purchaseOrderDropDownMenu);
        Spannable one = StringUtils.changeTextViewCharSize(defaultSupplierTitle
                , DensityUtils.sp2px(getActivity(), 14), 0, defaultSupplierTitle.length());
        Spannable two = StringUtils.changeTextViewCharSize(defaultTimeTitle
                , DensityUtils.sp2px(getActivity(), 14), 0, defaultTimeTitle.length());
        // Colour and size apply from index 2 to the end, so only "(全部)" is grey and smaller while
        // "状态" keeps the tab style.
        Spannable three = StringUtils.changeTextViewColorAndSize(defaultStateTitle, 2, defaultStateTitle.length()
                , R.color.a777777, DensityUtils.sp2px(getActivity(), 12));
        Spannable[] spannables = new Spannable[]{one, two, three};

        //供应商下拉列表
        ListView supplierView = new ListView(getActivity());
        supplierView.setDivider(getResources().getDrawable(R.color.ededed));
        supplierView.setDividerHeight(1);
        // Starts with no rows; they are set when the suppliers arrive.
        mReturnHistorySupplierAdapter = new ReturnHistorySupplierAdapter(getActivity(), null);
        supplierView.setAdapter(mReturnHistorySupplierAdapter);


        //时间选择下拉列表
        ListView timeView = new ListView(getActivity());
        timeView.setDivider(getResources().getDrawable(R.color.ededed));
        timeView.setDividerHeight(1);
        timeAdapter = new ReturnHistoryDownAdapter(getActivity(), times);
        // Pre-checks the row that matches the default dateCode.
        timeAdapter.setCheckItem(dateCode);
        timeView.setAdapter(timeAdapter);

        //订单状态下拉列表
        ListView statusView = new ListView(getActivity());
        statusView.setDivider(getResources().getDrawable(R.color.ededed));
        statusView.setDividerHeight(1);
        statusAdapter = new ReturnHistoryDownAdapter(getActivity(), status);
        statusView.setAdapter(statusAdapter);

        // This order must match the order of the spannables titles: supplier, time, status.
        popupViews.add(supplierView);
        popupViews.add(timeView);
        popupViews.add(statusView);


        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.view_purchase_orderc_content, mDropDownMenu, false);
        mReviewOrderLisRcy = $(contentView, R.id.rcy_purchase_review_order_lis);//订单列表
        mRefreshDataView = $(contentView,R.id.purchase_refresh_data_view);//上拉下拉加载刷新框
        mPageHaveNoDataView = $(contentView,R.id.purchase_order_no_data_view);
        //供应商选择器监听
        supplierView.setOnItemClickListener((parent, view, position, id) -> {
            currentPage = 0;
            // Position 0 yields a null id and so clears the supplier filter.
            supplierId = supplierList.get(position).getSupplierId();
            mDropDownMenu.setTabText(supplierList.get(position).getSupplierName());
            mReturnHistorySupplierAdapter.setCheckItem(position);
            getDetail();
            mDropDownMenu.closeMenu();
        });
        //时间选择器监听
        timeView.setOnItemClickListener((parent, view, position, id) -> {
            currentPage = 0;
            dateCode = position;
            timeAdapter.setCheckItem(position);
            mDropDownMenu.setTabText(times[position]);
            getDetail();
            mDropDownMenu.closeMenu();
        });
        //状态选择器监听
        statusView.setOnItemClickListener((parent, view, position, id) -> {
            currentPage = 0;
            statusCode = position;
            statusAdapter.setCheckItem(position);
            // Choosing 全部 restores the styled default title rather than the plain word.
            if (position == 0) {
                mDropDownMenu.setTabText(StringUtils.changeTextViewColorAndSize(defaultStateTitle, 2, defaultStateTitle.length()
                        , R.color.a777777, DensityUtils.sp2px(getContext(), 12)));
            } else {
                mDropDownMenu.setTabText(status[position]);
            }
            getDetail();
            mDropDownMenu.closeMenu();
        });
        mDropDownMenu.setDropDownMenu(Arrays.asList(spannables), popupViews, contentView);
        if (orderLisAdapter == null) {
            orderLisAdapter = new PurchaseReviewOrderLisAdapter(getActivity());
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mReviewOrderLisRcy.setLayoutManager(layoutManager);
        mReviewOrderLisRcy.setAdapter(orderLisAdapter);
        // The order id is passed to the detail screen under the key "purchaseId".
        orderLisAdapter.setOnItemClickListener(purchcaseID -> {
            startActivity(new Intent(getActivity(), PurchaseOrderDetailActivity.class)
                    .putExtra("purchaseId", purchcaseID));
        });
        initData();
        return root;
    }

    private void initData() {
        mData = new ArrayList<>();
        mRefreshDataView.setHeader(new MyRefreshHeader(getActivity()));
        mRefreshDataView.setFooter(new DefaultFooter(getActivity()));
        mRefreshDataView.setType(SpringView.Type.FOLLOW);
        mRefreshDataView.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                // mData is cleared here as well as when page 0 comes back.
                PurchaseOrderFragment.this.currentPage = 0;
                if (PurchaseOrderFragment.this.mData != null && PurchaseOrderFragment.this.mData.size() > 0) {
                    PurchaseOrderFragment.this.mData.clear();
                }
                PurchaseOrderFragment.this.getDetail();
            }
            @Override
            public void onLoadMore() {
                // Pages are numbered from 0 and totalPage counts them, as in the request history.
                if (currentPage + 1 < totalPage) {
                    // Example: with totalPage 3, currentPage 1 passes because 2 < 3 and page 2 is
                    // fetched; at currentPage 2 the check fails.
                    currentPage++;
                    getDetail();
                } else {
                    CustomToast.showToastCenter(PurchaseOrderFragment.this.getActivity(), "没有更多数据了");
                    // Ends the footer animation here, since no request will end it.
                    mRefreshDataView.onFinishFreshAndLoad();
                }
            }
        });
        // Order loading starts from findSuppliersResponse, so the first page waits for the
        // supplier request to finish.
        orderPresenter.findSuppliers();
        showFraLoading();
    }


    private void getDetail() {
        // Skipped while no presenter is injected; the page size is fixed at 20 and the filters are
        // read from the fields at call time.
        if (orderPresenter != null) {
            showFraLoading();
            orderPresenter.getPurchaseHaveOrderDetail(currentPage, 20, supplierId, statusCode, dateCode);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onPurchaseHaveOrderDetailResult(PurchaseHaveOrderDetailBean bean) {
        // The indicators end on every response; a null bean changes nothing else.
        hideFraLoading();
        mRefreshDataView.onFinishFreshAndLoad();
        if (bean != null) {
            totalPage = bean.getPages();
            // A first page replaces the list, and later pages append to it.
            if (currentPage == 0) {
                mData.clear();
            }
            if (bean.getResult() != null && bean.getResult().size() > 0) {
                mRefreshDataView.setVisibility(View.VISIBLE);
                mPageHaveNoDataView.setVisibility(View.GONE);
                mData.addAll(bean.getResult());
                orderLisAdapter.setData(mData);
            } else {
                // An empty or missing result swaps the list for the no-data view in style 1,
                // whichever page was requested.
                mRefreshDataView.setVisibility(View.GONE);
                mPageHaveNoDataView.setVisibility(View.VISIBLE);
                mPageHaveNoDataView.setStyle(1);
            }
        }
    }

    @Override
    public void showError(int code, String error) {
        // Any failure hides the list and shows the no-data view in style 0 with a retry action,
        // whatever the code.
        hideFraLoading();
        mRefreshDataView.onFinishFreshAndLoad();
        mRefreshDataView.setVisibility(View.GONE);
        mPageHaveNoDataView.setVisibility(View.VISIBLE);
        mPageHaveNoDataView.setStyle(0);
        mPageHaveNoDataView.setLoadAgain(v -> {
            // The retry sends a page index one below the current one and then restores it, so
            // currentPage is unchanged after the click.
            currentPage--;
            PurchaseOrderFragment.this.getDetail();
            currentPage++;
        });

    }

    @Override
    public void findSuppliersResponse(List<ReturnSupplier> supplierList) {
        hideFraLoading();
        this.supplierList.clear();
        // The all-suppliers entry goes first with a null id, so position 0 clears the filter even
        // when the request returns nothing.
        ReturnSupplier all = new ReturnSupplier();
        all.setSupplierId(null);
        all.setSupplierName("全部供应商");
        this.supplierList.add(all);
        //如果没有数据
        if (supplierList == null || supplierList.isEmpty()) {
            // A null or empty response only shows a toast; the menu still gets the single
            // all-suppliers row, and orders still load.
            CustomToast.showToastBottom(CanBossAppContext.getInstance(), "获取供应商失败");
        } else {
            this.supplierList.addAll(supplierList);
        }
        mReturnHistorySupplierAdapter.setList(this.supplierList);
        // First order request, sent with the current filters: page 0 and the defaults unless the
        // user has already changed a filter.
        getDetail();
    }

}

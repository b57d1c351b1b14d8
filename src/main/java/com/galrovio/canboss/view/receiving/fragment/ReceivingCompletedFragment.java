/*
 * Shows completed receipts for one department as a paged list, filtered by supplier, time range
 * and status through a three-tab dropdown menu. Setting a department with setDepartment, or the
 * fragment being reported visible, starts a supplier lookup through the injected presenter. Its
 * callback, onReceivedSupplier, rebuilds the supplier tab and then requests page 1, and
 * onReceivedSupplierList replaces or extends the adapter data. The filter fields supplierId,
 * dateCode and statusCode, together with currentPage and mPages, are shared by the tab click
 * handlers, pull-to-refresh, load-more and both retry paths. onCreate must build mHeaders before
 * onCreateView hands them to the dropdown menu.
 */
package com.galrovio.canboss.view.receiving.fragment;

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
import com.galrovio.canboss.model.bean.receiving.ReceiptSupplierListResponse;
import com.galrovio.canboss.model.bean.receiving.ReceivedSupplierBean;
import com.galrovio.canboss.utils.CustomToast;
import com.galrovio.canboss.utils.StringUtils;
import com.galrovio.canboss.utils.dpUtils.DensityUtils;
import com.galrovio.canboss.view.BaseFragment;
import com.galrovio.canboss.view.receiving.adapter.ReceivedListAdapter;
import com.galrovio.canboss.view.receiving.adapter.ReceivingDownAdapter;
import com.galrovio.canboss.view.receiving.adapter.RecevingDownSupplierAdapter;
import com.galrovio.canboss.widget.CommonErrorAlert;
import com.galrovio.canboss.widget.DropDownMenu;
import com.galrovio.canboss.widget.dateselect.ErrorInfoView;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

/**
 * 已经完成的收货
 */

public class ReceivingCompletedFragment extends BaseFragment implements ReceivingCompletedContract.View {

    RecyclerView rcyReceivedList;
    DropDownMenu receivedDropdownmenu;
    SpringView receivedListRefresh;
    ErrorInfoView mErrorInfoView;
    /**
     * A departmentId of 0 means no department is set, and initData does nothing until it is
     * nonzero.
     */
    long departmentId = 0;
    long supplierId = 0;
    /**
     * dateCode is a position in receivedTimes, so the default 3 selects "近三天". statusCode is a
     * position in receivedStatus, where 0 is the "all" title. Both are sent to the presenter as
     * these positions.
     */
    int dateCode = 3;
    int statusCode = 0;
    /**
     * currentPage is 1-based. mPages is the page count from the last list response and caps
     * load-more.
     */
    int currentPage = 1;
    int mPages = 1;
    private static final int PAGE_SIZE = 20;
    @Inject
    ReceivingCompletedPresenter mReceivingCompletedPresenter;
    RecevingDownSupplierAdapter mReceivingSupplierAdapter;   //供应商
    ReceivingDownAdapter mReceivingTimeAdapter; //时间
    ReceivingDownAdapter mReceivingStatusAdapter;  //状态
    ReceivedListAdapter mReceivedListAdapter;
    /**
     * After initTabLayout or a successful supplier lookup, index 0 holds a synthetic entry with id
     * 0. Because of that entry, a click position in the supplier popup maps straight to
     * supplierList.get(i).
     */
    List<ReceivedSupplierBean> supplierList = new ArrayList<>();
    /**
     * The header order (supplier, time, status) must match the order in which initTabLayout adds
     * the popup views.
     */
    private Spannable[] mHeaders;

    String defaultSupplierTitle = "全部供应商";
    String defaultTimeTitle = "近三天";
    String defaultStateTitle = "状态(全部)";

    String[] receivedTimes = new String[]{"全部", "今天", "昨天", "近三天", "近七天", "近一个月"};

    String[] receivedStatus = new String[]{defaultStateTitle, "待确定", "已收货"};

    /**
     * A page-1 response replaces this list with the response's own list, and later pages are
     * appended to it.
     */
    List<ReceiptSupplierListResponse.ReceiptSupplierResult> mData = new ArrayList<>();
    private List<View> receivingPopupViews = new ArrayList<>();

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            initData();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must finish before any presenter call. The module receives this fragment so
        // that presenter results come back through the View callbacks.
        DaggerReceivingCompletedComponent.builder()
                .appComponent(CanBossAppContext.getInstance().getmAppComponent())
                .receivingCompletedPresenterModule(new ReceivingCompletedPresenterModule(this))
                .build()
                .inject(this);

        Spannable supplierStr = StringUtils.changeTextViewCharSize(defaultSupplierTitle,
                DensityUtils.sp2px(getActivity(), 14), 0, defaultSupplierTitle.length());
        Spannable timeStr = StringUtils.changeTextViewCharSize(defaultTimeTitle,
                DensityUtils.sp2px(getActivity(), 14), 0, defaultTimeTitle.length());
        // Unlike the other two headers, the status header passes the range from 2 to the end, a
        // color and an 11sp size. That styling applies to the part after the first two characters
        // of "状态(全部)".
        Spannable statusStr = StringUtils.changeTextViewColorAndSize(defaultStateTitle, 2, defaultStateTitle.length(), getResources().getColor(R.color.a777777),
                DensityUtils.sp2px(getActivity(), 11));

        mHeaders = new Spannable[]{supplierStr, timeStr, statusStr};
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_received, container, false);
        // The content layout is inflated against the dropdown menu without being attached, and its
        // root is cast to SpringView. That root is later handed to setDropDownMenu as the menu's
        // content view.
        receivedDropdownmenu = $(view, R.id.rcy_received_dropdownmenu);
        mErrorInfoView = $(view, R.id.eiv_received_complete);
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.content_received, receivedDropdownmenu, false);
        receivedListRefresh = (SpringView) contentView;
        rcyReceivedList = $(receivedListRefresh, R.id.rcy_received_list);
        rcyReceivedList.setLayoutManager(new LinearLayoutManager(getActivity()));
        rcyReceivedList.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity())
                .color(getResources().getColor(R.color.e5e5e5))
                .size(1)
                .build());
        // initTabLayout needs rcyReceivedList and receivedDropdownmenu already looked up, and
        // initReceivedSupplierList needs receivedListRefresh.
        initTabLayout();
        initReceivedSupplierList();
        return view;
    }


    /**
     * Clears the cached suppliers and asks the presenter for this department's suppliers. The
     * answer arrives in onReceivedSupplier.
     */
    private void initData() {
        if (departmentId != 0) {
            supplierList.clear();
            showFraLoading();
            mReceivingCompletedPresenter.getReceivedSupplier(departmentId);
        }
    }

    /**
     * A department change resets paging, the supplier filter, the time filter (近三天) and the
     * status filter before reloading.
     */
    public void setDepartment(long depId) {
        departmentId = depId;
        supplierId = 0;
        currentPage = 1;
        mPages = 1;
        dateCode = 3;
        statusCode = 0;
        initData();
    }


    /**
     * 已收货供应商搜索接口
     */
    @Override
    public void onReceivedSupplier(boolean boo, List<ReceivedSupplierBean> list, String msg) {
        hideFraLoading();
        if (boo) {
            // The list adapter only learns the department here, after a successful supplier
            // lookup.
            mReceivedListAdapter.setDeptId(departmentId);
            receivedDropdownmenu.setVisibility(View.VISIBLE);
            mErrorInfoView.setVisibility(View.GONE);
            supplierList.clear();
            // Both branches rebuild supplierList with the "all suppliers" entry at index 0. When
            // no suppliers come back, that entry is the only one left.
            if (null != list && list.size() > 0) {
                ReceivedSupplierBean allSupplier = new ReceivedSupplierBean();
                allSupplier.setSupplierId(0L);
                allSupplier.setSupplierName(defaultSupplierTitle);
                supplierList.add(0, allSupplier);
                supplierList.addAll(list);
                mReceivingSupplierAdapter.setList(supplierList);
                mReceivingSupplierAdapter.setCheckItem(0);
                mReceivingSupplierAdapter.notifyDataSetChanged();
                // Positions 0, 2 and 4 address the supplier, time and status tabs here, matching
                // the header order.
                receivedDropdownmenu.setTabText(supplierList.get(0).getSupplierName(), 0);

                mReceivingTimeAdapter.setCheckItem(dateCode);
                receivedDropdownmenu.setTabText(receivedTimes[dateCode], 2);

                mReceivingStatusAdapter.setCheckItem(statusCode);

               // Status 0 gets the same styled default title that onCreate builds, and any other
               // status shows plain text.
               if (statusCode == 0) {
                    receivedDropdownmenu.setTabText(StringUtils.changeTextViewColorAndSize(defaultStateTitle, 2,
                            defaultStateTitle.length(), getResources().getColor(R.color.a777777),
                            DensityUtils.sp2px(getActivity(), 11)), 4);
                } else {
                    receivedDropdownmenu.setTabText(receivedStatus[statusCode], 4);
                }
            } else {
                ReceivedSupplierBean allSupplier = new ReceivedSupplierBean();
                allSupplier.setSupplierId(0L);
                allSupplier.setSupplierName(defaultSupplierTitle);
                supplierList.add(0, allSupplier);
                mReceivingSupplierAdapter.setList(supplierList);
                mReceivingSupplierAdapter.setCheckItem(0);
                mReceivingSupplierAdapter.notifyDataSetChanged();
                receivedDropdownmenu.setTabText(supplierList.get(0).getSupplierName(), 0);

                mReceivingTimeAdapter.setCheckItem(dateCode);
                receivedDropdownmenu.setTabText(receivedTimes[dateCode], 2);

                mReceivingStatusAdapter.setCheckItem(statusCode);

                if (statusCode == 0) {
                    receivedDropdownmenu.setTabText(StringUtils.changeTextViewColorAndSize(defaultStateTitle, 2,
                            defaultStateTitle.length(), getResources().getColor(R.color.a777777),
                            DensityUtils.sp2px(getActivity(), 11)), 4);
                } else {
                    receivedDropdownmenu.setTabText(receivedStatus[statusCode], 4);
                }
            }

            // After every successful supplier reload, the supplier filter returns to "all" (id 0).
            // Page 1 is then requested with the current date and status codes.
            showFraLoading();
            supplierId = 0;
            currentPage = 1;
            mReceivingCompletedPresenter.getReceivedSupplierList(departmentId, supplierId, statusCode, dateCode, 1, PAGE_SIZE);
        } else {
            receivedDropdownmenu.setVisibility(View.GONE);
            mErrorInfoView.setVisibility(View.VISIBLE);
            mErrorInfoView.setStyle(0);
            mErrorInfoView.setLoadAgain(v -> {
                loadAgain("");
            });
            CommonErrorAlert alert = new CommonErrorAlert(getActivity(), msg + "");
            alert.setGotIt();
            alert.show();
        }
    }

    /**
     * Resets paging and the time and status filters but leaves departmentId unchanged. The
     * supplier filter is reset later, when onReceivedSupplier succeeds. The argument is unused.
     */
    private void loadAgain(String data) {
        currentPage = 1;
        mPages = 1;
        dateCode = 3;
        statusCode = 0;
        initData();
    }

    /**
     * 初始化筛选选项
     */
    public void initTabLayout() {
        // Seeds the "all suppliers" entry so the supplier tab has a default before any lookup
        // returns.
        ReceivedSupplierBean allSupplier = new ReceivedSupplierBean();
        allSupplier.setSupplierId(0L);
        allSupplier.setSupplierName(defaultSupplierTitle);
        supplierList.add(0, allSupplier);


        ListView supplierView = new ListView(getActivity());
        mReceivingSupplierAdapter = new RecevingDownSupplierAdapter(getActivity(), supplierList);
        supplierView.setAdapter(mReceivingSupplierAdapter);

        mReceivingSupplierAdapter.setCheckItem(0);
        receivedDropdownmenu.setTabText(supplierList.get(0).getSupplierName());

        ListView timeView = new ListView(getActivity());
        mReceivingTimeAdapter = new ReceivingDownAdapter(getActivity(), receivedTimes);
        timeView.setAdapter(mReceivingTimeAdapter);

        mReceivingTimeAdapter.setCheckItem(dateCode);
        receivedDropdownmenu.setTabText(receivedTimes[dateCode]);

        ListView statusView = new ListView(getActivity());
        mReceivingStatusAdapter = new ReceivingDownAdapter(getActivity(), receivedStatus);
        statusView.setAdapter(mReceivingStatusAdapter);

        mReceivingStatusAdapter.setCheckItem(statusCode);

        if (statusCode == 0) {
            receivedDropdownmenu.setTabText(StringUtils.changeTextViewColorAndSize(defaultStateTitle, 2,
                    defaultStateTitle.length(), getResources().getColor(R.color.a777777),
                    DensityUtils.sp2px(getActivity(), 11)));
        } else {
            receivedDropdownmenu.setTabText(receivedStatus[statusCode]);
        }


        // The popups are added in the same order as mHeaders: supplier, time, status.
        receivingPopupViews.add(supplierView);

        receivingPopupViews.add(timeView);

        receivingPopupViews.add(statusView);


        mReceivedListAdapter = new ReceivedListAdapter(getActivity());

        rcyReceivedList.setAdapter(mReceivedListAdapter);


        // The clicked position indexes supplierList directly to get supplierId. Any filter change
        // restarts at page 1, and the menu is closed after the request is sent.
        supplierView.setOnItemClickListener((adapterView, view, i, l) -> {
            showFraLoading();
            supplierId = supplierList.get(i).getSupplierId();
            mReceivingSupplierAdapter.setCheckItem(i);
            receivedDropdownmenu.setTabText(supplierList.get(i).getSupplierName());

            currentPage = 1;
            mReceivingCompletedPresenter.getReceivedSupplierList(departmentId, supplierId, statusCode, dateCode, currentPage, PAGE_SIZE);

            receivedDropdownmenu.closeMenu();
        });


        // The clicked position becomes dateCode unchanged. For example, tapping "近七天" at position
        // 4 sends dateCode 4.
        timeView.setOnItemClickListener((adapterView, view, i, l) -> {
            showFraLoading();
            dateCode = i;
            mReceivingTimeAdapter.setCheckItem(i);
            receivedDropdownmenu.setTabText(receivedTimes[i]);

            currentPage = 1;
            mReceivingCompletedPresenter.getReceivedSupplierList(departmentId, supplierId, statusCode, dateCode, currentPage, PAGE_SIZE);

            receivedDropdownmenu.closeMenu();
        });

        // Position 0 restores the styled default header, and other positions show their plain
        // label.
        statusView.setOnItemClickListener((adapterView, view, i, l) -> {
            showFraLoading();
            statusCode = i;
            mReceivingStatusAdapter.setCheckItem(i);

            if (statusCode == 0) {
                receivedDropdownmenu.setTabText(StringUtils.changeTextViewColorAndSize(defaultStateTitle, 2,
                        defaultStateTitle.length(), getResources().getColor(R.color.a777777),
                        DensityUtils.sp2px(getActivity(), 11)));
            } else {
                receivedDropdownmenu.setTabText(receivedStatus[statusCode]);
            }

            currentPage = 1;
            mReceivingCompletedPresenter.getReceivedSupplierList(departmentId, supplierId, statusCode, dateCode, currentPage, PAGE_SIZE);

            receivedDropdownmenu.closeMenu();
        });

        // Binds the headers, the three popup lists and the SpringView content into the menu.
        receivedDropdownmenu.setDropDownMenu(Arrays.asList(mHeaders), receivingPopupViews, receivedListRefresh);
    }


    /**
     * 收货列表初始化
     */
    public void initReceivedSupplierList() {
        receivedListRefresh.setHeader(new MyRefreshHeader(getActivity()));
        receivedListRefresh.setType(SpringView.Type.FOLLOW);
        receivedListRefresh.setFooter(new DefaultFooter(getActivity()));
        // Refresh and load-more reuse the current filters and show no loading overlay.
        // onReceivedSupplierList ends their animations.
        receivedListRefresh.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                currentPage = 1;
                mReceivingCompletedPresenter.getReceivedSupplierList(departmentId, supplierId, statusCode, dateCode, currentPage, PAGE_SIZE);
            }

            @Override
            public void onLoadMore() {
                // For example, with mPages 3, pages 2 and 3 are fetched in turn. At currentPage 3,
                // the animation is stopped here and a "no more" toast appears.
                if (currentPage < mPages) {
                    currentPage++;
                    mReceivingCompletedPresenter.getReceivedSupplierList(departmentId, supplierId, statusCode, dateCode, currentPage, PAGE_SIZE);
                } else {
                    receivedListRefresh.onFinishFreshAndLoad();
                    CustomToast.showToastBottom(getContext(), getContext().getResources().getString(R.string.base_no_more));
                }
            }
        });
    }


    /**
     * 收货列表接口响应
     */
    @Override
    public void onReceivedSupplierList(boolean boo, ReceiptSupplierListResponse data, String msg) {
        hideFraLoading();
        // Runs before any branch so the refresh and load-more animations stop whatever the
        // outcome.
        receivedListRefresh.onFinishFreshAndLoad();
        if (boo) {
            // A null or empty result, on any page, hides the list and shows the error view in
            // style 1.
            if (null != data && data.getResult().size() > 0) {
                receivedListRefresh.setVisibility(View.VISIBLE);
                mErrorInfoView.setVisibility(View.GONE);
                // mPages is updated from every non-empty response, and onLoadMore uses it as its
                // limit.
                mPages = data.getPages();
                if (currentPage == 1) {
                    mData = data.getResult();
                } else {
                    mData.addAll(data.getResult());
                }
                mReceivedListAdapter.setmData(mData);
            } else {
                receivedListRefresh.setVisibility(View.GONE);
                mErrorInfoView.setVisibility(View.VISIBLE);
                mErrorInfoView.setStyle(1);
            }
        } else {
            // On failure, the retry action refetches only the list (loadSupplierListAgain), not
            // the suppliers.
            receivedListRefresh.setVisibility(View.GONE);
            mErrorInfoView.setVisibility(View.VISIBLE);
            mErrorInfoView.setStyle(0);
            mErrorInfoView.setLoadAgain(v -> {
                loadSupplierListAgain("");
            });
            CommonErrorAlert alert = new CommonErrorAlert(getActivity(), msg + "");
            alert.setGotIt();
            alert.show();
        }

    }

    /**
     * Requests page 1 again with the current filters and leaves mPages unchanged until the
     * response arrives. The argument is unused.
     */
    private void loadSupplierListAgain(String data) {
        showFraLoading();
        currentPage = 1;
        mReceivingCompletedPresenter.getReceivedSupplierList(departmentId, supplierId, statusCode, dateCode, 1, PAGE_SIZE);
    }
}

/*
 * Lists pending receipts and, when one is chosen, asks the presenter to merge it, then opens
 * ReceivingDetailActivity for the merged receipt. A nonzero department id set through
 * setDepartment enables loading. After that, initData runs from setDepartment and from every
 * onResume, but the id itself is never passed to getWaitReceiptList. Tapping an item stores the
 * chosen bean and posts a merge request with its receipt id. onReceiptPurchasesMerge reads the
 * stored bean's supplier name when it builds the intent.
 */
package com.galrovio.canboss.view.receiving.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.galrovio.canboss.CanBossAppContext;
import com.galrovio.canboss.R;
import com.galrovio.canboss.model.bean.receiving.ReceiptMergeBean;
import com.galrovio.canboss.model.bean.receiving.ReceiptPurchasesMergeBean;
import com.galrovio.canboss.model.bean.receiving.WaitReceiptSupplierBean;
import com.galrovio.canboss.utils.dpUtils.DensityUtils;
import com.galrovio.canboss.view.BaseFragment;
import com.galrovio.canboss.view.receiving.ReceivingDetailActivity;
import com.galrovio.canboss.view.receiving.adapter.WaitReceiptListAdapter;
import com.galrovio.canboss.widget.CommonErrorAlert;
import com.galrovio.canboss.widget.dateselect.ErrorInfoView;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * 待收货
 */

public class WaitReceiptFragment extends BaseFragment implements WaitReceiptContract.View {


    RecyclerView mWaitReceiptList;
    ErrorInfoView mErrorInfoView;
    @Inject
    WaitReceiptPresenter mReceivingPresenter;
    /**
     * Stays 0 until setDepartment is called, and while it is 0 neither onResume nor retry loads
     * anything.
     */
    long departmentId = 0;

    private void initData() {
        if (departmentId != 0) {
            showFraLoading();
            mReceivingPresenter.getWaitReceiptList();
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must run before onResume or setDepartment can reach the presenter. The module
        // receives this fragment so that results come back through the View callbacks.
        DaggerWaitReceiptComponent.builder()
                .appComponent(CanBossAppContext.getInstance().getmAppComponent())
                .waitReceiptPresenterModule(new WaitReceiptPresenterModule(this))
                .build()
                .inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wait_receipt, container, false);
        mWaitReceiptList = $(view, R.id.rcy_wait_receipt_list);
        mErrorInfoView = $(view, R.id.eiv_wait_receipt);
        mWaitReceiptList.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The divider gets a 15dp left margin and no right margin.
        mWaitReceiptList.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity())
                .margin(DensityUtils.dp2px(getActivity(), 15), 0)
                .color(getResources().getColor(R.color.e5e5e5))
                .size(1)
                .build());
        return view;
    }


    public void setDepartment(long departmentId) {
        this.departmentId = departmentId;
        initData();
    }

    @Override
    public void onResume() {
        // Reloads on every resume once a department is set, including when returning from the
        // detail screen.
        super.onResume();
        initData();
    }

    /**
     * 待收货信息
     */
    @Override
    public void onWaitReceiptSupplier(boolean boo, List<WaitReceiptSupplierBean> list, String msg) {
        hideFraLoading();
        if (boo) {
            if (null != list && list.size() > 0) {
                // Each successful response builds a new adapter. Every adapter routes item
                // selection to mSelectedAction.
                mWaitReceiptListAdapter = new WaitReceiptListAdapter(getActivity(), list);
                mWaitReceiptListAdapter.setmSelectedAction(bean -> mSelectedAction(bean));
                mWaitReceiptList.setAdapter(mWaitReceiptListAdapter);

                mWaitReceiptList.setVisibility(View.VISIBLE);
                mErrorInfoView.setVisibility(View.GONE);
            } else {
                // An empty or null list shows the error view in style 1. A failure uses style 0
                // with a retry action and a long toast.
                mWaitReceiptList.setVisibility(View.GONE);
                mErrorInfoView.setVisibility(View.VISIBLE);
                mErrorInfoView.setStyle(1);
            }
        } else {
            mWaitReceiptList.setVisibility(View.GONE);
            mErrorInfoView.setVisibility(View.VISIBLE);
            mErrorInfoView.setStyle(0);
            mErrorInfoView.setLoadAgain(v -> {
                loadAgain("");
            });
            Toast.makeText(getActivity(), msg + "", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Retries through initData, so it does nothing while no department is set. The argument is
     * unused.
     */
    private void loadAgain(String data) {
        initData();
    }


    /**
     * Kept between the merge request and its callback, because the response supplies only the
     * receipt id and not the supplier name.
     */
    WaitReceiptSupplierBean selectedWaitReceiptSupplierBean;

    WaitReceiptListAdapter mWaitReceiptListAdapter;

    /**
     * A single receipt id is wrapped in a one-element list because the merge request carries a
     * list of purchase ids.
     */
    private void mSelectedAction(WaitReceiptSupplierBean bean) {
        showFraLoading();
        selectedWaitReceiptSupplierBean = bean;
        ReceiptPurchasesMergeBean mergeBean = new ReceiptPurchasesMergeBean();
        List<Long> list = new ArrayList<>();
        list.add(bean.getReceiptId());
        mergeBean.setPurchasesId(list);
        mReceivingPresenter.postReceiptPurchasesMerge(mergeBean);
    }

    @Override
    public void onReceiptPurchasesMerge(boolean boo, ReceiptMergeBean data, String msg) {
        hideFraLoading();
        if (boo) {
            // The intent carries "receiptId" from the merge response and "supplierName" from the
            // stored selection. A null response opens nothing.
            if (null != data) {
                startActivity(new Intent(getActivity(), ReceivingDetailActivity.class)
                        .putExtra("receiptId", data.getReceiptId())
                        .putExtra("supplierName", selectedWaitReceiptSupplierBean.getSupplierName()));
            }
        } else {
            CommonErrorAlert alert = new CommonErrorAlert(getActivity(), msg + "");
            alert.setGotIt();
            alert.show();
        }

    }

    @Override
    public void onReceiptPurchasesMergeRefresh(String msg) {
        showFraLoading();
        mReceivingPresenter.getWaitReceiptList();
        CommonErrorAlert alert = new CommonErrorAlert(getActivity(), msg + "");
        alert.setGotIt();
        alert.show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mReceivingPresenter.onDestroy();
    }
}

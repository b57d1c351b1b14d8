/*
 * Shows a paged, pull-to-refresh list of inventory monitor documents and opens
 * InventoryHistoryDetailActivity for a tapped row. The fragment does not fetch anything itself.
 * Refresh and load-more reset or advance a zero-based page index and hand it to the callback set
 * by setGetDataCallBack. The host later pushes the response back through setData, which appends it
 * to mItemList and redraws, so the list and paging fields carry over between requests.
 */
package com.galrovio.canboss.view.inventory.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galrovio.canboss.CanBossAppContext;
import com.galrovio.canboss.R;
import com.galrovio.canboss.SpringView.DefaultFooter;
import com.galrovio.canboss.SpringView.MyRefreshHeader;
import com.galrovio.canboss.SpringView.SpringView;
import com.galrovio.canboss.model.bean.inventory.InventoryMonitorWaitDisposeBean;
import com.galrovio.canboss.utils.CustomToast;
import com.galrovio.canboss.utils.dpUtils.DensityUtils;
import com.galrovio.canboss.utils.functions.Action1;
import com.galrovio.canboss.view.BaseFragment;
import com.galrovio.canboss.view.inventory.InventoryHistoryDetailActivity;
import com.galrovio.canboss.view.inventory.adapter.InventoryHistoryMoreTypeAdapter;
import com.galrovio.canboss.widget.dateselect.ErrorInfoView;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class InventoryMonitorOKFragment extends BaseFragment {
    public static final int JUMP_INVENTORY_MONITOR_HISTORY = 0X21;
    private SpringView mSpringView;
    private ErrorInfoView mErrorInfoView;
    private InventoryHistoryMoreTypeAdapter mAdapter;
    private List<InventoryMonitorWaitDisposeBean.SelfDocumentListBean> mItemList = new ArrayList<>();
    private Action1<Integer> mAction1;
    private int mPageStart = 0;

    private int mPageCount;

    /**
     * Built once when the class loads and never replaced, so every getInstance call returns the
     * same fragment, and its list and paging fields outlive its views.
     */
    private static final InventoryMonitorOKFragment mInstance = new InventoryMonitorOKFragment();

    public static InventoryMonitorOKFragment getInstance() {
        return mInstance;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mSpringView = null;
        mErrorInfoView = null;
        mAdapter = null;
    }

    @Override
    public void onDestroy() {
        // The data callback is cleared, so after destruction the host must call setGetDataCallBack
        // again before refresh or load-more can request anything.
        super.onDestroy();
        mAction1 = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_monitor_hisotry_waiting_ok, container, false);

        mSpringView = inflate.findViewById(R.id.sv_monitor_history_ok);
        RecyclerView rcy = inflate.findViewById(R.id.rcy_monitor_history_ok);
        rcy.setLayoutManager(new LinearLayoutManager(getActivity()));
        rcy.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity()).margin(DensityUtils
                .dp2px(getActivity(), 15), 0).color(getResources().getColor(R.color.e5e5e5)).size(1).showLastDivider()
                .build());
        // A tapped row's bean goes to jumpActivity; the trailing 2 is passed to the adapter as is,
        // where the waiting list passes 1.
        mAdapter = new InventoryHistoryMoreTypeAdapter(new Action1<InventoryMonitorWaitDisposeBean.
                SelfDocumentListBean>() {
            @Override
            public void call(InventoryMonitorWaitDisposeBean.SelfDocumentListBean selfDocumentListBean) {
                jumpActivity(selfDocumentListBean);
            }
        }
                , 2);

        rcy.setAdapter(mAdapter);

        mErrorInfoView = inflate.findViewById(R.id.eiv_monitor_history_error_ok);

        mSpringView.setHeader(new MyRefreshHeader(getActivity()));
        mSpringView.setFooter(new DefaultFooter(getActivity()));
        mSpringView.setType(SpringView.Type.FOLLOW);
        mSpringView.setListener(new SpringView.OnFreshListener() {

            @Override
            public void onRefresh() {
                mPageStart = 0;
                mItemList.clear();
                getData();
            }

            @Override
            public void onLoadMore() {
                // mPageStart is zero-based and mPageCount is the page total from the last setData.
                // Example: with 3 pages, load-more moves 0 to 1 and 1 to 2; at 2 the test 3 < 3
                // fails, so the spinner is stopped and a bottom toast is shown instead of a
                // request.
                if ((mPageStart + 1) < mPageCount) {
                    mPageStart++;
                    getData();
                } else {
                    mSpringView.onFinishFreshAndLoad();
                    CustomToast.showToastBottom(CanBossAppContext.getInstance(), "没有更多了");
                }
            }
        });

        return inflate;
    }

    public void setGetDataCallBack(Action1<Integer> action1) {
        this.mAction1 = action1;
    }
    /**
     * Only forwards the current page index to the host's callback, if one is set; the answer
     * arrives separately through setData.
     */
    private void getData() {
        if (mAction1 != null) {
            mAction1.call(mPageStart);
        }
    }

    private void jumpActivity(InventoryMonitorWaitDisposeBean.SelfDocumentListBean bean) {
        Intent intent = new Intent(getActivity(), InventoryHistoryDetailActivity.class);
        intent.putExtra("countId", bean.getCountId());
        startActivity(intent);
    }

    public void setData(InventoryMonitorWaitDisposeBean mData) {
        if (mSpringView == null) {
            return;
        }
        // The spinner is stopped before the null check, so a null response still ends the refresh
        // or load-more but leaves the list, page total and error view unchanged.
        mSpringView.onFinishFreshAndLoad();
        if (mData != null) {
            mPageCount = mData.getPages();
            List<InventoryMonitorWaitDisposeBean.SelfDocumentListBean> result = mData.getResult();
            if (result != null && !result.isEmpty()) {
                mItemList.addAll(result);
            }

            // The empty view depends on the accumulated list, not on this page: it shows only when
            // no page so far has returned items, for example after a refresh whose first page is
            // empty.
            if (mItemList.isEmpty()) {
                showError(true);
            } else {
                hideError();
                mAdapter.setData(mItemList);
            }
        }
    }

    public void showError(boolean isEmpty) {
        mErrorInfoView.setVisibility(View.VISIBLE);
        // The flag only picks the ErrorInfoView style: 1 for an empty list, 0 otherwise.
        mErrorInfoView.setStyle(isEmpty ? 1 : 0);
    }

    public void hideError() {
        mErrorInfoView.setVisibility(View.GONE);
    }

    public void clearData() {
        // Only empties the items; mPageStart and mPageCount keep their values, and the adapter is
        // not redrawn until the next setData.
        mItemList.clear();
    }
}

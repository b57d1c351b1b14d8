/*
 * Lists inventory monitor documents in pages with pull-to-refresh and load-more, and opens
 * MonitorActivity with the tapped document's countId. Loading is delegated: the listener resets or
 * advances a zero-based page index and hands it to the callback from setGetDataCallBack. The host
 * answers by calling setData, which appends to mItemList and shows either the list or the empty
 * view. The instance from getInstance keeps these fields between requests until it is destroyed.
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
import com.galrovio.canboss.view.inventory.MonitorActivity;
import com.galrovio.canboss.view.inventory.adapter.InventoryHistoryMoreTypeAdapter;
import com.galrovio.canboss.widget.dateselect.ErrorInfoView;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class InventoryMonitorWaitingFragment extends BaseFragment {
    public static final int JUMP_INVENTORY_MONITOR_HISTORY = 0X21;
    private SpringView mSpringView;
    private ErrorInfoView mErrorInfoView;
    private InventoryHistoryMoreTypeAdapter mAdapter;
    private List<InventoryMonitorWaitDisposeBean.SelfDocumentListBean> mItemList = new ArrayList<>();
    private Action1<Integer> mAction1;
    private int mPageStart = 0;

    private int mPageCount;

    /**
     * The same instance is returned by every getInstance call until it is destroyed, so items and
     * paging state persist between uses.
     */
    private static InventoryMonitorWaitingFragment mInstance;

    public static InventoryMonitorWaitingFragment getInstance() {
        // Created lazily; after onDestroy clears the field, the next call builds a new fragment
        // with an empty list and page 0.
        if (mInstance == null) {
            mInstance = new InventoryMonitorWaitingFragment();
        }
        return mInstance;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The identity check stops an older fragment's destruction from clearing a newer instance
        // that getInstance has already created.
        if (mInstance == this) {
            mInstance = null;
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_monitor_hisotry_waiting, container, false);

        mSpringView = inflate.findViewById(R.id.sv_monitor_history);
        RecyclerView rcy = inflate.findViewById(R.id.rcy_monitor_history);
        rcy.setLayoutManager(new LinearLayoutManager(getActivity()));
        rcy.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity()).margin(DensityUtils
                .dp2px(getActivity(), 15), 0).color(getResources().getColor(R.color.e5e5e5)).size(1).showLastDivider()
                .build());
        // A tapped row's bean goes to jumpActivity; the trailing 1 is passed to the adapter
        // unchanged.
        mAdapter = new InventoryHistoryMoreTypeAdapter((InventoryMonitorWaitDisposeBean.SelfDocumentListBean bean) ->
         {
                jumpActivity(bean);
         }
                , 1);

        rcy.setAdapter(mAdapter);

        mErrorInfoView = inflate.findViewById(R.id.eiv_monitor_history_error);

        mSpringView.setHeader(new MyRefreshHeader(getActivity()));
        mSpringView.setFooter(new DefaultFooter(getActivity()));
        mSpringView.setType(SpringView.Type.FOLLOW);
        mSpringView.setListener(new SpringView.OnFreshListener() {

            @Override
            public void onRefresh() {
                // Refresh restarts at page 0 and empties the list first, so the first page the
                // host returns replaces the old items instead of extending them.
                mPageStart = 0;
                mItemList.clear();
                getData();
            }

            @Override
            public void onLoadMore() {
                // Load-more asks for another page only while the next zero-based index is below
                // the page total. Example: mPageCount 2 and mPageStart 1 gives 2 < 2, which is
                // false, so the spinner is stopped and a bottom toast is shown instead of a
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
    private void getData() {
        if (mAction1 != null) {
            mAction1.call(mPageStart);
        }
    }

    private void jumpActivity(InventoryMonitorWaitDisposeBean.SelfDocumentListBean bean) {
        Intent intent = new Intent(getActivity(), MonitorActivity.class);
        intent.putExtra("countId", bean.getCountId());
        startActivity(intent);
    }

    public void setData(InventoryMonitorWaitDisposeBean mData) {
        // Before onCreateView has run there are no views or adapter, so the response is dropped
        // here and is not kept in mItemList.
        if (mSpringView == null) {
            return;
        }
        mSpringView.onFinishFreshAndLoad();
        if (mData != null) {
            // The page total is taken from every non-null response, so load-more always compares
            // against the latest value.
            mPageCount = mData.getPages();
            List<InventoryMonitorWaitDisposeBean.SelfDocumentListBean> result = mData.getResult();
            if (result != null && !result.isEmpty()) {
                mItemList.addAll(result);
            }

            // The empty view appears, with style 1, only if no page so far has added items, and it
            // is hidden as soon as any item exists.
            if (mItemList.isEmpty()) {
                showError(true);
            } else {
                hideError();
                mAdapter.setData(mItemList);
            }
        }
    }

    public void showError(boolean isEmpty) {
        // Does nothing before the view is created, so the host may call it while the fragment is
        // not yet shown.
        if (mErrorInfoView == null) {
            return;
        }
        mErrorInfoView.setVisibility(View.VISIBLE);
        mErrorInfoView.setStyle(isEmpty ? 1 : 0);
    }

    public void hideError() {
        mErrorInfoView.setVisibility(View.GONE);
    }

    public void clearData() {
        // Leaves the page index and total untouched and does not redraw the adapter; the next
        // setData appends to the emptied list.
        mItemList.clear();
    }
}

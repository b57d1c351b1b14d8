/*
 * Lists returns in a pull-to-refresh list and opens the submit screen or the detail screen for a
 * tapped row. The presenter is injected in onCreate, before any view exists. Each onResume shows a
 * loading state and requests the list, so the data reloads on first display and again whenever the
 * user comes back from a screen this fragment opened. Results arrive through showDeliverReturnData
 * or onError. These switch visibility among the refresh container, the list and the error view.
 */
package com.galrovio.canboss.view.deliver;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galrovio.canboss.CanBossAppContext;
import com.galrovio.canboss.R;
import com.galrovio.canboss.SpringView.MyRefreshHeader;
import com.galrovio.canboss.SpringView.SpringView;
import com.galrovio.canboss.model.bean.DeliverReturnData;
import com.galrovio.canboss.utils.CustomToast;
import com.galrovio.canboss.view.BaseFragment;
import com.galrovio.canboss.view.deliver.adapter.DeliverReturnAdapter;
import com.galrovio.canboss.widget.dateselect.ErrorInfoView;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.List;

import javax.inject.Inject;

public class DeliverReturnFragment extends BaseFragment implements DeliverReturnContract.View {

    @Inject
    DeliverReturnPresenter mDeliverReturnPresenter;

    View rootView;

    RecyclerView mRecyclerView;

    private ErrorInfoView mErrorInfoVIew;

    private SpringView mSpringView;

    DeliverReturnAdapter mDeliverReturnAdapter;

    public static DeliverReturnFragment newInstance() {
        DeliverReturnFragment deliverReturnFragment = new DeliverReturnFragment();

        return deliverReturnFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DaggerDeliverReturnComponent.builder()
                .appComponent(CanBossAppContext.getAppComponent())
                .deliverReturnPresenterModule(new DeliverReturnPresenterModule(this))
                .build()
                .inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_deliver_return, container, false);

        mRecyclerView=rootView.findViewById(R.id.rcy_deliver_return);
        mErrorInfoVIew=rootView.findViewById(R.id.eiv_deliver_return);
        // Retry from the error view and pull-to-refresh both call the presenter directly without
        // showFraLoading, so only onResume shows the fragment's loading indicator.
        mErrorInfoVIew.setLoadAgain(s -> {
            if (mDeliverReturnPresenter!=null){
                mDeliverReturnPresenter.findDeliverReturnData();
            }
        });

        mSpringView = rootView.findViewById(R.id.sv_deliver_return);
        mSpringView.setHeader(new MyRefreshHeader(getActivity()));
        mSpringView.setType(SpringView.Type.FOLLOW);
        mSpringView.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                if (mDeliverReturnPresenter!=null){
                    mDeliverReturnPresenter.findDeliverReturnData();
                }
            }

            // Load-more does nothing, and each refresh fetches the whole list again.
            @Override
            public void onLoadMore() {

            }
        });

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Each row tap reaches itemClick through this method reference, and the same adapter also
        // supplies the divider margins.
        mRecyclerView.setAdapter(mDeliverReturnAdapter=new DeliverReturnAdapter(getContext(), this::itemClick));
        mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity())
                .showLastDivider()
                .colorResId(R.color.dbdbdb)
                .sizeResId(R.dimen.common_line_hight)
                .marginProvider(mDeliverReturnAdapter)
                .build());

        return rootView;
    }

    public void itemClick(DeliverReturnData deliverReturnData){
        Intent intent;
        // State 1 opens DeliverReturnSubmitActivity and any other state opens
        // DeliverReturnDetailActivity. Both receive the row's return id under "returnId", which
        // they read with a default of -1.
        if (deliverReturnData.getStateId()==1){
            intent=new Intent(getContext(),DeliverReturnSubmitActivity.class).putExtra("returnId",deliverReturnData.getReturnId());
        }else {
            intent=new Intent(getContext(),DeliverReturnDetailActivity.class).putExtra("returnId",deliverReturnData.getReturnId());
        }
        startActivity(intent);
    }

    @Override
    public void showDeliverReturnData(List<DeliverReturnData> mDeliverReturnDataList) {
        hideFraLoading();
        mSpringView.setVisibility(View.VISIBLE);
        // Ends the refresh animation whether the request came from a pull, a retry or onResume.
        mSpringView.onFinishFreshAndLoad();

        // Null and zero-size lists are both treated as empty. In that case the list is made
        // INVISIBLE rather than GONE, so it keeps its place in the layout.
        if (mDeliverReturnDataList!=null&&mDeliverReturnDataList.size()>0){
            mErrorInfoVIew.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);

            mDeliverReturnAdapter.setDatas(mDeliverReturnDataList);
        }else {
            mErrorInfoVIew.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.INVISIBLE);
            //显示空内容
            mErrorInfoVIew.setStyle(1);
        }
    }

    @Override
    public void onError(boolean isEmpty, String msg) {
        hideFraLoading();
        mSpringView.onFinishFreshAndLoad();
        // After any error the refresh container and the list are hidden, so pull-to-refresh is
        // unavailable. A retry from the error view that ends in showDeliverReturnData makes the
        // container visible again.
        mSpringView.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.GONE);
        // When isEmpty is set, the error view shows style 1 with the message inside it. Otherwise
        // it shows style 0 and the message goes to a centered toast.
        if (isEmpty){
            mErrorInfoVIew.setVisibility(View.VISIBLE);
            mErrorInfoVIew.setStyle(1,msg);
        }else {
            mErrorInfoVIew.setStyle(0);
            mErrorInfoVIew.setVisibility(View.VISIBLE);
            CustomToast.showToastCenter(CanBossAppContext.getInstance(),msg);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mDeliverReturnPresenter != null) {
            showFraLoading();
            mDeliverReturnPresenter.findDeliverReturnData();
        }
    }
}

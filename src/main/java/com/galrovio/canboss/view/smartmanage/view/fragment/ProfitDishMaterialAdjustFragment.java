/*
 * Shows a refreshable list of dish material adjustments for one store and optimization. The host
 * calls setData to give the ids, because onCreateView immediately asks the presenter for the list
 * using them; pull-to-refresh and the error view's retry ask again the same way.
 * getStoreDishMaterialAdjustList fills the adapter, or shows the error view for an empty reply.
 * onError shows the error view in a different style after a toast.
 */
package com.galrovio.canboss.view.smartmanage.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galrovio.canboss.CanBossAppContext;
import com.galrovio.canboss.R;
import com.galrovio.canboss.SpringView.MyRefreshHeader;
import com.galrovio.canboss.SpringView.SpringView;
import com.galrovio.canboss.model.bean.smart.ProfitDishMaterialAdjustBean;
import com.galrovio.canboss.utils.CustomToast;
import com.galrovio.canboss.utils.functions.Action1;
import com.galrovio.canboss.view.BaseFragment;
import com.galrovio.canboss.view.smartmanage.adapter.ProfitLv2DishMaterialAdjustAdapter;
import com.galrovio.canboss.widget.dateselect.ErrorInfoView;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.List;

import javax.inject.Inject;

public class ProfitDishMaterialAdjustFragment extends BaseFragment implements ProfitDishMaterialAdjustContract.View {

    @Inject
    ProfitDishMaterialAdjustPresenter mPresenter;
    ProfitLv2DishMaterialAdjustAdapter mAdapter;
    private long mStoreId;
    private long mOptimizationId;
    private Action1<String> mAction1;
    private ErrorInfoView mErrorInfoView;
    private SpringView mSpringView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DaggerProfitDishMaterialAdjustComponent.builder()
                .appComponent(CanBossAppContext.getAppComponent())
                .profitDishMaterialAdjustPresenterModule(new ProfitDishMaterialAdjustPresenterModule(this))
                .build()
                .inject(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_profit_dish_material_adjust, container, false);
        Context context = container.getContext();
        mErrorInfoView = view.findViewById(R.id.eiv_content);
        // Retry reuses the same loader, so it also depends on the ids given to setData.
        mErrorInfoView.setLoadAgain(aVoid -> initDishMaterialAdjustData());
        mSpringView = view.findViewById(R.id.spring_view);
        mSpringView.setHeader(new MyRefreshHeader(container.getContext()));
        mSpringView.setType(SpringView.Type.FOLLOW);
        // Only refresh is handled; load-more does nothing, so each successful reply replaces the
        // whole list.
        mSpringView.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                initDishMaterialAdjustData();
            }

            @Override
            public void onLoadMore() {

            }
        });
        RecyclerView rcyContent = view.findViewById(com.galrovio.canboss.newrestaurant.R.id.rcy_content);
        rcyContent.setLayoutManager(new LinearLayoutManager(context));
        mAdapter = new ProfitLv2DishMaterialAdjustAdapter(context, rcyContent);
        rcyContent.setAdapter(mAdapter);
        rcyContent.addItemDecoration(new HorizontalDividerItemDecoration.Builder(context)
                .color(context.getResources().getColor(R.color.e5e5e5))
                .size(1)
                .build());
        initDishMaterialAdjustData();
        return view;
    }

    private void initDishMaterialAdjustData() {
        // Ids of -1 suppress the request, as does a presenter that was not injected.
        if (mPresenter != null && mStoreId != -1 && mOptimizationId != -1) {
            mPresenter.getStoreDishMaterialAdjustList(mStoreId, mOptimizationId);
        }
    }

    /**
     * Stores the ids read by every later load, along with a callback.
     */
    public void setData(long storeId, long optimizationId, Action1<String> action1) {
        mStoreId = storeId;
        mOptimizationId = optimizationId;
        mAction1 = action1;
    }

    @Override
    public void onError(String error) {
        // Both the error and the success path end the refresh animation first; the null check
        // skips this when the spring view has not been set.
        if (mSpringView != null) {
            mSpringView.onFinishFreshAndLoad();
        }
        CustomToast.showToastCenter(CanBossAppContext.getInstance(), error);
        mErrorInfoView.setVisibility(View.VISIBLE);
        // Style 0 is used for a failed request and style 1 for a null or empty list.
        mErrorInfoView.setStyle(0);
    }

    @Override
    public void getStoreDishMaterialAdjustList(List<ProfitDishMaterialAdjustBean> data) {
        if (mSpringView != null) {
            mSpringView.onFinishFreshAndLoad();
        }
        // For a null or empty list the adapter is not updated, so its previous rows stay behind
        // the error view.
        if (data != null && !data.isEmpty()) {
            mErrorInfoView.setVisibility(View.GONE);
            mAdapter.setData(data);
        } else {
            mErrorInfoView.setVisibility(View.VISIBLE);
            mErrorInfoView.setStyle(1);
        }
    }
}

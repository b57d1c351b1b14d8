/*
 * Lists the preparation time of each dish for one store on one date. The host passes the store id,
 * store name and date through setData, and initData requests nothing until the store id is
 * positive. Because of this, setData must be called before the view is created, or before a
 * pull-to-refresh, for the list to load. The presenter answers through response or onError, and
 * tapping a row opens the per-dish detail screen with the stored store and date and that row's
 * dish.
 */
package com.galrovio.canboss.view.smartmanage.view.fragment;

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
import com.galrovio.canboss.model.bean.smart.StoreDishMakeBean;
import com.galrovio.canboss.utils.CustomToast;
import com.galrovio.canboss.utils.functions.Action1;
import com.galrovio.canboss.view.BaseFragment;
import com.galrovio.canboss.view.smartmanage.adapter.SpeedDishMarkTimeAdapter;
import com.galrovio.canboss.view.smartmanage.view.SpeedDishTimeConsumingActivity;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.List;

import javax.inject.Inject;

public class SpeedDishMarkTimeFragment extends BaseFragment implements SpeedDishMarkTimeContract.View{

    private RecyclerView mRcyContent;

    @Inject
    SpeedDishMarkTimePresenter mPresenter;

    private SpringView mSpringView;
    private long mStoreId;
    private String mStoreName;
    private String mDate;
    private SpeedDishMarkTimeAdapter mAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DaggerSpeedDishMarkTimeComponent.builder()
                .appComponent(CanBossAppContext.getAppComponent())
                .speedDishMarkTimePresenterModule(new SpeedDishMarkTimePresenterModule(this))
                .build()
                .inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_speed_dish_mark_time, container, false);
        // The list id is taken from the com.galrovio.canboss.newrestaurant R class, not from this
        // package's R.
        mRcyContent = inflate.findViewById(com.galrovio.canboss.newrestaurant.R.id.rcy_content);
        mSpringView = inflate.findViewById(R.id.sv_loading);
        MyRefreshHeader header = new MyRefreshHeader(getActivity());
        mSpringView.setHeader(header);
        mSpringView.setType(SpringView.Type.FOLLOW);
        // Only pull-to-refresh is handled; it repeats the same request for the current store and
        // date.
        mSpringView.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                initData();
            }

            @Override
            public void onLoadMore() {
            }
        });
        mRcyContent.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRcyContent.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity())
                .showLastDivider()
                .marginResId(R.dimen.purchase_history_left_margin, R.dimen.purchase_history_right_margin)
                .colorResId(R.color.ededed)
                .sizeResId(R.dimen.common_line_hight)
                .build());
        // The row callback reads mStoreId, mStoreName and mDate when the tap happens, so it uses
        // the latest setData values. Long.parseLong throws if the dish id is null or not a whole
        // number.
        mAdapter = new SpeedDishMarkTimeAdapter(new Action1<StoreDishMakeBean>() {
            @Override
            public void call(StoreDishMakeBean storeDishMakeBean) {
                Intent intent = new Intent(getActivity(), SpeedDishTimeConsumingActivity.class);
                intent.putExtra("storeId", mStoreId);
                intent.putExtra("storeName", mStoreName);
                intent.putExtra("date", mDate);
                intent.putExtra("dishId", Long.parseLong(storeDishMakeBean.getDishId()));
                intent.putExtra("dishName", storeDishMakeBean.getDishName());
                startActivity(intent);
            }
        });
        mRcyContent.setAdapter(mAdapter);
        initData();
        return inflate;
    }

    private void initData() {
        // Guards against a missing presenter and against a store id that was never set or is not
        // positive, so no loading indicator is left running.
        if (mPresenter == null || mStoreId<=0) {
            return;
        }
        showFraLoading();
        mPresenter.getStoreDishMakeTime(mStoreId, mDate);
    }

    @Override
    public void response(List<StoreDishMakeBean> storeDishMakeBeanList) {
        hideFraLoading();
        mSpringView.onFinishFreshAndLoad();
        // A null or empty list leaves the adapter unchanged, so rows from an earlier load stay on
        // screen.
        if (storeDishMakeBeanList !=null && storeDishMakeBeanList.size()>0){
            if (mAdapter!=null){
                 mAdapter.setData(storeDishMakeBeanList);
            }
        }
    }

    @Override
    public void onError(String error) {
        // Ends loading and the pull refresh, then shows the presenter's message as a centered
        // toast; the list keeps its current rows.
        hideFraLoading();
        mSpringView.onFinishFreshAndLoad();
        CustomToast.showToastCenter(CanBossAppContext.getInstance(), error);
    }

    /**
     * Only stores the values; it starts no load, so a view that already exists shows new data only
     * after the next refresh.
     */
    public void setData(long storeId, String storeName, String date){
        mStoreId = storeId;
        mStoreName = storeName;
        mDate = date;
    }
}

/*
 * Shows the material lines of an allocation order, fetched by order id and receiving-department
 * id, and adapts the page to the order's state. onCreate injects the presenter, reads the two ids,
 * and wires the list, the adapter and a retry action on the error view. It also registers a
 * receiver that closes the page, then calls getData. The presenter answers through
 * returnAllocationHistoryDetailData or onError, which switch the error view between its styles.
 * For state 2, a right button opens the return screen with the loaded material list. The receiver
 * registered in onCreate is released in onDestroy.
 */
package com.galrovio.canboss.view.inventory;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.galrovio.canboss.CanBossAppContext;
import com.galrovio.canboss.R;
import com.galrovio.canboss.model.bean.inventory.InventoryAllocationOrderDetailBean;
import com.galrovio.canboss.utils.CustomToast;
import com.galrovio.canboss.view.BaseTitleActivity;
import com.galrovio.canboss.view.inventory.adapter.InventoryAllocationHistoryDetailAdapter;
import com.galrovio.canboss.widget.dateselect.ErrorInfoView;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;

import javax.inject.Inject;

/**
 * 库存调拨历史详情
 */

public class InventoryAllocationHistoryDetailActivity extends BaseTitleActivity implements InventoryAllocationHistoryDetailContract.View {

    //标题的文本框
    private TextView mTxtTitle;
    //列表
    private RecyclerView mRcyContent;
    //调拨申请->调拨申请工单  Id
    private long mTransferId;
    //接收 申请方  Id
    private long mInDepartmentId;
    //异常View
    private ErrorInfoView mErrorInfoView;
    //传递的数据的列表
    private ArrayList<InventoryAllocationOrderDetailBean.MaterialListBean> mMaterialListBeen;
    //依赖
    @Inject
    InventoryAllocationHistoryDetailPresenter mPresenter;
    //历史详情的适配器
    private InventoryAllocationHistoryDetailAdapter mInventoryAllocationHistoryDetailAdapter;
    //单据状态
    private int mAllocationState;
    // 关闭调拨历史详情页的广播
    public final static String ACTION_FINISH_ALLOCATION_HISTORY_DETAIL = "ACTION_FINISH_ALLOCATION_HISTORY_DETAIL";
    /**
     * Registered in onCreate and unregistered in onDestroy. Any broadcast with
     * ACTION_FINISH_ALLOCATION_HISTORY_DETAIL closes this page.
     */
    private BroadcastReceiver mFinishBroadCast;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DaggerInventoryAllocationHistoryDetailComponent.builder()
                .appComponent(CanBossAppContext.getInstance().getmAppComponent())
                .inventoryAllocationHistoryDetailPresenterModule(
                        new InventoryAllocationHistoryDetailPresenterModule(this))
                .build().inject(this);
        //设置视图
        setContentView(R.layout.activity_inventory_allocation_history_detail);
        //设置标题
        setTitle(R.string.allocation_order);
        Intent intent = getIntent();
        // Missing extras default to -1, and those values are passed to the presenter unchanged.
        if (intent != null) {
            //申请单Id
            mTransferId = intent.getLongExtra("allocation_order_id", -1);
            //接收方
            mInDepartmentId = intent.getLongExtra("in_department_id", -1);
        }
        //列表
        mRcyContent = $(R.id.rcy_inventory_allocation_history_detail);
        //标题
        mTxtTitle = $(R.id.txt_inventory_allocation_history_detail_title);
        mErrorInfoView = $(R.id.eiv_allocation_history_detail);
        // Retry repeats the same request with the ids read in onCreate.
        mErrorInfoView.setLoadAgain(s -> getData());
        // 设置布局管理者
        mRcyContent.setLayoutManager(new LinearLayoutManager(this));
        if (mInventoryAllocationHistoryDetailAdapter == null) {
            mInventoryAllocationHistoryDetailAdapter = new InventoryAllocationHistoryDetailAdapter(this);
        }
        // 分割线
        mRcyContent.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .showLastDivider().colorResId(R.color.ededed).sizeResId(R.dimen.common_line_hight)
                .marginProvider(mInventoryAllocationHistoryDetailAdapter).build());
        mRcyContent.setAdapter(mInventoryAllocationHistoryDetailAdapter);

        // The anonymous receiver keeps a reference to this activity, which is why it must be
        // unregistered when the activity is destroyed.
        mFinishBroadCast = new BroadcastReceiver(){
            @Override
            public void onReceive(Context context, Intent intent) {
                finish();
            }
        };
        registerReceiver(mFinishBroadCast,new IntentFilter(ACTION_FINISH_ALLOCATION_HISTORY_DETAIL));
        // The first load starts only after the receiver is registered, so a finish broadcast sent
        // while loading is still handled.
        getData();
    }

    /**
     * 加载数据到列表
     */
    private void getData() {
        if (mPresenter != null) {
            // Loading shown here is dismissed by both presenter callbacks.
            showLoading();
            mPresenter.getInventoryAllocationHistoryDetail(mTransferId, mInDepartmentId);
        }
    }

    /**
     * The click reads mMaterialListBeen at click time, so the most recently loaded list is sent.
     * The key "allocation_return_data" must match the key InventoryAllocationDepotReturnActivity
     * reads, where every quantity is reset to zero.
     */
    private void setRightReturnBtn() {
        setRightBtn1(R.layout.view_button_return_goods, view -> {
            Intent intent = new Intent(this, InventoryAllocationDepotReturnActivity.class);
            intent.putParcelableArrayListExtra("allocation_return_data", mMaterialListBeen);
            //申请单Id
            intent.putExtra("allocation_order_id", mTransferId);
            //接收方
            intent.putExtra("in_department_id", mInDepartmentId);
            startActivity(intent);
        });
    }

    @Override
    public void returnAllocationHistoryDetailData(InventoryAllocationOrderDetailBean data) {
        hideLoading();
        // A null response and a response with an empty material list both end in error style 1. A
        // request failure in onError uses style 0.
        if (data != null) {
            mErrorInfoView.setVisibility(View.GONE);

            mAllocationState = data.getState();
            // State 1 shows the title. State 2 hides it and adds the return button. State 5 only
            // hides it. Any other state leaves the title as it was.
            switch (mAllocationState) {
                case 1://待发货
                    mTxtTitle.setVisibility(View.VISIBLE);
                    break;
                case 2://待接收
                    //隐藏 标题
                    mTxtTitle.setVisibility(View.GONE);
                    //显示按钮
                    setRightReturnBtn();
                    break;
                case 5:
                    //隐藏 标题
                    mTxtTitle.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }

            // The cast assumes getMaterialList returns an ArrayList at runtime; any other List
            // type would throw ClassCastException.
            mMaterialListBeen = (ArrayList<InventoryAllocationOrderDetailBean.MaterialListBean>) data.getMaterialList();
            if (mMaterialListBeen != null && mMaterialListBeen.size() > 0) {
                // The state is passed along so the adapter can render each row for that order
                // state.
                mInventoryAllocationHistoryDetailAdapter.setData(mMaterialListBeen, mAllocationState);
            } else {
                mErrorInfoView.setVisibility(View.VISIBLE);
                mErrorInfoView.setStyle(1);
            }
        } else {
            mErrorInfoView.setVisibility(View.VISIBLE);
            mErrorInfoView.setStyle(1);
        }
    }

    @Override
    public void onError(String msg) {
        hideLoading();
        // Style 0 marks a failed request, unlike style 1, which marks a successful but empty
        // response.
        mErrorInfoView.setVisibility(View.VISIBLE);
        mErrorInfoView.setStyle(0);
        CustomToast.showToastCenter(CanBossAppContext.getInstance(), msg);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The check keeps onDestroy from calling unregisterReceiver with null if onCreate stopped
        // before the receiver was created.
        if(mFinishBroadCast != null){
            unregisterReceiver(mFinishBroadCast);
        }
    }
}

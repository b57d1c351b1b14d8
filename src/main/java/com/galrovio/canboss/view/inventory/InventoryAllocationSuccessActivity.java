/*
 * Shows the details of one stock transfer order. onCreate reads the order id and receiving
 * department id from the launching Intent, injects a presenter through Dagger, and asks it for the
 * order detail. returnAllocationOrderDetail fills the header texts, shows a refusal mark for state
 * 3, and hands the material list to the adapter, or shows the empty view. onError shows the error
 * view and a toast, and the error view's retry sends the same request again.
 */
package com.galrovio.canboss.view.inventory;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galrovio.canboss.CanBossAppContext;
import com.galrovio.canboss.R;
import com.galrovio.canboss.model.bean.inventory.InventoryAllocationOrderDetailBean;
import com.galrovio.canboss.utils.CustomToast;
import com.galrovio.canboss.view.BaseTitleActivity;
import com.galrovio.canboss.view.inventory.adapter.InventoryAllocationSuccessAdapter;
import com.galrovio.canboss.widget.dateselect.ErrorInfoView;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.List;

import javax.inject.Inject;

/**
 * 调拨单详情
 */

public class InventoryAllocationSuccessActivity extends BaseTitleActivity implements InventoryAllocationSuccessContract.View {

    /**
     * Set by the Dagger inject call in onCreate; getData sends no request while it is null.
     */
    @Inject
    InventoryAllocationSuccessPresenter mPresenter;
    private TextView mTxtStalls;
    private TextView mTxtDate;
    private TextView mTxtType;
    private InventoryAllocationSuccessAdapter mInventoryAllocationSuccessAdapter;
    private int mAllocationType;
    /**
     * Both ids default to -1 when the extra is absent and are passed to the presenter unchanged.
     */
    private long mTransferId;
    private long mInDepartmentId;
    private ImageView mImgRefuse;
    private ErrorInfoView mErrorInfoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection has to finish before getData at the end of onCreate, because getData needs
        // mPresenter.
        DaggerInventoryAllocationSuccessComponent.builder()
                .appComponent(CanBossAppContext.getInstance().getmAppComponent())
                .inventoryAllocationSuccessPresenterModule(new InventoryAllocationSuccessPresenterModule(this))
                .build()
                .inject(this);
        setContentView(R.layout.activity_iventory_allocation_success);
        setTitle(R.string.allocation_order);
        Intent intent = getIntent();
        // With no Intent the three fields keep Java's default of 0, not the -1 used for missing
        // extras.
        if (intent != null) {
            mAllocationType = intent.getIntExtra("allocation_type", -1);
            mTransferId = intent.getLongExtra("allocation_order_id", -1);
            mInDepartmentId = intent.getLongExtra("in_department_id", -1);
        }
        RecyclerView recyclerView = $(R.id.rcy_inventory_allocation_success);
        mTxtStalls = $(R.id.txt_inventory_confirm_success_stalls);
        mTxtDate = $(R.id.txt_inventory_confirm_success_date);
        mTxtType = $(R.id.txt_inventory_confirm_success_type);
        mImgRefuse = $(R.id.img_inventory_allocation_success_refuse);
        mErrorInfoView = $(R.id.eiv_inventory_allocation_success);
        // The retry callback ignores its argument and repeats the request with the same two ids.
        mErrorInfoView.setLoadAgain(s -> getData());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter has to exist before the divider is built, because it also acts as the
        // divider's margin provider.
        if (mInventoryAllocationSuccessAdapter == null) {
            mInventoryAllocationSuccessAdapter = new InventoryAllocationSuccessAdapter(this);
        }
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .showLastDivider()
                .colorResId(R.color.ededed)
                .sizeResId(R.dimen.common_line_hight)
                .marginProvider(mInventoryAllocationSuccessAdapter)
                .build());
        recyclerView.setAdapter(mInventoryAllocationSuccessAdapter);
        getData();
    }

    /**
     * Loading is shown only when a request is actually sent; both the success and error callbacks
     * hide it.
     */
    private void getData() {
        if (mPresenter != null) {
            showLoading();
            mPresenter.getAllocationOrderDetail(mTransferId, mInDepartmentId);
        }
    }

    @Override
    public void returnAllocationOrderDetail(InventoryAllocationOrderDetailBean bean) {
        hideLoading();
        if (bean != null) {
            mTxtStalls.setText(bean.getFromDeptName());
            String applyDate = bean.getApplyDate();
            // Drops the last three characters of the apply date, so a 19-character value is shown
            // as its first 16.
            mTxtDate.setText(applyDate.substring(0, applyDate.length() - 3));
            // Type 1 shows "调出"; any other type value shows "调入".
            mTxtType.setText(bean.getType() == 1 ? "调出" : "调入");
            // Only state 3 shows the refuse image; every other state hides it, so a reused view
            // can't keep a stale mark.
            mImgRefuse.setVisibility(bean.getState() == 3 ? View.VISIBLE : View.GONE);
            List<InventoryAllocationOrderDetailBean.MaterialListBean> materialList = bean.getMaterialList();
            // A null or empty material list is handled the same way as a null bean: error view
            // visible with style 1.
            if (materialList != null && materialList.size() > 0) {
                mErrorInfoView.setVisibility(View.GONE);
                mInventoryAllocationSuccessAdapter.setData(materialList);
            } else {
                mErrorInfoView.setVisibility(View.VISIBLE);
                // Style 1 is used for the no-data cases here, while onError uses style 0 for a
                // failed request.
                mErrorInfoView.setStyle(1);
            }
        } else {
            mErrorInfoView.setVisibility(View.VISIBLE);
            mErrorInfoView.setStyle(1);
        }
    }

    @Override
    public void onError(String message) {
        hideLoading();
        mErrorInfoView.setVisibility(View.VISIBLE);
        mErrorInfoView.setStyle(0);
        // The toast uses the application context from CanBossAppContext rather than this activity.
        CustomToast.showToastCenter(CanBossAppContext.getInstance(), message);
    }
}

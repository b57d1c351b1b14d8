/*
 * Click listener that copies an approved transfer's materials and header fields into extras and
 * starts the depot return screen. The order is read at click time, not at construction.
 */
package com.galrovio.canboss.view.inventory;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.galrovio.canboss.model.bean.inventory.InventoryAllocationOrderDetailBean;

import java.util.ArrayList;

/**
 * Opens the return screen for an approved warehouse transfer, with its materials, ids, apply date
 * and applicant and both departments.
 */
public class ReturnGoodsClick implements View.OnClickListener {

    private final Activity mActivity;
    private final InventoryAllocationOrderDetailBean mOrder;

    public ReturnGoodsClick(Activity activity, InventoryAllocationOrderDetailBean order) {
        this.mActivity = activity;
        this.mOrder = order;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(mActivity, InventoryAllocationDepotReturnActivity.class);
        // The materials go in as a new ArrayList because putParcelableArrayListExtra takes only an
        // ArrayList of Parcelable items.
        intent.putParcelableArrayListExtra("allocation_return_data", new ArrayList<>(mOrder.getMaterialList()));
        intent.putExtra("allocation_order_id", mOrder.getTransferId());
        intent.putExtra("in_department_id", mOrder.getApplyDeptId());
        intent.putExtra("apply_time", mOrder.getApplyDate());
        intent.putExtra("apply_person", mOrder.getApplyMan());
        // Each department label is the store name and department name joined by one space.
        intent.putExtra("in_dept", mOrder.getStoreName() + " " + mOrder.getInDeptName());
        intent.putExtra("out_dept", mOrder.getToStoreName() + " " + mOrder.getOutDeptName());
        mActivity.startActivity(intent);
    }
}

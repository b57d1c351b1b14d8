package com.galrovio.canboss.view.inventory.adapter;

import android.content.Context;

import com.galrovio.canboss.model.bean.inventory.InventoryAllocationOrderDetailBean;

import java.util.List;

/**
 * The materials of a transfer being decided: while a stall-to-stall transfer this store sends
 * (type 1, not warehouse) waits (state 1), each row offers the quantity to send (num).
 */
public class InventoryAllocationRefuseOrConfirmAdapter extends InventoryAllocationSuccessAdapter {

    public InventoryAllocationRefuseOrConfirmAdapter(Context context) {
        super(context);
    }

    public void setData(List<InventoryAllocationOrderDetailBean.MaterialListBean> data, int type, boolean warehouse, int state) {
        mState = state;
        mEditable = type == 1 && !warehouse && state == 1;
        setData(data);
    }
}

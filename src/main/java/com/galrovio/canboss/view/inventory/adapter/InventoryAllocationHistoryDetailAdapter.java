package com.galrovio.canboss.view.inventory.adapter;

import android.content.Context;

import com.galrovio.canboss.model.bean.inventory.InventoryAllocationOrderDetailBean;

import java.util.List;

/**
 * The materials of a transfer in the history; state 1 shows no sent quantity yet.
 */
public class InventoryAllocationHistoryDetailAdapter extends InventoryAllocationSuccessAdapter {

    public InventoryAllocationHistoryDetailAdapter(Context context) {
        super(context);
    }

    public void setData(List<InventoryAllocationOrderDetailBean.MaterialListBean> data, int state) {
        mState = state;
        setData(data);
    }
}

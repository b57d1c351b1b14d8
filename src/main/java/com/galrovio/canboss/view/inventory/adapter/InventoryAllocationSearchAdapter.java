package com.galrovio.canboss.view.inventory.adapter;

import android.content.Context;

import com.galrovio.canboss.model.bean.inventory.InventoryAllocationMaterialDetailBean;
import com.galrovio.canboss.utils.functions.Action2;

/**
 * Search results of the transfer's material picker, with the rows of
 * InventoryAllocationMaterialDetailAdapter: (material, 2) when a quantity is entered, (material, 1)
 * when it is cleared.
 */
public class InventoryAllocationSearchAdapter extends InventoryAllocationMaterialDetailAdapter {

    public InventoryAllocationSearchAdapter(Action2<InventoryAllocationMaterialDetailBean, Integer> callBack, Context context) {
        super(callBack, context);
    }
}

package com.galrovio.canboss.view.inventory.adapter;

import android.content.Context;

/**
 * The materials of an approved warehouse transfer, each with a field for the quantity to return
 * (num).
 */
public class InventoryAllocationDepotReturnAdapter extends InventoryAllocationSuccessAdapter {

    public InventoryAllocationDepotReturnAdapter(Context context) {
        super(context);
        mEditable = true;
    }
}

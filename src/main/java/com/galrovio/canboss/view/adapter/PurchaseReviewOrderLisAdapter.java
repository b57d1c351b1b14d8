package com.galrovio.canboss.view.adapter;

import android.content.Context;

/**
 * The supplier orders of the reviewer's order tab, shown as in the order history.
 */
public class PurchaseReviewOrderLisAdapter extends PurchaseOrderDetailHistoryAdapter {

    public PurchaseReviewOrderLisAdapter(Context context) {
        super(context);
    }
}

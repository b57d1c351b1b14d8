/*
 * Passes the given time labels straight to PurchaseHistoryDownAdapter and adds no behaviour of its
 * own.
 */
package com.galrovio.canboss.view.purchase.adapter;

import android.content.Context;

import com.galrovio.canboss.view.adapter.PurchaseHistoryDownAdapter;

/**
 * The time filter of the self-purchase records.
 */
public class ApplyPurchaseMyHistoryTimeAdapter extends PurchaseHistoryDownAdapter {

    public ApplyPurchaseMyHistoryTimeAdapter(Context context, String[] times) {
        super(context, times);
    }
}

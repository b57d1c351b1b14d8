package com.galrovio.canboss.view.returns.adapters;

import android.content.Context;

import com.galrovio.canboss.view.adapter.PurchaseHistoryDownAdapter;

/**
 * A drop-down filter of fixed choices (time, status).
 */
public class ReturnHistoryDownAdapter extends PurchaseHistoryDownAdapter {

    public ReturnHistoryDownAdapter(Context context, String[] labels) {
        super(context, labels);
    }
}

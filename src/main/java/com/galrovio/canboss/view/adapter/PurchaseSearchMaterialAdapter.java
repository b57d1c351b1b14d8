package com.galrovio.canboss.view.adapter;

import android.content.Context;

import rx.functions.Action0;

/**
 * Self-purchase search results; after each count edit the callback recomputes the totals.
 */
public class PurchaseSearchMaterialAdapter extends PurchaseScatteredMaterialAdapter {

    private final Action0 mOnChanged;

    public PurchaseSearchMaterialAdapter(Context context, Action0 onChanged) {
        super(context);
        mOnChanged = onChanged;
    }

    @Override
    protected void onCountChanged() {
        mOnChanged.call();
    }
}

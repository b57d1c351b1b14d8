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

    /** The search screen reads whole counts, so the box takes no dot. */
    @Override
    public void onBindViewHolder(Holder holder, int position) {
        super.onBindViewHolder(holder, position);
        holder.input.setShowDot(false);
    }

    @Override
    protected void onCountChanged() {
        mOnChanged.call();
    }
}

/*
 * Wraps a child row's view for RecyclerView and adds no state or behaviour of its own.
 */
package com.galrovio.canboss.utils.expandablerecyclerview.viewholders;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Holder of a child row.
 */
public class ChildViewHolder extends RecyclerView.ViewHolder {
    public ChildViewHolder(View itemView) {
        super(itemView);
    }
}

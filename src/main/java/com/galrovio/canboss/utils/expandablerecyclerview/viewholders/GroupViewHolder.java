package com.galrovio.canboss.utils.expandablerecyclerview.viewholders;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Holder of a group header. A tap on the header toggles its group; expand() and collapse() let
 * subclasses show the new state (e.g. turn an arrow).
 */
public class GroupViewHolder extends RecyclerView.ViewHolder {

    /** Told the adapter position of a tapped header. */
    public interface OnGroupClickListener {
        void onGroupClick(int flatPosition);
    }

    private OnGroupClickListener listener;

    public GroupViewHolder(View itemView) {
        super(itemView);
        itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onGroupClick(getAdapterPosition());
            }
        });
    }

    public void setOnGroupClickListener(OnGroupClickListener listener) {
        this.listener = listener;
    }

    public void expand() {
    }

    public void collapse() {
    }
}

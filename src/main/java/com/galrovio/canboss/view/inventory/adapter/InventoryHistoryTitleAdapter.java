/*
 * Shows the options of a filter menu as text rows, coloring the row at mSelected with d4342f and
 * the others with a777777. The item list and the starting selection come from the constructor. A
 * tap stores the new position, redraws every row so the old choice loses its color, then reports
 * the position to the callback.
 */
package com.galrovio.canboss.view.inventory.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galrovio.canboss.R;
import com.galrovio.canboss.utils.functions.Action1;
import com.galrovio.canboss.view.BaseTitleActivity;

import java.util.List;

/**
 * The options of one filter menu, the selected one in red; a tap selects it and reports its
 * position.
 */
public class InventoryHistoryTitleAdapter extends RecyclerView.Adapter<InventoryHistoryTitleAdapter.TitleHolder> {

    private final Context mContext;
    private final List<BaseTitleActivity.TitleItem> mItems;
    /**
     * Index into mItems of the highlighted option; a value outside the list leaves every row
     * unhighlighted.
     */
    private int mSelected;
    private final Action1<Integer> mClick;

    public InventoryHistoryTitleAdapter(Context context, List<BaseTitleActivity.TitleItem> items, int selected, Action1<Integer> click) {
        this.mContext = context;
        this.mItems = items;
        this.mSelected = selected;
        this.mClick = click;
    }

    @Override
    public TitleHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TitleHolder(LayoutInflater.from(mContext).inflate(R.layout.item_inventory_history_title, parent, false));
    }

    @Override
    public void onBindViewHolder(TitleHolder holder, int position) {
        holder.mTxtTitle.setText(mItems.get(position).title);
        holder.mTxtTitle.setTextColor(mContext.getResources().getColor(position == mSelected ? R.color.d4342f : R.color.a777777));
    }

    @Override
    public int getItemCount() {
        return mItems == null ? 0 : mItems.size();
    }

    class TitleHolder extends RecyclerView.ViewHolder {
        final TextView mTxtTitle;

        TitleHolder(View itemView) {
            super(itemView);
            // The root of the inflated item layout is used as the text view itself, so that layout
            // must be a TextView or this cast throws.
            mTxtTitle = (TextView) itemView;
            itemView.setOnClickListener(v -> {
                mSelected = getAdapterPosition();
                notifyDataSetChanged();
                mClick.call(mSelected);
            });
        }
    }
}

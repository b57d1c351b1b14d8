/*
 * Lists the given titles and colours the one at the selected position differently, reporting each
 * tapped position through the callback. Nothing here changes mSelectPosition after construction,
 * so a tap does not move the highlight by itself.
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

public class InventorySelectTypeAdapter extends RecyclerView.Adapter<InventorySelectTypeAdapter.SelectTypeViewHolder> {
    private String[] mTitles;
    private Action1<Integer> mCall;
    private Context mContext;
    /**
     * Fixed at construction. It can only be changed by creating a new adapter.
     */
    private int mSelectPosition;

    public InventorySelectTypeAdapter(Context context, String[] titles, int selectPosition, Action1<Integer> call) {
        this.mCall = call;
        mTitles = titles;
        mContext=context;
        mSelectPosition=selectPosition;
    }

    @Override
    public SelectTypeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SelectTypeViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_inventory_index_type, parent, false));
    }

    @Override
    public void onBindViewHolder(SelectTypeViewHolder holder, final int position) {
        holder.txtName.setText(mTitles[position]);
        // Only the row matching mSelectPosition gets the highlight colour. Every other row is
        // reset, so recycled holders stay correct.
        if(mSelectPosition==position){
            holder.txtName.setTextColor(mContext.getResources().getColor(R.color.d4342f));
        }else {
            holder.txtName.setTextColor(mContext.getResources().getColor(R.color.a000000));
        }

        // The listener captures the position at bind time. A null callback makes the tap do
        // nothing.
        holder.itemView.setOnClickListener(v -> {
            if(mCall!=null){
                mCall.call(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null title array gives an empty list.
        return mTitles == null ? 0 : mTitles.length;
    }

    class SelectTypeViewHolder extends RecyclerView.ViewHolder {
        private final TextView txtName;

        SelectTypeViewHolder(View itemView) {
            super(itemView);
            txtName = itemView.findViewById(R.id.txt_type);

        }
    }
}

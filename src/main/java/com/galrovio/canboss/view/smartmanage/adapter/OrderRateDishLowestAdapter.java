/*
 * Shows the dishes ordered least on a day as numbered rows of the shared text-row layout, each
 * with its order rate as a percentage. setData swaps in the list and redraws. getItemCount stays
 * at zero while no list is set.
 */
package com.galrovio.canboss.view.smartmanage.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galrovio.canboss.R;
import com.galrovio.canboss.model.bean.smart.ProfitOrderRateDishLowestBean;
import com.galrovio.canboss.utils.StringUtils;

import java.util.List;

/**
 * The dishes ordered least on a day, ranked from the lowest order rate.
 */
public class OrderRateDishLowestAdapter extends RecyclerView.Adapter<OrderRateDishLowestAdapter.Holder> {

    /**
     * Kept in the order the caller gives. The ranking shown is only that order, because nothing
     * here sorts.
     */
    private List<ProfitOrderRateDishLowestBean> mData;

    public void setData(List<ProfitOrderRateDishLowestBean> data) {
        mData = data;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_smart_text_row, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder h, int i) {
        ProfitOrderRateDishLowestBean b = mData.get(i);
        // The rank is the position plus one, so position 0 shows "1. " before the dish name.
        h.name.setText((i + 1) + ". " + StringUtils.isEmpty(b.getDishName()));
        h.value.setText(StringUtils.isEmptyToGG(b.getOrderRate()) + "%");
        // The shared layout has an extra field this list does not use. It is cleared on every
        // bind, so a reused row never keeps old text there.
        h.extra.setText("");
    }

    @Override
    public int getItemCount() {
        // A null list means zero rows, so binding only happens after setData.
        return mData == null ? 0 : mData.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView value;
        final TextView extra;

        Holder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.txt_row_name);
            value = itemView.findViewById(R.id.txt_row_value);
            extra = itemView.findViewById(R.id.txt_row_extra);
        }
    }
}

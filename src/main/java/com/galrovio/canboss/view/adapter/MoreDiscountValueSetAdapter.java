/*
 * Inflates one row per type name from setTypeData and sets only its name text. The value field in
 * the row layout is not read or written here.
 */
package com.galrovio.canboss.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galrovio.canboss.R;

import java.util.List;

/**
 * The discount-rate reference values: one row per type, its name and a field for the value.
 */
public class MoreDiscountValueSetAdapter extends RecyclerView.Adapter<MoreDiscountValueSetAdapter.TypeHolder> {
    private Context mContext;
    private List<String> mTypeData;

    public MoreDiscountValueSetAdapter(Context context) {
        mContext = context;
    }

    public void setTypeData(List<String> typeData) {
        mTypeData = typeData;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list, as before setTypeData is called, gives zero rows.
        return mTypeData == null ? 0 : mTypeData.size();
    }

    @Override
    public TypeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed so the layout params resolve. attachToRoot is false because
        // RecyclerView attaches the row itself.
        return new TypeHolder(LayoutInflater.from(mContext).inflate(R.layout.item_more_discount_value_set, parent, false));
    }

    @Override
    public void onBindViewHolder(TypeHolder holder, int position) {
        // Only the label is rebound on recycling, and other views in the row are left as they
        // were.
        holder.mTypeName.setText(mTypeData.get(position));
    }

    static class TypeHolder extends RecyclerView.ViewHolder {
        TextView mTypeName;

        TypeHolder(View itemView) {
            super(itemView);
            // The lookup runs once per holder rather than on every bind.
            mTypeName = itemView.findViewById(R.id.tv_more_discount_type);
        }
    }
}

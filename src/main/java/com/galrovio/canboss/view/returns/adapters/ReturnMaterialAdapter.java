/*
 * RecyclerView adapter that lists materials with the name as title, the unit below and the
 * supplier names on the right. setReturnMaterials and clearData swap the list and redraw every
 * row. A tap passes the material at the holder's current position to the callback.
 */
package com.galrovio.canboss.view.returns.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galrovio.canboss.R;
import com.galrovio.canboss.model.bean.ReturnMaterial;
import com.galrovio.canboss.utils.functions.Action1;

import java.util.List;

/**
 * Returnable materials; a tap hands the material to the callback.
 */
public class ReturnMaterialAdapter extends RecyclerView.Adapter<ReturnMaterialAdapter.Holder> {

    private final Context mContext;
    private final Action1<ReturnMaterial> mAction;
    private List<ReturnMaterial> mData;

    /**
     * The callback comes first and the context second, the reverse of ReturnHistoryAdapter's
     * constructor.
     */
    public ReturnMaterialAdapter(Action1<ReturnMaterial> action, Context context) {
        mContext = context;
        mAction = action;
    }

    public void setReturnMaterials(List<ReturnMaterial> data) {
        mData = data;
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(mContext).inflate(R.layout.item_area_row, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        ReturnMaterial bean = mData.get(position);
        holder.txtTitle.setText(bean.getMaterialName());
        holder.txtSub.setText(bean.getUnitName());
        holder.txtRight.setText(suppliers(bean));
    }

    /** Empties the list, e.g. when the search text is cleared. */
    public void clearData() {
        // Set to null rather than to an empty list; getItemCount counts either as zero rows.
        mData = null;
        notifyDataSetChanged();
    }

    /**
     * Joins the supplier names with the enumeration comma 、, placed only before the second and
     * later names, so suppliers A and B give A、B. No suppliers, or a null list, gives an empty
     * string.
     */
    private String suppliers(ReturnMaterial bean) {
        StringBuilder names = new StringBuilder();
        if (bean.getSuppliers() != null) {
            for (ReturnMaterial.SuppliersBean supplier : bean.getSuppliers()) {
                names.append(names.length() > 0 ? "、" : "").append(supplier.getSupplierName());
            }
        }
        return names.toString();
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    class Holder extends RecyclerView.ViewHolder {
        TextView txtTitle;
        TextView txtSub;
        TextView txtRight;

        Holder(View itemView) {
            super(itemView);
            txtTitle = itemView.findViewById(R.id.txt_row_title);
            txtSub = itemView.findViewById(R.id.txt_row_sub);
            txtRight = itemView.findViewById(R.id.txt_row_right);
            itemView.setOnClickListener(v -> {
                int position = getAdapterPosition();
                // Skips taps on rows that have no adapter position, such as while a change from
                // clearData is still pending.
                if (position != RecyclerView.NO_POSITION) {
                    mAction.call(mData.get(position));
                }
            });
        }
    }
}

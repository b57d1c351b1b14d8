/*
 * Shows the materials one store lost on a day as rows of the shared text-row layout: material
 * name, loss amount in yuan, and lost quantity with its unit. setData swaps in the list and
 * redraws every row. getItemCount reports zero until then, so onBindViewHolder never reads a null
 * list.
 */
package com.galrovio.canboss.view.smartmanage.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galrovio.canboss.R;
import com.galrovio.canboss.model.bean.smart.ProfitLv3StoreMaterialLossBean;
import com.galrovio.canboss.utils.StringUtils;

import java.util.List;

/**
 * The materials lost on a day: lost quantity and the profit it cost.
 */
public class Lv3YesterdayMaterialLossAdapter extends RecyclerView.Adapter<Lv3YesterdayMaterialLossAdapter.Holder> {

    /**
     * The caller's own list, not a copy, and null until setData is first called.
     */
    private List<ProfitLv3StoreMaterialLossBean.StoreProfitLostDetailListResponseListBean> mData;

    /**
     * Replaces the whole list and asks for a full redraw. A caller that later changes the same
     * list in place must notify again for the rows to change.
     */
    public void setData(List<ProfitLv3StoreMaterialLossBean.StoreProfitLostDetailListResponseListBean> data) {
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
        ProfitLv3StoreMaterialLossBean.StoreProfitLostDetailListResponseListBean b = mData.get(i);
        h.name.setText(StringUtils.isEmpty(b.getMaterialName()));
        // The loss amount goes through StringUtils.isEmptyToGG and gets the yuan sign appended.
        h.value.setText(StringUtils.isEmptyToGG(b.getLostAmount()) + "元");
        // Quantity and unit are joined with no space between them.
        h.extra.setText(StringUtils.isEmptyToGG(b.getLostQuantity()) + StringUtils.isEmpty(b.getUnitName()));
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    /**
     * Looks up the three text views once per inflated row, so binding only has to set text.
     */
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

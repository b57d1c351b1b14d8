/*
 * Lists how one dish's material quantities changed: the material name, the new quantity with its
 * unit, and the previous quantity with the same unit. Unlike the other adapters here, the list
 * comes in through the constructor and cannot be replaced. A different list means a new adapter,
 * or in-place changes followed by a notify from the caller.
 */
package com.galrovio.canboss.view.smartmanage.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galrovio.canboss.R;
import com.galrovio.canboss.model.bean.smart.ProfitDishMaterialAdjustBean;
import com.galrovio.canboss.utils.StringUtils;

import java.util.List;

/**
 * The material changes of one dish: old and new quantity with the unit.
 */
public class ProfitLv2DishMaterialAdjustMaterialListAdapter
        extends RecyclerView.Adapter<ProfitLv2DishMaterialAdjustMaterialListAdapter.Holder> {

    /**
     * Fixed at construction. A null list is allowed and shows zero rows.
     */
    private final List<ProfitDishMaterialAdjustBean.StoreDishFeedingDetailListResponseListBean> mData;

    public ProfitLv2DishMaterialAdjustMaterialListAdapter(
            List<ProfitDishMaterialAdjustBean.StoreDishFeedingDetailListResponseListBean> data) {
        mData = data;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_smart_text_row, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder h, int i) {
        ProfitDishMaterialAdjustBean.StoreDishFeedingDetailListResponseListBean b = mData.get(i);
        // The unit is read once and appended to both quantities, so the old and new amounts always
        // share one unit.
        String unit = StringUtils.isEmpty(b.getUnitName());
        h.name.setText(StringUtils.isEmpty(b.getMaterialName()));
        // The new quantity is the prominent value, immediately followed by the unit with no space.
        h.value.setText(StringUtils.isEmptyToGG(b.getNewQuantity()) + unit);
        // The previous quantity follows the "原用量" label in the secondary field.
        h.extra.setText("原用量 " + StringUtils.isEmptyToGG(b.getOldQuantity()) + unit);
    }

    @Override
    public int getItemCount() {
        // A constructor-given null list counts as empty.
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

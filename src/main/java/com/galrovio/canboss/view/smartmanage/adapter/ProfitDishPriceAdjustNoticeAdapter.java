/*
 * Lists the dishes of a price-change notice in the shared text-row layout. The new price is the
 * main value and the old price is the secondary text, both in yuan. setData swaps in the list and
 * redraws every row. getItemCount reports zero until a list is set.
 */
package com.galrovio.canboss.view.smartmanage.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galrovio.canboss.R;
import com.galrovio.canboss.model.bean.smart.ProfitDishAdjustPriceNoticeBean;
import com.galrovio.canboss.utils.StringUtils;

import java.util.List;

/**
 * The dishes of a price-change notice with their old and new price.
 */
public class ProfitDishPriceAdjustNoticeAdapter extends RecyclerView.Adapter<ProfitDishPriceAdjustNoticeAdapter.Holder> {

    /**
     * The caller's list itself, null until setData runs.
     */
    private List<ProfitDishAdjustPriceNoticeBean.DishModifyPriceNoticeDishsResponseListBean> mData;

    public void setData(List<ProfitDishAdjustPriceNoticeBean.DishModifyPriceNoticeDishsResponseListBean> data) {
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
        ProfitDishAdjustPriceNoticeBean.DishModifyPriceNoticeDishsResponseListBean b = mData.get(i);
        h.name.setText(StringUtils.isEmpty(b.getDishName()));
        // The new price is the prominent value, so the change reads first.
        h.value.setText(StringUtils.isEmptyToGG(b.getNewPrice()) + "元");
        // The old price sits in the secondary field behind the "原价" label.
        h.extra.setText("原价 " + StringUtils.isEmptyToGG(b.getOldPrice()) + "元");
    }

    @Override
    public int getItemCount() {
        // Null counts as empty, so onBindViewHolder never indexes a missing list.
        return mData == null ? 0 : mData.size();
    }

    /**
     * Finds the three row views once, when the row is inflated.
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

/*
 * Lists dishes with an abnormal gross rate in the shared item_smart_text_row layout, one row per
 * bean in the order given. setData replaces the list and redraws all rows; with no data set, or
 * null, the list is empty. Each row shows the dish name and the rate with a percent sign, and
 * clears the third field.
 */
package com.galrovio.canboss.view.smartmanage.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galrovio.canboss.R;
import com.galrovio.canboss.model.bean.smart.ProfitStoreGrossDetailBean;
import com.galrovio.canboss.utils.StringUtils;

import java.util.List;

/**
 * Dishes whose gross rate is abnormal, with that rate.
 */
public class GrossRateExceptionAdapter extends RecyclerView.Adapter<GrossRateExceptionAdapter.Holder> {

    /**
     * Null until setData runs; getItemCount reports 0 then, so onBindViewHolder is never reached
     * with a null list.
     */
    private List<ProfitStoreGrossDetailBean.GrossProfitAbnormalDishListBean> mData;

    public void setData(List<ProfitStoreGrossDetailBean.GrossProfitAbnormalDishListBean> data) {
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
        ProfitStoreGrossDetailBean.GrossProfitAbnormalDishListBean b = mData.get(i);
        // No rank prefix here, unlike the lowest-rate list; the name field takes the name as
        // StringUtils.isEmpty returns it.
        h.name.setText(StringUtils.isEmpty(b.getDishName()));
        h.value.setText(StringUtils.isEmptyToGG(b.getGrossProfitRate()) + "%");
        // Cleared each time because a recycled holder could still hold text in this field.
        h.extra.setText("");
    }

    @Override
    public int getItemCount() {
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

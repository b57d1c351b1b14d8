/*
 * Lists each store's income increase in the shared item_smart_text_row layout, one row per bean in
 * the order given. setData replaces the list and redraws every row; without data, or with null,
 * nothing is shown. A row puts the store name in the name field, the total price in yuan in the
 * value field, and margin and profit together in the extra field.
 */
package com.galrovio.canboss.view.smartmanage.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galrovio.canboss.R;
import com.galrovio.canboss.model.bean.smart.ProfitIncomeDetailBean;
import com.galrovio.canboss.utils.StringUtils;

import java.util.List;

/**
 * The income increase of each store on a day: total, with margin and profit below.
 */
public class IncreaseIncomeAdapter extends RecyclerView.Adapter<IncreaseIncomeAdapter.Holder> {

    /**
     * Null until setData runs; getItemCount counts that as zero rows, so binding never reads a
     * null list.
     */
    private List<ProfitIncomeDetailBean.IncomeStoreDetailResponseListBean> mData;

    public void setData(List<ProfitIncomeDetailBean.IncomeStoreDetailResponseListBean> data) {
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
        ProfitIncomeDetailBean.IncomeStoreDetailResponseListBean b = mData.get(i);
        h.name.setText(StringUtils.isEmpty(b.getStoreName()));
        // The value field is the total price followed by '元'; each number passes through
        // StringUtils.isEmptyToGG first.
        h.value.setText(StringUtils.isEmptyToGG(b.getTotalPrice()) + "元");
        // The extra field joins both figures on one line: the '毛利' label with the margin and '%',
        // two spaces, then the '利润' label with the profit and '元'.
        h.extra.setText("毛利 " + StringUtils.isEmptyToGG(b.getMargin()) + "%  利润 " + StringUtils.isEmptyToGG(b.getProfit()) + "元");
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

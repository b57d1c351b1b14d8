/*
 * Lists a store's optimisation runs in the shared text-row layout. Each row shows the operation
 * date, the gross-profit goal as a percentage and the kind of target. setData swaps in the list
 * and redraws. A tap on a row calls the callback with that run's optimisation id, so the screen
 * holding this adapter decides where a tap leads.
 */
package com.galrovio.canboss.view.smartmanage.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galrovio.canboss.R;
import com.galrovio.canboss.model.bean.smart.ProfitLv2HistoryRecordBean;
import com.galrovio.canboss.utils.StringUtils;
import com.galrovio.canboss.utils.functions.Action1;

import java.util.List;

/**
 * The optimisation runs of a store: day, kind (month or next-day target) and goal. A tap hands the
 * run's id to the callback.
 */
public class ProfitLv2HistoryRecordAdapter extends RecyclerView.Adapter<ProfitLv2HistoryRecordAdapter.Holder> {

    /**
     * Called with the optimisation id of the tapped row.
     */
    private final Action1<Long> mOnItemClick;
    /**
     * The caller's list, null until setData runs.
     */
    private List<ProfitLv2HistoryRecordBean.ItemsBean> mData;

    public ProfitLv2HistoryRecordAdapter(Action1<Long> onItemClick) {
        mOnItemClick = onItemClick;
    }

    public void setData(List<ProfitLv2HistoryRecordBean.ItemsBean> data) {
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
        ProfitLv2HistoryRecordBean.ItemsBean b = mData.get(i);
        h.name.setText(StringUtils.isEmpty(b.getOperateDate()));
        // The goal gets a literal percent sign appended.
        h.value.setText(StringUtils.isEmptyToGG(b.getGrossProfitGoal()) + "%");
        // Only type 1 shows the monthly-target label. Every other type value shows the next-day
        // label.
        h.extra.setText(b.getType() == 1 ? "月毛利率目标" : "次日毛利率目标");
        // Reset on each bind with this row's bean captured, so a recycled row reports the run it
        // now displays.
        h.itemView.setOnClickListener(v -> mOnItemClick.call(b.getOptimizationId()));
    }

    @Override
    public int getItemCount() {
        // No list means zero rows, so no click can fire before setData.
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

/*
 * Shows one row per discount method in the shared RevenueCostRowHolder layout, with no colour dot:
 * the name, the discount amount to two decimals with 元, and the table count with 单. setData
 * replaces the list and redraws every row. The tap listener is kept apart and read only when a row
 * is tapped, so either one may be set first.
 */
package com.galrovio.canboss.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import com.galrovio.canboss.model.bean.RevenueDiscountBean;
import java.text.DecimalFormat;

import java.util.List;

/**
 * Discount methods: name, amount taken off and orders; tapping a row reports the method's id and
 * name.
 */
public class RevenueDiscountTypeAdapter extends RecyclerView.Adapter<RevenueCostRowHolder> {

    private List<RevenueDiscountBean> mData;
    /**
     * Groups thousands and keeps two decimals, e.g. 1234.5 becomes 1,234.50 and 0 becomes 0.00.
     */
    private final DecimalFormat mFormat = new DecimalFormat(",##0.00");
    private OnItemTitleClickListener mListener;

    public RevenueDiscountTypeAdapter(Context context) {
    }

    public void setData(List<RevenueDiscountBean> data) {
        mData = data;
        notifyDataSetChanged();
    }

    public void setOnItemTitleClickListener(OnItemTitleClickListener listener) {
        mListener = listener;
    }

    @Override
    public RevenueCostRowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RevenueCostRowHolder(parent);
    }

    @Override
    public void onBindViewHolder(RevenueCostRowHolder holder, int position) {
        RevenueDiscountBean bean = mData.get(position);
        holder.bind(null, bean.getDiscountMethodName(), mFormat.format(bean.getDiscountAmount()), "元",
                bean.getTableNum() + "单");
        holder.itemView.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onItemTitleClick(v, bean.getDiscountMethodId(), bean.getDiscountMethodName());
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be attached before setData.
        return mData == null ? 0 : mData.size();
    }

    public interface OnItemTitleClickListener {
        void onItemTitleClick(View view, int id, String typeName);
    }
}

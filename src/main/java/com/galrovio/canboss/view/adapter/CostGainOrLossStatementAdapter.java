/*
 * Lists the rows set by setData and binds each one's material name, difference quantity, unit and
 * rate with "%". A tap hands the row's current position to the listener given at construction. The
 * caller maps that position back to its own data.
 */
package com.galrovio.canboss.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import com.galrovio.canboss.model.bean.cost.CostStoreProfitLossBean;
import com.galrovio.canboss.utils.StringUtils;

import java.util.List;

/**
 * Materials of a store with the quantity and rate by which actual use differs from standard use;
 * tapping a row reports its position.
 */
public class CostGainOrLossStatementAdapter extends RecyclerView.Adapter<RevenueCostRowHolder> {

    /**
     * Null until setData is called, and getItemCount reports zero rows until then.
     */
    private List<CostStoreProfitLossBean.StoreProfitLostDetailListResponseListBean> mData;
    /**
     * Called without a null check, so the constructor needs a non-null listener or the first tap
     * throws.
     */
    private final OnItemClickListener mListener;

    public CostGainOrLossStatementAdapter(OnItemClickListener listener) {
        mListener = listener;
    }

    public void setData(List<CostStoreProfitLossBean.StoreProfitLostDetailListResponseListBean> data) {
        mData = data;
        notifyDataSetChanged();
    }

    @Override
    public RevenueCostRowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RevenueCostRowHolder(parent);
    }

    @Override
    public void onBindViewHolder(RevenueCostRowHolder holder, int position) {
        CostStoreProfitLossBean.StoreProfitLostDetailListResponseListBean bean = mData.get(position);
        holder.bind(null, bean.getMaterialName(), StringUtils.isEmptyToGG(bean.getProfitLostQuantity()),
                StringUtils.isEmpty(bean.getMaterialUnit()), StringUtils.isEmptyToGG(bean.getProfitLostRate()) + "%");
        // The position is read at tap time, not bind time, so it follows moves made since binding.
        // It is -1 (NO_POSITION) while the row is being removed.
        holder.itemView.setOnClickListener(v -> mListener.onItemClick(holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}

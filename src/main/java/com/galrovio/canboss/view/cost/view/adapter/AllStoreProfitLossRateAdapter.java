/*
 * Lists stores as RevenueCostRowHolder rows showing the store name, the profit/loss amount in yuan
 * and the rate in percent. Tapping a row reports that store's id and name through the Action2
 * given at construction. Rows come only from setData, which swaps the list and redraws every row.
 */
package com.galrovio.canboss.view.cost.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import com.galrovio.canboss.model.bean.cost.CostMoreStoreProfitLossBean;
import com.galrovio.canboss.utils.StringUtils;
import com.galrovio.canboss.utils.functions.Action2;
import com.galrovio.canboss.view.adapter.RevenueCostRowHolder;

import java.util.List;

/**
 * Stores with their material profit/loss amount and rate; tapping a row reports the store's id
 * and name.
 */
public class AllStoreProfitLossRateAdapter extends RecyclerView.Adapter<RevenueCostRowHolder> {

    private List<CostMoreStoreProfitLossBean.TenantProfitLostDetailResponseListBean> mData;
    private final Action2<Long, String> mCall;

    public AllStoreProfitLossRateAdapter(Context context, Action2<Long, String> call) {
        mCall = call;
    }

    /**
     * The list is kept as passed, not copied. A null list shows no rows, and later edits to the
     * list appear only after another notify.
     */
    public void setData(List<CostMoreStoreProfitLossBean.TenantProfitLostDetailResponseListBean> data) {
        mData = data;
        notifyDataSetChanged();
    }

    @Override
    public RevenueCostRowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RevenueCostRowHolder(parent);
    }

    @Override
    public void onBindViewHolder(RevenueCostRowHolder holder, int position) {
        CostMoreStoreProfitLossBean.TenantProfitLostDetailResponseListBean bean = mData.get(position);
        // The "%" is appended after isEmptyToGG, so a rate of "12.5" shows as "12.5%".
        holder.bind(null, bean.getStoreName(), StringUtils.isEmptyToGG(bean.getProfitLostAmount()), "元",
                StringUtils.isEmptyToGG(bean.getProfitLostRate()) + "%");
        // The listener is set on every bind, so a recycled holder reports the store it now shows
        // and not the one it showed before.
        holder.itemView.setOnClickListener(v -> mCall.call(bean.getStoreId(), bean.getStoreName()));
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }
}

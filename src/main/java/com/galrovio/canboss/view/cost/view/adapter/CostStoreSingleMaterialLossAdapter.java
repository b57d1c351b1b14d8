/*
 * Lists the dishes that use one material as RevenueCostRowHolder rows: the dish name, the quantity
 * sold in portions, and the standard use of the material. Each number is passed through
 * StringUtils.isEmptyToGG. Rows come only from setData, and they take no taps.
 */
package com.galrovio.canboss.view.cost.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import com.galrovio.canboss.model.bean.cost.CostStoreMaterialProfitLossBean;
import com.galrovio.canboss.utils.StringUtils;
import com.galrovio.canboss.view.adapter.RevenueCostRowHolder;

import java.util.List;

/**
 * Dishes using a material: name, quantity sold and the standard use of the material.
 */
public class CostStoreSingleMaterialLossAdapter extends RecyclerView.Adapter<RevenueCostRowHolder> {

    private List<CostStoreMaterialProfitLossBean.StoreMaterialProfitLostDetailListResponseListBean> mData;


    /**
     * Keeps the given list itself and redraws all rows. A null list is allowed and shows nothing,
     * because getItemCount then returns 0.
     */
    public void setData(List<CostStoreMaterialProfitLossBean.StoreMaterialProfitLostDetailListResponseListBean> data) {
        mData = data;
        notifyDataSetChanged();
    }

    @Override
    public RevenueCostRowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RevenueCostRowHolder(parent);
    }

    @Override
    public void onBindViewHolder(RevenueCostRowHolder holder, int position) {
        CostStoreMaterialProfitLossBean.StoreMaterialProfitLostDetailListResponseListBean bean = mData.get(position);
        // Only the sale quantity gets a unit text; the standard quantity is shown without one.
        holder.bind(null, bean.getDishName(), StringUtils.isEmptyToGG(bean.getSaleQuantity()), "份",
                StringUtils.isEmptyToGG(bean.getStandardQuantity()));
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }
}

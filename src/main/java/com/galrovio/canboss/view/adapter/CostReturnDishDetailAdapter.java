/*
 * Shows the rows set by setData: the dish name, the count with "份", and the reason. It has no tap
 * handling.
 */
package com.galrovio.canboss.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import com.galrovio.canboss.model.bean.CostShopOwnerReturnDishRateBean;

import java.util.List;

/**
 * Returned dishes of a store: name, quantity and reason.
 */
public class CostReturnDishDetailAdapter extends RecyclerView.Adapter<RevenueCostRowHolder> {

    private List<CostShopOwnerReturnDishRateBean.ResultBean.ReturnDishListBean> mData;

    public CostReturnDishDetailAdapter(Context context) {
    }

    public void setData(List<CostShopOwnerReturnDishRateBean.ResultBean.ReturnDishListBean> data) {
        mData = data;
        notifyDataSetChanged();
    }

    @Override
    public RevenueCostRowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RevenueCostRowHolder(parent);
    }

    @Override
    public void onBindViewHolder(RevenueCostRowHolder holder, int position) {
        CostShopOwnerReturnDishRateBean.ResultBean.ReturnDishListBean bean = mData.get(position);
        // A null reason is shown as empty text, so the row never displays the word "null".
        holder.bind(null, bean.getDishName(), String.valueOf(bean.getReturnCount()), "份",
                bean.getReason() == null ? "" : bean.getReason());
    }

    @Override
    public int getItemCount() {
        // Before setData is called, or when the list is null, the adapter shows nothing.
        return mData == null ? 0 : mData.size();
    }
}

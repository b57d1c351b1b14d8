/*
 * Binds each dish category to a tile through the shared RevenueCostRowHolder, with no colour dot.
 * Each tile shows the name, the cost to two decimals with 元, and the gross margin rate passed
 * through StringUtils.convert with % appended. setData replaces the list and redraws every tile.
 * The listener is read only when a tile is tapped, so while none is set, taps do nothing.
 */
package com.galrovio.canboss.view.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import com.galrovio.canboss.CanBossAppContext;
import com.galrovio.canboss.R;
import com.galrovio.canboss.model.bean.CostGrossMarginRateBean;
import com.galrovio.canboss.utils.StringUtils;
import java.text.DecimalFormat;

import java.util.List;

/**
 * Dish categories of a store with their cost and gross margin rate, as tiles of a two-column grid
 * (item_shopowner_gmr_tile); tapping one reports its id and name.
 */
public class ShopOwnerGrossMarginRateAdapter extends RecyclerView.Adapter<RevenueCostRowHolder> {

    private List<CostGrossMarginRateBean.DishesTypeListBean> mData;
    private final DecimalFormat mFormat = new DecimalFormat(",##0.00");
    private OnItemClickListener mListener;

    public ShopOwnerGrossMarginRateAdapter(Activity activity, CanBossAppContext appContext) {
    }

    public void setData(List<CostGrossMarginRateBean.DishesTypeListBean> data) {
        mData = data;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public RevenueCostRowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the layout id makes the shared holder inflate the tile instead of the layout its
        // one-argument constructor uses.
        return new RevenueCostRowHolder(parent, R.layout.item_shopowner_gmr_tile);
    }

    @Override
    public void onBindViewHolder(RevenueCostRowHolder holder, int position) {
        CostGrossMarginRateBean.DishesTypeListBean bean = mData.get(position);
        // Example: a cost of 1234.5 shows as 1,234.50 next to 元.
        holder.bind(null, bean.getName(), mFormat.format(bean.getCost()), "元",
                StringUtils.convert(bean.getGrossMarginRate()) + "%");
        holder.itemView.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onItemClick(v, bean.getId(), bean.getName());
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mData == null ? 0 : mData.size();
    }

    public interface OnItemClickListener {
        void onItemClick(View view, String id, String title);
    }
}

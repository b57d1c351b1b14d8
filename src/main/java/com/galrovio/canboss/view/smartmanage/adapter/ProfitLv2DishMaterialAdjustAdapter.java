/*
 * Binds a list of dishes, each row showing the dish name and a nested vertical list of that dish's
 * feeding details rendered by ProfitLv2DishMaterialAdjustMaterialListAdapter. Data arrives through
 * setData, and until then the list has no rows.
 */
package com.galrovio.canboss.view.smartmanage.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galrovio.canboss.CanBossAppContext;
import com.galrovio.canboss.R;
import com.galrovio.canboss.model.bean.smart.ProfitDishMaterialAdjustBean;
import com.galrovio.canboss.utils.StringUtils;
import com.galrovio.canboss.utils.dpUtils.DensityUtils;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.List;

public class ProfitLv2DishMaterialAdjustAdapter extends RecyclerView.Adapter {

    private Context mContext;
    /**
     * Holds the caller's list reference as given, not a copy. It is null before setData.
     */
    private List<ProfitDishMaterialAdjustBean> mData;
    RecyclerView rcyContent;

    public ProfitLv2DishMaterialAdjustAdapter(Context context, RecyclerView mRcyContent) {
        this.mContext = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new DishMaterialAdjustViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_profit_dish_material_adjust, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        DishMaterialAdjustViewHolder holder = (DishMaterialAdjustViewHolder) viewHolder;
        ProfitDishMaterialAdjustBean bean = mData.get(i);
        holder.mTvDishName.setText(StringUtils.isEmpty(bean.getDishName()));
        // A fresh layout manager and inner adapter are attached on every bind, so a recycled row
        // shows the current bean's details rather than the previous row's.
        holder.mRcyContent.setLayoutManager(new LinearLayoutManager(CanBossAppContext.getInstance()));
        holder.mRcyContent.setAdapter(new ProfitLv2DishMaterialAdjustMaterialListAdapter(bean.getStoreDishFeedingDetailListResponseList()));
    }

    @Override
    public int getItemCount() {
        // Zero rows while no data has been set.
        return mData == null ? 0 : mData.size();
    }

    public void setData(List<ProfitDishMaterialAdjustBean> ss) {
        mData = ss;
        // Redraws all rows, since any part of the new list may differ.
        notifyDataSetChanged();
    }

    class DishMaterialAdjustViewHolder extends RecyclerView.ViewHolder {

        private final TextView mTvDishName;
        private final RecyclerView mRcyContent;

        public DishMaterialAdjustViewHolder(@NonNull View itemView) {
            super(itemView);
            mTvDishName = itemView.findViewById(R.id.tv_dish_name);
            // This id comes from the newrestaurant module's R class, unlike the other resources in
            // this adapter.
            mRcyContent = itemView.findViewById(com.galrovio.canboss.newrestaurant.R.id.rcy_content);
            // Added once per holder in the constructor, because adding it in onBindViewHolder
            // would stack another divider on each rebind. Dividers are 1 px high and inset 15 dp
            // on the left.
            mRcyContent.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mContext)
                    .margin(DensityUtils.dp2px(mContext, 15), 0)
                    .color(mContext.getResources().getColor(R.color.e5e5e5))
                    .size(1).build());
        }
    }
}

package com.galrovio.canboss.view.inventory.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galrovio.canboss.R;
import com.galrovio.canboss.model.bean.inventory.InventoryRawBean;
import com.galrovio.canboss.utils.functions.Action2;

import java.util.List;

/**
 * Search results of the count's material picker, with the same rows as
 * InventoryMaterialDetailAdapter: the quantity entered is kept on the material; itemClick gets
 * (material, position) for a tap on a row.
 */
public class InventorySearchMaterialAdapter extends InventoryMaterialDetailAdapter {

    private final Action2<InventoryRawBean.MaterialListBean, Integer> mItemClick;
    private List<InventoryRawBean.MaterialListBean> mList;

    public InventorySearchMaterialAdapter(Action2<InventoryRawBean.MaterialListBean, Integer> itemClick, int inventoryType) {
        super(null, null, inventoryType, (bean, type) -> {
        });
        this.mItemClick = itemClick;
    }

    @Override
    public void setData(List<InventoryRawBean.MaterialListBean> data) {
        mList = data;
        super.setData(data);
    }

    @Override
    public MaterialViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MaterialViewHolder holder = new MaterialViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_inventory_material_detail, parent, false));
        holder.itemView.setOnClickListener((View v) -> {
            int position = holder.getAdapterPosition();
            if (position != -1) {
                mItemClick.call(mList.get(position), position);
            }
        });
        return holder;
    }
}

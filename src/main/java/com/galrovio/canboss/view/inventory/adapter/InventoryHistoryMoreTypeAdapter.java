/*
 * Lists a supervisor's counts in one of two modes fixed at construction: mType 1 shows waiting
 * counts with their count date and counter, and any other value shows confirmed counts with the
 * supervisor and confirmation date. The class also holds categoryName, the category label lookup
 * that InventoryHistoryAdapter uses too. setData replaces the list and redraws, and a tap hands
 * the tapped count itself, not its position, to the callback. Colors and strings are read from
 * each row's own view context, since no Context is kept.
 */
package com.galrovio.canboss.view.inventory.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galrovio.canboss.R;
import com.galrovio.canboss.model.bean.inventory.InventoryMonitorWaitDisposeBean;
import com.galrovio.canboss.utils.functions.Action1;

import java.util.List;

/**
 * The supervisor's counts: type 1 those waiting (with the count date), type 2 those confirmed (with
 * the supervisor and confirmation time); a tap hands over the count.
 */
public class InventoryHistoryMoreTypeAdapter extends RecyclerView.Adapter<InventoryHistoryMoreTypeAdapter.CountHolder> {

    private final Action1<InventoryMonitorWaitDisposeBean.SelfDocumentListBean> mClick;
    /**
     * 1 for waiting counts; every other value takes the confirmed branch of onBindViewHolder.
     */
    private final int mType;
    private List<InventoryMonitorWaitDisposeBean.SelfDocumentListBean> mData;

    public InventoryHistoryMoreTypeAdapter(Action1<InventoryMonitorWaitDisposeBean.SelfDocumentListBean> click, int type) {
        this.mClick = click;
        this.mType = type;
    }

    public void setData(List<InventoryMonitorWaitDisposeBean.SelfDocumentListBean> data) {
        mData = data;
        notifyDataSetChanged();
    }

    /**
     * The name of category 1 raw material, 2 low-value consumables, 3 fixed assets.
     */
    static String categoryName(Context context, int categoryId) {
        // Ids outside 1 to 3 fall to the default and give an empty string, so callers that
        // concatenate the name never get null.
        switch (categoryId) {
            case 1:
                return context.getString(R.string.purchase_raw_material);
            case 2:
                return context.getString(R.string.purchase_low_value_consumption);
            case 3:
                return context.getString(R.string.purchase_fixed_assets);
            default:
                return "";
        }
    }

    @Override
    public CountHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CountHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_inventory_count, parent, false));
    }

    @Override
    public void onBindViewHolder(CountHolder holder, int position) {
        InventoryMonitorWaitDisposeBean.SelfDocumentListBean bean = mData.get(position);
        Context context = holder.itemView.getContext();
        holder.mTxtTitle.setText(bean.getDepartmentName() + " " + categoryName(context, bean.getCategoryId()));
        // Null names are blanked before being concatenated; without this a missing counter would
        // show as the text "null".
        String person = bean.getInventoryName() == null ? "" : bean.getInventoryName();
        if (mType == 1) {
            holder.mTxtInfo.setText(bean.getCountDate() + "  盘点人:" + person);
            holder.mTxtState.setText("待监盘");
            holder.mTxtState.setTextColor(context.getResources().getColor(R.color.d4342f));
        } else {
            // For confirmed counts both the supervisor name and the confirmation date are blanked
            // when null, so a count without a date shows just the supervisor.
            holder.mTxtInfo.setText("监盘人:" + (bean.getSupervisionName() == null ? "" : bean.getSupervisionName())
                    + "  " + (bean.getConfirmDate() == null ? "" : bean.getConfirmDate()));
            holder.mTxtState.setText("已监盘");
            holder.mTxtState.setTextColor(context.getResources().getColor(R.color.a777777));
        }
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    class CountHolder extends RecyclerView.ViewHolder {
        final TextView mTxtTitle;
        final TextView mTxtInfo;
        final TextView mTxtState;

        CountHolder(View itemView) {
            super(itemView);
            mTxtTitle = itemView.findViewById(R.id.txt_item_inventory_count_title);
            mTxtInfo = itemView.findViewById(R.id.txt_item_inventory_count_info);
            mTxtState = itemView.findViewById(R.id.txt_item_inventory_count_state);
            itemView.setOnClickListener(v -> {
                int position = getAdapterPosition();
                // The bean is read from mData at the tap's adapter position; taps while the
                // position is NO_POSITION are ignored.
                if (position != RecyclerView.NO_POSITION) {
                    mClick.call(mData.get(position));
                }
            });
        }
    }
}

/*
 * Lists count history records, each row showing the stall and category name, the count date with
 * the counter, and a state label chosen from statusId. setData replaces the list and redraws every
 * row. A tap reports only the tapped row's adapter position to the click callback, which looks the
 * record up in the list it passed in.
 */
package com.galrovio.canboss.view.inventory.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galrovio.canboss.R;
import com.galrovio.canboss.model.bean.inventory.InventoryHistoryDataBean;
import com.galrovio.canboss.utils.dpUtils.DensityUtils;
import com.galrovio.canboss.utils.functions.Action1;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.List;

/**
 * The count history: stall, category, date, counter and state (red while waiting for the
 * supervisor); a tap reports the row's position.
 */
public class InventoryHistoryAdapter extends RecyclerView.Adapter<InventoryHistoryAdapter.HistoryHolder>
        implements HorizontalDividerItemDecoration.MarginProvider {

    private final Action1<Integer> mClick;
    private final Context mContext;
    private List<InventoryHistoryDataBean> mData;

    public InventoryHistoryAdapter(Action1<Integer> click, Context context) {
        this.mClick = click;
        this.mContext = context;
    }

    public void setData(List<InventoryHistoryDataBean> data) {
        mData = data;
        notifyDataSetChanged();
    }

    @Override
    public HistoryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HistoryHolder(LayoutInflater.from(mContext).inflate(R.layout.item_inventory_count, parent, false));
    }

    @Override
    public void onBindViewHolder(HistoryHolder holder, int position) {
        InventoryHistoryDataBean bean = mData.get(position);
        // The category name comes from InventoryHistoryMoreTypeAdapter.categoryName, which returns
        // an empty string for ids other than 1 to 3, leaving only the department name and a
        // trailing space.
        holder.mTxtTitle.setText(bean.getDepartmentName() + " " + InventoryHistoryMoreTypeAdapter.categoryName(mContext, bean.getCategoryId()));
        holder.mTxtInfo.setText(bean.getCountDate() + "  盘点人:" + (bean.getInventoryName() == null ? "" : bean.getInventoryName()));
        // Only statusId 2 counts as waiting and gets the waiting label in the d4342f color; any
        // other value gets the done label in a777777.
        boolean waiting = bean.getStatusId() == 2;
        holder.mTxtState.setText(waiting ? "待监盘" : "已监盘");
        holder.mTxtState.setTextColor(mContext.getResources().getColor(waiting ? R.color.d4342f : R.color.a777777));
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public int dividerLeftMargin(int position, RecyclerView parent) {
        // Every divider except the one under the last row gets a 15dp left inset; the last one
        // gets 0 and spans the full width.
        return position == getItemCount() - 1 ? 0 : DensityUtils.dp2px(mContext, 15);
    }

    @Override
    public int dividerRightMargin(int position, RecyclerView parent) {
        return 0;
    }

    class HistoryHolder extends RecyclerView.ViewHolder {
        final TextView mTxtTitle;
        final TextView mTxtInfo;
        final TextView mTxtState;

        HistoryHolder(View itemView) {
            super(itemView);
            mTxtTitle = itemView.findViewById(R.id.txt_item_inventory_count_title);
            mTxtInfo = itemView.findViewById(R.id.txt_item_inventory_count_info);
            mTxtState = itemView.findViewById(R.id.txt_item_inventory_count_state);
            itemView.setOnClickListener(v -> {
                int position = getAdapterPosition();
                // getAdapterPosition returns NO_POSITION while the row is being removed or the
                // list is mid-update, so such taps are dropped instead of reporting -1.
                if (position != RecyclerView.NO_POSITION) {
                    mClick.call(position);
                }
            });
        }
    }
}

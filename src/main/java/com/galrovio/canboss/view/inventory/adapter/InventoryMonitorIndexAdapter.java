/*
 * Lists the materials of a count for supervision: the name, then one line with the counted
 * quantity and the profit-or-loss quantity in the material's unit, then the remarks. setData
 * replaces the list and redraws. Only the remarks text is clickable, and a tap on it reports the
 * row's adapter position to the remarks callback.
 */
package com.galrovio.canboss.view.inventory.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galrovio.canboss.R;
import com.galrovio.canboss.model.bean.inventory.InventoryMonitorNoDetailBean;
import com.galrovio.canboss.utils.DoubleOperation;
import com.galrovio.canboss.utils.dpUtils.DensityUtils;
import com.galrovio.canboss.utils.functions.Action1;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.List;

/**
 * The materials of a count for the supervisor: counted quantity, profit or loss and the remarks; a
 * tap on the remarks reports the row's position.
 */
public class InventoryMonitorIndexAdapter extends RecyclerView.Adapter<InventoryMonitorIndexAdapter.MonitorHolder>
        implements HorizontalDividerItemDecoration.MarginProvider {

    private final Action1<Integer> mRemarksClick;
    private final Context mContext;
    private List<InventoryMonitorNoDetailBean.MaterialListBean> mData;

    public InventoryMonitorIndexAdapter(Action1<Integer> remarksClick, Context context) {
        this.mRemarksClick = remarksClick;
        this.mContext = context;
    }

    public void setData(List<InventoryMonitorNoDetailBean.MaterialListBean> data) {
        mData = data;
        notifyDataSetChanged();
    }

    @Override
    public MonitorHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MonitorHolder(LayoutInflater.from(mContext).inflate(R.layout.item_inventory_monitor_index, parent, false));
    }

    @Override
    public void onBindViewHolder(MonitorHolder holder, int position) {
        InventoryMonitorNoDetailBean.MaterialListBean bean = mData.get(position);
        // A null unit becomes an empty string, and the same unit is appended to both quantities on
        // the row.
        String unit = bean.getUnitName() == null ? "" : bean.getUnitName();
        holder.mTxtName.setText(bean.getMaterialName());
        holder.mTxtQuantity.setText("盘点 " + DoubleOperation.getDecimalsRemoveEndZero(bean.getQuantity()) + unit
                + "  盈亏 " + DoubleOperation.getDecimalsRemoveEndZero(bean.getProfitlostQuantity()) + unit);
        // TextUtils.isEmpty treats null and "" alike, so a material without remarks shows the
        // placeholder text in their place.
        holder.mTxtRemarks.setText(TextUtils.isEmpty(bean.getRemarks()) ? "添加备注" : bean.getRemarks());
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public int dividerLeftMargin(int position, RecyclerView parent) {
        // Dividers are inset 15dp on the left except the one under the last row; with 3 rows,
        // positions 0 and 1 are inset and position 2 spans the full width.
        return position == getItemCount() - 1 ? 0 : DensityUtils.dp2px(mContext, 15);
    }

    @Override
    public int dividerRightMargin(int position, RecyclerView parent) {
        return 0;
    }

    class MonitorHolder extends RecyclerView.ViewHolder {
        final TextView mTxtName;
        final TextView mTxtQuantity;
        final TextView mTxtRemarks;

        MonitorHolder(View itemView) {
            super(itemView);
            mTxtName = itemView.findViewById(R.id.txt_item_monitor_index_name);
            mTxtQuantity = itemView.findViewById(R.id.txt_item_monitor_index_quantity);
            mTxtRemarks = itemView.findViewById(R.id.txt_item_monitor_index_remarks);
            // The listener sits on the remarks view alone, so taps elsewhere on the row report
            // nothing.
            mTxtRemarks.setOnClickListener(v -> mRemarksClick.call(getAdapterPosition()));
        }
    }
}

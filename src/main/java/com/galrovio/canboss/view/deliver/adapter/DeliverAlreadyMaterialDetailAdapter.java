/*
 * RecyclerView adapter that shows each transfer material in a three-text row: the name, the
 * applied quantity and the sent quantity, each quantity followed by the material's unit.
 * setMaterialList replaces the whole list. The adapter also supplies divider margins to
 * HorizontalDividerItemDecoration.
 */
package com.galrovio.canboss.view.deliver.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galrovio.canboss.R;
import com.galrovio.canboss.model.bean.DeliverTransferMaterial;
import com.galrovio.canboss.utils.DoubleOperation;
import com.galrovio.canboss.utils.dpUtils.DensityUtils;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.List;

/**
 * The lines of a delivered transfer: applied and sent quantities.
 */
public class DeliverAlreadyMaterialDetailAdapter extends RecyclerView.Adapter<DeliverAlreadyMaterialDetailAdapter.Holder> implements HorizontalDividerItemDecoration.MarginProvider {

    private final Context mContext;
    /**
     * Null until setMaterialList is called. getItemCount treats null as empty, so no row is bound
     * before then.
     */
    private List<DeliverTransferMaterial> mData;

    public DeliverAlreadyMaterialDetailAdapter(Context context) {
        mContext = context;
    }

    public void setMaterialList(List<DeliverTransferMaterial> data) {
        mData = data;
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the adapter's own context rather than the parent's, and passes false so
        // that the RecyclerView attaches the row itself.
        return new Holder(LayoutInflater.from(mContext).inflate(R.layout.item_area_row, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        DeliverTransferMaterial bean = mData.get(position);
        holder.txtTitle.setText(bean.getName());
        // The label is followed by the quantity as formatted by DoubleOperation, with the unit
        // appended directly after it and no space.
        holder.txtSub.setText("申请:" + DoubleOperation.getDecimalsRemoveEndZero(bean.getApplyQuantity()) + bean.getUnit());
        holder.txtRight.setText("已发:" + DoubleOperation.getDecimalsRemoveEndZero(bean.getSendQuantity()) + bean.getUnit());
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    /** Rows are inset 15dp, the last divider spans the width. */
    @Override
    public int dividerLeftMargin(int position, RecyclerView parent) {
        // For example, with three rows, positions 0 and 1 get the 15dp left inset and position 2
        // gets 0.
        return position == getItemCount() - 1 ? 0 : DensityUtils.dp2px(mContext, 15);
    }

    @Override
    public int dividerRightMargin(int position, RecyclerView parent) {
        return 0;
    }

    /**
     * Inner class that caches the row's three text views, so binding does not repeat the
     * findViewById lookups.
     */
    class Holder extends RecyclerView.ViewHolder {
        TextView txtTitle;
        TextView txtSub;
        TextView txtRight;

        Holder(View itemView) {
            super(itemView);
            txtTitle = itemView.findViewById(R.id.txt_row_title);
            txtSub = itemView.findViewById(R.id.txt_row_sub);
            txtRight = itemView.findViewById(R.id.txt_row_right);
        }
    }
}

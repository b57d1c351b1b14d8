/*
 * RecyclerView adapter for delivered transfers. Each row shows getFromDeptName, the applicant and
 * the send date. A tap reaches the Action1 callback as an adapter position rather than as the
 * row's data, so the caller must look the item up in its own list. The adapter also gives
 * HorizontalDividerItemDecoration its margins.
 */
package com.galrovio.canboss.view.deliver.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galrovio.canboss.R;
import com.galrovio.canboss.model.bean.DeliverSendedData;
import com.galrovio.canboss.utils.dpUtils.DensityUtils;
import com.galrovio.canboss.utils.functions.Action1;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.List;

/**
 * The delivered transfers; a tap hands the row's position to the callback.
 */
public class DeliverAlreadylAdapter extends RecyclerView.Adapter<DeliverAlreadylAdapter.Holder> implements HorizontalDividerItemDecoration.MarginProvider {

    private final Context mContext;
    private final Action1<Integer> mAction;
    /**
     * Null until setDatas is called. getItemCount reads null as zero rows, and setDatas(null)
     * clears the list.
     */
    private List<DeliverSendedData> mData;

    public DeliverAlreadylAdapter(Context context, Action1<Integer> action) {
        mContext = context;
        mAction = action;
    }

    public void setDatas(List<DeliverSendedData> data) {
        mData = data;
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(mContext).inflate(R.layout.item_area_row, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // mData is non-null here because getItemCount returns 0 while it is null, and then no row
        // is bound.
        DeliverSendedData bean = mData.get(position);
        holder.txtTitle.setText(bean.getFromDeptName());
        holder.txtSub.setText(bean.getApplyMan());
        holder.txtRight.setText(bean.getSendDate());
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    /** Rows are inset 15dp, the last divider spans the width. */
    @Override
    public int dividerLeftMargin(int position, RecyclerView parent) {
        // With four rows, positions 0 to 2 are inset 15dp and position 3 spans the full width.
        return position == getItemCount() - 1 ? 0 : DensityUtils.dp2px(mContext, 15);
    }

    @Override
    public int dividerRightMargin(int position, RecyclerView parent) {
        return 0;
    }

    class Holder extends RecyclerView.ViewHolder {
        TextView txtTitle;
        TextView txtSub;
        TextView txtRight;

        Holder(View itemView) {
            super(itemView);
            txtTitle = itemView.findViewById(R.id.txt_row_title);
            txtSub = itemView.findViewById(R.id.txt_row_sub);
            txtRight = itemView.findViewById(R.id.txt_row_right);
            // The listener is set once per holder and reads the position at tap time, so a
            // recycled holder reports its current row.
            itemView.setOnClickListener(v -> {
                int position = getAdapterPosition();
                // NO_POSITION means the holder's row is being removed or an adapter change is not
                // yet laid out. Skipping it keeps -1 from reaching the callback.
                if (position != RecyclerView.NO_POSITION) {
                    mAction.call(position);
                }
            });
        }
    }
}

/*
 * Shows reasons as a single-choice list, tracking the chosen row by its position. A tap stores the
 * position, redraws every row so only the new choice is highlighted, then passes the reason to the
 * callback. getSelect turns the stored position into that reason's id.
 */
package com.galrovio.canboss.view.receiving.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galrovio.canboss.R;
import com.galrovio.canboss.model.bean.receiving.ReceivingMaterialDetailRejectReasonBean;
import com.galrovio.canboss.utils.functions.Action1;

import java.util.List;

/**
 * The reasons to reject or report lacking goods, one to pick; getSelect is the picked reason's id
 * (0 the free-text one), or -1 before any pick.
 */
public class ReceivingRejectReasonAdapter extends RecyclerView.Adapter<ReceivingRejectReasonAdapter.Holder> {

    private final Action1<ReceivingMaterialDetailRejectReasonBean> mSelectedAction;
    private final Context mContext;
    private final List<ReceivingMaterialDetailRejectReasonBean> mData;
    /**
     * -1 means no reason has been picked yet, which getSelect reports as -1.
     */
    private int mSelectPosition = -1;

    public ReceivingRejectReasonAdapter(Action1<ReceivingMaterialDetailRejectReasonBean> selectedAction, Context context,
                                        List<ReceivingMaterialDetailRejectReasonBean> data) {
        mSelectedAction = selectedAction;
        mContext = context;
        mData = data;
    }

    public long getSelect() {
        // Reads the id from the current list at the stored position; e.g. after a tap on the third
        // row it returns mData.get(2).getReasonId().
        return mSelectPosition < 0 ? -1 : mData.get(mSelectPosition).getReasonId();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(mContext).inflate(R.layout.item_receiving_reject_reason, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        holder.txtReason.setText(mData.get(position).getReason());
        // Selected state and colour are set for every row, so a recycled view never keeps an old
        // highlight.
        holder.txtReason.setSelected(position == mSelectPosition);
        holder.txtReason.setTextColor(mContext.getResources().getColor(position == mSelectPosition ? R.color.df302b : R.color.a333333));
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    class Holder extends RecyclerView.ViewHolder {
        TextView txtReason;

        Holder(View itemView) {
            super(itemView);
            txtReason = itemView.findViewById(R.id.txt_receiving_reject_reason);
            itemView.setOnClickListener(v -> {
                mSelectPosition = getAdapterPosition();
                // A full refresh is needed because both the previously chosen row and the new one
                // must be rebound.
                notifyDataSetChanged();
                // Runs after the position is stored, so getSelect called from the callback already
                // returns the new reason.
                mSelectedAction.call(mData.get(mSelectPosition));
            });
        }
    }
}

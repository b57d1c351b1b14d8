/*
 * RecyclerView adapter that shows each return as a row. The material and supplier go on top; the
 * department, the quantity with its unit, and the reason go below; the state label goes on the
 * right. setDatas keeps the given list by reference and redraws every row. A tap looks the return
 * up by the holder's current position and passes it to the callback.
 */
package com.galrovio.canboss.view.returns.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galrovio.canboss.R;
import com.galrovio.canboss.model.bean.ReturnHistory;
import com.galrovio.canboss.utils.DoubleOperation;
import com.galrovio.canboss.utils.functions.Action1;

import java.util.List;

/**
 * The returns of the history with their state; a tap hands the return to the callback.
 */
public class ReturnHistoryAdapter extends RecyclerView.Adapter<ReturnHistoryAdapter.Holder> {

    /** The labels of states 1 to 3. */
    private static final String[] STATES = {"待确定", "已退货", "已拒绝"};
    private final Context mContext;
    private final Action1<ReturnHistory> mAction;
    private List<ReturnHistory> mData;

    public ReturnHistoryAdapter(Context context, Action1<ReturnHistory> action) {
        mContext = context;
        mAction = action;
    }

    public void setDatas(List<ReturnHistory> data) {
        mData = data;
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(mContext).inflate(R.layout.item_area_row, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        ReturnHistory bean = mData.get(position);
        holder.txtTitle.setText(bean.getMaterialName() + "  " + bean.getSupplierName());
        // The quantity is formatted by DoubleOperation and followed by the unit name with no space
        // between them. The other parts are separated by two spaces.
        holder.txtSub.setText(bean.getDepartmentName() + "  " + DoubleOperation.getDecimalsRemoveEndZero(bean.getReturnNum()) + bean.getUnitName() + "  " + bean.getReturnReason());
        // status must be 1 to 3 and is shifted to a 0-based index: status 2 reads STATES[1].
        holder.txtRight.setText(STATES[bean.getStatus() - 1]);
    }

    @Override
    public int getItemCount() {
        // A null list, as before the first setDatas call, counts as no rows.
        return mData == null ? 0 : mData.size();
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
            itemView.setOnClickListener(v -> {
                int position = getAdapterPosition();
                // getAdapterPosition gives NO_POSITION while the data has just been reset or the
                // row is being removed. The check skips such taps instead of indexing mData with
                // -1.
                if (position != RecyclerView.NO_POSITION) {
                    mAction.call(mData.get(position));
                }
            });
        }
    }
}

/*
 * One adapter serves two lists in the shared three-text row, chosen by the type passed to
 * setDatas. With type 0, items are DeliverWaitingStall rows showing department, applicant with
 * date, and material count. With type 1, items are DeliverMaterial rows showing name, an empty
 * subtitle and the quantity as a whole number. The title, sub and right helpers each branch on
 * mType and cast, so the items must match the type given with them. Tapping a row passes its item,
 * typed as Object, to the Action1 given at construction.
 */
package com.galrovio.canboss.view.deliver.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galrovio.canboss.R;
import com.galrovio.canboss.model.bean.DeliverMaterial;
import com.galrovio.canboss.model.bean.DeliverWaitingStall;
import com.galrovio.canboss.utils.dpUtils.DensityUtils;
import com.galrovio.canboss.utils.functions.Action1;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * The waiting stall requests (type 0) or material classes (type 1); a tap hands the row's
 * item to the callback.
 */
public class DeliverWaitingStallAdapter extends RecyclerView.Adapter<DeliverWaitingStallAdapter.Holder> implements HorizontalDividerItemDecoration.MarginProvider {

    private final Context mContext;
    private final Action1<Object> mAction;
    private List<Object> mData;
    /** 0: DeliverWaitingStall rows, 1: DeliverMaterial rows. */
    private int mType;

    public DeliverWaitingStallAdapter(Context context, Action1<Object> action) {
        mContext = context;
        mAction = action;
    }

    public void setDatas(List<?> data, int type) {
        // Copied into a new List<Object> because a List<?> cannot be stored as one; later changes
        // to the caller's list do not show, and null data throws.
        mData = new ArrayList<>(data);
        // mType is set together with the list it describes. Any value other than 0 is treated as
        // the DeliverMaterial case by the helpers.
        mType = type;
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(mContext).inflate(R.layout.item_area_row, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        Object bean = mData.get(position);
        holder.txtTitle.setText(title(bean));
        holder.txtSub.setText(sub(bean));
        holder.txtRight.setText(right(bean));
    }

    private String title(Object bean) {
        // If an item does not match mType, this cast throws ClassCastException during binding.
        return mType == 0 ? ((DeliverWaitingStall) bean).getFromDeptName() : ((DeliverMaterial) bean).getName();
    }

    private String sub(Object bean) {
        // Type 0 joins applicant and date with two spaces; type 1 rows leave the subtitle empty.
        return mType == 0 ? ((DeliverWaitingStall) bean).getApplyMan() + "  " + ((DeliverWaitingStall) bean).getApplyDate() : "";
    }

    private String right(Object bean) {
        // Both branches fill the same format resource. For type 1, intValue drops the fraction, so
        // a quantity of 2.7 shows as 2, and a null quantity throws.
        return String.format(mContext.getString(R.string.deliver_material_kinds),
                mType == 0 ? ((DeliverWaitingStall) bean).getMaterialNum() : ((DeliverMaterial) bean).getQuantity().intValue());
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    /** Rows are inset 15dp, the last divider spans the width. */
    @Override
    public int dividerLeftMargin(int position, RecyclerView parent) {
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
            itemView.setOnClickListener(v -> {
                // getAdapterPosition returns NO_POSITION while an update is pending or after the
                // row is removed. Skipping that case avoids calling mData.get(-1). The item is
                // read at tap time, so after setDatas a tap reports the new list's item.
                int pos = getAdapterPosition();
                if (pos != RecyclerView.NO_POSITION) {
                    mAction.call(mData.get(pos));
                }
            });
        }
    }
}

/*
 * Shows dish groups as a column of tabs with one highlighted as selected, each with a badge
 * counting the entries in its bean's mSelectCount. A tap reports the group id and position to the
 * action from the constructor, then marks that row selected and rebinds every row so the old
 * highlight clears. The first row is selected until a tap changes it.
 */
package com.galrovio.canboss.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.galrovio.canboss.R;
import com.galrovio.canboss.model.bean.PurchaseAddDishTypeLisBean;
import com.galrovio.canboss.utils.functions.Action2;
import com.galrovio.canboss.widget.EllipsizingTextView;

import java.util.List;

public class PurchaseOrderTypeAdapter extends RecyclerView.Adapter {
    private Context mContext;

    /**
     * Index of the highlighted row; setData does not reset it, so a new list keeps the same index
     * highlighted.
     */
    private int currentPosition = 0;
    List<PurchaseAddDishTypeLisBean> mData;
    private Action2<Long, Integer> mAction2;

    public PurchaseOrderTypeAdapter(Context context, Action2<Long, Integer> action2) {
        mContext = context;
        mAction2 = action2;
    }

    public void setData(List<PurchaseAddDishTypeLisBean> data) {
        mData = data;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_purchase_materials_type, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        PurchaseAddDishTypeLisBean bean = mData.get(position);
        MyViewHolder viewHolder = (MyViewHolder) holder;
        viewHolder.mTypeName.setText(bean.getName());

        // position is captured when the row is bound; the notifyDataSetChanged after each tap
        // rebinds every row and refreshes these captured values.
        viewHolder.mMaterialTypeItem.setOnClickListener(v -> {
            if (mAction2 != null) {
                mAction2.call(bean.getDishGroupId(), position);
            }
            currentPosition = position;
            notifyDataSetChanged();
        });

        // The selected row shows its select line on white and hides the right and bottom dividers;
        // other rows reverse that on a grey background.
        if (currentPosition == position) {
            viewHolder.mSelectLine.setVisibility(View.VISIBLE);
            viewHolder.mRightLine.setVisibility(View.GONE);
            viewHolder.mBottomLine.setVisibility(View.GONE);
            viewHolder.mMaterialTypeItem.setBackgroundColor(Color.parseColor("#ffffff"));
        } else {
            viewHolder.mSelectLine.setVisibility(View.GONE);
            viewHolder.mRightLine.setVisibility(View.VISIBLE);
            viewHolder.mBottomLine.setVisibility(View.VISIBLE);
            viewHolder.mMaterialTypeItem.setBackgroundColor(Color.parseColor("#f1f2f8"));
        }

        int selectCount = bean.mSelectCount.size();
        if (selectCount > 0) {
            viewHolder.mTxtSelectCount.setVisibility(View.VISIBLE);
            // Counts above 99 show "..." instead of a number: 120 shows "...", while 99 shows 99.
            if (selectCount > 99) {
                viewHolder.mTxtSelectCount.setText("...");
            } else {
                viewHolder.mTxtSelectCount.setText(String.valueOf(selectCount));
            }
        } else {
            // Text is cleared as well as hidden, so a recycled holder carries no old count.
            viewHolder.mTxtSelectCount.setVisibility(View.GONE);
            viewHolder.mTxtSelectCount.setText("");
        }
    }

    @Override
    public long getItemId(int position) {
        // Item ids are simply the positions.
        return position;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        FrameLayout mMaterialTypeItem;
        View mSelectLine;
        View mRightLine;
        EllipsizingTextView mTypeName;
        View mBottomLine;
        TextView mTxtSelectCount;

        public MyViewHolder(View itemView) {
            super(itemView);
            mMaterialTypeItem = itemView.findViewById(R.id.lyt_purchase_item);
            mSelectLine = itemView.findViewById(R.id.view_purchase_yellow_line);
            mRightLine = itemView.findViewById(R.id.view_purchase_right_line);
            mTypeName = itemView.findViewById(R.id.tv_purchase_type_name);
            mBottomLine = itemView.findViewById(R.id.view_divider_bottom);
            mTxtSelectCount = itemView.findViewById(R.id.txt_select_count);
        }
    }
}

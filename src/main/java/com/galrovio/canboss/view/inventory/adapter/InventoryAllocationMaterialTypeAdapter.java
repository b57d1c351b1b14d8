/*
 * Lists the material classes of a transfer as a vertical menu in which the row at mSelectIndex is
 * drawn as selected and the rest as unselected, each row showing how many of its materials are
 * picked. setData replaces the list and moves the selection back to the first row. A tap moves the
 * selection, hands the new position to the click callback and redraws every row, so the old and
 * the new selected rows both repaint.
 */
package com.galrovio.canboss.view.inventory.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galrovio.canboss.R;
import com.galrovio.canboss.model.bean.inventory.InventoryAllocationMaterialTypeBean;
import com.galrovio.canboss.utils.functions.Action1;

import java.util.List;

/**
 * The transfer's material classes, one of them selected (white, left line), each with the number
 * of its materials picked; a tap selects the row and reports its position.
 */
public class InventoryAllocationMaterialTypeAdapter extends RecyclerView.Adapter<InventoryAllocationMaterialTypeAdapter.TypeViewHolder> {

    private final Action1<Integer> mClick;
    private final Context mContext;
    private List<InventoryAllocationMaterialTypeBean> mData;
    /**
     * Position of the selected row; it starts at 0, so the first class is selected before any tap,
     * and setData resets it to 0.
     */
    private int mSelectIndex = 0;

    public InventoryAllocationMaterialTypeAdapter(Action1<Integer> click, Context context) {
        this.mClick = click;
        this.mContext = context;
    }

    public void setData(List<InventoryAllocationMaterialTypeBean> data) {
        mData = data;
        mSelectIndex = 0;
        notifyDataSetChanged();
    }

    @Override
    public TypeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TypeViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_inventory_material_type, parent, false));
    }

    @Override
    public void onBindViewHolder(TypeViewHolder holder, int position) {
        boolean selected = position == mSelectIndex;
        // Selection drives three views together: the background color, and which of the two lines
        // is shown, the left one only on the selected row and the right one only on the others.
        holder.itemView.setBackgroundColor(mContext.getResources().getColor(selected ? R.color.ffffff : R.color.f1f2f8));
        holder.mLeftLine.setVisibility(selected ? View.VISIBLE : View.GONE);
        holder.mRightLine.setVisibility(selected ? View.GONE : View.VISIBLE);
        InventoryAllocationMaterialTypeBean bean = mData.get(position);
        holder.mTxtName.setText(bean.getMaterialClassName());
        // The size of selectCount is the badge number; the badge is hidden at 0 and shows "..."
        // above 99, so 100 picks display as "..." while 99 picks display as "99".
        int size = bean.selectCount.size();
        holder.mTxtCount.setVisibility(size > 0 ? View.VISIBLE : View.GONE);
        holder.mTxtCount.setText(size > 99 ? "..." : String.valueOf(size));
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    class TypeViewHolder extends RecyclerView.ViewHolder {
        private final View mLeftLine;
        private final View mRightLine;
        private final TextView mTxtName;
        private final TextView mTxtCount;

        TypeViewHolder(View itemView) {
            super(itemView);
            mLeftLine = itemView.findViewById(R.id.view_line_material_type_left);
            mRightLine = itemView.findViewById(R.id.view_line_material_type_right);
            mTxtName = itemView.findViewById(R.id.txt_material_type_name);
            mTxtCount = itemView.findViewById(R.id.txt_type_select_count);
            itemView.setOnClickListener(v -> {
                mSelectIndex = getAdapterPosition();
                mClick.call(mSelectIndex);
                notifyDataSetChanged();
            });
        }
    }
}

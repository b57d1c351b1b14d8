/*
 * Shows a list of material types where one row is highlighted as selected, and each row has a
 * badge counting its selected entries. A tap on a row stores that row's position as the selection
 * and passes it to the registered listener. It then rebinds every row, so the old highlight and
 * the new one swap. The divider margins read the same selection index. setData must supply a list
 * before any row is bound or any divider is measured, since both index into it without a null
 * check.
 */
package com.galrovio.canboss.view.inventory.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galrovio.canboss.R;
import com.galrovio.canboss.model.bean.inventory.InventoryMaterialTypeBean;
import com.galrovio.canboss.utils.dpUtils.DensityUtils;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.List;

public class InventoryMaterialTypeAdapter extends RecyclerView.Adapter<InventoryMaterialTypeAdapter.MaterialTypeViewHolder> implements HorizontalDividerItemDecoration.MarginProvider {

    private List<InventoryMaterialTypeBean> data;

    private Context mContext;
    /**
     * Starts at 0, so the first row is highlighted before any tap. setData does not reset it.
     */
    private int mSelectIndex = 0;

    public InventoryMaterialTypeAdapter(Context context) {
        this.mContext = context;
    }

    public void setData(List<InventoryMaterialTypeBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public MaterialTypeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new MaterialTypeViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_inventory_material_type, parent, false));
    }

    @Override
    public void onBindViewHolder(MaterialTypeViewHolder holder, int position) {
        // The selected row gets the white background, shows its left line and hides its right
        // line. Every other row gets the other colour and the opposite lines, so a recycled holder
        // never keeps a stale highlight.
        if (position == mSelectIndex) {
            holder.itemView.setBackgroundColor(mContext.getResources().getColor(R.color.ffffff));
            holder.mLeftLine.setVisibility(View.VISIBLE);
            holder.mRightLine.setVisibility(View.GONE);
        } else {
            holder.itemView.setBackgroundColor(mContext.getResources().getColor(R.color.f1f2f8));
            holder.mLeftLine.setVisibility(View.GONE);
            holder.mRightLine.setVisibility(View.VISIBLE);
        }
        InventoryMaterialTypeBean bean = data.get(position);
        holder.mTxtName.setText(bean.getValue());

        // The badge shows the size of the bean's selectCount collection. Size 0 hides it, 1 to 99
        // shows the number (7 shows "7"), and 100 or more shows "..." (150 shows "...").
        int size = bean.selectCount.size();
        if (size > 0) {
            holder.mTxtTypeSelectCount.setVisibility(View.VISIBLE);
            if (size > 99) {
                holder.mTxtTypeSelectCount.setText("...");
            } else {
                holder.mTxtTypeSelectCount.setText(String.valueOf(size));
            }
        } else {
            holder.mTxtTypeSelectCount.setVisibility(View.GONE);
            // The text is cleared as well as hidden, so a recycled holder carries no old count.
            holder.mTxtTypeSelectCount.setText("");
        }
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public int dividerRightMargin(int position, RecyclerView parent) {
        // The selected row, the row just above it and the last row get a zero right margin. Every
        // other row's divider is inset by 15dp converted to pixels. For example, with selection 3,
        // rows 2 and 3 get 0 and row 1 gets the inset.
        if (position == mSelectIndex || position == mSelectIndex - 1 || position == data.size() - 1) {
            return 0;
        }
        return DensityUtils.dp2px(mContext, 15);
    }

    @Override
    public int dividerLeftMargin(int position, RecyclerView parent) {
        return 0;
    }

    class MaterialTypeViewHolder extends RecyclerView.ViewHolder {

        private final View mLeftLine;
        private final View mRightLine;
        private final TextView mTxtName;
        private final TextView mTxtTypeSelectCount;

        MaterialTypeViewHolder(View itemView) {
            super(itemView);
            mLeftLine = itemView.findViewById(R.id.view_line_material_type_left);
            mRightLine = itemView.findViewById(R.id.view_line_material_type_right);

            mTxtName = itemView.findViewById(R.id.txt_material_type_name);
            mTxtTypeSelectCount = itemView.findViewById(R.id.txt_type_select_count);

            itemView.setOnClickListener(v -> {
                // The tapped row's current position becomes the selection.
                mSelectIndex = getAdapterPosition();
                if (listener != null) {
                    listener.onItemClick(mSelectIndex);
                }
                // A full rebind is needed because both the previously and the newly selected rows
                // change look, and divider margins depend on the index too.
                notifyDataSetChanged();
            });
        }

    }

    private OnRecItemClickListener listener;

    public void setOnRecItemClickListener(OnRecItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the position of the tapped row after mSelectIndex has been updated.
     */
    public interface OnRecItemClickListener {
        void onItemClick(int index);
    }
}

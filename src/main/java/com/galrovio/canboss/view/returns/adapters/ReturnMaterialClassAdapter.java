/*
 * Shows a list of material classes with exactly one row highlighted, tracked as an index in
 * selectPos. Tapping a row stores its position, reports that class's id through the constructor's
 * callback and redraws every row, so the old highlight clears and the new one appears. The adapter
 * also acts as the margin provider for a horizontal divider decoration, dropping the right margin
 * on the dividers around the highlighted row.
 */
package com.galrovio.canboss.view.returns.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galrovio.canboss.R;
import com.galrovio.canboss.model.bean.ReturnMaterialClass;
import com.galrovio.canboss.utils.dpUtils.DensityUtils;
import com.galrovio.canboss.utils.functions.Action1;
import com.galrovio.canboss.utils.functions.Action2;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.List;

public class ReturnMaterialClassAdapter extends RecyclerView.Adapter<ReturnMaterialClassAdapter.ReturnMaterialClassHolder> implements HorizontalDividerItemDecoration.MarginProvider {


    /**
     * Null until setReturnMaterialClasses is called. Replaced by reference, not copied.
     */
    List<ReturnMaterialClass> mReturnMaterialClasses;

    Context mContext;

    /**
     * Starts at 0, so the first row is highlighted before any tap. A new list does not reset it,
     * so the same index stays highlighted after setReturnMaterialClasses.
     */
    int selectPos = 0;

    /**
     * Receives the material class id of the tapped row.
     */
    Action1<Long> mSelectedAction;

    public ReturnMaterialClassAdapter(Action1<Long> action, Context context) {
        mContext = context;
        mSelectedAction = action;
    }

    public void setReturnMaterialClasses(List<ReturnMaterialClass> returnMaterialClasses) {
        this.mReturnMaterialClasses = returnMaterialClasses;
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        // Uses the material class id as the item id, so an id lookup returns the same value the
        // selection callback reports.
        return mReturnMaterialClasses.get(position).getMaterialClassId();
    }

    @Override
    public ReturnMaterialClassHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ReturnMaterialClassHolder(LayoutInflater.from(mContext).inflate(R.layout.item_return_materiel_class,parent,false),(id, position) -> {

            // A negative position, such as RecyclerView.NO_POSITION (-1), is ignored before the
            // selection is touched.
            if (position < 0) return;
            selectPos = position;
            mSelectedAction.call(id);
            // Rebinds every row so the previously highlighted row is redrawn as unselected.
            notifyDataSetChanged();

        });
    }

    @Override
    public void onBindViewHolder(ReturnMaterialClassHolder holder, int position) {
        final ReturnMaterialClass returnMaterialClass = mReturnMaterialClasses.get(position);
        holder.txtName.setText(returnMaterialClass.getMaterialClassName());
        // Holders are recycled, so the highlight state is set again on every bind instead of being
        // kept in the holder.
        holder.selected(selectPos == position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPos = position;
                // The callback may be null here; the tap still moves the highlight.
                if (mSelectedAction != null) {
                    mSelectedAction.call(returnMaterialClass.getMaterialClassId());
                }
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the adapter can be attached before any data arrives.
        return (mReturnMaterialClasses == null)? 0 : mReturnMaterialClasses.size();
    }

    // No right margin for the dividers next to the selected item
    @Override
    public int dividerRightMargin(int position, RecyclerView parent) {
        // With selectPos = 2, the dividers at positions 1 and 2, directly above and below the
        // highlighted row, get no right margin; all others get 15dp converted to pixels.
        if (position == selectPos || position == selectPos - 1) {
            return 0;
        }
        return DensityUtils.dp2px(mContext, 15);
    }

    @Override
    public int dividerLeftMargin(int position, RecyclerView parent) {
        return 0;
    }

    public static class ReturnMaterialClassHolder extends RecyclerView.ViewHolder {
        public TextView txtName;

        View viewSelected;

        View viewDivider;

        public ReturnMaterialClassHolder(View itemView, Action2<Long,Integer> clickAction) {
            super(itemView);

            txtName = itemView.findViewById(R.id.txt_class_name);
            viewSelected = itemView.findViewById(R.id.view_selected);
            viewDivider = itemView.findViewById(R.id.view_divider);
        }

        public void selected(boolean selected) {
            // The selected row shows its indicator, hides its own divider and switches from the
            // grey background to the white one.
            viewSelected.setVisibility(selected? View.VISIBLE : View.GONE);
            viewDivider.setVisibility(selected? View.GONE : View.VISIBLE);
            itemView.setBackgroundResource(selected? R.color.ffffff : R.color.f1f2f8);
        }
    }
}

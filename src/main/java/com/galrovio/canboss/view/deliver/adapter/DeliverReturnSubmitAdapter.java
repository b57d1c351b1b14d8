/*
 * Lists return lines for editing, one row per DeliverMaterial, with name, unit and an
 * AddAndSubtractView that holds the received quantity num. Edits are written straight back to the
 * DeliverMaterial objects the caller passed in, so the edited values live in the caller's list.
 * setMetarialList first fills every null num from quantity, so each editor opens at the returned
 * amount. Each holder keeps a bound pointer to the line it currently shows. onBindViewHolder
 * clears that pointer while it sets the text and restores it afterwards.
 */
package com.galrovio.canboss.view.deliver.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galrovio.canboss.R;
import com.galrovio.canboss.model.bean.DeliverMaterial;
import com.galrovio.canboss.utils.DoubleOperation;
import com.galrovio.canboss.utils.dpUtils.DensityUtils;
import com.galrovio.canboss.widget.AddAndSubtractView;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.List;

/**
 * The lines of a stall return to confirm: each received quantity (num) starts at the returned one
 * and is edited in place.
 */
public class DeliverReturnSubmitAdapter extends RecyclerView.Adapter<DeliverReturnSubmitAdapter.Holder>
        implements HorizontalDividerItemDecoration.MarginProvider {

    private final Context mContext;
    private List<DeliverMaterial> mData;

    public DeliverReturnSubmitAdapter(Context context) {
        mContext = context;
    }

    public void setMetarialList(List<DeliverMaterial> data) {
        // The list is not copied, so seeding num below changes the caller's objects; passing null
        // throws in the loop.
        mData = data;
        for (DeliverMaterial material : mData) {
            // Only lines with no num yet are seeded, so a value already typed survives a second
            // call with the same objects.
            if (material.getNum() == null) {
                material.setNum(material.getQuantity());
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(mContext).inflate(R.layout.item_deliver_return_submit, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        DeliverMaterial bean = mData.get(position);
        // Cleared before setText so that nothing is written back if the widget reports text set in
        // code through its listener. If bound still pointed at the line this holder showed before
        // it was recycled, that line would take this row's number.
        holder.bound = null;
        holder.txtName.setText(bean.getName());
        holder.txtUnit.setText(bean.getUnit());
        // A num of null, left by emptying the field, is shown as an empty field again rather than
        // as 0.
        holder.aasvNum.setText(bean.getNum() == null ? "" : DoubleOperation.getDecimalsRemoveEndZero(bean.getNum()));
        holder.bound = bean;
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public int dividerLeftMargin(int position, RecyclerView parent) {
        return position == getItemCount() - 1 ? 0 : DensityUtils.dp2px(mContext, 15);
    }

    @Override
    public int dividerRightMargin(int position, RecyclerView parent) {
        return 0;
    }

    class Holder extends RecyclerView.ViewHolder {
        TextView txtName;
        TextView txtUnit;
        AddAndSubtractView aasvNum;
        /** The line the quantity writes to; null while binding. */
        DeliverMaterial bound;

        Holder(View itemView) {
            super(itemView);
            txtName = itemView.findViewById(R.id.txt_material_name);
            txtUnit = itemView.findViewById(R.id.txt_material_unit);
            aasvNum = itemView.findViewById(R.id.aasv_material_edit);
            // Registered once per holder; it reads bound when the text changes, so it always
            // writes to whichever line the holder shows at that moment.
            aasvNum.setOnTextChangeListener(text -> {
                if (bound != null) {
                    try {
                        // An empty field stores null rather than 0, and text such as "3.5" stores
                        // 3.5.
                        bound.setNum(TextUtils.isEmpty(text) ? null : Double.valueOf(text));
                    } catch (NumberFormatException ignored) {
                        // a lone "." while typing; the quantity stays as it was
                    }
                }
            });
        }
    }
}

/*
 * Lists transfer materials with an editable quantity; each edit is written straight into the bound
 * bean's num and reported through the callback. Each view holder keeps the bean it shows and a
 * binding flag, so text set while binding is not taken for user input. The list has no rows until
 * setData is called.
 */
package com.galrovio.canboss.view.inventory.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.galrovio.canboss.R;
import com.galrovio.canboss.model.bean.inventory.InventoryAllocationMaterialDetailBean;
import com.galrovio.canboss.utils.DoubleOperation;
import com.galrovio.canboss.utils.functions.Action2;

import java.util.List;

/**
 * Materials of a transfer to pick, each with a quantity field: entering a quantity reports
 * (material, 2), clearing it reports (material, 1).
 */
public class InventoryAllocationMaterialDetailAdapter extends RecyclerView.Adapter<InventoryAllocationMaterialDetailAdapter.DetailViewHolder> {

    private final Action2<InventoryAllocationMaterialDetailBean, Integer> mCallBack;
    private final Context mContext;
    /**
     * Held by reference; the adapter writes num into these very beans.
     */
    private List<InventoryAllocationMaterialDetailBean> mData;

    public InventoryAllocationMaterialDetailAdapter(Action2<InventoryAllocationMaterialDetailBean, Integer> callBack, Context context) {
        this.mCallBack = callBack;
        this.mContext = context;
    }

    public void setData(List<InventoryAllocationMaterialDetailBean> data) {
        mData = data;
        notifyDataSetChanged();
    }

    @Override
    public DetailViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DetailViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_allocation_material_detail, parent, false));
    }

    @Override
    public void onBindViewHolder(DetailViewHolder holder, int position) {
        // bind swaps the holder's bean, so from then on the holder's one watcher edits the newly
        // shown material.
        holder.bind(mData.get(position));
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    class DetailViewHolder extends RecyclerView.ViewHolder {
        private final TextView mTxtName;
        private final TextView mTxtUnit;
        private final EditText mEdtNum;
        private InventoryAllocationMaterialDetailBean mBean;
        private boolean mBinding;

        DetailViewHolder(View itemView) {
            super(itemView);
            mTxtName = itemView.findViewById(R.id.txt_item_allocation_material_name);
            mTxtUnit = itemView.findViewById(R.id.txt_item_allocation_material_unit);
            mEdtNum = itemView.findViewById(R.id.edt_item_allocation_material_num);
            // One watcher is added per holder, not per bind, so recycled holders never stack
            // listeners.
            mEdtNum.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Skips text set by bind and any edit before the first bind, so neither
                    // changes a bean or fires the callback.
                    if (mBinding || mBean == null) {
                        return;
                    }
                    String text = s.toString();
                    // An empty field or a lone decimal point counts as cleared: num becomes null
                    // and code 1 is sent. By contrast "2." parses to 2.0 and sends code 2.
                    if (TextUtils.isEmpty(text) || text.equals(".")) {
                        mBean.setNum(null);
                        mCallBack.call(mBean, 1);
                    } else {
                        mBean.setNum(Double.parseDouble(text));
                        mCallBack.call(mBean, 2);
                    }
                }
            });
        }

        void bind(InventoryAllocationMaterialDetailBean bean) {
            mBinding = true;
            mBean = bean;
            mTxtName.setText(bean.getName());
            String unitDesc = bean.getUnitDesc();
            // The unit is shown alone, or followed by one space and its description when there is
            // one.
            mTxtUnit.setText(TextUtils.isEmpty(unitDesc) ? bean.getUnit() : bean.getUnit() + " " + unitDesc);
            Double num = bean.getNum();
            // A null num shows an empty field, otherwise the text from
            // DoubleOperation.getDecimalsRemoveEndZero; the watcher ignores this setText because
            // mBinding is still true.
            mEdtNum.setText(num == null ? "" : DoubleOperation.getDecimalsRemoveEndZero(num));
            mBinding = false;
        }
    }
}

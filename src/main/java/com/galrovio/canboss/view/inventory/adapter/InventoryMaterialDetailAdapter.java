/*
 * Shows the materials of one class for a count, each with its name, unit and quantity field and,
 * for inventory type 0, a net-weight check box. Holder listeners write user edits straight onto
 * the bound bean and then call the callback with the bean and a code: 1 when the quantity is
 * cleared, and 2 when it holds a number or when the net-weight mark changes on a material that has
 * a quantity. bind sets mBinding around filling the views, so these listeners ignore the changes
 * it makes itself.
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
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.galrovio.canboss.R;
import com.galrovio.canboss.model.bean.inventory.InventoryRawBean;
import com.galrovio.canboss.utils.DoubleOperation;
import com.galrovio.canboss.utils.functions.Action2;

import java.util.List;

/**
 * The materials of one class with a quantity field each (and, for raw materials, type 0, a
 * net-weight mark). Entering a quantity reports (material, 2), clearing it reports (material, 1).
 */
public class InventoryMaterialDetailAdapter extends RecyclerView.Adapter<InventoryMaterialDetailAdapter.MaterialViewHolder> {

    private final Context mContext;
    private List<InventoryRawBean.MaterialListBean> mData;
    /**
     * 0 marks raw materials, the only type whose rows show the net-weight check box; any other
     * value hides it.
     */
    private final int mInventoryType;
    private final Action2<InventoryRawBean.MaterialListBean, Integer> mCallBack;

    public InventoryMaterialDetailAdapter(Context context, List<InventoryRawBean.MaterialListBean> data, int inventoryType,
                                          Action2<InventoryRawBean.MaterialListBean, Integer> callBack) {
        this.mContext = context;
        this.mData = data;
        this.mInventoryType = inventoryType;
        this.mCallBack = callBack;
    }

    public void setData(List<InventoryRawBean.MaterialListBean> data) {
        mData = data;
        notifyDataSetChanged();
    }

    @Override
    public MaterialViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MaterialViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_inventory_material_detail, parent, false));
    }

    @Override
    public void onBindViewHolder(MaterialViewHolder holder, int position) {
        holder.bind(mData.get(position));
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    class MaterialViewHolder extends RecyclerView.ViewHolder {
        private final TextView mTxtName;
        private final TextView mTxtUnit;
        private final EditText mEdtQuantity;
        private final CheckBox mCbNetWeight;
        private InventoryRawBean.MaterialListBean mBean;
        /**
         * True while bind fills the views, so the listeners ignore those changes.
         */
        private boolean mBinding;

        MaterialViewHolder(View itemView) {
            super(itemView);
            mTxtName = itemView.findViewById(R.id.txt_item_inventory_material_name);
            mTxtUnit = itemView.findViewById(R.id.txt_item_inventory_material_unit);
            mEdtQuantity = itemView.findViewById(R.id.edt_item_inventory_material_quantity);
            mCbNetWeight = itemView.findViewById(R.id.cb_item_inventory_material_net_weight);
            mEdtQuantity.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Skipping during bind matters: setText inside bind fires this watcher, and
                    // without the flag every row bound while scrolling would report itself as
                    // edited.
                    if (mBinding || mBean == null) {
                        return;
                    }
                    String text = s.toString();
                    // An empty field or a lone "." has no number, so the quantity becomes null and
                    // code 1 is sent; otherwise "4" stores 4.0 and "0.5" stores 0.5, each sent
                    // with code 2.
                    if (TextUtils.isEmpty(text) || text.equals(".")) {
                        mBean.setQuantity(null);
                        mCallBack.call(mBean, 1);
                    } else {
                        mBean.setQuantity(Double.parseDouble(text));
                        mCallBack.call(mBean, 2);
                    }
                }
            });
            mCbNetWeight.setOnCheckedChangeListener((button, checked) -> {
                if (mBinding || mBean == null) {
                    return;
                }
                // The mark is kept on the bean as 1 for checked and 0 for unchecked.
                mBean.setIsNetWeight(checked ? 1 : 0);
                // A material without a quantity is not reported, so toggling the mark before
                // typing a number sends nothing; the mark is still saved on the bean and is there
                // when the next quantity report passes the bean on.
                if (mBean.getQuantity() != null) {
                    mCallBack.call(mBean, 2);
                }
            });
        }

        void bind(InventoryRawBean.MaterialListBean bean) {
            mBinding = true;
            mBean = bean;
            mTxtName.setText(bean.getMaterialName());
            mTxtUnit.setText(bean.getUnitName());
            Double quantity = bean.getQuantity();
            // A null quantity shows as an empty field rather than a number.
            mEdtQuantity.setText(quantity == null ? "" : DoubleOperation.getDecimalsRemoveEndZero(quantity));
            mCbNetWeight.setVisibility(mInventoryType == 0 ? View.VISIBLE : View.GONE);
            // setChecked fires the check box listener when the state changes; mBinding is still
            // true here, so restoring a recycled row's mark is not reported.
            mCbNetWeight.setChecked(bean.getIsNetWeight() == 1);
            mBinding = false;
        }
    }
}

/*
 * Shows the materials of a transfer order, one row each with the name, the quantity applied for, a
 * send line that depends on the order state, and an optional quantity field. setData replaces the
 * list and redraws; onBindViewHolder hands each row's bean to OrderMaterialHolder.bind, which
 * fills the views and remembers the bean so typing in the field writes num back onto it. mState
 * and mEditable are package-visible, so InventoryAllocationRefuseOrConfirmAdapter can set them
 * before it calls setData, and the redraw then uses the new values.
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
import com.galrovio.canboss.model.bean.inventory.InventoryAllocationOrderDetailBean;
import com.galrovio.canboss.utils.DoubleOperation;
import com.galrovio.canboss.utils.dpUtils.DensityUtils;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.List;

/**
 * The materials of a transfer: quantity applied for, and once sent the quantity sent (and
 * returned). Dividers are inset 15dp except under the last row.
 */
public class InventoryAllocationSuccessAdapter extends RecyclerView.Adapter<InventoryAllocationSuccessAdapter.OrderMaterialHolder>
        implements HorizontalDividerItemDecoration.MarginProvider {

    final Context mContext;
    List<InventoryAllocationOrderDetailBean.MaterialListBean> mData;
    /**
     * The transfer's state; in state 1 nothing has been sent yet.
     */
    int mState = 2;
    /**
     * Whether the rows offer a field for num (the quantity to confirm or return).
     */
    boolean mEditable;

    public InventoryAllocationSuccessAdapter(Context context) {
        this.mContext = context;
    }

    public void setData(List<InventoryAllocationOrderDetailBean.MaterialListBean> data) {
        mData = data;
        notifyDataSetChanged();
    }

    @Override
    public OrderMaterialHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new OrderMaterialHolder(LayoutInflater.from(mContext).inflate(R.layout.item_allocation_order_material, parent, false));
    }

    @Override
    public void onBindViewHolder(OrderMaterialHolder holder, int position) {
        holder.bind(mData.get(position));
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public int dividerLeftMargin(int position, RecyclerView parent) {
        // Every divider but the one under the last row starts 15dp from the left edge, converted
        // to pixels by DensityUtils.dp2px; with 4 rows, positions 0 to 2 get the inset and
        // position 3 gets 0, so the last divider spans the full width.
        return position == getItemCount() - 1 ? 0 : DensityUtils.dp2px(mContext, 15);
    }

    @Override
    public int dividerRightMargin(int position, RecyclerView parent) {
        return 0;
    }

    class OrderMaterialHolder extends RecyclerView.ViewHolder {
        private final TextView mTxtName;
        private final TextView mTxtApply;
        private final TextView mTxtSend;
        private final EditText mEdtNum;
        private InventoryAllocationOrderDetailBean.MaterialListBean mBean;
        /**
         * True while bind fills the views; setText on the field fires afterTextChanged at once,
         * and this flag keeps that call from writing the shown text back into num.
         */
        private boolean mBinding;

        OrderMaterialHolder(View itemView) {
            super(itemView);
            mTxtName = itemView.findViewById(R.id.txt_item_allocation_order_name);
            mTxtApply = itemView.findViewById(R.id.txt_item_allocation_order_apply);
            mTxtSend = itemView.findViewById(R.id.txt_item_allocation_order_send);
            mEdtNum = itemView.findViewById(R.id.edt_item_allocation_order_num);
            mEdtNum.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Only edits made while a bean is bound and bind is not running change num. An
                    // empty field or a lone "." clears num to null, and anything else is parsed,
                    // so "2.5" stores 2.5 and "3." stores 3.0. No callback is told; the value
                    // stays on the bean.
                    if (!mBinding && mBean != null) {
                        String text = s.toString();
                        mBean.setNum(TextUtils.isEmpty(text) || text.equals(".") ? null : Double.parseDouble(text));
                    }
                }
            });
        }

        void bind(InventoryAllocationOrderDetailBean.MaterialListBean bean) {
            mBinding = true;
            mBean = bean;
            // A missing unit becomes an empty string, so the labels never read "null".
            String unit = bean.getUnit() == null ? "" : bean.getUnit();
            mTxtName.setText(bean.getName());
            mTxtApply.setText("申请 " + DoubleOperation.getDecimalsRemoveEndZero(bean.getApplyQuantity()) + unit);
            // In state 1 nothing has been sent, so the send line shows a placeholder instead of
            // quantities; in any other state it shows the sent quantity, followed by the returned
            // quantity in parentheses only when that is above 0.
            if (mState == 1) {
                mTxtSend.setText("调拨 --");
            } else {
                String returned = bean.getReturnQuantity() > 0
                        ? " (退" + DoubleOperation.getDecimalsRemoveEndZero(bean.getReturnQuantity()) + unit + ")" : "";
                mTxtSend.setText("调拨 " + DoubleOperation.getDecimalsRemoveEndZero(bean.getSendQuantity()) + unit + returned);
            }
            mEdtNum.setVisibility(mEditable ? View.VISIBLE : View.GONE);
            mEdtNum.setText(bean.getNum() == null ? "" : DoubleOperation.getDecimalsRemoveEndZero(bean.getNum()));
            mBinding = false;
        }
    }
}

/*
 * Lists suppliers with waiting orders, showing each supplier's name and purchase count. A row tap
 * passes the supplier to an optional callback, which is set through setmSelectedAction after
 * construction. The certify button instead launches ReceivingCertifyActivity directly, passing the
 * supplier's count, receipt id, supplier id and name as extras.
 */
package com.galrovio.canboss.view.receiving.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.galrovio.canboss.R;
import com.galrovio.canboss.model.bean.receiving.WaitReceiptSupplierBean;
import com.galrovio.canboss.utils.functions.Action1;
import com.galrovio.canboss.view.receiving.ReceivingCertifyActivity;

import java.util.List;

/**
 * 待收货供应商列表: a row starts receiving the supplier's first waiting order through the selection
 * callback; its certify button opens the delivery papers screen for the supplier.
 */
public class WaitReceiptListAdapter extends RecyclerView.Adapter<WaitReceiptListAdapter.Holder> {

    private final Context mContext;
    private final List<WaitReceiptSupplierBean> mData;
    /**
     * May stay null; row taps are then ignored, while the certify button works without it.
     */
    private Action1<WaitReceiptSupplierBean> mSelectedAction;

    public WaitReceiptListAdapter(Context context, List<WaitReceiptSupplierBean> data) {
        mContext = context;
        mData = data;
    }

    public void setmSelectedAction(Action1<WaitReceiptSupplierBean> selectedAction) {
        mSelectedAction = selectedAction;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(mContext).inflate(R.layout.item_wait_receipt, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // Rows are read straight from the list given at construction; mData is final, so the
        // caller changes that same list and then notifies.
        WaitReceiptSupplierBean bean = mData.get(position);
        holder.txtSupplier.setText(bean.getSupplierName());
        // The count is formatted into the receiving_purchase_num string, so that string must hold
        // one placeholder matching the count's type.
        holder.txtNum.setText(String.format(mContext.getString(R.string.receiving_purchase_num), bean.getPurchaseNum()));
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    class Holder extends RecyclerView.ViewHolder {
        TextView txtSupplier;
        TextView txtNum;
        Button btnCertify;

        Holder(View itemView) {
            super(itemView);
            txtSupplier = itemView.findViewById(R.id.txt_wait_receipt_supplier);
            txtNum = itemView.findViewById(R.id.txt_wait_receipt_num);
            btnCertify = itemView.findViewById(R.id.btn_wait_receipt_certify);
            itemView.setOnClickListener(v -> {
                // Checked on each tap because the callback is not a constructor argument and may
                // be set late or never.
                if (mSelectedAction != null) {
                    mSelectedAction.call(mData.get(getAdapterPosition()));
                }
            });
            // The button consumes its own clicks, so pressing it starts the certify screen without
            // also firing the row callback.
            btnCertify.setOnClickListener(v -> {
                WaitReceiptSupplierBean bean = mData.get(getAdapterPosition());
                mContext.startActivity(new Intent(mContext, ReceivingCertifyActivity.class)
                        .putExtra("purchaseNum", bean.getPurchaseNum())
                        .putExtra("receiptId", bean.getReceiptId())
                        .putExtra("supplierId", bean.getSupplierId())
                        .putExtra("supplierName", bean.getSupplierName()));
            });
        }
    }
}

/*
 * Lists one supplier's purchase orders and keeps its own set of checked order ids. Each row's
 * status label comes from the order's status and receipt flag. A tap either toggles the order's id
 * in the checked set in merge mode, or hands a one-id list to the merge callback. The owning
 * screen switches modes with setMerge, swaps lists with setmData and reads the checked ids with
 * getSelectPurchaseId. Neither setter redraws, so the caller must notify the adapter afterwards.
 */
package com.galrovio.canboss.view.receiving.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.galrovio.canboss.R;
import com.galrovio.canboss.model.bean.receiving.WaitReceiptSupplierPurchasesBean;
import com.galrovio.canboss.utils.functions.Action1;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A supplier's purchase orders. Outside merge mode a tap receives the order alone (or reopens the
 * receipt holding it); in merge mode the rows get check boxes and getSelectPurchaseId collects the
 * checked orders.
 */
public class ReceivingMoreWaitReceiptListAdapter extends RecyclerView.Adapter<ReceivingMoreWaitReceiptListAdapter.Holder> {

    /**
     * Called with a single-id list when a row with status 0 is tapped outside merge mode.
     */
    private final Action1<List<Long>> mMergeAction;
    private final Context mContext;
    private List<WaitReceiptSupplierPurchasesBean> mData;
    private String mSupplierName;
    private boolean mMerge;
    /**
     * Ids of checked orders in tap order; binding reads it, so checks survive row recycling and
     * scrolling.
     */
    private final List<Long> mSelected = new ArrayList<>();

    public ReceivingMoreWaitReceiptListAdapter(Action1<List<Long>> mergeAction, Context context,
                                               List<WaitReceiptSupplierPurchasesBean> data) {
        mMergeAction = mergeAction;
        mContext = context;
        mData = data;
    }

    public void setSupplierName(String supplierName) {
        mSupplierName = supplierName;
    }

    /** Entering or leaving merge mode clears the checked orders. */
    public void setMerge(boolean merge) {
        mMerge = merge;
        mSelected.clear();
    }

    public void setmData(List<WaitReceiptSupplierPurchasesBean> data) {
        mData = data;
    }

    /** The checked orders, or null when none is checked. */
    public List<Long> getSelectPurchaseId() {
        // Returns a copy, so the caller may keep or change it without touching the checked set.
        return mSelected.isEmpty() ? null : new ArrayList<>(mSelected);
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(mContext).inflate(R.layout.item_receiving_more_receipt, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        WaitReceiptSupplierPurchasesBean bean = mData.get(position);
        holder.txtSupplier.setText(mSupplierName);
        holder.txtDate.setText(bean.getPurchaseDate() + "  " + bean.getDepartmentName());
        // Status 0 with the receipt flag set shows receiving_in_receipt, status 0 without it shows
        // receiving_wait, and any other status shows received; e.g. status 2 shows received
        // whatever the flag.
        holder.txtStatus.setText(mContext.getString(bean.getStatus() != 0 ? R.string.received
                : bean.isReceiptStatus() ? R.string.receiving_in_receipt : R.string.receiving_wait));
        holder.cbSelect.setVisibility(mMerge ? View.VISIBLE : View.GONE);
        // Set on every bind because a recycled holder still carries the previous row's check.
        holder.cbSelect.setChecked(mSelected.contains(bean.getPurchaseId()));
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    class Holder extends RecyclerView.ViewHolder {
        TextView txtSupplier;
        TextView txtDate;
        TextView txtStatus;
        CheckBox cbSelect;

        Holder(View itemView) {
            super(itemView);
            txtSupplier = itemView.findViewById(R.id.txt_more_receipt_supplier);
            txtDate = itemView.findViewById(R.id.txt_more_receipt_date);
            txtStatus = itemView.findViewById(R.id.txt_more_receipt_status);
            cbSelect = itemView.findViewById(R.id.cb_more_receipt_select);
            itemView.setOnClickListener(v -> {
                WaitReceiptSupplierPurchasesBean bean = mData.get(getAdapterPosition());
                if (mMerge) {
                    // remove returns false when the id wasn't checked, so one tap checks a row and
                    // the next unchecks it.
                    if (!mSelected.remove(bean.getPurchaseId())) {
                        mSelected.add(bean.getPurchaseId());
                    }
                    notifyItemChanged(getAdapterPosition());
                } else if (bean.getStatus() == 0) {
                    // Only reached for status 0; outside merge mode, taps on other orders do
                    // nothing.
                    mMergeAction.call(Collections.singletonList(bean.getPurchaseId()));
                }
            });
        }
    }
}

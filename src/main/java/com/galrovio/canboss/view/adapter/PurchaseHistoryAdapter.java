/*
 * Fills the base class's row holder from one purchase request: the department, the status text,
 * the date with the applicant, and the cost through money. A tap passes the request id to the
 * listener, which is optional.
 */
package com.galrovio.canboss.view.adapter;

import android.content.Context;

import com.galrovio.canboss.model.bean.PurchaseHistoryDetailBean;

/**
 * The user's purchase requests; a tap gives the request id.
 */
public class PurchaseHistoryAdapter extends PurchaseRecordAdapter<PurchaseHistoryDetailBean.ResultBean> {

    private OnItemClickListener mListener;

    public PurchaseHistoryAdapter(Context context) {
        super(context);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    @Override
    protected void bind(Holder holder, PurchaseHistoryDetailBean.ResultBean item, int position) {
        holder.title.setText(item.getDepartmentName());
        // Status 3 shows "已下单" and 4 shows "已作废". Any other value, including unknown ones, shows
        // "未下单".
        holder.status.setText(item.getStatus() == 3 ? "已下单" : item.getStatus() == 4 ? "已作废" : "未下单");
        holder.info.setText(item.getApplyPurchaseDate() + "  " + item.getApplyPurchaseUserName());
        holder.amount.setText(money(item.getCost()));
        holder.itemView.setOnClickListener(v -> {
            // Taps before a listener is set do nothing.
            if (mListener != null) {
                mListener.onItemClick(item.getApplyPurchaseId());
            }
        });
    }
}

/*
 * Shows a received bill's lines in a RecyclerView. Each row shows the name and price, and the
 * quantity column holds either the received quantity with its unit or, for lines not received,
 * their reason. The return button appears only on received lines and only once the bill itself has
 * been set with setmSuperData; a click passes the row's line to the action given at construction.
 * The adapter reads the list it was given and never changes it.
 */
package com.galrovio.canboss.view.receiving.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.galrovio.canboss.R;
import com.galrovio.canboss.model.bean.receiving.ReceivedDetailBean;
import com.galrovio.canboss.utils.DoubleOperation;
import com.galrovio.canboss.utils.functions.Action1;

import java.util.List;

/**
 * The lines of a received bill: quantity, price, and for received lines a return button that hands
 * the line to the callback. Rejected or lacking lines show their reason instead.
 */
public class ReceivedDetailAdapter extends RecyclerView.Adapter<ReceivedDetailAdapter.Holder> {

    /**
     * Called with the line whose return button was pressed.
     */
    private final Action1<ReceivedDetailBean.ReceiptMaterialListBean> mReturnAction;
    private final Context mContext;
    private final List<ReceivedDetailBean.ReceiptMaterialListBean> mData;
    /**
     * Null until setmSuperData is called; while null, no row shows a return button.
     */
    private ReceivedDetailBean mSuperData;

    public ReceivedDetailAdapter(Action1<ReceivedDetailBean.ReceiptMaterialListBean> returnAction, Context context,
                                 List<ReceivedDetailBean.ReceiptMaterialListBean> data) {
        mReturnAction = returnAction;
        mContext = context;
        mData = data;
    }

    /** The bill the lines belong to. */
    public void setmSuperData(ReceivedDetailBean superData) {
        mSuperData = superData;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(mContext).inflate(R.layout.item_received_detail, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        ReceivedDetailBean.ReceiptMaterialListBean bean = mData.get(position);
        holder.txtName.setText(bean.getMaterialName());
        // Status 1 means received; any other status puts getReason() in the quantity column, e.g.
        // status 1 shows the formatted quantity followed directly by the unit name with no space.
        boolean received = bean.getStatus() == 1;
        holder.txtNum.setText(received ? DoubleOperation.getDecimalsRemoveEndZero(bean.getReceiptNum()) + bean.getUnitName()
                : bean.getReason());
        holder.txtPrice.setText(DoubleOperation.getDecimalsRemoveEndZero(bean.getPrice()));
        // INVISIBLE rather than GONE keeps the button's space, so rows line up whether or not they
        // can be returned.
        holder.btnReturn.setVisibility(received && mSuperData != null ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public int getItemCount() {
        // A null list shows an empty list instead of failing.
        return mData == null ? 0 : mData.size();
    }

    class Holder extends RecyclerView.ViewHolder {
        TextView txtName;
        TextView txtNum;
        TextView txtPrice;
        Button btnReturn;

        Holder(View itemView) {
            super(itemView);
            txtName = itemView.findViewById(R.id.txt_received_detail_name);
            txtNum = itemView.findViewById(R.id.txt_received_detail_num);
            txtPrice = itemView.findViewById(R.id.txt_received_detail_price);
            btnReturn = itemView.findViewById(R.id.btn_received_detail_return);
            // The listener is set once per holder and reads the position at click time, so a
            // reused row returns the line it shows now.
            btnReturn.setOnClickListener(v -> mReturnAction.call(mData.get(getAdapterPosition())));
        }
    }
}

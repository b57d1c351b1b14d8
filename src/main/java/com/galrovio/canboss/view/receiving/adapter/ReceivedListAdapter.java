/*
 * Binds received-receipt summaries to rows: supplier, receipt date, receiver, an optional
 * inspector line and a status badge. Data arrives through setmData, which also redraws, and until
 * then the list has no rows. Each row's phone icon opens a call dialog for that supplier's phone.
 * Tapping the row opens the received-detail screen with the receipt id and the department id most
 * recently set through setDeptId.
 */
package com.galrovio.canboss.view.receiving.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galrovio.canboss.R;
import com.galrovio.canboss.model.bean.receiving.ReceiptSupplierListResponse;
import com.galrovio.canboss.view.receiving.ReceivedDetailActivity;
import com.galrovio.canboss.view.receiving.alert.ReceivingCallPhoneAlert;

import java.util.List;

/**
 * 已收货列表适配器
 */

public class ReceivedListAdapter extends RecyclerView.Adapter<ReceivedListAdapter.ReceivedListAdapterHolder> {

    /**
     * Null until setmData is called; getItemCount treats null as an empty list.
     */
    List<ReceiptSupplierListResponse.ReceiptSupplierResult> mData;
    Context mContext;

    public ReceivedListAdapter(Context context){
        this.mContext=context;
    }

    @Override
    public ReceivedListAdapterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ReceivedListAdapterHolder(LayoutInflater.from(mContext).inflate(R.layout.item_received_list,parent,false));
    }

    @Override
    public void onBindViewHolder(ReceivedListAdapterHolder holder, int position) {
        holder.txtReceivedReceivingSupplier.setText(mData.get(position).getSupplierName());
        holder.txtReceivedReceivingTime.setText(mData.get(position).getReceiptDate());
        // The receiver and inspector lines fill a format string resource with the person's name.
        holder.txtReceivedReceivingPerson.setText(String.format( mContext.getResources().getString(R.string.receiving_person),mData.get(position).getReceiptName()));
        // The inspector line is hidden for a null or empty examine name. Both branches set
        // visibility, so a recycled row never keeps the previous row's state.
        if(!TextUtils.isEmpty(mData.get(position).getExamineName())){
            holder.txtReceivedInspectionPerson.setVisibility(View.VISIBLE);
            holder.txtReceivedInspectionPerson.setText(String.format( mContext.getResources().getString(R.string.receiving_inspection_person),mData.get(position).getExamineName()));
        }else{
            holder.txtReceivedInspectionPerson.setVisibility(View.GONE);
        }

        // 1未确认--橙色,其他已确认--蓝色
        if(mData.get(position).getStatus()==1){
            holder.txtReceivedStatus.setBackgroundResource(R.drawable.shape_receiving_status_tip_bg);
            holder.txtReceivedStatus.setText(mContext.getResources().getString(R.string.receiving_waiting_confirm));
        }else {
            holder.txtReceivedStatus.setBackgroundResource(R.drawable.shape_receiving_status_tip_blue_bg);
            holder.txtReceivedStatus.setText(mContext.getResources().getString(R.string.received));
        }
    }

    @Override
    public int getItemCount() {
        return mData==null?0:mData.size();
    }

    /**
     * Listeners are attached once per holder and look up the row with getAdapterPosition at click
     * time. They therefore follow whichever item the holder is bound to now, not the one it showed
     * when it was created.
     */
    public class ReceivedListAdapterHolder extends RecyclerView.ViewHolder{
        TextView txtReceivedReceivingSupplier;
        ImageView receivedSupplierPhone;
        TextView txtReceivedReceivingTime;
        TextView txtReceivedReceivingPerson;
        TextView txtReceivedInspectionPerson;
        TextView txtReceivedStatus;
        public ReceivedListAdapterHolder(View itemView) {

            super(itemView);
            txtReceivedReceivingSupplier=itemView.findViewById(R.id.txt_received_receiving_supplier);
            txtReceivedReceivingTime=itemView.findViewById(R.id.txt_received_receiving_time);
            txtReceivedReceivingPerson=itemView.findViewById(R.id.txt_received_receiving_person);
            txtReceivedInspectionPerson=itemView.findViewById(R.id.txt_received_inspection_person);
            txtReceivedStatus=itemView.findViewById(R.id.txt_received_status);
            receivedSupplierPhone=itemView.findViewById(R.id.received_supplier_phone);
            receivedSupplierPhone.setOnClickListener(view -> new ReceivingCallPhoneAlert(mContext,mData.get(getAdapterPosition()).getPhone()).show());
            itemView.setOnClickListener(view -> {
                Intent intent = new Intent(mContext, ReceivedDetailActivity.class);
                // deptId is read when the row is tapped, so a later setDeptId also applies to rows
                // already on screen.
                intent.putExtra("receiptId",mData.get(getAdapterPosition()).getReceiptId());
                intent.putExtra("deptId",deptId);
                mContext.startActivity(intent);
            });
        }
    }

    /**
     * Stores the given list reference as is and redraws every row.
     */
    public void setmData( List<ReceiptSupplierListResponse.ReceiptSupplierResult> data) {
        this.mData = data;
        notifyDataSetChanged();
    }
 // 部门id
    private long deptId;

    /**
     * Only stores the id; it takes effect on the next row tap.
     */
    public void setDeptId(long deptId) {
        this.deptId = deptId;
    }
}

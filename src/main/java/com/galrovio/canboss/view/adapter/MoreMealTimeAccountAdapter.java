/*
 * Shows one row per pay method with its amount, and keeps the store choice given by
 * setSelectStoreData. Each tap builds its intent inside the listener, so it reads the fields at
 * tap time. A later setSelectStoreData or setDate therefore changes what rows that are already
 * bound send, with no rebind needed. setDate replaces the rows and refreshes the list.
 */
package com.galrovio.canboss.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galrovio.canboss.R;
import com.galrovio.canboss.model.bean.MoreMealTimeAccountBean;
import com.galrovio.canboss.utils.StringUtils;
import com.galrovio.canboss.view.more.view.MoreReceivablesDetailedActivity;

import java.util.List;

/**
 * Today's amount per pay method. Tapping a row opens the receipts of that pay method, for the store
 * chosen in the store list when there was one (else the store in the app context).
 */
public class MoreMealTimeAccountAdapter extends RecyclerView.Adapter<MoreMealTimeAccountAdapter.PayHolder> {
    private Context mContext;
    private List<MoreMealTimeAccountBean.PayTodayAmountBean> mData;
    private boolean isChooseStore;
    private String mCurrentStoreName;
    private String mCurrentStoreId;
    /**
     * Written by both setSelectStoreData and setDate, so whichever was called last decides the
     * value sent.
     */
    private int mCurrentDataType;

    /**
     * roleId is the user's role; the rows do not depend on it.
     */
    public MoreMealTimeAccountAdapter(Context context, String roleId) {
        mContext = context;
    }

    public void setSelectStoreData(boolean isChooseStore, String storeName, String storeId, int dataType) {
        this.isChooseStore = isChooseStore;
        mCurrentStoreName = storeName;
        mCurrentStoreId = storeId;
        mCurrentDataType = dataType;
    }

    public void setDate(List<MoreMealTimeAccountBean.PayTodayAmountBean> data, int dataType) {
        mData = data;
        // Overrides any data type given earlier through setSelectStoreData.
        mCurrentDataType = dataType;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public PayHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PayHolder(LayoutInflater.from(mContext).inflate(R.layout.item_more_mealtime_account, parent, false));
    }

    @Override
    public void onBindViewHolder(PayHolder holder, int position) {
        MoreMealTimeAccountBean.PayTodayAmountBean bean = mData.get(position);
        holder.mPayName.setText(bean.getName());
        // The amount is passed through StringUtils.reserveTwoDecimals before it is shown.
        holder.mPayAmount.setText(StringUtils.reserveTwoDecimals(bean.getNumber()));
        holder.itemView.setOnClickListener(v -> {
            Intent intent = new Intent(mContext, MoreReceivablesDetailedActivity.class);
            // The bean's id is the key the receipts screen gets as "pay_method".
            intent.putExtra("pay_method", bean.getId());
            // The flag is always sent so the receiving screen can tell whether the store extras
            // follow.
            intent.putExtra("isChooseStore", isChooseStore);
            // Without a chosen store, none of the three store extras is put in the intent.
            if (isChooseStore) {
                intent.putExtra("mCurrentStoreName", mCurrentStoreName);
                intent.putExtra("mCurrentStoreId", mCurrentStoreId);
                intent.putExtra("mCurrentDataType", mCurrentDataType);
            }
            mContext.startActivity(intent);
        });
    }

    static class PayHolder extends RecyclerView.ViewHolder {
        TextView mPayName;
        TextView mPayAmount;

        PayHolder(View itemView) {
            super(itemView);
            mPayName = itemView.findViewById(R.id.tv_more_pay_name);
            mPayAmount = itemView.findViewById(R.id.tv_more_pay_amount);
        }
    }
}

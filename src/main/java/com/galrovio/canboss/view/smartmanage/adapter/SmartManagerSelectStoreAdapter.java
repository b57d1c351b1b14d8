/*
 * Lists the stores held in PermissionsHolder.piStoreList and colors the row at the position given
 * to the constructor with the highlight color. Taps are reported to a callback together with the
 * row index and that row's store bean.
 */
package com.galrovio.canboss.view.smartmanage.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galrovio.canboss.R;
import com.galrovio.canboss.common.PermissionsHolder;
import com.galrovio.canboss.model.bean.LoginBean;
import com.galrovio.canboss.utils.functions.Action2;

import java.util.List;

public class SmartManagerSelectStoreAdapter extends RecyclerView.Adapter<SmartManagerSelectStoreAdapter.StoreViewHolder> {

    private Context mContext;
    /**
     * Takes the list reference once, at construction. If PermissionsHolder.piStoreList is later
     * assigned a new list, this adapter keeps showing the old one.
     */
    private final List<LoginBean.PiStoreListBean> mData = PermissionsHolder.piStoreList;
    /**
     * Set only by the constructor, so nothing here moves the highlight after a tap; the caller
     * reacts through the callback instead.
     */
    private int mSelectPosition;
    private Action2<Integer, LoginBean.PiStoreListBean> mCall;

    public SmartManagerSelectStoreAdapter(Context context, int position, Action2<Integer, LoginBean.PiStoreListBean> call) {
        mSelectPosition = position;
        mCall = call;
        mContext = context;
    }

    @NonNull
    @Override
    public StoreViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new StoreViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_smart_manager_select_store, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull StoreViewHolder holder, int i) {
        LoginBean.PiStoreListBean bean = mData.get(i);
        holder.txtName.setText(bean.getStoreName());
        // Both branches set a color because holders are recycled and would otherwise keep a
        // previous row's highlight.
        if (mSelectPosition == i) {
            holder.txtName.setTextColor(mContext.getResources().getColor(R.color.d4342f));
        } else {
            holder.txtName.setTextColor(mContext.getResources().getColor(R.color.a000000));
        }
        holder.itemView.setOnClickListener(v -> {
            // With a null callback, taps do nothing.
            if (mCall != null) {
                mCall.call(i, bean);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    class StoreViewHolder extends RecyclerView.ViewHolder {

        private final TextView txtName;

        public StoreViewHolder(@NonNull View itemView) {
            super(itemView);
            txtName = itemView.findViewById(R.id.txt_store_name);
        }
    }
}

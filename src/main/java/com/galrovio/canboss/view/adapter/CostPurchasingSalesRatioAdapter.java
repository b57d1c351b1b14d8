/*
 * RecyclerView adapter listing stores with their purchase-to-sales and stock-to-sales proportions.
 * Data arrives through setData, which replaces the list and redraws everything. An empty
 * proportion shows "--" and any other value gets "%" appended. Tapping the store-name area passes
 * that row's store id and name to the Action2 callback given to the constructor.
 */
package com.galrovio.canboss.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.galrovio.canboss.R;
import com.galrovio.canboss.model.bean.cost.CostMoreStorePurchaseRateBean;
import com.galrovio.canboss.utils.StringUtils;
import com.galrovio.canboss.utils.functions.Action2;

import java.util.List;

public class CostPurchasingSalesRatioAdapter extends
        RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private LayoutInflater mInflater;

    private List<CostMoreStorePurchaseRateBean> mData;
    /**
     * Receives the store id and store name of a tapped row; when null, taps do nothing.
     */
    private Action2<Long,String> mCall;

    public CostPurchasingSalesRatioAdapter(Context context,
            Action2<Long,String> call) {
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
        mCall = call;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new StorePurchaseViewHolder(mInflater.inflate(
                R.layout.item_boss_purchasing_sales_ratio_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        StorePurchaseViewHolder viewHolder = (StorePurchaseViewHolder) holder;
        // Declared final so the click lambda below can capture the bean for this position.
        final CostMoreStorePurchaseRateBean rateBean = mData.get(position);

        viewHolder.mTvStoreName.setText(
                StringUtils.isEmpty(rateBean.getStoreName()));
        String purchaseSaleProportion = rateBean.getPurchaseSaleProportion();
        // TextUtils.isEmpty is true for null as well as "", so both show "--"; a value of "35"
        // shows "35%".
        if (TextUtils.isEmpty(purchaseSaleProportion)) {
            viewHolder.mTvPurchaseRate.setText("--");
        } else {
            viewHolder.mTvPurchaseRate.setText(String.valueOf(purchaseSaleProportion+"%"));
        }

        String stockSaleProportion = rateBean.getStockSaleProportion();
        // Same rule as the purchase proportion: null or "" shows "--", otherwise the text plus
        // "%".
        if (TextUtils.isEmpty(stockSaleProportion)) {
            viewHolder.mTvStockRate.setText("--");
        } else {
            viewHolder.mTvStockRate.setText(String.valueOf(stockSaleProportion+"%"));
        }

        // The listener is set again on every bind, so a recycled row always reports the bean it
        // currently shows rather than an earlier one.
        viewHolder.mFlyStoreNameRoot.setOnClickListener(v -> {
            if (mCall != null) {
                mCall.call(rateBean.getStoreId(), rateBean.getStoreName());
            }
        });
    }

    @Override
    public int getItemCount() {
        // Before the first setData the count is 0, so onBindViewHolder never reads a null list.
        return mData == null ? 0 : mData.size();
    }

    /**
     * Swaps in the new list reference and calls notifyDataSetChanged so every visible row rebinds;
     * passing null empties the list.
     */
    public void setData(List<CostMoreStorePurchaseRateBean> data) {
        mData = data;
        notifyDataSetChanged();
    }

    private class StorePurchaseViewHolder extends RecyclerView.ViewHolder {

        private final TextView mTvStoreName;
        private final FrameLayout mFlyStoreNameRoot;
        private final TextView mTvPurchaseRate;
        private final TextView mTvStockRate;

        public StorePurchaseViewHolder(View itemView) {
            super(itemView);
            mTvPurchaseRate = itemView.findViewById(R.id.tv_purchase_rate);
            mTvStockRate = itemView.findViewById(R.id.tv_stock_rate);
            mTvStoreName = itemView.findViewById(R.id.tv_store_name);
            // Only this frame around the store name receives the click listener, not the whole
            // row.
            mFlyStoreNameRoot = (FrameLayout) itemView
                    .findViewById(R.id.fly_boss_purchasing_sales_ratio_name_item);
        }
    }
}

/*
 * Binds one row per store from one of two lists, chosen by the type passed to setData. Each bind
 * builds the tap intent for that row, so the date, group and display time are copied into it at
 * bind time. setDateAndGroup does not refresh the list, so call it before setData: rows bound
 * earlier keep the older values until they are bound again.
 */
package com.galrovio.canboss.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.galrovio.canboss.model.bean.CostBossGrossMarginRateBean;
import com.galrovio.canboss.model.bean.CostBossReturnDishRateBean;
import com.galrovio.canboss.utils.StringUtils;
import com.galrovio.canboss.view.cost.view.activity.GrossMarginRateActivity;
import com.galrovio.canboss.view.cost.view.activity.ReturnDishRateActivity;

import java.text.DecimalFormat;
import java.util.List;

/**
 * One row per store: type 0 its cost and gross margin rate (a tap opens the store's categories),
 * type 1 its returned dishes and return rate (a tap opens the store's returned dishes). The store
 * screens get the date, group and display time set here.
 */
public class BossGrossMarginRateAdapter extends RecyclerView.Adapter<RevenueCostRowHolder> {

    private final Context mContext;
    /**
     * Adds grouping separators and always two decimals: 12345.6 becomes "12,345.60" in a locale
     * that uses comma and dot.
     */
    private final DecimalFormat mFormat = new DecimalFormat(",##0.00");
    private List<CostBossGrossMarginRateBean.StoreListBean> mStores;
    private List<CostBossReturnDishRateBean.ReturnRateListBean> mReturns;
    /**
     * 0 selects mStores, and any other value selects mReturns, both here and in getItemCount.
     */
    private int mType;
    private String mDate, mGroup, mShowTime;

    public BossGrossMarginRateAdapter(Context context) {
        mContext = context;
    }

    public void setDateAndGroup(String date, String group, String showTime) {
        mDate = date;
        mGroup = group;
        mShowTime = showTime;
    }

    public void setData(List<CostBossGrossMarginRateBean.StoreListBean> stores,
                        List<CostBossReturnDishRateBean.ReturnRateListBean> returns, int type) {
        mStores = stores;
        mReturns = returns;
        mType = type;
        // Rebinds every row, which rebuilds each row's intent with the current date, group and
        // display time.
        notifyDataSetChanged();
    }

    @Override
    public RevenueCostRowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RevenueCostRowHolder(parent);
    }

    @Override
    public void onBindViewHolder(RevenueCostRowHolder holder, int position) {
        Intent intent;
        if (mType == 0) {
            CostBossGrossMarginRateBean.StoreListBean bean = mStores.get(position);
            // The cost is formatted with mFormat and given the unit "元". The rate is passed
            // through StringUtils.convert with "%" appended.
            holder.bind(null, bean.getStoreName(), mFormat.format(bean.getCost()), "元",
                    StringUtils.convert(bean.getGrossMarginRate()) + "%");
            intent = new Intent(mContext, GrossMarginRateActivity.class)
                    .putExtra("store_id", bean.getStoreId()).putExtra("store_name", bean.getStoreName())
                    .putExtra("isChooseStore", true);
        } else {
            CostBossReturnDishRateBean.ReturnRateListBean bean = mReturns.get(position);
            // The return count is shown as a plain integer with the unit "份". No grouping or
            // decimals are applied.
            holder.bind(null, bean.getStoreName(), String.valueOf(bean.getReturnCount()), "份",
                    StringUtils.convert(bean.getReturnRate()) + "%");
            intent = new Intent(mContext, ReturnDishRateActivity.class)
                    .putExtra("return_dish_store_id", bean.getStoreId())
                    .putExtra("return_dish_store_name", bean.getStoreName()).putExtra("isSelect", true);
        }
        // These extras are added for both row types, after the type-specific store extras.
        intent.putExtra("date", mDate).putExtra("group", mGroup).putExtra("showTime", mShowTime);
        // A holder is rebound with a new listener each time, so a recycled row opens the intent of
        // the store it now shows.
        holder.itemView.setOnClickListener(v -> mContext.startActivity(intent));
    }

    @Override
    public int getItemCount() {
        // Uses the same type switch as onBindViewHolder, so positions always index the list being
        // shown. A null list gives zero rows.
        List<?> list = mType == 0 ? mStores : mReturns;
        return list == null ? 0 : list.size();
    }
}

/*
 * Lists dishes whose gross rate was abnormal on a day, each with an ignore button. Rows come from
 * the dish-exception layout, inflated with the context passed to the constructor. A tap on ignore
 * calls the callback with that row's dish id. The callback decides what ignoring means. setData
 * replaces the list and redraws, and getItemCount is zero until then.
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
import com.galrovio.canboss.model.bean.smart.ProfitStoreDateGrossRateExceptionBean;
import com.galrovio.canboss.utils.StringUtils;
import com.galrovio.canboss.utils.functions.Action1;

import java.util.List;

/**
 * The dishes whose gross rate was abnormal on a day: the day's rate against the dish's usual rate,
 * and an ignore button that hands the dish id to the callback.
 */
public class ProfitDishGrossRateExceptionAdapter extends RecyclerView.Adapter<ProfitDishGrossRateExceptionAdapter.Holder> {

    /**
     * Used to inflate rows instead of the parent's context.
     */
    private final Context mContext;
    /**
     * Receives the dish id of the row whose ignore button was tapped.
     */
    private final Action1<Long> mOnIgnore;
    private List<ProfitStoreDateGrossRateExceptionBean.ExDishesBean> mData;

    public ProfitDishGrossRateExceptionAdapter(Context context, Action1<Long> onIgnore) {
        mContext = context;
        mOnIgnore = onIgnore;
    }

    public void setData(List<ProfitStoreDateGrossRateExceptionBean.ExDishesBean> data) {
        mData = data;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(mContext).inflate(R.layout.item_smart_dish_exception, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder h, int i) {
        ProfitStoreDateGrossRateExceptionBean.ExDishesBean b = mData.get(i);
        h.name.setText(StringUtils.isEmpty(b.getDishName()));
        // Each %s%% prints the value followed by a literal percent sign, with two spaces between
        // the day's rate and the usual rate.
        h.value.setText(String.format("当日 %s%%  平时 %s%%", StringUtils.isEmptyToGG(b.getGrossProfitRate()),
                StringUtils.isEmptyToGG(b.getHistoryGrossProfitRate())));
        // The listener is set again on every bind and captures this row's bean. A recycled row
        // therefore reports the dish it now shows, not the one it showed before.
        h.ignore.setOnClickListener(v -> mOnIgnore.call(b.getDishId()));
    }

    @Override
    public int getItemCount() {
        // Zero rows while no list is set, so the ignore callback cannot fire before setData.
        return mData == null ? 0 : mData.size();
    }

    /**
     * Binds the name, value and ignore views once per inflated row.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView value;
        final TextView ignore;

        Holder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.txt_row_name);
            value = itemView.findViewById(R.id.txt_row_value);
            ignore = itemView.findViewById(R.id.txt_ignore);
        }
    }
}

/*
 * Shows dish search results, one item_purchase_materials_detail row per
 * PurchaseAddDishGetDishDetailBean, with name, unit and a quantity editor. setData replaces the
 * list and redraws it. Binding fills a row from its bean and hooks the editor, so each change is
 * parsed into the bean's dishNum and the callback gets the updated bean.
 */
package com.galrovio.canboss.view.purchase.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galrovio.canboss.R;
import com.galrovio.canboss.model.bean.PurchaseAddDishGetDishDetailBean;
import com.galrovio.canboss.utils.functions.Action1;
import com.galrovio.canboss.view.BaseTitleActivity;
import com.galrovio.canboss.widget.PurchaseAddAndSubtractView;

import java.math.BigDecimal;
import java.util.List;

/**
 * Dish search results with an editable quantity per row; each edit is written into the row's bean,
 * which then goes to the callback.
 */
public class ApplyPurchaseSearchDishAdapter extends RecyclerView.Adapter<ApplyPurchaseSearchDishAdapter.Holder> {

    private final BaseTitleActivity mContext;
    private final Action1<PurchaseAddDishGetDishDetailBean> mAction1;
    /**
     * Null until setData is called. The list is kept by reference, so the beans edited here are
     * the caller's own objects.
     */
    private List<PurchaseAddDishGetDishDetailBean> mData;

    public ApplyPurchaseSearchDishAdapter(BaseTitleActivity context, Action1<PurchaseAddDishGetDishDetailBean> action1) {
        mContext = context;
        mAction1 = action1;
    }

    public void setData(List<PurchaseAddDishGetDishDetailBean> data) {
        mData = data;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(mContext).inflate(R.layout.item_purchase_materials_detail, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        PurchaseAddDishGetDishDetailBean bean = mData.get(position);
        holder.name.setText(bean.getDishName());
        holder.unit.setText(bean.getDishUnitName());
        // The listener is dropped before setText and set again after it, so filling the row does
        // not count as an edit of the old bean or the new one.
        holder.input.removeOnTextChangeListener();
        // A null quantity shows as 0; any other shows BigDecimal.toString, so 2.50 stays "2.50".
        holder.input.setText(bean.getDishNum() == null ? "0" : bean.getDishNum().toString());
        holder.input.setOnTextChangeListener(s -> {
            // Empty text means 0, and other text goes to new BigDecimal, so "3" gives 3; text that
            // is not a number makes it throw NumberFormatException.
            bean.setDishNum(TextUtils.isEmpty(s) ? new BigDecimal(0) : new BigDecimal(s));
            // The callback runs after the bean is updated, so it sees the new quantity.
            mAction1.call(bean);
        });
    }

    /**
     * Holds the name, unit and quantity views of one row.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView unit;
        final PurchaseAddAndSubtractView input;

        Holder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_purchase_materials_dish_name);
            unit = itemView.findViewById(R.id.tv_purchase_material_dish_unit);
            input = itemView.findViewById(R.id.purchase_add_material_input);
        }
    }
}

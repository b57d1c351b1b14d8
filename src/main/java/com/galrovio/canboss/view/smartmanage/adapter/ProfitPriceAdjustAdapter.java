/*
 * Shows each proposed dish price with an editable new-price field. Edits are written straight back
 * into that row's bean, so the list passed to setData holds the user's changes. operationType, set
 * together with the list, decides whether the field can be edited. Each holder carries a text
 * watcher and a bean reference that binding switches from the old row to the new one.
 */
package com.galrovio.canboss.view.smartmanage.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.galrovio.canboss.R;
import com.galrovio.canboss.model.bean.smart.ProfitDishPriceAdjustBean;
import com.galrovio.canboss.utils.StringUtils;

import java.util.List;

/**
 * The proposed prices of an optimisation. While the proposal is open (operationType 1) the new
 * price can be edited and is written back into the row's bean; a saved proposal is read-only.
 */
public class ProfitPriceAdjustAdapter extends RecyclerView.Adapter<ProfitPriceAdjustAdapter.Holder> {

    private final Context mContext;
    /**
     * Read on every bind. Only the value 1 enables editing, and any other value leaves the field
     * read-only.
     */
    private int mOperationType;
    private List<ProfitDishPriceAdjustBean.StoreDishModifypriceDetailListResponseListBean> mData;

    public ProfitPriceAdjustAdapter(Context context) {
        mContext = context;
    }

    /**
     * Sets the mode and the list together before one full redraw, so no row is bound with a new
     * list but an old mode.
     */
    public void setData(int operationType, List<ProfitDishPriceAdjustBean.StoreDishModifypriceDetailListResponseListBean> data) {
        mOperationType = operationType;
        mData = data;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Rows are inflated with the context given to the constructor.
        return new Holder(LayoutInflater.from(mContext).inflate(R.layout.item_smart_price_adjust, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder h, int i) {
        // Detaches the holder from its previous bean first. Otherwise the watcher would copy this
        // row's price into the last row's bean when the text is set below.
        h.bean = null;
        ProfitDishPriceAdjustBean.StoreDishModifypriceDetailListResponseListBean b = mData.get(i);
        h.name.setText(StringUtils.isEmpty(b.getDishName()));
        h.oldPrice.setText(StringUtils.isEmptyToGG(b.getOldPrice()));
        // Setting the text fires the watcher, which writes nothing while bean is null.
        h.newPrice.setText(StringUtils.isEmpty(b.getNewPrice()));
        // Disabled fields still show the saved price but take no input.
        h.newPrice.setEnabled(mOperationType == 1);
        // Attached only after the text is set. From here on, user edits go to this row's bean.
        h.bean = b;
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView oldPrice;
        final EditText newPrice;
        /**
         * The bean the watcher writes to. It is null while a bind is in progress and otherwise
         * points to the row currently shown.
         */
        ProfitDishPriceAdjustBean.StoreDishModifypriceDetailListResponseListBean bean;

        Holder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.txt_row_name);
            oldPrice = itemView.findViewById(R.id.txt_old_price);
            newPrice = itemView.findViewById(R.id.edt_new_price);
            // Added once per holder in the constructor, so watchers never pile up when the holder
            // is rebound.
            newPrice.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Writes the raw field text into the bean, so an emptied field stores an empty
                    // string.
                    if (bean != null) {
                        bean.setNewPrice(s.toString());
                    }
                }
            });
        }
    }
}

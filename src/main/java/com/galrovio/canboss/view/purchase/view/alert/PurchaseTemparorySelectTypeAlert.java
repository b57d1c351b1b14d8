/*
 * Overlay offering three category choices and a cancel button. A choice reports its type code to
 * the listener without closing the overlay, while cancel closes it.
 */
package com.galrovio.canboss.view.purchase.view.alert;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galrovio.canboss.R;
import com.galrovio.canboss.widget.OverLayer;

/**
 * Asks which category of material to add: 1 raw materials, 2 consumables, 3 fixed assets.
 */
public class PurchaseTemparorySelectTypeAlert extends OverLayer {

    private PurchaseSelectTypeListener mListener;

    public PurchaseTemparorySelectTypeAlert(Context context) {
        super(context);
    }

    public void setPurchaseSelectTypeListener(PurchaseSelectTypeListener listener) {
        mListener = listener;
    }

    @Override
    public View getView(Context context, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_purchase_temp_select_type, parent, false);
        int[] ids = {R.id.tv_select_type_raw, R.id.tv_select_type_consumable, R.id.tv_select_type_asset};
        for (int i = 0; i < ids.length; i++) {
            // The code is the position in ids plus one, so raw is 1, consumable 2 and asset 3;
            // reordering the array changes the codes. Copying into type gives each lambda its own
            // effectively final value.
            int type = i + 1;
            view.findViewById(ids[i]).setOnClickListener(v -> {
                if (mListener != null) {
                    mListener.whichType(type);
                }
            });
        }
        view.findViewById(R.id.tv_select_type_cancel).setOnClickListener(v -> dismiss());
        return view;
    }

    public interface PurchaseSelectTypeListener {
        void whichType(int type);
    }
}

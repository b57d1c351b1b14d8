/*
 * Supplier drop-down built on PurchaseHistoryDownAdapter. The constructor passes null labels to
 * the parent first, then fills them through setList. setList can also be called later to replace
 * the choices.
 */
package com.galrovio.canboss.view.returns.adapters;

import android.content.Context;

import com.galrovio.canboss.model.bean.ReturnSupplier;
import com.galrovio.canboss.view.adapter.PurchaseHistoryDownAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The supplier filter, by the suppliers' names.
 */
public class ReturnHistorySupplierAdapter extends PurchaseHistoryDownAdapter {

    public ReturnHistorySupplierAdapter(Context context, List<ReturnSupplier> suppliers) {
        super(context, null);
        setList(suppliers);
    }

    public void setList(List<ReturnSupplier> suppliers) {
        List<String> names = new ArrayList<>();
        // The null check sits in the loop condition, so a null supplier list sets an empty label
        // list instead of failing.
        for (int i = 0; suppliers != null && i < suppliers.size(); i++) {
            names.add(suppliers.get(i).getSupplierName());
        }
        setLabels(names);
    }
}

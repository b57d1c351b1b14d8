/*
 * Turns the department TitleItems into plain label strings for PurchaseHistoryDownAdapter, so the
 * filter shows each department's title in list order.
 */
package com.galrovio.canboss.view.purchase.adapter;

import android.content.Context;

import com.galrovio.canboss.view.BaseTitleActivity;
import com.galrovio.canboss.view.adapter.PurchaseHistoryDownAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The department filter of the purchase records, by the departments' titles.
 */
public class ApplyPurchaseMyHistoryDepartmentAdapter extends PurchaseHistoryDownAdapter {

    public ApplyPurchaseMyHistoryDepartmentAdapter(Context context, List<BaseTitleActivity.TitleItem> departments) {
        // null is passed because the labels are only known after the loop below, and setLabels
        // supplies them.
        super(context, null);
        List<String> titles = new ArrayList<>();
        for (BaseTitleActivity.TitleItem item : departments) {
            titles.add(item.title);
        }
        setLabels(titles);
    }
}

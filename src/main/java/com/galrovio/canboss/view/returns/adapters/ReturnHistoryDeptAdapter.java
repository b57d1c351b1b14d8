/*
 * Feeds department titles to ReceivingDownAdapter, whose constructor takes the labels as a string
 * array.
 */
package com.galrovio.canboss.view.returns.adapters;

import android.content.Context;

import com.galrovio.canboss.view.BaseTitleActivity;
import com.galrovio.canboss.view.receiving.adapter.ReceivingDownAdapter;

import java.util.List;

/**
 * The department filter of the return history, by the departments' titles.
 */
public class ReturnHistoryDeptAdapter extends ReceivingDownAdapter {

    public ReturnHistoryDeptAdapter(Context context, List<BaseTitleActivity.TitleItem> items) {
        super(context, titles(items));
    }

    /**
     * Copies each item's title in list order. A null list gives an empty array, so the filter then
     * shows no choices.
     */
    private static String[] titles(List<BaseTitleActivity.TitleItem> items) {
        String[] titles = new String[items == null ? 0 : items.size()];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = items.get(i).title;
        }
        return titles;
    }
}

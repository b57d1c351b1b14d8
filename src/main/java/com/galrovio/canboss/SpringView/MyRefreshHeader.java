/*
 * Supplies the header's texts as string resource ids, which DragHandler looks up each time
 * SpringView reports a pull state.
 */
package com.galrovio.canboss.SpringView;

import android.content.Context;

import com.galrovio.canboss.R;

/**
 * Pull-down-to-refresh header.
 */
public class MyRefreshHeader extends DragHandler {

    public MyRefreshHeader(Context context) {
        super(context);
    }

    @Override
    protected int stateText(int state) {
        // STATE_LOADING, and any other value, falls to the loading text.
        return state == STATE_PULL ? R.string.spring_header_pull
                : state == STATE_RELEASE ? R.string.spring_header_release : R.string.spring_header_loading;
    }
}

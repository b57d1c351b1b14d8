/*
 * Supplies the footer's texts as string resource ids, which DragHandler looks up each time
 * SpringView reports a pull state.
 */
package com.galrovio.canboss.SpringView;

import android.content.Context;

import com.galrovio.canboss.R;

/**
 * Pull-up-to-load-more footer.
 */
public class DefaultFooter extends DragHandler {

    public DefaultFooter(Context context) {
        super(context);
    }

    @Override
    protected int stateText(int state) {
        // STATE_LOADING, and any other value, falls to the loading text.
        return state == STATE_PULL ? R.string.spring_footer_pull
                : state == STATE_RELEASE ? R.string.spring_footer_release : R.string.spring_footer_loading;
    }
}

/*
 * Day tab: supplies group "1", so the shared fragment loads the ranking for the activity's date.
 */
package com.galrovio.canboss.view.revenue.fragment;

/**
 * The today's sales ranking tab.
 */
public class RevenueTodaySellFragment extends RevenueSellFragment {

    public static RevenueTodaySellFragment newInstance() {
        return new RevenueTodaySellFragment();
    }

    @Override
    String group() {
        return "1";
    }
}

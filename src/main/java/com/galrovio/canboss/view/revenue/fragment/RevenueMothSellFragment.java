/*
 * Month tab: supplies group "3", so the shared fragment loads the month holding the activity's
 * date.
 */
package com.galrovio.canboss.view.revenue.fragment;

/**
 * The this month's sales ranking tab.
 */
public class RevenueMothSellFragment extends RevenueSellFragment {

    public static RevenueMothSellFragment newInstance() {
        return new RevenueMothSellFragment();
    }

    @Override
    String group() {
        return "3";
    }
}

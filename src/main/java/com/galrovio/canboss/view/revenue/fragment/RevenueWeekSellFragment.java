/*
 * Week tab: supplies group "4", so the shared fragment loads the week holding the activity's date.
 */
package com.galrovio.canboss.view.revenue.fragment;

/**
 * The this week's sales ranking tab.
 */
public class RevenueWeekSellFragment extends RevenueSellFragment {

    public static RevenueWeekSellFragment newInstance() {
        return new RevenueWeekSellFragment();
    }

    @Override
    String group() {
        return "4";
    }
}

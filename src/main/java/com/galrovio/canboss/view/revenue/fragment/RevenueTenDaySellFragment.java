package com.galrovio.canboss.view.revenue.fragment;

/**
 * The this ten-day block's sales ranking tab.
 */
public class RevenueTenDaySellFragment extends RevenueSellFragment {

    public static RevenueTenDaySellFragment newInstance() {
        return new RevenueTenDaySellFragment();
    }

    @Override
    String group() {
        return "2";
    }
}

package com.galrovio.canboss.view.revenue.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galrovio.canboss.R;
import com.galrovio.canboss.view.BaseFragment;
import com.galrovio.canboss.view.revenue.RevenueSellRankActivity;
import com.galrovio.canboss.view.revenue.RevenueSellRankList;
import com.trello.rxlifecycle.FragmentEvent;

/**
 * A tab of RevenueSellRankActivity: the sales ranking of the activity's dish category, store and
 * area over the period holding the activity's date that group() names.
 */
public abstract class RevenueSellFragment extends BaseFragment {

    /** "1" the day, "4" its week, "2" its ten-day block, "3" its month. */
    abstract String group();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_revenue_sell_rank, container, false);
        RevenueSellRankActivity activity = (RevenueSellRankActivity) getActivity();
        root.findViewById(R.id.lly_sell_rank_header).setVisibility(View.GONE);
        RevenueSellRankList.load(root, activity.getmDate(), group(), activity.getmStoreId(), activity.getmAreaId(),
                activity.getmClassId(), bindUntilEvent(FragmentEvent.DESTROY_VIEW));
        return root;
    }
}

/*
 * Reviewer screen with a ViewPager of two fragment pages and a TabLayout bound to it. The pager's
 * count and titles come from TABS. Page 0 is the pending-review list and every other position is
 * the placed-orders list, so TABS order must match getItem.
 */
package com.galrovio.canboss.view.purchase.view;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.galrovio.canboss.R;
import com.galrovio.canboss.view.BaseTitleActivity;
import com.galrovio.canboss.view.purchase.view.fragment.PurchaseOrderFragment;
import com.galrovio.canboss.view.purchase.view.fragment.PurchasePendingReviewLisFragment;

/**
 * The reviewer's start: a tab of the requests waiting for review and a tab of the orders placed.
 */
public class PurchasePendingReviewActivity extends BaseTitleActivity {

    private static final String[] TABS = {"待审核", "已下单"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purchase_pending_review);
        setTitle("申购审核");
        ViewPager pager = $(R.id.vp_pending_review);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // FragmentPagerAdapter calls getItem only when the manager does not already hold
                // that page, so each fragment is normally created once and then reused.
                return position == 0 ? PurchasePendingReviewLisFragment.newInstance() : PurchaseOrderFragment.newInstance();
            }

            @Override
            public int getCount() {
                return TABS.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return TABS[position];
            }
        });
        TabLayout tabs = $(R.id.tab_pending_review);
        // The tabs take their labels from getPageTitle, and selecting a tab or swiping a page
        // keeps the two in step.
        tabs.setupWithViewPager(pager);
    }
}

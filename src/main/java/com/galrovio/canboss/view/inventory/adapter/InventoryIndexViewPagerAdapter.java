/*
 * Supplies a view pager with the given fragments: page i is the fragment at index i of the list,
 * and the page count is the list's size.
 */
package com.galrovio.canboss.view.inventory.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of the given fragments, in their order.
 */
public class InventoryIndexViewPagerAdapter extends FragmentPagerAdapter {

    private final List<Fragment> mFragments;

    public InventoryIndexViewPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when it holds no fragment for the position yet.
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }
}

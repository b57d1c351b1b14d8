/*
 * Supplies two pages: position 0 gets a new pending-receipt fragment and any other position a new
 * completed-receipt fragment, keeping a reference to the latest one built for each. setDepartment
 * forwards a department id to the fragment of the given page, so getItem must already have run for
 * that page. Titles come from the array passed in, which needs at least two entries.
 */
package com.galrovio.canboss.view.receiving.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.galrovio.canboss.view.receiving.fragment.ReceivingCompletedFragment;
import com.galrovio.canboss.view.receiving.fragment.WaitReceiptFragment;

public class ReceivingViewPagerAdapter extends FragmentStatePagerAdapter {
    private String[] mTitles ;
    WaitReceiptFragment mWaitReceiptFragment;
    ReceivingCompletedFragment mReceivingCompletedFragment;
    public ReceivingViewPagerAdapter(FragmentManager fm, String[] titles) {
        super(fm);
        mTitles = titles;
    }
    @Override
    public Fragment getItem(int position) {
        if(position==0) {
            mWaitReceiptFragment = new WaitReceiptFragment();
            return mWaitReceiptFragment;
        }else {
            mReceivingCompletedFragment= new ReceivingCompletedFragment();
            return mReceivingCompletedFragment;
        }
    }

    public void setDepartment(long id,int position){
        if(position==0){
            mWaitReceiptFragment.setDepartment(id);
        }else{
            mReceivingCompletedFragment.setDepartment(id);
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles[position];
    }

    @Override
    public int getCount(){
        return 2;
    }
}

/*
 * Hosts two tabs in a ViewPager, 待监盘 (status 1) and 已监盘 (status 2), each a fragment that calls
 * back with a page start when it needs data. Fragment callbacks and switchTo write the shared
 * mPageStart; getData then copies it into that status's own start field before asking the
 * presenter for data. Each response is routed to a fragment by its statusId, and that fragment's
 * rows are cleared first when its recorded start is 0. Both tabs are loaded once on creation, and
 * swiping the pager keeps the switch title in step.
 */
package com.galrovio.canboss.view.inventory;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.galrovio.canboss.CanBossAppContext;
import com.galrovio.canboss.R;
import com.galrovio.canboss.model.bean.inventory.InventoryMonitorWaitDisposeBean;
import com.galrovio.canboss.utils.CustomToast;
import com.galrovio.canboss.utils.functions.Action1;
import com.galrovio.canboss.view.BaseTitleActivity;
import com.galrovio.canboss.view.inventory.adapter.InventoryIndexViewPagerAdapter;
import com.galrovio.canboss.view.inventory.fragment.InventoryMonitorOKFragment;
import com.galrovio.canboss.view.inventory.fragment.InventoryMonitorWaitingFragment;

import java.util.ArrayList;

import javax.inject.Inject;

/**
 * 盘点监盘历史记录
 */

public class InventoryMonitorHistoryActivity extends BaseTitleActivity implements InventoryMonitorHistoryContract.View {


    @Inject
    InventoryMonitorHistoryPresenter mInventoryMonitorHistoryPresenter;

    private long mDepartmentId;
    private ViewPager mVpContent;


    private InventoryMonitorWaitingFragment mMonitorWaitingFragment;
    private InventoryMonitorOKFragment mMonitorOKFragment;

    /**
     * Set by the fragment callbacks; onError uses it to choose which fragment shows the error.
     */
    private int mStatusId = 1;//监盘第一页的状态id是:1

    /**
     * Page size sent with every request for either status.
     */
    static final int PAGE_ITEM_COUNT = 20;
    /**
     * Shared by both tabs. Each request copies it into its tab's own field below, which the
     * response uses to decide whether to clear.
     */
    private int mPageStart = 0;
    /**
     * The start of the latest request for each status, recorded before sending so the response can
     * tell whether it is a first page.
     */
    private int mWaitingPageStart = 0;
    private int mOKPageStart = 0;

    private ArrayList<Fragment> mFragments = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inventory_monitor_history);

        DaggerInventoryMonitorHistoryComponent.builder()
                .appComponent(CanBossAppContext.getInstance().getmAppComponent())
                .inventoryMonitorHistoryPresenterModule(new InventoryMonitorHistoryPresenterModule(this))
                .build()
                .inject(this);

        initViews();
    }

    private void initViews() {
        // The title order matches the fragment order, because switchTo maps position p to status p
        // + 1.
        initOrShowSwitchTitle("待监盘","已监盘");

        mVpContent = $(R.id.vp_monitor_history);

        mFragments.clear();
        mMonitorWaitingFragment = InventoryMonitorWaitingFragment.getInstance();
        mMonitorWaitingFragment.setGetDataCallBack(new Action1<Integer>() {
            @Override
            public void call(Integer pageStart) {
                // The fragment supplies its own start offset; it has to be stored before getData,
                // which reads mPageStart.
                mPageStart = pageStart;
                mStatusId = 1;
                getData(mStatusId);
            }
        });
        mFragments.add(mMonitorWaitingFragment);

        mMonitorOKFragment = InventoryMonitorOKFragment.getInstance();
        mMonitorOKFragment.setGetDataCallBack(new Action1<Integer>() {
            @Override
            public void call(Integer pageStart) {
                mPageStart = pageStart;
                mStatusId = 2;//监盘第二页的状态id是:2
                getData(mStatusId);
            }
        });
        mFragments.add(mMonitorOKFragment);

        mVpContent.setAdapter(new InventoryIndexViewPagerAdapter(getSupportFragmentManager(), mFragments));
        mVpContent.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the switch title in step when the user swipes instead of tapping a title.
                switchTitle(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // One loading indicator covers both initial requests, and the first response to arrive
        // hides it.
        showLoading();
        // Both initial requests use mPageStart 0, so each tab is cleared and then filled by its
        // first response.
        getData(1);//  1待监盘, 2已监盘
        getData(2);
    }

    @Override
    public void switchTo(int position) {
        mVpContent.setCurrentItem(position);
        mPageStart = 0;
        showLoading();
        getData(position + 1);
    }

    private void getData(int statusId) {
        if (mInventoryMonitorHistoryPresenter != null){
            if (statusId == 1) {
                mWaitingPageStart = mPageStart;
            } else {
                mOKPageStart = mPageStart;
            }
            mInventoryMonitorHistoryPresenter.getInventoryMonitorHistoryData(statusId, mDepartmentId, mPageStart, PAGE_ITEM_COUNT);
        }else {
            // With no presenter no response will come, so the loading shown by the caller is
            // hidden here.
            hideLoading();
        }
    }

    /**
     * 成功获取数据
     *
     * @param bean 返回的数据
     */
    @Override
    public void returnInventoryMonitorHistoryData(InventoryMonitorWaitDisposeBean bean,int statusId) {
        hideLoading();
        // Example: the 已监盘 fragment asks for start 20, so mOKPageStart is 20 and its response is
        // appended without clearing; a start of 0 clears first.
        if (statusId == 1){
            //待监盘
            if (mWaitingPageStart == 0) {
                mMonitorWaitingFragment.clearData();
            }
            mMonitorWaitingFragment.setData(bean);
        }else {
            if (mOKPageStart == 0) {
                mMonitorOKFragment.clearData();
            }
            mMonitorOKFragment.setData(bean);
        }
    }

    @Override
    public void onError(int errorCode, String message) {
        hideLoading();
        if (mStatusId == 1){
            //待监盘
            mMonitorWaitingFragment.showError(false);
        }else {
            mMonitorOKFragment.showError(false);
        }
        CustomToast.showToastCenter(CanBossAppContext.getInstance(), message);
    }
}

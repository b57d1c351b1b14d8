/*
 * Shows a sales-ranking screen with four pages (today, this week, this ten-day period, this
 * month), each a separate fragment in a ViewPager kept in step with a CommonTabLayout. onCreate
 * builds the tabs, fragments, adapter and listeners through initCommonTabLayoutView and
 * initTabLayout. It then stores the ViewPager's parent for touch handling and reads the launching
 * intent's extras into fields that public getters and setters expose. Before normal dispatch,
 * every touch event asks the stored parent not to intercept.
 */
package com.galrovio.canboss.view.revenue;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.galrovio.canboss.R;
import com.galrovio.canboss.utils.ViewFindUtils;
import com.galrovio.canboss.utils.dpUtils.DensityUtils;
import com.galrovio.canboss.view.BaseTitleActivity;
import com.galrovio.canboss.view.revenue.fragment.RevenueMothSellFragment;
import com.galrovio.canboss.view.revenue.fragment.RevenueTenDaySellFragment;
import com.galrovio.canboss.view.revenue.fragment.RevenueTodaySellFragment;
import com.galrovio.canboss.view.revenue.fragment.RevenueWeekSellFragment;

import java.util.ArrayList;

public class RevenueSellRankActivity extends BaseTitleActivity{
    CommonTabLayout mCommonTabLayout;
    /**
     * Tab titles in page order. Index i here must match index i of mSellRankFragments, since tab
     * position and page position are used interchangeably.
     */
    String[] sellRankTitle = {"今日", "本周", "本旬", "本月"};
    View mSellRankDecorView;
    ViewPager mSellRankViewPager;
    /**
     * The ViewPager's parent, set in onCreate. It is null until then, which is why
     * dispatchTouchEvent checks it.
     */
    private ViewGroup parent;


    private ArrayList<CustomTabEntity> mSellRankTabEntities = new ArrayList<>();
    /**
     * Pages built once in initCommonTabLayoutView and served directly by MySellRankPagerAdapter.
     */
    private ArrayList<Fragment> mSellRankFragments = new ArrayList<>();

    MySellRankPagerAdapter mySellRankPagerAdapter;

    /**
     * Screen width in pixels, read in onCreate before initCommonTabLayoutView uses it for the
     * indicator width.
     */
    float screenWidth;


    // 跳转带过来的日期
    String mDate;
    // 跳转带过来的门店ID
    String mStoreId;
    // 跳转带过来的区域ID
    String mAreaId;
    // 跳转带过来的显示时间
    String mShowTime;
    // 跳转带过来的group
    String mGroup;
    // 跳转带过来的classId
    String mClassId;


    // 今日销售排行榜fragment
    RevenueTodaySellFragment mRevenueTodaySellFragment;

    // 本周销售排行榜fragment
    RevenueWeekSellFragment mRevenueWeekSellFragment;

    // 本旬销售排行榜fragment
    RevenueTenDaySellFragment mRevenueTenDaySellFragment;

    // 本月销售排行榜fragment
    RevenueMothSellFragment mRevenueMothSellFragment;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_revenue_sell_rank);
        setTitle("销售榜");
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        screenWidth = displayMetrics.widthPixels;
        // Must run after setContentView, because it finds the ViewPager and tab layout in the
        // window's decor view. It must also run before the getParent call below, which needs
        // mSellRankViewPager to be set.
        initCommonTabLayoutView();
        ViewGroup viewGroup = (ViewGroup) mSellRankViewPager.getParent();
        setNestedpParent(viewGroup);

        // The extras are read after the fragments are created, and newInstance takes no arguments,
        // so none of these values reach a fragment when it is constructed.
        Intent intent = getIntent();
        mDate = intent.getStringExtra("date");
        mGroup = intent.getStringExtra("group");
        mStoreId = intent.getStringExtra("storeId");
        mAreaId = intent.getStringExtra("areaId");
        mClassId = intent.getStringExtra("classId");
        mShowTime = intent.getStringExtra("showTime");
    }


    public void setNestedpParent(ViewGroup parent) {
        this.parent = parent;
    }

    private void initCommonTabLayoutView() {
        for (int i = 0; i < sellRankTitle.length; i++) {
            mSellRankTabEntities.add(new SellRankTabEntity(sellRankTitle[i]));
        }
        mSellRankDecorView = getWindow().getDecorView();
        // 初始化fragment列表
        mSellRankFragments.clear();

        mRevenueTodaySellFragment = RevenueTodaySellFragment.newInstance();
        mSellRankFragments.add(mRevenueTodaySellFragment);

        mRevenueWeekSellFragment = RevenueWeekSellFragment.newInstance();
        mSellRankFragments.add(mRevenueWeekSellFragment);

        mRevenueTenDaySellFragment = RevenueTenDaySellFragment.newInstance();
        mSellRankFragments.add(mRevenueTenDaySellFragment);

        mRevenueMothSellFragment = RevenueMothSellFragment.newInstance();
        mSellRankFragments.add(mRevenueMothSellFragment);

        mSellRankViewPager = (ViewPager) ViewFindUtils.find(mSellRankDecorView, R.id.revenue_sellrank_activity_vp);
        mySellRankPagerAdapter = new MySellRankPagerAdapter(getSupportFragmentManager());
        mSellRankViewPager.setAdapter(mySellRankPagerAdapter);
        mCommonTabLayout = (CommonTabLayout) ViewFindUtils.find(mSellRankDecorView, R.id.revenue_sellrank_activity_commontablayout);

        // Converts the screen width to dp and divides it among the four tabs, so the indicator
        // spans one tab; for example, a 360 dp wide screen gives a 90 dp indicator.
        mCommonTabLayout.setIndicatorWidth(DensityUtils.px2dp(this, screenWidth) / 4.0F);
        initTabLayout();
    }




    public String getmDate() {
        return mDate;
    }

    public void setmDate(String mDate) {
        this.mDate = mDate;
    }

    public String getmStoreId() {
        return mStoreId;
    }

    public void setmStoreId(String mStoreId) {
        this.mStoreId = mStoreId;
    }

    public String getmAreaId() {
        return mAreaId;
    }

    public void setmAreaId(String mAreaId) {
        this.mAreaId = mAreaId;
    }

    public String getmGroup() {
        return mGroup;
    }

    public void setmGroup(String mGroup) {
        this.mGroup = mGroup;
    }

    public String getmClassId() {
        return mClassId;
    }

    public void setmClassId(String mClassId) {
        this.mClassId = mClassId;
    }

    public String getmShowTime() {
        return mShowTime;
    }

    public void setmShowTime(String mShowTime) {
        this.mShowTime = mShowTime;
    }

    /**
     * Text-only tab description for CommonTabLayout. Both icon getters return 0, which is not a
     * valid resource id, so only the title identifies each tab.
     */
    public class SellRankTabEntity implements CustomTabEntity {
        public String title;

        public SellRankTabEntity(String title) {
            this.title = title;
        }

        @Override
        public String getTabTitle() {
            return title;
        }


        @Override
        public int getTabSelectedIcon() {
            return 0;
        }

        @Override
        public int getTabUnselectedIcon() {
            return 0;
        }
    }


    private void initTabLayout() {
        mCommonTabLayout.setTabData(mSellRankTabEntities);
        mCommonTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Passing false switches pages without the scroll animation when a tab is tapped.
                mSellRankViewPager.setCurrentItem(position, false);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        mSellRankViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Swipes update the tab highlight, completing the two-way link with onTabSelect
                // above.
                mCommonTabLayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // Opens on the first page, today's ranking.
        mSellRankViewPager.setCurrentItem(0);
    }

    private class MySellRankPagerAdapter extends FragmentPagerAdapter {
        public MySellRankPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mSellRankFragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the prebuilt fragment. FragmentPagerAdapter calls getItem only when the
            // page's fragment is not already held by the FragmentManager.
            return mSellRankFragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Empty because CommonTabLayout shows the page titles, not the pager.
            return "";
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Runs for every event before any view receives it, so the ViewPager's parent and its
        // ancestors are told again on each event not to intercept the touch stream.
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(true);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        event.getAction();
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 强制关闭加载框
        hideLoading();
    }
}

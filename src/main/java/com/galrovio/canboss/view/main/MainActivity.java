/*
 * Runs the app's main screen: a bottom tab bar paired with a ViewPager of fragments, a title bar
 * that changes with each tab, and a year/month/day picker dialog. On creation it injects the
 * presenter and store holder, starts push and crash/upgrade reporting, builds the tabs and store
 * list, prepares picker data, and listens for broadcasts that mark a message as processed.
 * Changing pages or tabs calls moreStoreTitle, which sets the title, store switcher and time
 * button from the static permission flags in PermissionsHolder. The picker's result is turned into
 * a start date, type and label and handed to the listener of the fragment on the current page.
 * Store selection state is shared through PermissionsHolder, the app context and the checked flags
 * on mTitleItems.
 */
package com.galrovio.canboss.view.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.flyco.tablayout.widget.MsgView;
import com.galrovio.canboss.CanBossAppContext;
import com.galrovio.canboss.R;
import com.galrovio.canboss.common.PermissionsHolder;
import com.galrovio.canboss.common.StoreHolder;
import com.galrovio.canboss.model.bean.CommonResult;
import com.galrovio.canboss.model.bean.LoginBean;
import com.galrovio.canboss.model.bean.SelectDateBean;
import com.galrovio.canboss.model.bean.StoreLisBean;
import com.galrovio.canboss.utils.ViewFindUtils;
import com.galrovio.canboss.view.BaseFragment;
import com.galrovio.canboss.view.BaseTitleActivity;
import com.galrovio.canboss.view.cost.view.CostFragment;
import com.galrovio.canboss.view.expense.ExpenseFragment;
import com.galrovio.canboss.view.more.MoreFragment;
import com.galrovio.canboss.view.msg.MsgDialogActivity;
import com.galrovio.canboss.view.revenue.RevenueChartFragment;
import com.galrovio.canboss.view.smartmanage.view.fragment.SmartIndexFragment;
import com.galrovio.canboss.view.stock.StockFragment;
import com.galrovio.canboss.widget.MainGuideDialog;
import com.galrovio.canboss.widget.timepicker.builder.OptionsPickerBuilder;
import com.galrovio.canboss.widget.timepicker.listener.OnOptionsSelectListener;
import com.galrovio.canboss.widget.timepicker.view.OptionsPickerView;
import com.galrovio.canboss.widget.timepicker.wheelview.view.WheelView;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.crashreport.CrashReport;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;

/**
 * @description 主页面
 */

public class MainActivity extends BaseTitleActivity implements MainContract.View {
    /**
     * Callback for the cost page; it receives the picker result only while a CostFragment is the
     * current page and this field is non-null.
     */
    public onPickDialogClickListener costListener;
    /**
     * Callback for the revenue chart page; it is used only when a RevenueChartFragment is the
     * current page.
     */
    public onReserveDialogClickListener reserveListener;
    /**
     * Callback for the expense page; it is used only when an ExpenseFragment is the current page.
     */
    public onExpenseDialogClickListener expenseDialogClickListener;
    /**
     * Today's date as yyyy-MM-dd, set once in initDate during onCreate and public so other code
     * can read it.
     */
    public String formatCurrentTime;
    //更改门店/点击选择
    public static final int LEFT_SELECT_STORE_REQ = 0x400;
    /**
     * Sent as the "store_left_or_right" extra when opening the store list from the left title
     * button; LEFT_SELECT_STORE_REQ is the request code checked in onActivityResult.
     */
    public static final int LEFT_SELECT_STORE = 0;
    @Inject
    CanBossAppContext appContext;
    /**
     * Time picker dialog; the time button sets it to null and rebuilds it each time, so every
     * opening starts in day mode with today preselected.
     */
    private OptionsPickerView mDatePicker;
    @Inject
    MainPresenter mPresenter;
    private CommonTabLayout mCommonTabLayout;
    private ViewPager mViewPager;
    private BroadcastReceiver mMsgUpdateStateReceiver;
    /**
     * Today's date with Chinese year, month and day units, for display.
     */
    public String mMainShowTime;

    /**
     * Store dropdown entries built from PermissionsHolder.piStoreList in the same order, so an
     * index here also indexes piStoreList; the selection callbacks depend on that.
     */
    private List<BaseTitleActivity.TitleItem> mTitleItems = new ArrayList<>();
    /**
     * Index of the checked store in mTitleItems, kept in step by initCurrentSelectStore,
     * changeStore and the dropdown callbacks.
     */
    private int mCurrentTitlePosition = 0;
    /**
     * Time of the last back press that showed the exit toast; 0 means none yet.
     */
    private long mExitTime = 0;
    /**
     * Page last shown by moreStoreTitle; the picker uses it to decide which fragment's listener
     * gets the chosen date.
     */
    private int mCurrentPagePosition;
    private List<BaseFragment> mFragments = new ArrayList<>();
    /**
     * Picker mode: "1" day, "2" ten-day period, "3" month; it decides how onOptionsSelect builds
     * the start date.
     */
    private String mTimeType;
    private List<String> currentTitles = new ArrayList<>();
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    /**
     * Three-level picker data: one entry per year from 2010 to now; itemTwoMonth holds that year's
     * months and itemThreeDay that year's per-month day or period lists, all at the same year
     * index.
     */
    ArrayList<SelectDateBean> itemOneYear = new ArrayList<>();
    ArrayList<ArrayList<String>> itemTwoMonth = new ArrayList<>();
    ArrayList<ArrayList<ArrayList<String>>> itemThreeDay = new ArrayList<>();
    /**
     * Fixed labels for complete years: 01月 to 12月 and the three ten-day periods;
     * initNotCurrentData must fill them before initTimeSelectData copies them.
     */
    ArrayList<String> mNotCurrentMonth = new ArrayList<>();
    ArrayList<String> mNotCurrentTenDays = new ArrayList<>();

    @Inject
    StoreHolder mStoreHolder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Intent mIntent = getIntent();
        // Injection must come first because mStoreHolder and mPresenter are used below and in the
        // receivers and resume logic.
        DaggerMainComponent.builder()
                .appComponent(CanBossAppContext.getInstance().getmAppComponent())
                .mainPresenterModule(new MainPresenterModule(this))
                .build().inject(this);
        //JPush
        JPushInterface.setDebugMode(true);    // 设置开启日志,发布时请关闭日志
        JPushInterface.init(getApplication());
        // Tags this device with the user id from the injected store holder so pushes can target
        // the user.
        JPushInterface.setAlias(this, 101, mStoreHolder.getUserId());
        //Bugly
        Beta.autoCheckUpgrade = true;
        Beta.initDelay = 1 * 1000;
        Beta.autoInit = true;
        // Upgrade downloads are saved to the public Downloads folder.
        Beta.storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(this);
        strategy.setUploadProcess(true);
        /***** Obtain your application id from Bugly *****/
        Bugly.init(getApplicationContext(), "YOUR_BUGLY_APP_ID", false, strategy);
        // Order matters: the fixed month and period labels must exist before initTimeSelectData
        // copies them, and initPickerDialog reads the last entries of the filled lists to
        // preselect today, so empty lists would fail there.
        initDate();
        initViews();
        initMsg(mIntent);
        initPutMsgAlreadyProcessed();
        initNotCurrentData();
        initTimeSelectData(1);
        initPickerDialog();
    }

    private void initPutMsgAlreadyProcessed() {
        // The receiver reads a long "msgId" extra, using -1 when it is missing; -1 means no valid
        // id, so no request is sent. The receiver is unregistered in onDestroy.
        mMsgUpdateStateReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                long msgId = -1;
                if (intent != null) {
                    msgId = intent.getLongExtra("msgId", -1);
                }
                if (mPresenter != null && msgId != -1) {
                    mPresenter.putMsgAlreadyProcessed(msgId);
                }
            }
        };
        registerReceiver(mMsgUpdateStateReceiver, new IntentFilter("ACTION_PUT_MSG_ALREADY_PROCESSED"));
    }

    private void initMsg(Intent mIntent) {
        // Set when the activity is opened from a notification; the "message" extra is then passed
        // to MsgDialogActivity so the message shows on top of the main screen.
        if (getIntent().getBooleanExtra("formNotification", false)) {
            Intent intent = new Intent(this, MsgDialogActivity.class);
            intent.putExtra("message", mIntent.getStringExtra("message"));
            startActivity(intent);
        }
    }

    @Override
    protected void onResume() {
        // Every return to the screen refreshes the message badge and re-syncs the checked store
        // with PermissionsHolder.piStoreId, which the store list screen may have changed.
        super.onResume();
        //获取消息数量
        getMsgNum();
        changeStore();
    }

    private void initDate() {
        long current = System.currentTimeMillis();
        // Both strings are formatted from the same millisecond value, so they always show the same
        // day.
        formatCurrentTime = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(current);
        mMainShowTime = new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA).format(current);
    }

    @Override
    protected void onDestroy() {
        // Cleanup before super.onDestroy: the message receiver is unregistered only if it was
        // created.
        EventBus.getDefault().unregister(this);
        hideLoading();
        if (null != mMsgUpdateStateReceiver) {
            unregisterReceiver(mMsgUpdateStateReceiver);
        }
        super.onDestroy();
    }

    private void initViews() {
        // Clearing first makes the lists match only the current menu; titles and fragments come
        // from keySet and values of the same map, so the same index pairs a title with its
        // fragment.
        mFragments.clear();
        currentTitles.clear();
        mTabEntities.clear();
        MainMenuHelper helper = new MainMenuHelper();
        Map<String, BaseFragment> fragments = helper.getTabFragments();
        currentTitles.addAll(fragments.keySet());
        mFragments.addAll(fragments.values());
        mTabEntities.addAll(helper.getTabEntity());
        // The guide dialog is shown at most once: the flag in "loginParameter" preferences is set
        // false as soon as it shows, and only users with revenue, cost or expense permission see
        // it.
        if (PermissionsHolder.sRevenuePermission || PermissionsHolder.sCostPermission || PermissionsHolder.sExpensePermission){
            SharedPreferences settings = getSharedPreferences("loginParameter", Context.MODE_PRIVATE);
            boolean isFirst = settings.getBoolean("isFirstShowMainGuide", true);
            if (isFirst) {
                MainGuideDialog dialog = new MainGuideDialog(this);
                dialog.show();
                settings.edit().putBoolean("isFirstShowMainGuide", false).apply();
            }
        }

        View decorView = getWindow().getDecorView();
        mViewPager = ViewFindUtils.find(decorView, R.id.main_activity_vp);
        mViewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
        // The limit equals the page count, so every fragment stays alive while the user swipes.
        mViewPager.setOffscreenPageLimit(mFragments.size());
        mCommonTabLayout = ViewFindUtils.find(decorView, R.id.main_activity_commontablayout);
        initTabLayout();

        // A store dropdown is built only with PI permission and more than one PI store; with one
        // store the title stays plain.
        if (PermissionsHolder.sPiPermission && PermissionsHolder.piStoreList != null && PermissionsHolder.piStoreList.size() > 1) {
            // There is no scheduler, so the mapping and subscribe run at once on this thread and
            // mTitleItems is filled before moreStoreTitle(0) below reads it.
            Observable.from(PermissionsHolder.piStoreList)
                    .map(platfromBean -> new BaseTitleActivity.TitleItem(platfromBean.getStoreName(), platfromBean.getStoreId()))
                    .toList()
                    .subscribe(titleItems -> {
                        mTitleItems.clear();
                        mTitleItems.addAll(titleItems);
                        String mainCurrentStoreId = CanBossAppContext.getInstance().getMainCurrentSelectStoreId();
                        String piCurrentStoreId = CanBossAppContext.getInstance().getPiCurrentSelectStoreId();
                        // Selection order: the saved PI store id, then the main screen's saved
                        // store id, then the first store. For example, with no saved ids the first
                        // store is checked and its id and permission bean become current.
                        if (!(TextUtils.isEmpty(piCurrentStoreId))){
                            initCurrentSelectStore(piCurrentStoreId);
                        } else if (!(TextUtils.isEmpty(mainCurrentStoreId))) {
                            initCurrentSelectStore(mainCurrentStoreId);
                        }else {
                            TitleItem titleItem = mTitleItems.get(0);
                            titleItem.checked = true;
                            PermissionsHolder.piStoreId = titleItem.id;
                            PermissionsHolder.storePermission = PermissionsHolder.piStoreList.get(0);
                        }
                    });
        }
        // Sets the title bar for the first page, since setting the ViewPager to item 0 does not
        // trigger onPageSelected.
        moreStoreTitle(0);
    }

    /**
     * Marks the store whose id matches the given string as checked and unchecks the rest. An id
     * not found in mTitleItems falls back to the first entry, so mTitleItems must not be empty.
     * The chosen id is also stored as the PI selection in the app context, and the matching entry
     * of piStoreList becomes PermissionsHolder.storePermission.
     */
    private void initCurrentSelectStore(String mainCurrentSelectStoreId) {
        boolean found = false;
        // Ids are compared as strings because the saved selection is a string while TitleItem.id
        // is numeric.
        for (TitleItem item : mTitleItems) {
            if (mainCurrentSelectStoreId.equals(item.id + "")) {
                found = true;
            }
        }
        if (!found) {
            mainCurrentSelectStoreId = mTitleItems.get(0).id + "";
        }
        for (int i = 0; i < mTitleItems.size(); i++) {
            TitleItem titleItem = mTitleItems.get(i);
            if (mainCurrentSelectStoreId.equals(titleItem.id + "")){
                titleItem.checked = true;
                mCurrentTitlePosition = i;
                PermissionsHolder.piStoreId = titleItem.id;
                CanBossAppContext.getInstance().setPiCurrentSelectStoreId(titleItem.id + "");
                // The permission bean is looked up by store id, not by position, so it matches
                // even if list positions differ.
                for (LoginBean.PiStoreListBean piStoreListBean : PermissionsHolder.piStoreList) {
                    if (mainCurrentSelectStoreId.equals(piStoreListBean.getStoreId() + "")){
                        PermissionsHolder.storePermission = piStoreListBean;
                    }
                }
            }else{
                 titleItem.checked = false;
            }
        }

    }

    private void initTabLayout() {
        //加载底部导航
        mCommonTabLayout.setTabData(mTabEntities);
        // Tab taps and swipes are linked both ways: a tap moves the pager without animation, a
        // swipe moves the tab highlight, and both call moreStoreTitle so the title bar follows the
        // page.
        mCommonTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                mViewPager.setCurrentItem(position, false);
                moreStoreTitle(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mCommonTabLayout.setCurrentTab(position);
                moreStoreTitle(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mViewPager.setCurrentItem(0);
    }

    /**
     * The count comes back in onGetMessageNumber; nothing is requested before the presenter is
     * injected.
     */
    public void getMsgNum() {
        if (mPresenter != null) {
            mPresenter.onGetMessageNumber();
        }
    }


    /**
     * 返回到主页选择其他门店的处理
     */
    private void changeStore(){
        // Clears the old checked entry, then checks the entry whose id equals
        // PermissionsHolder.piStoreId and moves mCurrentTitlePosition to it; if no id matches, no
        // entry stays checked and the position is unchanged.
        if (mTitleItems != null && mTitleItems.size() > 0){
            TitleItem titleItem = mTitleItems.get(mCurrentTitlePosition);
            titleItem.checked = false;
            for (int i = 0; i < mTitleItems.size(); i++) {
                if (mTitleItems.get(i).id == PermissionsHolder.piStoreId) {
                    mTitleItems.get(i).checked = true;
                    mCurrentTitlePosition = i;
                }
            }
        }
    }

    /**
     * Sets up the title bar for the given page. The back button is always hidden first. Each
     * branch then hides or sets the left and right title icons, so no button from the previous
     * page is left behind.
     */
    private void moreStoreTitle(int position) {
        mCurrentPagePosition = position;
        hideBackBtn();
        //判断是否有运营权限
        if (PermissionsHolder.sFinancePermission) {
            //判断是否有PI权限并判断是否选中PI
            if (PermissionsHolder.sPiPermission && mFragments.get(position) instanceof StockFragment) {
                if (PermissionsHolder.piStoreList != null && PermissionsHolder.piStoreList.size() > 1) {
                    String mainCurrentStoreId = CanBossAppContext.getInstance().getMainCurrentSelectStoreId();
                    String piCurrentStoreId = CanBossAppContext.getInstance().getPiCurrentSelectStoreId();
                    if (!(TextUtils.isEmpty(piCurrentStoreId))){
                        initCurrentSelectStore(piCurrentStoreId);
                    } else if (!(TextUtils.isEmpty(mainCurrentStoreId))) {
                        initCurrentSelectStore(mainCurrentStoreId);
                    }else {
                        if (mTitleItems != null && !mTitleItems.isEmpty()){
                            for (int i = 0; i < mTitleItems.size(); i++) {
                                TitleItem titleItem = mTitleItems.get(i);
                                if (i == 0){
                                    PermissionsHolder.piStoreId = titleItem.id;
                                    PermissionsHolder.storePermission = PermissionsHolder.piStoreList.get(mCurrentTitlePosition);
                                    titleItem.checked = true;
                                } else {
                                    titleItem.checked = false;
                                }
                            }
                        }
                        mCurrentTitlePosition = 0;
                    }

                    // The callback updates the position, current store id and permission bean, and
                    // stores the id in the app context so the choice holds on later visits.
                    setTitle(mTitleItems, mCurrentTitlePosition, (titleItem, selectPosition) -> {
                        mCurrentTitlePosition = selectPosition;
                        PermissionsHolder.piStoreId = titleItem.id;
                        PermissionsHolder.storePermission = PermissionsHolder.piStoreList.get(selectPosition);
                        CanBossAppContext.getInstance().setPiCurrentSelectStoreId(titleItem.id + "");
                        Log.i("切换门店:", titleItem.title + ":" + PermissionsHolder.piStoreId +"");
                    });
                } else {
                    setTitle(currentTitles.get(position));
                }
                hideLeftTitleIco();
                hideRightTitleIco1();
                hideRightTitleIco2();
            } else if (mFragments.get(position) instanceof MoreFragment) {
                hideLeftTitleIco();
                hideRightTitleIco1();
                hideRightTitleIco2();
                setTitle(currentTitles.get(position));
                // The More page fetches its own message count only when both operating and PI
                // authority lists are non-empty.
                if (PermissionsHolder.operatingAuthority != null && PermissionsHolder.piAuthority != null && PermissionsHolder.operatingAuthority.size() > 0 && PermissionsHolder.piAuthority.size() > 0){
                    ((MoreFragment)mFragments.get(position)).requestMsgNum();
                }
            } else if (mFragments.get(position) instanceof SmartIndexFragment) {
                ((SmartIndexFragment) mFragments.get(position)).showDayFirstDialog();
                hideLeftTitleIco();
                hideRightTitleIco1();
                hideRightTitleIco2();
                setTitle(currentTitles.get(position));
            } else {
                setTitle(currentTitles.get(position));
                // The store switcher button is shown only when there is more than one PI store; it
                // opens the store list for a result, handled in onActivityResult.
                if (PermissionsHolder.piStoreList != null && PermissionsHolder.piStoreList.size() > 0 && PermissionsHolder.piStoreList.size() > 1) {
                    setLeftBtn(R.layout.view_main_select_store, v -> {
                        Intent mIntent = new Intent(this, StoreLisActivity.class);
                        mIntent.putExtra("store_left_or_right", LEFT_SELECT_STORE);
                        startActivityForResult(mIntent, LEFT_SELECT_STORE_REQ);
                    });
                }
                // The time button rebuilds the picker from scratch in day mode, so a mode chosen
                // last time does not carry over.
                setRightBtn1(R.layout.view_main_select_time, v -> {
                    mTimeType = "1";
                    mDatePicker = null;
                    initTimeSelectData(1);
                    initPickerDialog();
                    mDatePicker.show();
                });
            }
        } else {
            hideLeftTitleIco();
            hideRightTitleIco1();
            hideRightTitleIco2();
                // Without finance permission all title icons stay hidden, and only the stock page
                // with several PI stores gets the store dropdown.
                if (mFragments.get(position) instanceof StockFragment && PermissionsHolder.piStoreList != null && PermissionsHolder.piStoreList.size() > 1) {
                    setTitle(mTitleItems, mCurrentTitlePosition, (titleItem, selectPosition) -> {
                        mCurrentTitlePosition = selectPosition;
                        PermissionsHolder.piStoreId = titleItem.id;
                        PermissionsHolder.storePermission = PermissionsHolder.piStoreList.get(selectPosition);
                        CanBossAppContext.getInstance().setPiCurrentSelectStoreId(titleItem.id + "");
                        Log.i("切换门店:", titleItem.title + ":" + PermissionsHolder.piStoreId+"");
                    });
                } else {
                    setTitle(currentTitles.get(position));
                }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any return from the store list, whatever the result code, broadcasts a data refresh so
        // pages reload for the store that may have changed.
        if (requestCode == LEFT_SELECT_STORE_REQ) {
            sendBroadcast(new Intent("ACTION_REFRESH_DATA"));
        }
    }

    /**
     * Rebuilds the picker lists for myType 1 (days) or 2 (ten-day periods). Years before the
     * current one get all twelve months; the current year gets months up to now, and the current
     * month only up to today. For example, on the 15th in period mode the current month offers 上旬
     * and 中旬 only. Other myType values leave the day lists empty.
     */
    private void initTimeSelectData(int myType) {
        itemOneYear.clear();
        itemTwoMonth.clear();
        itemThreeDay.clear();
        Calendar c = Calendar.getInstance();
        int currentYear = c.get(Calendar.YEAR);
        for (int i = 2010; i <= currentYear; i++) {
            //年
            itemOneYear.add(new SelectDateBean(i + "年"));
            ArrayList<String> itemMonthCopy = new ArrayList<>();
            ArrayList<ArrayList<String>> itemDayCopy = new ArrayList<>();
            if (i != currentYear) {
                //月
                itemMonthCopy.addAll(mNotCurrentMonth);
                itemTwoMonth.add(itemMonthCopy);
                //日
                if (myType == 2) {
                    //旬
                    for (int j = 0; j < 12; j++) {
                        ArrayList<String> strings = new ArrayList<>();
                        strings.addAll(mNotCurrentTenDays);
                        itemDayCopy.add(strings);
                    }
                } else if (myType == 1) {
                    for (int j = 0; j < 12; j++) {
                        //日期
                        int dateDay = getDayOfMonth(i, j + 1);
                        ArrayList<String> strings = new ArrayList<>();
                        for (int k = 1; k <= dateDay; k++) {
                            if (k < 10) {
                                strings.add("0" + k + "日");
                            } else {
                                strings.add(k + "日");
                            }
                        }
                        itemDayCopy.add(strings);
                    }
                }
                itemThreeDay.add(itemDayCopy);
            } else {
                // Calendar.MONTH is 0-based, so j runs through every month up to and including the
                // current one, and j + 1 gives the 1-based label.
                int currentMonth = Calendar.getInstance().get(Calendar.MONTH);
                for (int j = 0; j <= currentMonth; j++) {
                    if (j + 1 < 10) {
                        itemMonthCopy.add("0" + (j + 1) + "月");
                    } else {
                        itemMonthCopy.add((j + 1) + "月");
                    }
                    if (j == currentMonth) {
                        //当前月时的日
                        int currentDay = c.get(Calendar.DATE);
                        ArrayList<String> strings = new ArrayList<>();
                        if (myType == 2) {
                            strings.add("上旬");
                            // A period is offered once it has started: the middle period after day
                            // 10, the last after day 20.
                            if (currentDay > 10) {
                                strings.add("中旬");
                            }
                            if (currentDay > 20) {
                                strings.add("下旬");
                            }
                            itemDayCopy.add(strings);
                        } else if (myType == 1) {
                            for (int k = 1; k <= currentDay; k++) {
                                if (k < 10) {
                                    strings.add("0" + k + "日");
                                } else {
                                    strings.add(k + "日");
                                }
                            }
                            itemDayCopy.add(strings);
                        }
                        itemThreeDay.add(itemDayCopy);
                    } else {
                        if (myType == 2) {
                            ArrayList<String> strings = new ArrayList<>();
                            strings.addAll(mNotCurrentTenDays);
                            itemDayCopy.add(strings);
                        } else if (myType == 1) {
                            int dateDay = getDayOfMonth(i, j + 1);
                            ArrayList<String> strings = new ArrayList<>();
                            for (int k = 1; k <= dateDay; k++) {
                                if (k < 10) {
                                    strings.add("0" + k + "日");
                                } else {
                                    strings.add(k + "日");
                                }
                            }
                            itemDayCopy.add(strings);
                        }
                        itemThreeDay.add(itemDayCopy);
                    }
                }
                // Months of the current year are added after the loop, so the year, month and day
                // lists stay aligned at the same year index.
                itemTwoMonth.add(itemMonthCopy);
            }
        }
    }

    /**
     * 加载时间选择器
     */
    private void initPickerDialog() {
        //带选项的Dialog
        mDatePicker = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // Options are indexes: year in itemOneYear, month in that year's months, and day
                // or period in that month's list.
                Log.i("看看选择时间的条目：", options1 + "--" + options2 + "--" + options3);
                String year = itemOneYear.get(options1).getPickerViewText();
                String month = itemTwoMonth.get(options1).get(options2);
                String date = itemThreeDay.get(options1).get(options2).get(options3);
                String startDate = "";
                String shownDate = "";
                if ("1".equals(mTimeType)) {
                    //日
                    startDate = String.format("%s-%s-%s", year.substring(0, year.length() - 1), month.substring(0, month.length() - 1), date.substring(0, date.length() - 1));
                    shownDate = year + month + date;
                } else if ("2".equals(mTimeType)) {
                    // Each ten-day period starts on a fixed day: option 0 gives 01, option 1 gives
                    // 11, any later option 21.
                    String byDay = "01";
                    if (options3 == 0) {
                        byDay = "01";
                    } else if (options3 == 1) {
                        byDay = "11";
                    } else {
                        byDay = "21";
                    }
                    //旬
                    shownDate = year + month + date;
                    startDate = String.format("%s-%s-%s", year.substring(0, year.length() - 1), month.substring(0, month.length() - 1), byDay);
                } else if ("3".equals(mTimeType)) {
                    //月
                    startDate = String.format("%s-%s-%s", year.substring(0, year.length() - 1), month.substring(0, month.length() - 1), "01");
                    shownDate = year + month;
                }
                // The result goes only to the listener of the page that was current when the title
                // bar was last set up; if that page has no registered listener, the choice is
                // dropped.
                if (mFragments.get(mCurrentPagePosition) instanceof RevenueChartFragment && reserveListener != null) {
                    reserveListener.onReservePickDialogClick(startDate, mTimeType, shownDate);
                } else if (mFragments.get(mCurrentPagePosition) instanceof CostFragment && costListener != null) {
                    costListener.onPickDialogClick(startDate, mTimeType, shownDate);
                } else if (mFragments.get(mCurrentPagePosition) instanceof ExpenseFragment && expenseDialogClickListener != null) {
                    expenseDialogClickListener.onExpensePickDialogClick(startDate, mTimeType, shownDate);
                }
            }
        })
                .setLayoutRes(R.layout.view_select_time_dialog, v -> {
                    WheelView options3 = v.findViewById(R.id.options3);
                    RadioGroup rgDataButtonLists = v.findViewById(R.id.rg_data_button_lists);
                    // Day and period modes rebuild the lists and reload the wheels; month mode
                    // only hides the third wheel and keeps the lists already loaded.
                    rgDataButtonLists.setOnCheckedChangeListener((group, checkedId) -> {
                        if (checkedId == R.id.rb_data_select_daydata) {
                            initTimeSelectData(1);
                            mTimeType = "1";
                            mDatePicker.setPicker(itemOneYear, itemTwoMonth, itemThreeDay);
                            options3.setVisibility(View.VISIBLE);
                        } else if (checkedId == R.id.rb_data_select_xundata) {
                            initTimeSelectData(2);
                            mTimeType = "2";
                            options3.setVisibility(View.VISIBLE);
                            mDatePicker.setPicker(itemOneYear, itemTwoMonth, itemThreeDay);
                        } else if (checkedId == R.id.rb_data_select_monthdata) {
                            mTimeType = "3";
                            options3.setVisibility(View.GONE);
                        }
                    });
                    v.findViewById(R.id.tv_cancel)
                            .setOnClickListener(v1 -> mDatePicker.dismiss());
                    // Reads the selection before closing, so the listener runs while the current
                    // wheel positions still exist.
                    v.findViewById(R.id.tv_confirm).setOnClickListener(v1 -> {
//                        返回的顺序为 对应选项一、选项二、选项三的索引位置
                        mDatePicker.returnData();
                        mDatePicker.dismiss();
                    });
                }).isDialog(true).setOutSideCancelable(false)
                .setContentTextSize(18)
                .setOutSideCancelable(false)
                .setSelectOptions(itemOneYear.size() - 1, itemTwoMonth.get(itemOneYear.size() - 1).size() - 1, itemThreeDay.get(itemOneYear.size() - 1).get(itemTwoMonth.get(itemOneYear.size() - 1).size() - 1).size() - 1)
                .build();
        // The wheels get their data only after build, because the builder itself takes just the
        // start positions.
        mDatePicker.setPicker(itemOneYear, itemTwoMonth, itemThreeDay);
    }

    /**
     * Returns how many days the month has. Day 0 rolls back to the last day of the month before.
     * Since Calendar months are 0-based, a 1-based month passed as the month index points to the
     * next month, so rolling back gives the end of the requested month. For example, month 2
     * becomes March day 0, which is the last day of February, 28 or 29.
     */
    public int getDayOfMonth(int year, int month) {//参数都从1开始算
        Calendar time = Calendar.getInstance();
        time.set(year, month, 0);//注意：一月是用0表示的
        return time.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Called once in onCreate; calling it again would add duplicate labels, because the lists are
     * never cleared.
     */
    private void initNotCurrentData() {
        for (int i = 1; i <= 12; i++) {
            if (i < 10) {
                mNotCurrentMonth.add(String.valueOf("0" + i + "月"));
            } else {
                mNotCurrentMonth.add(String.valueOf(i + "月"));
            }
        }
        mNotCurrentTenDays.add("上旬");
        mNotCurrentTenDays.add("中旬");
        mNotCurrentTenDays.add("下旬");

    }


    /**
     * 成本核算中时间选择器回调接口
     */
    public interface onPickDialogClickListener {
        void onPickDialogClick(String start, String type, String time);
    }

    public void setOnPickDialogClickListener(onPickDialogClickListener listener) {
        this.costListener = listener;
    }

    /**
     * 综合统计时间选择器回调接口
     */
    public interface onReserveDialogClickListener {
        void onReservePickDialogClick(String reserve, String type, String time);
    }

    /***
     *费用管控时间选择回调接口
     */
    public interface onExpenseDialogClickListener {
        void onExpensePickDialogClick(String expense, String type, String time);
    }

    public void setOnReservePickDialogClickListener(onReserveDialogClickListener reserveListener) {
        this.reserveListener = reserveListener;
    }

    public void setOnExpensePickDialogClickListener(onExpenseDialogClickListener expenseDialogClickListener) {
        this.expenseDialogClickListener = expenseDialogClickListener;
    }


    /**
     * Bottom tab entry: a title plus selected and unselected icon resource ids, as required by the
     * tab layout.
     */
    public static class TabEntity implements CustomTabEntity {
        public String title;
        int selectedIcon;
        int unSelectedIcon;

        TabEntity(String title, int selectedIcon, int unSelectedIcon) {
            this.title = title;
            this.selectedIcon = selectedIcon;
            this.unSelectedIcon = unSelectedIcon;
        }

        @Override
        public String getTabTitle() {
            return title;
        }

        @Override
        public int getTabSelectedIcon() {
            return selectedIcon;
        }

        @Override
        public int getTabUnselectedIcon() {
            return unSelectedIcon;
        }
    }

    /**
     * Serves pages from mFragments with titles from currentTitles, which share indexes as built in
     * initViews.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {
        MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return currentTitles.get(position);
        }

        @Override
        public Fragment getItem(int position) {

            return mFragments.get(position);
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A second back press within 2000 ms finishes the activity and opens the home screen;
        // otherwise a toast appears and the press time is recorded. Both cases consume the event.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            //判断两次点击事件间隔
            if ((System.currentTimeMillis() - mExitTime) > 2000) {
                Toast.makeText(this, "再按一次退出程序哦~", Toast.LENGTH_SHORT).show();
                mExitTime = System.currentTimeMillis();
            } else {
                finish();
                Intent exit = new Intent(Intent.ACTION_MAIN);
                exit.addCategory(Intent.CATEGORY_HOME);
                startActivity(exit);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onLogin(boolean isSuccess, LoginBean loginBean, String result) {

    }

    @Override
    public void putMsgAlreadyProcessed(boolean isSuccess, String result, CommonResult commonResult) {

    }

    /**
     * The unread count is shown as a badge on every tab titled 消息 or 更多; a count of zero or less
     * hides it. Nothing changes on failure.
     */
    @Override
    public void onGetMessageNumber(boolean isSuccess, int num, String result) {
        if (isSuccess) {
            for (int i = 0; i < mTabEntities.size(); i++) {
                if (mTabEntities.get(i).getTabTitle().equals("消息") || mTabEntities.get(i).getTabTitle().equals("更多")) {
                    if (num > 0) {
                        mCommonTabLayout.showMsg(i, num);
                        // Moves the badge up and to the right of the tab's default badge position.
                        mCommonTabLayout.setMsgMargin(i, -10, 3);
                        MsgView msgView = mCommonTabLayout.getMsgView(i);
                        if (null != msgView) {
                            msgView.setBackgroundColor(getResources().getColor(R.color.ffae00));
                        }
                    } else {
                        mCommonTabLayout.hideMsg(i);
                    }
                }
            }
        }
    }

    @Override
    public void getStoreList(boolean isSuccess, List<StoreLisBean> storeLisBeans, String result) {

    }

    @Override
    public void getCostGetStoreLis(boolean isSuccess, List<StoreLisBean> storeLisBeans, String result) {

    }

    @Override
    public void onForgetPwd(boolean isSuccess, String result) {

    }

    @Override
    public void onGetVerificationCode(boolean isSuccess, String result) {

    }

}

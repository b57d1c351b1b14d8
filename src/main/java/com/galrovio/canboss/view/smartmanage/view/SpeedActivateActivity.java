/*
 * Shows a store's serving-speed screen and lets headquarters users switch stores. Loading runs as
 * a chain of presenter calls. initData asks whether profit management is activated, that answer
 * leads to a request for the speed settings, and only activated speed settings lead to a request
 * for today's serving data. Each response decides which one of four panels is visible. Store id,
 * name, the last speed bean and the status are shared fields that click handlers read when they
 * fire. A broadcast, a retry and the store picker all restart the chain, and mNoActivateInputUi
 * picks which panel an unactivated store opens on.
 */
package com.galrovio.canboss.view.smartmanage.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cpiz.android.bubbleview.BubbleFrameLayout;
import com.jakewharton.rxbinding.view.RxView;
import com.galrovio.canboss.CanBossAppContext;
import com.galrovio.canboss.R;
import com.galrovio.canboss.common.PermissionsHolder;
import com.galrovio.canboss.model.bean.LoginBean;
import com.galrovio.canboss.model.bean.smart.ProfitActivateBean;
import com.galrovio.canboss.model.bean.smart.SmartStoreSpeedBean;
import com.galrovio.canboss.model.bean.smart.SpeedActivateResponseBean;
import com.galrovio.canboss.model.bean.smart.SpeedTodayDishMarkTimeBean;
import com.galrovio.canboss.utils.CustomToast;
import com.galrovio.canboss.utils.DateUtils;
import com.galrovio.canboss.view.BaseTitleActivity;
import com.galrovio.canboss.view.smartmanage.adapter.SmartManagerSelectStoreAdapter;
import com.galrovio.canboss.widget.circularscale.CircularScaleBar;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.functions.Action1;

/**
 * Acts as the view side of the speed-activation contract: the presenter answers through the four
 * response methods and onError. The branches that end the chain hide the loading shown by initData
 * or by the save click. Branches that start the next request leave the loading up.
 */
public class SpeedActivateActivity extends BaseTitleActivity implements SpeedActivateContract.View {
    /**
     * Filled by the Dagger component in onCreate. Every use in this class checks it for null
     * before calling it, so a missing presenter means no request and no loading.
     */
    @Inject
    SpeedActivatePresenter mPresenter;
    /**
     * Taken from PermissionsHolder in onCreate. onCreate stops early when it is null or empty, so
     * the methods that run afterwards can read index 0 without checking the size.
     */
    private List<LoginBean.PiStoreListBean> mPiStoreList;
    /**
     * Set only when a store id matches in initCurrentSelectStore or a row is picked in the popup.
     * initCurrentSelectStore reads null here as "no id matched" and then falls back to the first
     * store.
     */
    private LoginBean.PiStoreListBean mCurrentSelectStore;
    /**
     * Index of the selected store in the list, handed to the picker adapter when the popup opens.
     * It stays 0 when the first store is used as the fallback, which matches that store's row.
     */
    private int mCurrentStorePosition;
    private TextView mTxtStoreName;
    /**
     * Stays 0 until a store is resolved. initData sends nothing while it is 0 or less, so a store
     * without a usable id leaves the screen without data.
     */
    private long mCurrentStoreId;
    private String mCurrentStoreName;
    // 速度管理未开通时 true：直接显示速度设置输入页；false：先显示未开通速度管理页
    private boolean mNoActivateInputUi = true;

    /**
     * Four panels, of which every response branch shows exactly one and hides the other three:
     * profit not activated, speed not activated, speed settings input, and today's speed details.
     */
    private LinearLayout mLlyNoActivateProfitRoot;
    private LinearLayout mLlyNoActivateSpeedRoot;
    private LinearLayout mSvActivateSpeedRoot;
    private LinearLayout mLlySpeedDetailRoot;
    private TextView mTxtActivateProfit;
    private TextView mTxtActivateSpeedNow;

    private EditText mEdtIdealMinute;
    private EditText mEdtMaxMinute;
    private EditText mEdtTimeOutMinute;
    private RadioGroup mRgType;

    private TextView mTxtDate;
    private CircularScaleBar mProgress;
    private ImageView mImgLightning;
    private TextView mTxtTodayTime;
    private TextView mTxtCompare;
    private TextView mTxtDishNumberMean;
    private TextView mTxtHistoryTime;
    private TextView mTxtHistoryDishMean;
    private TextView mTxtIdealTime;
    private ImageView mImgException;
    private TextView mTxtInfo;
    private TextView mTxtExceptionDish;
    private RelativeLayout mRlyGrossRate;
    /**
     * Speed settings last received for an unactivated store, or last submitted from the input
     * panel. They prefill the input fields and are passed to the exception page after a save.
     */
    private SmartStoreSpeedBean mSpeedBean;

    /**
     * Status parsed from today's data. The colour and message branches handle 1 to 5, and the
     * value is passed to both detail pages. It is set to 0 when today has no serving time.
     */
    private int mStatusInt;
    /**
     * Created and registered only when onCreate gets past the store-list check, which is why
     * onDestroy unregisters it only when it is non-null.
     */
    private BroadcastReceiver mRefreshDataReceiver;
    private Resources mResources;
    /**
     * Injects the presenter, resolves the store, registers the refresh receiver, then looks up
     * views before the first load. initBaseViews must run before initData, because every response
     * writes to views it finds.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_speed_activate);
        setTitle(R.string.speed_manager);

        DaggerSpeedActivateComponent
                .builder()
                .appComponent(CanBossAppContext.getAppComponent())
                .speedActivatePresenterModule(new SpeedActivatePresenterModule(this))
                .build().inject(this);
        mResources = this.getResources();

        mPiStoreList = PermissionsHolder.piStoreList;
        // With no stores there is nothing to load. The error view is shown and views, receiver and
        // loading are all skipped.
        if (mPiStoreList == null || mPiStoreList.isEmpty()) {
            showErrorView(true);
            return;
        }

        // Store choice order: first the id chosen inside smart management, then the id chosen on
        // the main page, and otherwise the first store in the list.
        String mainCurrentSelectStoreId = CanBossAppContext.getInstance().getMainCurrentSelectStoreId();
        String smartManageCurrentSelectStoreId = CanBossAppContext.getInstance().getSmartManageCurrentSelectStoreId();
        if (!TextUtils.isEmpty(smartManageCurrentSelectStoreId)) {
            // 智能管理里选择的门店id
            initCurrentSelectStore(smartManageCurrentSelectStoreId);
        } else if (!TextUtils.isEmpty(mainCurrentSelectStoreId)) {
            // 首页选择的门店id
            initCurrentSelectStore(mainCurrentSelectStoreId);
        } else {
            LoginBean.PiStoreListBean piStoreListBean = mPiStoreList.get(0);
            if (piStoreListBean != null) {
                mCurrentStoreId = piStoreListBean.getStoreId();
                mCurrentStoreName = piStoreListBean.getStoreName();
            }
        }

        // Setting mNoActivateInputUi back to true makes an unactivated store open straight on the
        // input panel after the refresh, even if a store pick had set it to false.
        mRefreshDataReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                mNoActivateInputUi = true;
                initData();
            }
        };
        // 注册广播接收者
        registerReceiver(mRefreshDataReceiver, new IntentFilter("ACTION_PROFIT_ACTIVATE_CONFIRM"));

        initBaseViews();
        initData();
    }

    /**
     * 数据请求
     */
    private void initData() {
        // Nothing is requested, and no loading indicator is shown, while no store id above 0 has
        // been resolved. That happens when the store used has no usable id.
        if (mPresenter != null && mCurrentStoreId > 0) {
            // This loading stays visible across the chained requests. It is hidden only by a
            // response branch that ends the chain or by onError.
            showLoading();
            mPresenter.profitStoreIsActivate(mCurrentStoreId);
        }
    }

    /**
     * Looks up every view once and wires the click handlers that do not depend on a response. The
     * store name falls back to an empty string when none was resolved.
     */
    private void initBaseViews() {
        mTxtStoreName = findViewById(R.id.txt_store_name);
        mTxtStoreName.setText(TextUtils.isEmpty(mCurrentStoreName) ? "" : mCurrentStoreName);
        // Only headquarters users get the drop-down arrow and a handler that opens the store
        // picker. Other users see the name with no arrow and cannot switch stores.
        if (PermissionsHolder.isHeadquarters()) {
            mTxtStoreName.setCompoundDrawablesWithIntrinsicBounds(null,
                    null,
                    getResources().getDrawable(R.mipmap.ico_smart_down_pull),
                    null);
            // throttleFirst passes the first click and drops further clicks for 500 ms, so a quick
            // double tap opens one popup, not two.
            RxView.clicks(mTxtStoreName)
                    .throttleFirst(500, TimeUnit.MILLISECONDS)
                    .subscribe(new Action1<Void>() {
                        @Override
                        public void call(Void aVoid) {
                            showSelectTypePop();
                        }
                    });
        } else {
            mTxtStoreName.setCompoundDrawablesWithIntrinsicBounds(null,
                    null,
                    null,
                    null);
        }

        mLlyNoActivateProfitRoot = findViewById(R.id.lly_store_no_activate_profit);
        mLlyNoActivateSpeedRoot = findViewById(R.id.lly_store_no_activate_speed);
        mSvActivateSpeedRoot = findViewById(R.id.lly_set_date_root);
        mLlySpeedDetailRoot = findViewById(R.id.lly_detail_root);

        // =============================== 未开通利润管理 ====================================
        mTxtActivateProfit = findViewById(R.id.txt_activate_profit);
        // =============================== 利润管理已开通 未开通速度管理 ====================================
        mTxtActivateSpeedNow = findViewById(R.id.txt_activate_speed);
        mEdtIdealMinute = findViewById(R.id.edt_ideal_minute);
        mEdtMaxMinute = findViewById(R.id.edt_max_minute);
        mEdtTimeOutMinute = findViewById(R.id.edt_time_out_minute);
        mRgType = findViewById(R.id.rg_type);
        TextView txtActivate = findViewById(R.id.txt_speed_activate);
        // =============================== 开通速度管理 ====================================
        mTxtDate = findViewById(R.id.txt_time);
        mProgress = findViewById(R.id.csb_progress);
        mImgLightning = findViewById(R.id.img_lightning);
        mTxtTodayTime = findViewById(R.id.txt_today_time);
        mTxtCompare = findViewById(R.id.txt_compare_date);
        mTxtDishNumberMean = findViewById(R.id.txt_dish_number_mean);
        mTxtHistoryTime = findViewById(R.id.txt_history_time);
        mTxtHistoryDishMean = findViewById(R.id.txt_history_dish_mean);
        LinearLayout llySetTimeRoot = findViewById(R.id.lly_ideal_time_root);
        mTxtIdealTime = findViewById(R.id.txt_ideal_time);
        mImgException = findViewById(R.id.img_exception);
        mTxtInfo = findViewById(R.id.txt_info);
        mTxtExceptionDish = findViewById(R.id.txt_exception_dish);
        mRlyGrossRate = findViewById(R.id.lly_gross_rate);

        // 菜品上菜时间详情
        RxView.clicks(mTxtExceptionDish)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(v -> {
                    // The dish detail page gets the date and today's time as they are shown on
                    // screen when the click happens, plus the current mStatusInt and store.
                    Intent intent = new Intent(SpeedActivateActivity.this, SpeedDishDayMarkTimeDetailActivity.class);
                    intent.putExtra("storeId",mCurrentStoreId);
                    intent.putExtra("storeName",mCurrentStoreName);
                    intent.putExtra("date", mTxtDate.getText().toString().trim());
                    intent.putExtra("todayServerTime", mTxtTodayTime.getText().toString().trim());
                    intent.putExtra("statusInt", mStatusInt);
                    startActivity(intent);
                });

        // 设置标准时间
        RxView.clicks(llySetTimeRoot)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(v -> {
                    // The settings page is told only which store it is for. Nothing here reloads
                    // when it returns; the refresh receiver or a retry restarts the chain.
                    Intent intent = new Intent(SpeedActivateActivity.this, SpeedSettingTimeSaveActivity.class);
                    intent.putExtra("storeId",mCurrentStoreId);
                    intent.putExtra("storeName",mCurrentStoreName);
                    startActivity(intent);
                });

        RxView.clicks(txtActivate)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(v -> {
                    // The confirm button acts only while the input panel is visible. A click at
                    // any other time is ignored without a message.
                    if (mSvActivateSpeedRoot.getVisibility() == View.VISIBLE) {
                        //点击确定 校验输入的时间
                        String strIdealMinute = mEdtIdealMinute.getText().toString().trim();
                        if (TextUtils.isEmpty(strIdealMinute)) {
                            CustomToast.showToastCenter(CanBossAppContext.getInstance(), "请输入理想上菜时间");
                            return;
                        }
                        // Each field is checked for emptiness before it is parsed. The ideal and
                        // latest times must then be at least 1, and each failure shows a toast and
                        // stops the submit.
                        int intIdealMinute = Integer.parseInt(strIdealMinute);
                        if (intIdealMinute < 1) {
                            CustomToast.showToastCenter(CanBossAppContext.getInstance(), "理想上菜时间不能为0");
                            return;
                        }

                        String strMaxMinute = mEdtMaxMinute.getText().toString().trim();
                        if (TextUtils.isEmpty(strMaxMinute)) {
                            CustomToast.showToastCenter(CanBossAppContext.getInstance(), "请输入最晚上菜时间");
                            return;
                        }
                        int intMaxMinute = Integer.parseInt(strMaxMinute);
                        if (intMaxMinute < 1) {
                            CustomToast.showToastCenter(CanBossAppContext.getInstance(), "最晚上菜时间不能为0");
                            return;
                        }

                        String strTimeOutMinute = mEdtTimeOutMinute.getText().toString().trim();
                        if (TextUtils.isEmpty(strTimeOutMinute)) {
                            CustomToast.showToastCenter(CanBossAppContext.getInstance(), "请输入提醒时间");
                            return;
                        }
                        int intTimeOutMinute = Integer.parseInt(strTimeOutMinute);
                        // The remind time is rejected only when it equals 0, unlike the other two
                        // fields, which are rejected below 1.
                        if (intTimeOutMinute == 0) {
                            CustomToast.showToastCenter(CanBossAppContext.getInstance(), "提醒时间不能为0");
                            return;
                        }

                        // The checks require remind ≤ ideal ≤ latest. For example, ideal 20,
                        // latest 30 and remind 10 pass; ideal 20 with latest 15 stops at this
                        // first check.
                        if (intMaxMinute < intIdealMinute) {
                            CustomToast.showToastCenter(CanBossAppContext.getInstance(), "最晚上菜时间不能小于理想上菜的时间");
                            return;
                        }
                        if (intIdealMinute < intTimeOutMinute) {
                            CustomToast.showToastCenter(CanBossAppContext.getInstance(), "提醒时间不能大于理想上菜时间");
                            return;
                        }
                        if (intMaxMinute < intTimeOutMinute) {
                            CustomToast.showToastCenter(CanBossAppContext.getInstance(), "提醒时间不能大于最晚上菜时间");
                            return;
                        }

                        if (mPresenter != null) {
                            showLoading();
                            // The bean carries the trimmed strings as typed, not the parsed
                            // numbers, so "05" is sent as "05".
                            SmartStoreSpeedBean storeSpeedBean = new SmartStoreSpeedBean();
                            storeSpeedBean.setIdealServingDate(strIdealMinute);
                            storeSpeedBean.setLatestServingDate(strMaxMinute);
                            storeSpeedBean.setRemindDate(strTimeOutMinute);
                            int checkedRadioButtonId = mRgType.getCheckedRadioButtonId();
                            // Checking rb_dish_speed stores serving order 1. Any other choice,
                            // including none checked (id -1), stores 0.
                            storeSpeedBean.setServingOrder(checkedRadioButtonId != R.id.rb_dish_speed ? 0 : 1);

                            // Kept before the request so putActivateDataResponse can pass the
                            // values just entered to the exception page.
                            mSpeedBean = storeSpeedBean;
                            mPresenter.putActivateDataSave(storeSpeedBean, mCurrentStoreId);
                        }
                    }

                });

    }

    /**
     * @param profitActivateBean 门店利润是否开通 true：是；false：否
     */
    @Override
    public void profitStoreIsActivateResponse(ProfitActivateBean profitActivateBean) {
        // A null answer ends the chain with loading hidden and the error view shown.
        if (profitActivateBean != null) {

            // When activated, loading stays up because the chain continues with the speed settings
            // request.
            if (profitActivateBean.isActived()) {  // 已开通
                // 获取是否已开通门店速度
                if (mPresenter != null) {
                    mPresenter.getSmartStoreSpeedData(mCurrentStoreId);
                }
            } else { // 未开通
                // 显示未开通利润管理页面，点击马上开通，跳到利润管理开通页
                hideLoading();
                hideErrorView();

                // The date header belongs to the details panel and is hidden while the profit
                // prompt shows.
                mTxtDate.setVisibility(View.GONE);
                // ===================================================
                mLlyNoActivateProfitRoot.setVisibility(View.VISIBLE);
                mLlyNoActivateSpeedRoot.setVisibility(View.GONE);
                mSvActivateSpeedRoot.setVisibility(View.GONE);
                mLlySpeedDetailRoot.setVisibility(View.GONE);

                // =============================== 未开通利润管理 ====================================
                RxView.clicks(mTxtActivateProfit)
                        .throttleFirst(1, TimeUnit.SECONDS)
                        .subscribe(v -> {
                            // 跳转到利润管理，去开通
                            Intent intent = new Intent(SpeedActivateActivity.this, ProfitManagerFirstActivity.class);
                            // The profit page gets the current store and jumpType 2. The receiver
                            // registered in onCreate is what reloads this screen afterwards.
                            intent.putExtra("storeId",mCurrentStoreId);
                            intent.putExtra("storeName",mCurrentStoreName);
                            intent.putExtra("jumpType", 2);
                            startActivity(intent);
                        });
            }

        } else {
            hideLoading();
            showErrorView(false);
        }
    }

    /**
     * 是否已开通门店速度（true 是，false 否）
     * @param speedBean
     */
    @Override
    public void speedStoreIsActivateResponse(SmartStoreSpeedBean speedBean) {
        if (speedBean != null) {

            // The activated branch keeps loading up and asks for today's data, using today's date
            // from the device clock formatted as yyyy-MM-dd.
            if (speedBean.isActivationd()) {  // 已开通 获取今天的速度信息
                if (mPresenter != null) {
                    SimpleDateFormat mFormatDate = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
                    String todayDate = mFormatDate.format(new Date());
                    mPresenter.getTodayDishMarkTimeDetail(mCurrentStoreId, todayDate);
                }
            } else { // 未开通

                hideLoading();
                hideErrorView();
                // Stored so the input fields can be prefilled now or later, when the activate-now
                // button is tapped.
                mSpeedBean = speedBean;

                // True shows the input panel at once. False, which only the store picker sets,
                // first shows the speed-not-activated page and leaves the input panel for the
                // activate-now tap.
                if (mNoActivateInputUi) {
                    mLlyNoActivateProfitRoot.setVisibility(View.GONE);
                    mLlyNoActivateSpeedRoot.setVisibility(View.GONE);
                    mSvActivateSpeedRoot.setVisibility(View.VISIBLE);
                    mLlySpeedDetailRoot.setVisibility(View.GONE);

                    if (mSpeedBean != null) {
                        String idealServingDate = mSpeedBean.getIdealServingDate();
                        mEdtIdealMinute.setText(TextUtils.isEmpty(idealServingDate) ? "" : idealServingDate);
                        String latestServingDate = mSpeedBean.getLatestServingDate();
                        mEdtMaxMinute.setText(TextUtils.isEmpty(latestServingDate) ?  "" : latestServingDate);
                        String remindDate = mSpeedBean.getRemindDate();
                        mEdtTimeOutMinute.setText(TextUtils.isEmpty(remindDate) ?  "" : remindDate);
                        // Serving order 1 checks rb_dish_speed, and any other value checks
                        // rb_dish_order. This mirrors how the save click encodes the choice.
                        mRgType.check(mSpeedBean.getServingOrder() == 1 ? R.id.rb_dish_speed : R.id.rb_dish_order);
                    }

                } else {

                    mLlyNoActivateProfitRoot.setVisibility(View.GONE);
                    mLlyNoActivateSpeedRoot.setVisibility(View.VISIBLE);
                    mSvActivateSpeedRoot.setVisibility(View.GONE);
                    mLlySpeedDetailRoot.setVisibility(View.GONE);

                    // The handler reads mSpeedBean when tapped, so it prefills from the latest
                    // response, not the one current when it was subscribed.
                    RxView.clicks(mTxtActivateSpeedNow)
                            .throttleFirst(1, TimeUnit.SECONDS)
                            .subscribe(v -> {
                                mLlyNoActivateProfitRoot.setVisibility(View.GONE);
                                mLlyNoActivateSpeedRoot.setVisibility(View.GONE);
                                mSvActivateSpeedRoot.setVisibility(View.VISIBLE);
                                mLlySpeedDetailRoot.setVisibility(View.GONE);

                                if (mSpeedBean != null) {
                                    String idealServingDate = mSpeedBean.getIdealServingDate();
                                    mEdtIdealMinute.setText(TextUtils.isEmpty(idealServingDate) ? "" : idealServingDate);
                                    String latestServingDate = mSpeedBean.getLatestServingDate();
                                    mEdtMaxMinute.setText(TextUtils.isEmpty(latestServingDate) ?  "" : latestServingDate);
                                    String remindDate = mSpeedBean.getRemindDate();
                                    mEdtTimeOutMinute.setText(TextUtils.isEmpty(remindDate) ?  "" : remindDate);
                                    mRgType.check(mSpeedBean.getServingOrder() == 1 ? R.id.rb_dish_speed : R.id.rb_dish_order);
                                }
                            });
                }

                mTxtDate.setVisibility(View.GONE);

            }

        } else {
            hideLoading();
            showErrorView(false);
        }

        // Reset on every speed response, including the activated and null ones. A store pick
        // therefore changes only the next speed response that arrives.
        mNoActivateInputUi = true;
    }

    /**
     * 获取今天的速度信息
     * @param response
     */
    @Override
    public void todayDishMarkTimeDetailResponse(SpeedTodayDishMarkTimeBean response) {
        // This response ends the chain, so loading is hidden before the null check.
        hideLoading();
        if (response != null) {
            hideErrorView();
            mTxtDate.setVisibility(View.VISIBLE);
            String date = response.getDate();
            mTxtDate.setText(TextUtils.isEmpty(date) ? "" : date);

            mLlyNoActivateProfitRoot.setVisibility(View.GONE);
            mLlyNoActivateSpeedRoot.setVisibility(View.GONE);
            mSvActivateSpeedRoot.setVisibility(View.GONE);
            mLlySpeedDetailRoot.setVisibility(View.VISIBLE);

            String todayServingDate = response.getTodayServingDate();
            mTxtTodayTime.setText(DateUtils.formatData(todayServingDate));

            // The serving-time detail page gets the displayed date and time and the mStatusInt
            // current at click time, as the dish detail link does.
            RxView.clicks(mRlyGrossRate)
                    .throttleFirst(1, TimeUnit.SECONDS)
                    .subscribe(v -> {
                        // 跳转到上菜时间详情
                        Intent intent = new Intent(SpeedActivateActivity.this, SpeedServingTimeDetailActivity.class);
                        intent.putExtra("storeId",mCurrentStoreId);
                        intent.putExtra("storeName",mCurrentStoreName);
                        intent.putExtra("date", mTxtDate.getText().toString().trim());
                        intent.putExtra("todayServerTime", mTxtTodayTime.getText().toString().trim());
                        intent.putExtra("statusInt", mStatusInt);
                        startActivity(intent);
                    });

            // With no serving time today, mStatusInt is reset to 0 before it is passed to the
            // detail pages, and the ring, time colour and lightning icon are reset.
            if (TextUtils.isEmpty(todayServingDate)) { // 今日无数据
                // ==================今天===================
                mTxtDishNumberMean.setVisibility(View.INVISIBLE);
                mTxtCompare.setVisibility(View.GONE);
                mStatusInt = 0;
                mImgLightning.setVisibility(View.GONE);
                // The ring goes back to 0 with the green colour and green thumb, so a red state
                // from an earlier store does not stay on screen.
                int colorId = mResources.getColor(R.color.smart_05b14a);
                mProgress.setProgressColorAndThumbIco(0,
                        colorId,
                        BitmapFactory.decodeResource(mResources, R.mipmap.ico_smart_thumb_green_line));
                mTxtTodayTime.setTextColor(colorId);

                mTxtInfo.setText("Hi，boss！今天还没有数据哦，要不晚点再来吧~");
                mImgException.setImageResource(R.mipmap.ico_smart_normal);

                mTxtExceptionDish.setVisibility(View.GONE);
            } else { // 今日有数据
                // ==================今天===================
                mTxtDishNumberMean.setVisibility(View.VISIBLE);
                mTxtExceptionDish.setVisibility(View.VISIBLE);
                String todayOrderAverageDishCount = response.getTodayOrderAverageDishCount();
                mTxtDishNumberMean.setText(String.format("每单平均菜品 %s份", TextUtils.isEmpty(todayOrderAverageDishCount) ? "--" : todayOrderAverageDishCount));

                // A value of 0 or an empty compare date hides the comparison. 1 shows the up icon
                // and 2 the fall icon; any other value leaves its visibility as it was.
                int upAndDownType = response.getUpAndDownType(); // 1 上涨，2下降 没有就隐藏
                String compareDate = response.getCompareDate();
                mTxtCompare.setText(DateUtils.formatData(compareDate));

                if (upAndDownType == 0 || TextUtils.isEmpty(compareDate)) {
                    mTxtCompare.setVisibility(View.GONE);
                } else {
                    if (upAndDownType == 1) {
                        mTxtCompare.setVisibility(View.VISIBLE);
                        mTxtCompare.setCompoundDrawablesWithIntrinsicBounds(mResources.getDrawable(R.mipmap.ico_smart_speed_compare_up),
                                null,
                                null,
                                null);
                    } else if (upAndDownType == 2) {
                        mTxtCompare.setVisibility(View.VISIBLE);
                        mTxtCompare.setCompoundDrawablesWithIntrinsicBounds(mResources.getDrawable(R.mipmap.ico_smart_speed_compare_fall),
                                null,
                                null,
                                null);
                    }
                }

                // If status is empty, the ring, colours, icons and message are not touched and
                // keep whatever an earlier response set. mStatusInt also keeps its old value.
                float progress = 0;
                String status = response.getStatus(); // 状态 1~3 显示红色，4、5 显示绿色
                if (!TextUtils.isEmpty(status)) {
                    mStatusInt = Integer.parseInt(status);
                    int todayTimeInt = 0;
                    // Today's time such as "12:30" becomes minutes: 12 * 60 + 30 = 750. An empty
                    // hour or minute part adds nothing, and a value without ":" gives 0.
                    if (!TextUtils.isEmpty(todayServingDate) && todayServingDate.contains(":")) {
                        String[] split = TextUtils.split(todayServingDate, "\\:");
                        String hour = split[0];
                        String minute = split[1];
                        if (!TextUtils.isEmpty(hour)) {
                            todayTimeInt  = todayTimeInt + Integer.parseInt(hour) * 60;
                        }

                        if (!TextUtils.isEmpty(minute)) {
                            todayTimeInt = todayTimeInt + Integer.parseInt(minute);
                        }

                    }
                    // The minute total is divided by 72 in int arithmetic and then stored as a
                    // float. For example, "12:00" gives 720 / 72 = 10.
                    progress = todayTimeInt/72;
                    // Statuses above 3 use green with the green thumb, and 3 or below use red with
                    // the red thumb. Each status from 1 to 5 also picks its own message.
                    if (mStatusInt > 3) {
                        int colorId = mResources.getColor(R.color.smart_05b14a);
                        mProgress.setProgressColorAndThumbIco(progress,
                                colorId,
                                BitmapFactory.decodeResource(mResources, R.mipmap.ico_smart_thumb_green_line));
                        mTxtTodayTime.setTextColor(colorId);
                        if (mStatusInt == 4) {
                            mImgException.setImageResource(R.mipmap.ico_smart_person_happy);
                            mImgLightning.setVisibility(View.GONE);
                            mTxtInfo.setText("上菜速度不错哦，请继续保持！餐博士会和您一起努力~");
                        } else if (mStatusInt == 5) {
                            mImgLightning.setVisibility(View.VISIBLE);
                            mImgException.setImageResource(R.mipmap.ico_smart_excitement);
                            mTxtInfo.setText("哇喔！闪电般的上菜速度！长腿欧吧也追不上你啦~");
                        }
                        // The exception link's label follows the colour branch: one label for
                        // green statuses and another for red ones.
                        mTxtExceptionDish.setText("可以优化的菜品");
                    } else {
                        mImgException.setImageResource(R.mipmap.ico_smart_person_wink);
                        mImgLightning.setVisibility(View.GONE);
                        int colorId = mResources.getColor(R.color.d4342f);
                        mTxtTodayTime.setTextColor(colorId);
                        mProgress.setProgressColorAndThumbIco(progress, colorId, BitmapFactory.decodeResource(mResources, R.mipmap.ico_smart_thumb_red_line));
                        if (mStatusInt == 1) {
                            mTxtInfo.setText("今天的上菜速度有点像蜗牛，餐博士提醒您注意菜品的制作时长~");
                        } else if (mStatusInt == 2) {
                            mTxtInfo.setText("上菜速度有点像蜗牛，建议注意一下菜品制作时长或提高目标时间。");
                        } else if (mStatusInt == 3) {
                            mTxtInfo.setText("上菜速度比平时要快，建议您优化菜品制作过程，或提高目标时间。");
                        }
                        mTxtExceptionDish.setText("需要注意的菜品");
                    }
                }

            }

            // 历史信息
            mTxtHistoryTime.setText(DateUtils.formatData(response.getHistoryServingDate()));
            String historyOrderAverageDishCount = response.getHistoryOrderAverageDishCount();
            mTxtHistoryDishMean.setText(String.format("每单平均菜品 %s份", TextUtils.isEmpty(historyOrderAverageDishCount) ? "--" : historyOrderAverageDishCount));

            String idealServingDate = response.getIdealServingDate();
            // The ideal time is shown as minutes followed by '00", so "20" is shown as 20'00". An
            // empty value is shown as --'00".
            mTxtIdealTime.setText(String.format("%s\'00\"", TextUtils.isEmpty(idealServingDate) ? "--" : idealServingDate));

            // This runs last, so isOptimizeDishd decides the exception link's final visibility and
            // overrides what both today branches set.
            if (response.isOptimizeDishd()) { // 是否有可优化的菜品 true：有；false：没有
                mTxtExceptionDish.setVisibility(View.VISIBLE);
            } else {
                mTxtExceptionDish.setVisibility(View.GONE);
            }

        } else {
            // A null response shows the error view; loading was already hidden above.
            showErrorView(false);
        }

    }

    /**
     * 保存开通数据后的结果，achieved 为 1 时进入异常页，否则进入开通成功页
     *
     * @param response
     */
    @Override
    public void putActivateDataResponse(SpeedActivateResponseBean response) {
        // A null response only hides the loading and leaves the input panel as it was, with no
        // message.
        hideLoading();
        if (response != null) {
            int achieved = response.getAchieved();
            if (achieved == 1) {
                // ===================进入异常页===========================
                Intent intent = new Intent(this, SpeedActivateExceptionActivity.class);
                intent.putExtra("storeId",mCurrentStoreId);
                intent.putExtra("storeName",mCurrentStoreName);
                intent.putExtra("idealDishMakeTime", response.getIdealServingDate());
                // The speed bean holds the values just entered.
                intent.putExtra("timeBean", mSpeedBean);
                startActivity(intent);
            } else {
                // The success branch reloads this screen's data, then opens the success page with
                // the ideal time from the response.
                initData();
                Intent intent = new Intent(this, SpeedActivateSuccessActivity.class);
                intent.putExtra("storeId",mCurrentStoreId);
                intent.putExtra("storeName",mCurrentStoreName);
                intent.putExtra("idealDishMakeTime", response.getIdealServingDate());
                startActivity(intent);
            }
        }
    }

    /**
     * 选择门店
     */
    public void showSelectTypePop() {
        // Builds a new popup on each call. The adapter gets the current position and a callback
        // that runs when a store row is chosen.
        PopupWindow popupWindow = new PopupWindow(this);
        BubbleFrameLayout frameLayout = (BubbleFrameLayout) LayoutInflater.from(this).inflate(R.layout.view_inventory_select_type_down, null);
        RecyclerView rcyInventorySelectType = frameLayout.findViewById(R.id.rcy_inventory_select_type);
        rcyInventorySelectType.setLayoutManager(new LinearLayoutManager(this));

        rcyInventorySelectType.setAdapter(new SmartManagerSelectStoreAdapter(this,
                mCurrentStorePosition, (position, piStoreListBean) -> {
            // The callback dismisses the popup and then updates the current store fields. It saves
            // the id as a string so the next onCreate picks this store first, and then reloads.
            popupWindow.dismiss();

            mCurrentStorePosition = position;
            mCurrentStoreId = piStoreListBean.getStoreId();
            String storeName = piStoreListBean.getStoreName();
            mTxtStoreName.setText(storeName);
            mCurrentStoreName = storeName;
            mCurrentSelectStore = piStoreListBean;
            // False makes an unactivated store open on the not-activated page instead of the input
            // panel. The speed response resets the flag to true.
            mNoActivateInputUi = false;
            CanBossAppContext.getInstance().setSmartManageCurrentSelectStoreId(mCurrentStoreId + "");
            initData();
        }));
        rcyInventorySelectType.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .colorResId(R.color.dbdbdb)
                .size(1)
                .build());
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setContentView(frameLayout);
        popupWindow.showAsDropDown(mTxtStoreName);
        // The arrow points up while the popup is open. The dismiss listener swaps it to the down
        // icon.
        mTxtStoreName.setCompoundDrawablesWithIntrinsicBounds(null,
                null,
                getResources().getDrawable(R.mipmap.icon_inventory_select_type_up),
                null);
        popupWindow.setOnDismissListener(() -> {
            mTxtStoreName.setCompoundDrawablesWithIntrinsicBounds(null,
                    null,
                    getResources().getDrawable(R.mipmap.icon_inventory_select_type_down),
                    null);
        });
    }

    /**
     * This looks up a store by id, comparing the id as a string. On a match it sets the current
     * store, name, id and list position. With no match, the first store in the list is used.
     */
    private void initCurrentSelectStore(String storeId) {
        // The loop bound comes from mPiStoreList while each row is read from
        // PermissionsHolder.piStoreList. onCreate assigns the first from the second, so both name
        // the same list.
        for (int i = 0; i < mPiStoreList.size(); i++) {
            LoginBean.PiStoreListBean piStoreListBean = PermissionsHolder.piStoreList.get(i);
            String currentSelectStoreId = storeId;
            // For example, an id of "105" matches a store whose getStoreId() is 105. The first
            // match wins and ends the loop.
            if (currentSelectStoreId.equals(piStoreListBean.getStoreId() + "")) {
                mCurrentSelectStore = piStoreListBean;
                mCurrentStoreId = piStoreListBean.getStoreId();
                mCurrentStoreName = piStoreListBean.getStoreName();
                mCurrentStorePosition = i;
                break;
            }
        }
        // The fallback leaves mCurrentStorePosition at its initial 0, which is the first store's
        // row.
        if (mCurrentSelectStore == null) {
            LoginBean.PiStoreListBean firstStore = mPiStoreList.get(0);
            if (firstStore != null) {
                mCurrentStoreId = firstStore.getStoreId();
                mCurrentStoreName = firstStore.getStoreName();
            }
        }
    }

    /**
     * Restarts the whole chain from the profit check for the current store, with the flag left as
     * the last response or pick set it.
     */
    @Override
    public void errorLoadAgain() {
        initData();
    }

    @Override
    public void onError(String error) {
        // Ends the chain for any failed request: loading is hidden, the error view is shown, and
        // the message appears as a centred toast.
        hideLoading();
        showErrorView(false);
        CustomToast.showToastCenter(CanBossAppContext.getInstance(), error);
    }

    @Override
    protected void onDestroy() {
        // Unregisters only if onCreate got far enough to register, so an activity with an empty
        // store list does not try to unregister a receiver that was never registered.
        if (mRefreshDataReceiver != null) {
            unregisterReceiver(mRefreshDataReceiver);
        }
        super.onDestroy();
    }
}

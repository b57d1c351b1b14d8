/*
 * Shows a store's profit-management status and routes to the level screens. onCreate picks a
 * store, either from PermissionsHolder.piStoreList plus the saved selections or from the intent
 * extras, and then calls initData. The presenter answers through the View callbacks:
 * profitStoreIsActivateResponse either shows the not-activated panel or requests the stage, and
 * storeProfitStageResponse shows the activated panel, the daily and stage dialogs and the level
 * 2/3 tiles. mCurrentStoreId and mStoreProfitStage are shared between these callbacks and the
 * click handlers, which read them when tapped. A broadcast of "ACTION_PROFIT_ACTIVATE_CONFIRM"
 * either reloads the data or closes the screen.
 */
package com.galrovio.canboss.view.smartmanage.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cpiz.android.bubbleview.BubbleFrameLayout;
import com.jakewharton.rxbinding.view.RxView;
import com.galrovio.canboss.CanBossAppContext;
import com.galrovio.canboss.R;
import com.galrovio.canboss.common.PermissionsHolder;
import com.galrovio.canboss.model.bean.LoginBean;
import com.galrovio.canboss.model.bean.smart.ProfitActivateBean;
import com.galrovio.canboss.model.bean.smart.ProfitDayStoreGrossRateDetailBean;
import com.galrovio.canboss.model.bean.smart.ProfitStageBean;
import com.galrovio.canboss.utils.CustomToast;
import com.galrovio.canboss.utils.StringUtils;
import com.galrovio.canboss.utils.dpUtils.DensityUtils;
import com.galrovio.canboss.view.BaseTitleActivity;
import com.galrovio.canboss.view.smartmanage.adapter.SmartManagerSelectStoreAdapter;
import com.galrovio.canboss.view.smartmanage.widget.ProfitManagerIndexAlert;
import com.galrovio.canboss.view.smartmanage.widget.ProfitStageReachAlert;
import com.galrovio.canboss.view.smartmanage.widget.ProfitTwoThreeHowToOpenAlert;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

/**
 * Implements the contract's View, so the presenter delivers results through
 * profitStoreIsActivateResponse, storeProfitStageResponse, dayStoreGrossRateDetailResponse and
 * onError.
 */
public class ProfitManagerFirstActivity extends BaseTitleActivity implements ProfitManagerFirstContract.View {
    /**
     * Set by the Dagger inject call in onCreate. Each method that uses it skips the request when
     * it is still null.
     */
    @Inject
    ProfitManagerFirstPresenter mPresenter;
    private TextView mTxtDate;
    private TextView mTxtStoreName;


    private LinearLayout mLlyNoActivateRoot;
    private LinearLayout mLlyActivateRoot;
    /**
     * Created and registered only when getIntent() is non-null, so onDestroy unregisters it only
     * when it was set.
     */
    private BroadcastReceiver mRefreshDataReceiver;

    /**
     * Values of the "jumpType" extra. A missing extra reads as 0, which matches neither value, so
     * onCreate takes the storeId branch.
     */
    public static final int SPEED_ACTIVATE_ACTIVITY = 0x002;
    public static final int SMART_INDEX_FRAGMENT = 0x001;
    private int mJumpType;
    /**
     * Id sent with every presenter request and every outgoing intent. It is -1 when the intent
     * lacks "storeId", and 0 when no store could be chosen.
     */
    private long mCurrentStoreId;

    private LoginBean.PiStoreListBean mCurrentSelectStore;
    /**
     * Row in PermissionsHolder.piStoreList that is passed to the picker adapter as the current
     * row. It stays 0 when the store comes from a fallback rather than a match.
     */
    private int mCurrentStorePosition;
    /**
     * Level reached by the store, taken from ProfitStageBean.getGradeType(). Tile taps require it
     * to be above 0, above 1 or above 2 for levels 1, 2 and 3, so before any response only the
     * level 1 tile reacts.
     */
    private int mStoreProfitStage = 1;
    private ImageView mIvLv2;
    private ImageView mIvLv2Reach;
    private TextView mTvLv2GrossInfo;
    private TextView mTvLv2Title;
    /**
     * Sent unchanged to getDayStoreGrossRateDetail. Nothing in this class changes it.
     */
    private int mDateId = 1;
    private ImageView mIvLv3;
    private ImageView mIvLv3Reach;
    private TextView mTvLv3GrossInfo;
    private TextView mTvLv3Title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profit_manager_first);
        // Must run before initData below, because initData relies on mPresenter being injected.
        DaggerProfitManagerFirstComponent
                .builder()
                .appComponent(CanBossAppContext.getAppComponent())
                .profitManagerFirstPresenterModule(new ProfitManagerFirstPresenterModule(this))
                .build()
                .inject(this);
        setTitle(R.string.smart_profit_manager);
        mLlyNoActivateRoot = findViewById(R.id.lly_no_activate_root);
        mLlyActivateRoot = findViewById(R.id.lly_activate_root);
        mTxtDate = findViewById(R.id.txt_date);
        mTxtStoreName = findViewById(R.id.txt_store_name);

        //加载二级和三级的控件
        mIvLv2 = $(R.id.img_lv2);
        mIvLv2Reach = $(R.id.img_lv2_reach);
        mTvLv2GrossInfo = $(R.id.txt_lv2_gross_info);
        mTvLv2Title = $(R.id.txt_item_lv2_title);
        mIvLv3 = $(R.id.img_lv3);
        mIvLv3Reach = $(R.id.iv_lv3_reach);
        mTvLv3GrossInfo = $(R.id.txt_lv3_gross_info);
        mTvLv3Title = $(R.id.txt_item_lv3_title);


        // With a null intent nothing after this point runs: no store, no request, no receiver.
        Intent intent = getIntent();
        if (intent != null) {
            mJumpType = intent.getIntExtra("jumpType", 0);
            if (mJumpType == SMART_INDEX_FRAGMENT) {
                //从首页进来的
                if (PermissionsHolder.piStoreList != null && PermissionsHolder.piStoreList.size() > 0) {
                    // Only headquarters accounts get the arrow and a tap that opens the store
                    // picker. throttleFirst ignores further taps for 500 ms after an accepted one.
                    if (PermissionsHolder.isHeadquarters()) {
                        mTxtStoreName.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.ico_smart_down_pull), null);
                        RxView.clicks(mTxtStoreName)
                                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                                .subscribe(v -> showSelectTypePop());
                    } else {
                        mTxtStoreName.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    }
                    // Store choice order: the last pick made on this screen, then the main
                    // screen's pick, then the first store in the list. An id that matches no store
                    // also falls back to the first store.
                    String oldStoreId = CanBossAppContext.getInstance().getMainCurrentSelectStoreId();
                    String currentStoreId = CanBossAppContext.getInstance().getSmartManageCurrentSelectStoreId();
                    if (!TextUtils.isEmpty(currentStoreId)) {
                        initCurrentSelectStore(currentStoreId);
                    } else if (!TextUtils.isEmpty(oldStoreId)) {
                        initCurrentSelectStore(oldStoreId);
                    } else {
                        LoginBean.PiStoreListBean store = PermissionsHolder.piStoreList.get(0);
                        if (store != null) {
                            mCurrentSelectStore = store;
                            mCurrentStoreId = store.getStoreId();
                            mTxtStoreName.setText(store.getStoreName());
                        }
                    }
                    // The level 1–3 tile clicks are wired only on this home-screen path. In the
                    // storeId branch those tiles never get listeners.
                    initActivateViews();
                }
            } else {
                //从带有storeId的Activity进来的
                mCurrentStoreId = intent.getLongExtra("storeId", -1L);
                String storeName = intent.getStringExtra("storeName");
                mTxtStoreName.setText(storeName);
                //右边的小箭头隐藏
                mTxtStoreName.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                mLlyNoActivateRoot.setVisibility(View.VISIBLE);
                mLlyActivateRoot.setVisibility(View.GONE);
            }
            // Both branches reach these calls. With a null or empty store list on the home path,
            // no store is chosen and the request goes out with mCurrentStoreId still 0.
            initNoActivateViews();
            initData();
            // On the home path, a confirmed activation reloads the status in place with no loading
            // view. Opened from a store screen, this activity simply closes.
            mRefreshDataReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (mJumpType == SMART_INDEX_FRAGMENT) {
                        refreshData();
                    } else {
                        finish();
                    }
                }
            };
            registerReceiver(mRefreshDataReceiver, new IntentFilter("ACTION_PROFIT_ACTIVATE_CONFIRM"));
        }
    }

    /**
     * Ids are compared as strings and the first match wins. Without a match, a store already
     * chosen stays, and with none the first store in the list is used.
     */
    private void initCurrentSelectStore(String currentStoreId) {
        for (int i = 0; i < PermissionsHolder.piStoreList.size(); i++) {
            LoginBean.PiStoreListBean store = PermissionsHolder.piStoreList.get(i);
            // Converts the numeric id to its decimal text, for example 1024 becomes "1024", so it
            // compares equal to ids saved as mCurrentStoreId + "" in showSelectTypePop.
            String storeId = store.getStoreId() + "";
            if (currentStoreId.equals(storeId)) {
                mCurrentSelectStore = store;
                mCurrentStoreId = store.getStoreId();
                mTxtStoreName.setText(store.getStoreName());
                mCurrentStorePosition = i;
                break;
            }
        }
        // Still null only when no match was found now and no store was chosen earlier. Callers
        // reach this point only after checking that the list is non-empty, so get(0) has an
        // element to return.
        if (mCurrentSelectStore == null) {
            LoginBean.PiStoreListBean store = PermissionsHolder.piStoreList.get(0);
            if (store != null) {
                mCurrentSelectStore = store;
                mCurrentStoreId = store.getStoreId();
                mTxtStoreName.setText(store.getStoreName());
            }
        }
    }


    @Override
    protected void onDestroy() {
        if (mRefreshDataReceiver != null) {
            unregisterReceiver(mRefreshDataReceiver);
        }
        super.onDestroy();
    }

    /**
     * Starts the chain profitStoreIsActivate, then profitStoreIsActivateResponse, then possibly
     * getStoreProfitStage, with the loading view shown. refreshData runs the same chain without
     * the loading view.
     */
    private void initData() {
        if (mPresenter != null) {
            showLoading();
            mPresenter.profitStoreIsActivate(mCurrentStoreId);
        }
    }

    private void refreshData() {
        if (mPresenter != null) {
            mPresenter.profitStoreIsActivate(mCurrentStoreId);
        }
    }

    private void initNoActivateViews() {
        // Store id and name are read at tap time, so the activation screen gets the store
        // currently shown, even after a later pick.
        Button mBtnActivate = findViewById(R.id.btn_activate);
        RxView
                .clicks(mBtnActivate)
                .throttleFirst(1L, TimeUnit.SECONDS)
                .subscribe(v -> {
                    Intent intent = new Intent(this, ProfitActivateDetailActivity.class);
                    intent.putExtra("storeId", mCurrentStoreId);
                    intent.putExtra("storeName", mTxtStoreName.getText().toString());

                    startActivity(intent);
                });
    }

    private void initActivateViews() {
        //初始化已经开通的页面
        RelativeLayout mRlyLv1 = findViewById(R.id.rly_lv1_root);
        RxView
                .clicks(mRlyLv1)
                .throttleFirst(1L, TimeUnit.SECONDS)
                .subscribe(v -> {
                    // The result comes back in dayStoreGrossRateDetailResponse, which hides the
                    // loading view shown here.
                    if (mStoreProfitStage > 0 && mPresenter != null) {
                        showLoading();
                        mPresenter.getDayStoreGrossRateDetail(mDateId, mCurrentStoreId);
                    }
                });
        RelativeLayout mRlyLv2 = findViewById(R.id.rly_lv2_root);
        RelativeLayout mRlyLv3 = findViewById(R.id.rly_lv3_root);
        RxView
                .clicks(mRlyLv2)
                .throttleFirst(1L, TimeUnit.SECONDS)
                .subscribe(v -> {
                    // mStoreProfitStage is updated by storeProfitStageResponse. The same gate,
                    // stage above 2, applies to the level 3 tile below.
                    if (mStoreProfitStage > 1) {
                        Intent intent = new Intent(this, ProfitLv2Activity.class);
                        intent.putExtra("storeId", mCurrentStoreId);
                        intent.putExtra("storeName", mTxtStoreName.getText().toString());
                        startActivity(intent);
                    }
                });
        RxView
                .clicks(mRlyLv3)
                .throttleFirst(1L, TimeUnit.SECONDS)
                .subscribe(v -> {
                    if (mStoreProfitStage > 2) {
                        Intent intent = new Intent(this, ProfitLv3Activity.class);
                        intent.putExtra("storeId", mCurrentStoreId);
                        intent.putExtra("storeName", mTxtStoreName.getText().toString());
                        startActivity(intent);
                    }
                });

    }

    /**
     * Builds a new popup on every accepted tap and lists PermissionsHolder stores with the current
     * row marked.
     */
    public void showSelectTypePop() {
        PopupWindow mSelectStorePop;
        mSelectStorePop = new PopupWindow(this);
        BubbleFrameLayout mSelectStorePopView = (BubbleFrameLayout) LayoutInflater.from(this).inflate(R.layout.view_inventory_select_type_down, null);
        RecyclerView mRcySelectStore = mSelectStorePopView.findViewById(R.id.rcy_inventory_select_type);
        mRcySelectStore.setLayoutManager(new LinearLayoutManager(this));
        // The lambda's store parameter hides the field of the same name, which is why the field is
        // assigned through this. The saved id string lets initCurrentSelectStore restore the pick
        // on the next visit, and initData then reloads with the loading view.
        mRcySelectStore.setAdapter(new SmartManagerSelectStoreAdapter(this, mCurrentStorePosition, (integer, mCurrentSelectStore) -> {
            mSelectStorePop.dismiss();
            mCurrentStorePosition = integer;
            mCurrentStoreId = mCurrentSelectStore.getStoreId();
            mTxtStoreName.setText(mCurrentSelectStore.getStoreName());
            this.mCurrentSelectStore = mCurrentSelectStore;
            CanBossAppContext.getInstance().setSmartManageCurrentSelectStoreId(mCurrentStoreId + "");
            initData();
        }));
        mRcySelectStore.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this).colorResId(R.color.dbdbdb).size(1).build());
        mSelectStorePop.setBackgroundDrawable(new BitmapDrawable());
        mSelectStorePop.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        mSelectStorePop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        mSelectStorePop.setFocusable(true);
        mSelectStorePop.setTouchable(true);
        mSelectStorePop.setOutsideTouchable(false);
        mSelectStorePop.setContentView(mSelectStorePopView);
        mSelectStorePop.showAsDropDown(mTxtStoreName);
        // The arrow points up while the popup is open and turns to the down icon on dismiss. That
        // down icon is a different resource from the ico_smart_down_pull set in onCreate.
        mTxtStoreName.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.icon_inventory_select_type_up), null);
        mSelectStorePop.setOnDismissListener(() -> mTxtStoreName.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.icon_inventory_select_type_down), null));
    }

    @Override
    public void profitStoreIsActivateResponse(ProfitActivateBean bean) {
        // A null bean shows the error view. For an activated store the loading view stays up until
        // storeProfitStageResponse hides it.
        if (bean != null) {
            hideErrorView();
            if (bean.isActived()) {
                //开通了
                if (mPresenter != null) {
                    mPresenter.getStoreProfitStage(mCurrentStoreId);
                }
            } else {
                //没有开通
                hideLoading();
                // The date line is cleared and hidden, since it appears only for activated stores.
                mTxtDate.setVisibility(View.GONE);
                mTxtDate.setText("");
                mLlyNoActivateRoot.setVisibility(View.VISIBLE);
                mLlyActivateRoot.setVisibility(View.GONE);
            }
        } else {
            hideLoading();
            showErrorView(false);
        }
    }

    @Override
    public void storeProfitStageResponse(ProfitStageBean bean) {
        hideLoading();
        if (bean != null) {
            // Only stages 1, 2 and 3 redraw the tiles below. Any other value leaves them as they
            // were last drawn, although the click gates still use the new value.
            mStoreProfitStage = bean.getGradeType();
            String grossProfitRise = bean.getGrossProfitRise();
            mLlyNoActivateRoot.setVisibility(View.GONE);
            mLlyActivateRoot.setVisibility(View.VISIBLE);
            //日积月累
            SharedPreferences mSharedPreference = getSharedPreferences("smart_manager_config", Context.MODE_PRIVATE);
            // Holds the formatted date of the day the index dialog was last shown. Comparison is
            // by text, so the saved value must use the same "yyyy-MM-dd" pattern.
            String oldDialogData = mSharedPreference.getString("smart_profit_first_show_dialog_data", "");
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
            String currentDate = simpleDateFormat.format(new Date());
            // Same day as the saved value: only the stage alert is attempted. New day or no saved
            // value: the index alert shows first, its callback then attempts the stage alert, and
            // today's date is saved as soon as it is shown.
            if (!TextUtils.isEmpty(oldDialogData) && oldDialogData.equals(currentDate)) {
                //不是第一次，去取达到的等级，然后取值显示
                showStageAlert(mStoreProfitStage, grossProfitRise + "%");

            } else {
                //日期不一样了，或者第一次进来，需要弹两个框，一个是日积月累，一个是已达XX
                ProfitManagerIndexAlert mAlert = new ProfitManagerIndexAlert(this, () -> showStageAlert(mStoreProfitStage, grossProfitRise + "%"));
                mAlert.show();
                mSharedPreference.edit().putString("smart_profit_first_show_dialog_data", currentDate).apply();
            }
            mTxtDate.setVisibility(View.VISIBLE);
            mTxtDate.setText(currentDate);
            //3 说明全部开通了
            if (mStoreProfitStage == 1) {
                twoReach(false);
                threeReach(false);
            } else if (mStoreProfitStage == 2) {
                twoReach(true);
                threeReach(false);
            } else if (mStoreProfitStage == 3) {
                twoReach(true);
                threeReach(true);
            }
        } else {
            showErrorView(false);
        }

    }

    /**
     * Each level's alert appears at most once per install: its flag defaults to true and is set to
     * false right after showing. Stage 1 and other values show nothing. The rise text, such as
     * "3.5" turned into "3.5%", fills the string resource via String.format.
     */
    private void showStageAlert(int stageType, String rise) {
        SharedPreferences smartManageConfig = getSharedPreferences("smart_manager_config", Context.MODE_PRIVATE);
        if (stageType == 2) {
            boolean isFirstShowDialog = smartManageConfig.getBoolean("smart_profit_first_show_reach_lv2", true);
            if (isFirstShowDialog) {
                String extraInfo = String.format(getResources().getString(R.string.smart_stage_reach_lv2), rise);
                ProfitStageReachAlert mStageAlert = new ProfitStageReachAlert(this, extraInfo);
                mStageAlert.show();
                smartManageConfig.edit().putBoolean("smart_profit_first_show_reach_lv2", false).apply();
            }
        } else if (stageType == 3) {
            boolean isFirstShowDialog = smartManageConfig.getBoolean("smart_profit_first_show_reach_lv3", true);
            if (isFirstShowDialog) {
                String extraInfo = String.format(getResources().getString(R.string.smart_stage_reach_lv3), rise);
                ProfitStageReachAlert mStageAlert = new ProfitStageReachAlert(this, extraInfo);
                mStageAlert.show();
                smartManageConfig.edit().putBoolean("smart_profit_first_show_reach_lv3", false).apply();
            }
        }
    }

    /**
     * Reached means a coloured icon, an open badge and disabled info text with fixed wording. Not
     * reached means a gray icon, a help drawable and enabled info text that opens a how-to alert.
     */
    private void twoReach(boolean isReach) {
        if (isReach) {
            mIvLv2.setImageResource(R.mipmap.ico_smart_lv2);
            mIvLv2Reach.setImageResource(R.mipmap.icon_smart_open);
            mTvLv2GrossInfo.setEnabled(false);
            mTvLv2Title.setTextColor(getResources().getColor(R.color.a00000));
            mTvLv2GrossInfo.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            mTvLv2GrossInfo.setTextColor(getResources().getColor(R.color.a77777));
            mTvLv2GrossInfo.setText(StringUtils.changeTextViewColor("提升毛利率 3%", 6, 8, getResources().getColor(R.color.smart_05b14a)));
        } else {
            mIvLv2Reach.setImageResource(R.mipmap.icon_smart_no_open);
            mIvLv2.setImageResource(R.mipmap.ico_smart_lv2_gray);
            mTvLv2GrossInfo.setText(R.string.smart_how_to_open_it);
            mTvLv2Title.setTextColor(getResources().getColor(R.color.e2e0db));
            mTvLv2GrossInfo.setTextColor(getResources().getColor(R.color.smart_65bcdc));
            mTvLv2GrossInfo.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.ico_smart_help), null, null, null);
            mTvLv2GrossInfo.setCompoundDrawablePadding(DensityUtils.dp2px(this, 4.0F));
            mTvLv2GrossInfo.setEnabled(true);
            // Taps on the info text open the level 2 how-to alert, at most one accepted per
            // second.
            RxView
                    .clicks(mTvLv2GrossInfo)
                    .throttleFirst(1L, TimeUnit.SECONDS)
                    .subscribe(v -> new ProfitTwoThreeHowToOpenAlert(this, R.string.smart_profit_how_to_open_lv2).show());

        }
    }

    /**
     * Same two looks as twoReach, applied to the level 3 views and the level 3 how-to text.
     */
    private void threeReach(boolean isReach) {
        if (isReach) {
            mIvLv3.setImageResource(R.mipmap.ico_smart_lv3);
            mIvLv3Reach.setImageResource(R.mipmap.icon_smart_open);
            mTvLv3GrossInfo.setEnabled(false);
            mTvLv3Title.setTextColor(getResources().getColor(R.color.a00000));
            mTvLv3GrossInfo.setTextColor(getResources().getColor(R.color.a77777));
            mTvLv3GrossInfo.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            mTvLv3GrossInfo.setText(StringUtils.changeTextViewColor("提升毛利率 3%-5%", 6, 11, getResources().getColor(R.color.smart_05b14a)));
        } else {
            mIvLv3Reach.setImageResource(R.mipmap.icon_smart_no_open);
            mIvLv3.setImageResource(R.mipmap.ico_smart_lv3_gray);
            mTvLv3GrossInfo.setText(R.string.smart_how_to_open_it);
            mTvLv3Title.setTextColor(getResources().getColor(R.color.e2e0db));
            mTvLv3GrossInfo.setTextColor(getResources().getColor(R.color.smart_65bcdc));
            mTvLv3GrossInfo.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.ico_smart_help), null, null, null);
            mTvLv3GrossInfo.setCompoundDrawablePadding(DensityUtils.dp2px(this, 4.0F));
            mTvLv3GrossInfo.setEnabled(true);
            RxView
                    .clicks(mTvLv3GrossInfo)
                    .throttleFirst(1L, TimeUnit.SECONDS)
                    .subscribe(v -> new ProfitTwoThreeHowToOpenAlert(this, R.string.smart_profit_how_to_open_lv3).show());

        }
    }

    //今日毛利率看板的返回
    @Override
    public void dayStoreGrossRateDetailResponse(ProfitDayStoreGrossRateDetailBean bean) {
        hideLoading();
        if (bean != null) {
            // On first entry the setup screen also gets the gross-rate target, and a null or empty
            // target is sent as "". A null bean only hides the loading view. The name is trimmed
            // here but not in the other intents.
            if (bean.isFirstEnter()) {
                //第一次进入,跳到ProfitLv1FirstActivity
                Intent intent = new Intent(this, ProfitLv1FirstActivity.class);
                intent.putExtra("storeId", mCurrentStoreId);
                intent.putExtra("storeName", mTxtStoreName.getText().toString().trim());
                String storeGrossRateTarget = bean.getGrossProfitRateTarget();
                intent.putExtra("storeGrossRateTarget", TextUtils.isEmpty(storeGrossRateTarget) ? "" : storeGrossRateTarget);
                startActivity(intent);
            } else {
                Intent intent = new Intent(this, ProfitLv1Activity.class);
                intent.putExtra("storeId", mCurrentStoreId);
                intent.putExtra("storeName", mTxtStoreName.getText().toString().trim());
                startActivity(intent);
            }
        }
    }

    @Override
    public void errorLoadAgain() {
        initData();
    }

    @Override
    public void onError(String errorMsg) {
        // Any presenter failure hides the loading view, shows the error view and toasts the
        // message from the presenter.
        hideLoading();
        showErrorView(false);
        CustomToast.showToastCenter(CanBossAppContext.getInstance(), errorMsg);
    }
}

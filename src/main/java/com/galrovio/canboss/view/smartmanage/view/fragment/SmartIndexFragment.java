/*
 * Shows the smart-management home screen for headquarters or for the user's first store. onCreate
 * injects the presenter and picks the store id, and each loading path (first view creation,
 * pull-to-refresh, error-view retry) calls initData to ask the presenter for profit data. The
 * presenter answers through getSmartStoreProfitResponse or onError, and both end the loading
 * indicator and the pull refresh. A response with a positive level draws the activated layout and
 * wires its entry points; otherwise an inactive hint layout is shown. The total, margin, profit
 * and date from a successful response are kept in fields so that showDayFirstDialog can use them,
 * so it has data only after a response has arrived.
 */
package com.galrovio.canboss.view.smartmanage.view.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;
import com.galrovio.canboss.CanBossAppContext;
import com.galrovio.canboss.R;
import com.galrovio.canboss.SpringView.MyRefreshHeader;
import com.galrovio.canboss.SpringView.SpringView;
import com.galrovio.canboss.common.PermissionsHolder;
import com.galrovio.canboss.model.bean.LoginBean;
import com.galrovio.canboss.model.bean.smart.SmartStoreProfitBean;
import com.galrovio.canboss.utils.CustomToast;
import com.galrovio.canboss.utils.StringUtils;
import com.galrovio.canboss.utils.dpUtils.DensityUtils;
import com.galrovio.canboss.view.BaseFragment;
import com.galrovio.canboss.view.smartmanage.view.ProfitIncreaseIncomeDetailActivity;
import com.galrovio.canboss.view.smartmanage.view.ProfitManagerFirstActivity;
import com.galrovio.canboss.view.smartmanage.view.SpeedActivateActivity;
import com.galrovio.canboss.view.smartmanage.widget.IncreaseIncomeAlert;
import com.galrovio.canboss.widget.dateselect.ErrorInfoView;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class SmartIndexFragment extends BaseFragment implements SmartIndexContract.View {
    @Inject
    SmartIndexPresenter mPresenter;

    private ImageView mImgPeople;
    private TextView mTxtHint;
    private LinearLayout mLlyActiveInfo;
    private LinearLayout mLlyHintBottom;
    private ImageView mImgLogoLv;
    private TextView mTxtLv;
    private TextView mTxtIncreaseIncome;
    private TextView mTxtDay;
    private CheckBox mCbOne;
    private CheckBox mCbTwo;
    private CheckBox mCbThree;

    private FrameLayout mFlyProfitRoot;
    private CheckBox mCbProfitState;
    private ImageView mImgProfit;

    private FrameLayout mFlySpeedRoot;
    private CheckBox mCbSpeedState;
    private ImageView mImgSpeed;
    private SpringView mSpringView;
    private ErrorInfoView mErrorInfoView;

    private CanBossAppContext mInstance;
    private long mStoreId;

    private String mTotalPrice;
    private String mMargin;
    private String mProfit;
    private String mDate;
    /**
     * Groups thousands and keeps two decimals, so 12345.6 becomes "12,345.60"; the same instance
     * is passed to the income alert so both show amounts alike.
     */
    final DecimalFormat mDecimalFormat = new DecimalFormat(",##0.00");

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must finish before onCreateView runs initData, since initData does nothing
        // while mPresenter is null.
        DaggerSmartIndexComponent.builder()
                .appComponent(CanBossAppContext.getAppComponent())
                .smartIndexPresenterModule(new SmartIndexPresenterModule(this))
                .build()
                .inject(this);
        mInstance = CanBossAppContext.getInstance();
        // Headquarters requests with store id 0; a non-headquarters user whose first store entry
        // is null also keeps the default 0.
        if (PermissionsHolder.isHeadquarters()) {
            mStoreId = 0;
        } else {
            LoginBean.PiStoreListBean piStoreListBean = PermissionsHolder.piStoreList.get(0);
            if (piStoreListBean != null) {
                mStoreId = piStoreListBean.getStoreId();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_smart_index, container, false);
        mImgPeople = inflate.findViewById(R.id.img_people);
        mTxtHint = inflate.findViewById(R.id.txt_hint);
        mLlyHintBottom = inflate.findViewById(R.id.lly_hint_data_bottom);
        mLlyActiveInfo = inflate.findViewById(R.id.lly_active_info);
        mImgLogoLv = inflate.findViewById(R.id.img_lv);
        mTxtLv = inflate.findViewById(R.id.txt_lv_info);
        mTxtIncreaseIncome = inflate.findViewById(R.id.txt_increase_income);
        mTxtDay = inflate.findViewById(R.id.txt_day);
        mCbOne = inflate.findViewById(R.id.cb_one);
        mCbTwo = inflate.findViewById(R.id.cb_two);
        mCbThree = inflate.findViewById(R.id.cb_three);

        mFlyProfitRoot = inflate.findViewById(R.id.fly_profit_root);
        mCbProfitState = inflate.findViewById(R.id.cb_profit_manager);
        mImgProfit = inflate.findViewById(R.id.img_profit);

        mFlySpeedRoot = inflate.findViewById(R.id.fly_speed_root);
        mCbSpeedState = inflate.findViewById(R.id.cb_speed_manager);
        mImgSpeed = inflate.findViewById(R.id.img_speed);

        mSpringView = inflate.findViewById(R.id.sv_loading);
        MyRefreshHeader header = new MyRefreshHeader(getActivity());
        mSpringView.setHeader(header);
        // Only pull-to-refresh is handled, and it reloads the whole screen; load-more is left
        // empty because the screen shows a single snapshot.
        mSpringView.setType(SpringView.Type.FOLLOW);
        mSpringView.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                initData();
            }

            @Override
            public void onLoadMore() {

            }
        });

        //无数据错误显示
        mErrorInfoView = inflate.findViewById(R.id.eiv_content);
        // The error view's retry reloads through the same path as pull-to-refresh.
        mErrorInfoView.setLoadAgain(funcVoid -> initData());

        initData();
        return inflate;
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // With no presenter, neither the loading indicator nor a request is started.
        if (mPresenter != null) {
            showFraLoading();
            mPresenter.getSmartStoreProfitData(mStoreId);
        }
    }

    @Override
    public void getSmartStoreProfitResponse(SmartStoreProfitBean smartStoreProfitBean) {
        // The spinner and the pull refresh are ended before the payload is checked, so they stop
        // even when the bean is null.
        hideFraLoading();
        if (mSpringView != null) {
            mSpringView.onFinishFreshAndLoad();
        }
        if (smartStoreProfitBean != null) {
            if (mErrorInfoView != null) {
                mErrorInfoView.setVisibility(View.GONE);
            }
            mSpringView.setVisibility(View.VISIBLE);
            int enableLv = smartStoreProfitBean.getLevel();
            // A level above 0 counts as activated; 0 or a negative level falls to the inactive
            // branch below.
            if (enableLv > 0) {
                mTxtHint.setText(R.string.smart_welcome_meal_time_manager);

                mImgPeople.setImageResource(R.mipmap.ico_smart_person_happy);
                mLlyHintBottom.setVisibility(View.GONE);
                mLlyActiveInfo.setVisibility(View.VISIBLE);

                mCbProfitState.setChecked(true);
                mImgProfit.setVisibility(View.VISIBLE);
                mCbSpeedState.setChecked(true);
                mImgSpeed.setVisibility(View.VISIBLE);
                String lvString;
                // Level 2 checks two boxes and level 3 checks three; any other positive level,
                // such as 1 or 5, gets the level-1 icon, one box and the level-1 title.
                switch (enableLv) {
                    case 2:
                        mCbOne.setChecked(true);
                        mCbTwo.setChecked(true);
                        mCbThree.setChecked(false);
                        mImgLogoLv.setImageResource(R.mipmap.ico_smart_head_lv2);
                        lvString = "达人";
                        break;
                    case 3:
                        mCbOne.setChecked(true);
                        mCbTwo.setChecked(true);
                        mCbThree.setChecked(true);
                        mImgLogoLv.setImageResource(R.mipmap.ico_smart_head_lv3);
                        lvString = "大神";
                        break;
                    default:
                        mCbOne.setChecked(true);
                        mCbTwo.setChecked(false);
                        mCbThree.setChecked(false);
                        mImgLogoLv.setImageResource(R.mipmap.ico_smart_head_lv1);
                        lvString = "菜鸟";
                        break;
                }
                // The title is concatenated into the pattern, so level 2 gives "Lv2 达人"; the color
                // span runs from s.length() - lvString.length() to the end, which covers only the
                // title, e.g. indices 4 to 6 here.
                final String s = String.format("Lv%s " + lvString, enableLv);
                CharSequence spannableString = StringUtils.changeTextViewColor(s, s.length() - lvString.length(), s.length(), getResources().getColor(R.color.a000000));
                mTxtLv.setText(spannableString);

                mTotalPrice = smartStoreProfitBean.getTotalPrice();
                String totalPrice;
                // An empty or null total shows "--" instead of an amount.
                if (TextUtils.isEmpty(mTotalPrice)) {
                    totalPrice = "--";
                } else {
                    totalPrice = mDecimalFormat.format(Double.parseDouble(mTotalPrice));
                }
                String s1 = String.format("为您增收%s元", totalPrice);
                // Index 4 skips the four-character prefix "为您增收", so the red 17sp span covers
                // exactly the amount; for "1,234.50" it spans 4 to 12.
                CharSequence spannableString1 = StringUtils.changeTextViewColorAndSize(s1, 4, 4 + totalPrice.length(), getResources().getColor(R.color.d4342f), DensityUtils.sp2px(mInstance, 17.0F));
                mTxtIncreaseIncome.setText(spannableString1);

                // A use-day count of 0 hides the day line and clears its text.
                if (smartStoreProfitBean.getUseDay() == 0) {
                    mTxtDay.setText("");
                    mTxtDay.setVisibility(View.GONE);
                } else {
                    mTxtDay.setVisibility(View.VISIBLE);
                    String s2 = String.format("您已经激活智能管理%s天了", smartStoreProfitBean.getUseDay());
                    mTxtDay.setText(s2);
                }

                // Stored only for showDayFirstDialog; this screen does not display them.
                mMargin = smartStoreProfitBean.getMargin();
                mProfit = smartStoreProfitBean.getProfit();
                mDate = smartStoreProfitBean.getDate();

                // Each click stream passes only the first tap in any one-second window, which
                // keeps a double tap from opening a screen twice.
                RxView.clicks(mLlyActiveInfo)
                        .throttleFirst(1, TimeUnit.SECONDS)
                        .subscribe(o -> startActivity(new Intent(getActivity(), ProfitIncreaseIncomeDetailActivity.class)));

                RxView.clicks(mFlyProfitRoot)
                        .throttleFirst(1, TimeUnit.SECONDS)
                        .subscribe(o -> {
                            Intent intent = new Intent(getActivity(), ProfitManagerFirstActivity.class);
                            // The profit screen is opened with jumpType 1.
                            intent.putExtra("jumpType", 1);
                            startActivity(intent);
                        });

                RxView.clicks(mFlySpeedRoot)
                        .throttleFirst(1, TimeUnit.SECONDS)
                        .subscribe(o -> startActivity(new Intent(getActivity(), SpeedActivateActivity.class)));
            } else {
                // Inactive state: the activity info is hidden, both feature boxes are unchecked
                // with their icons hidden, and the hint text and its bottom block are shown.
                hideFraLoading();
                mLlyActiveInfo.setVisibility(View.GONE);
                mCbProfitState.setChecked(false);
                mCbSpeedState.setChecked(false);
                mTxtHint.setText(R.string.smart_baby_studying);
                mLlyHintBottom.setVisibility(View.VISIBLE);
                mImgProfit.setVisibility(View.GONE);
                mImgSpeed.setVisibility(View.GONE);

                mImgPeople.setImageResource(R.mipmap.ico_smart_normal);
            }
        } else {
            // A null bean shows the error view in style 0, the same style onError uses.
            if (mErrorInfoView != null) {
                mErrorInfoView.setVisibility(View.VISIBLE);
                mErrorInfoView.setStyle(0);
            }
        }

    }

    /**
     * 当天首次进入时弹出
     */
    public void showDayFirstDialog() {
        // The last date the alert was shown is kept in the private "smart_manager_config"
        // preferences; an empty value means it has never been shown.
        SharedPreferences sharedPreferences = CanBossAppContext.getInstance().getSharedPreferences("smart_manager_config", Context.MODE_PRIVATE);
        String lastDate = sharedPreferences.getString("smart_index_first_show_date", "");
        // The date is formatted as yyyy-MM-dd with a fixed locale, so the string compares equal
        // for any time on the same day.
        String currentData = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
        // The alert needs a different date than the stored one and at least one of total, margin
        // or profit above 0. Because the date is saved only when the alert is shown, a day on
        // which all three are zero or empty checks again on the next call. A value that is not a
        // number makes new BigDecimal throw.
        if (TextUtils.isEmpty(lastDate) || !lastDate.equals(currentData)) {
            //判断是否都为0，都为0则不弹窗
            if ((!TextUtils.isEmpty(mTotalPrice) && new BigDecimal(mTotalPrice).doubleValue() > 0)
                    || (!TextUtils.isEmpty(mMargin) && new BigDecimal(mMargin).doubleValue() > 0)
                    || (!TextUtils.isEmpty(mProfit) && new BigDecimal(mProfit).doubleValue() > 0)) {
                IncreaseIncomeAlert increaseIncomeAlert = new IncreaseIncomeAlert(getActivity(), mDate, mTotalPrice, mMargin, mProfit, mDecimalFormat);
                increaseIncomeAlert.show();
                sharedPreferences.edit().putString("smart_index_first_show_date", currentData).apply();
            }
        }
    }

    /**
     * Failure ends loading and the pull refresh like a response does, then shows the error view
     * and a centered toast with the presenter's message.
     */
    @Override
    public void onError(String mSuccess) {
        hideFraLoading();
        if (mSpringView != null) {
            mSpringView.onFinishFreshAndLoad();
        }
        if (mErrorInfoView != null) {
            mErrorInfoView.setVisibility(View.VISIBLE);
            mErrorInfoView.setStyle(0);
        }
        CustomToast.showToastCenter(CanBossAppContext.getInstance(), mSuccess);
    }

}

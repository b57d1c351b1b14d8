/*
 * Lets a user set a store's next-day gross-margin target, in percent, and ask the presenter to
 * optimize toward it. Creation injects the presenter, reads the store name and id from the intent,
 * wires the views and the three-wheel picker, then fetches the store's current rate, whose
 * response places the circular scale bar. The bar and the picker keep mCurrentProgress and the
 * three wheel indices in step, within 0.01 to 99.99. Tapping the start button sends the target for
 * tomorrow. The response locks the page and colours it by result status, then after a delay flies
 * the rocket, whose animation end reveals the result and a redo button that unlocks editing.
 */
package com.galrovio.canboss.view.smartmanage.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;
import com.galrovio.canboss.CanBossAppContext;
import com.galrovio.canboss.R;
import com.galrovio.canboss.common.StoreHolder;
import com.galrovio.canboss.model.bean.smart.PickerDateBean;
import com.galrovio.canboss.model.bean.smart.ProfitLv2DayGrossRateBean;
import com.galrovio.canboss.model.bean.smart.ProfitLv2OptimizeDayGrossRateBean;
import com.galrovio.canboss.utils.CustomToast;
import com.galrovio.canboss.utils.DateUtils;
import com.galrovio.canboss.utils.StringUtils;
import com.galrovio.canboss.utils.dpUtils.DensityUtils;
import com.galrovio.canboss.view.BaseTitleActivity;
import com.galrovio.canboss.widget.circularscale.CircularScaleBar;
import com.galrovio.canboss.widget.timepicker.builder.OptionsPickerBuilder;
import com.galrovio.canboss.widget.timepicker.view.OptionsPickerView;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

/**
 * Receives presenter results through the contract's View callbacks, each of which first hides the
 * loading indicator shown before its request.
 */
public class ProfitLv2SmallTargetActivity extends BaseTitleActivity implements ProfitLv2SmallTargetContract.View {
    @Inject
    ProfitLv2SmallTargetPresenter mPresenter;
    @Inject
    StoreHolder mStoreHolder;

    private String mStoreName;
    /**
     * Stays -1 when there is no intent or it lacks the extra, and every request is skipped in that
     * case.
     */
    private long mStoreId;

    private CircularScaleBar mCircularScaleBar;
    private TextView mTvOptimizeTargetDate;
    private TextView mTvGrossRate;
    private ImageView mIvRocket;
    private TextView mTvResultValueText;
    private TextView mTvStart;
    private OptionsPickerView mPvCustomOptions;
    private ImageView mIvEdit;
    private FrameLayout mFlyBottomInfo;

    private Resources mResources;
    /**
     * Target rate in percent, e.g. 37.5 for 37.50%. It is set by the bar listener, the picker and
     * the fetch response, and formatted with mDecimalFormat when sent.
     */
    private float mCurrentProgress;

    //三个选项的选择
    private int mGrossRateOptions1;
    /**
     * With the first option these hold the integer part, tenths digit and hundredths digit of the
     * target. They double as wheel indices because each wheel item i is labelled i.
     */
    private int mGrossRateOptions2;
    private int mGrossRateOptions3;

    //优化结果状态
    private int mResultStatus;
    //是否进行了优化
    private boolean mAgainOptimize;

    /**
     * US symbols keep the decimal separator a '.', which the bar listener splits on and the
     * optimize request sends. The "0.00" pattern always gives two decimals, so 5 becomes "5.00".
     */
    final DecimalFormat mDecimalFormat = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
    /**
     * One shared instance, so removeCallbacks on the reset path can cancel the delayed post made
     * after an optimize response.
     */
    private final Runnable mStartAnimationRunnable = this::startStockAnimation;

    /**
     * Wheel items are 0 to 99 for the integer part and 0 to 9 for each decimal digit, filled by
     * initCustomOptionPicker.
     */
    private List<PickerDateBean> mTenData = new ArrayList<>();
    private List<PickerDateBean> mDotLastOne = new ArrayList<>();
    private List<PickerDateBean> mDotLastTwo = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profit_lv2_small_target);

        // Injection must come before initViews and initData, which use mPresenter.
        DaggerProfitLv2SmallTargetComponent.builder()
                .appComponent(CanBossAppContext.getAppComponent())
                .profitLv2SmallTargetPresenterModule(new ProfitLv2SmallTargetPresenterModule(this))
                .build()
                .inject(this);

        Intent intent = getIntent();
        if (intent != null) {
            mStoreName = intent.getStringExtra("storeName");
            mStoreId = intent.getLongExtra("storeId", -1);
        }
        initViews();

        initCustomOptionPicker();

        // Runs last so the fetched rate lands on views that initViews has already bound.
        initData();
    }

    private void initViews() {
        setTitle("毛利率小目标");

        mResources = getResources();

        TextView tvStoreName = findViewById(R.id.txt_store_name);
        tvStoreName.setText(StringUtils.isEmptyToGG(mStoreName));

        mTvOptimizeTargetDate = findViewById(R.id.tv_optimization_target_date);
        RelativeLayout rlyMonthGrossRate = findViewById(R.id.rly_month_gross_rate);
        mCircularScaleBar = findViewById(R.id.csb_progress);
        mTvGrossRate = findViewById(R.id.tv_gross_rate);
        mIvRocket = findViewById(R.id.img_rocket);
        mTvResultValueText = findViewById(R.id.tv_result_value_text);
        mFlyBottomInfo = findViewById(R.id.rly_bottom_info);

        mTvStart = findViewById(R.id.tv_start_optimization);
        mIvEdit = findViewById(R.id.iv_edit);

        // Clamps the dragged value to 0.01..99.99 and mirrors it into the three wheel indices, so
        // the picker opens at the same value. For example, 37.5 formats to "37.50" and splits into
        // "37" and "50", giving options 37, 5 and 0.
        mCircularScaleBar.setOnProgressChangeListener((currentProgress) -> {
            if (currentProgress <= 0) {
                mCurrentProgress = 0.01f;
            } else if (currentProgress >= 100) {
                mCurrentProgress = 99.99f;
            } else {
                mCurrentProgress = currentProgress;
            }
            String formatProgress = mDecimalFormat.format(mCurrentProgress);
            showCurrentGrossRate(formatProgress);

            // TextUtils.split treats its second argument as a regular expression, hence the
            // escaped dot.
            String[] strings = TextUtils.split(formatProgress, "\\.");

            mGrossRateOptions1 = Integer.parseInt(strings[0]);
            // The "0.00" pattern always yields two fraction digits, so chars[0] and chars[1] exist
            // whenever this branch runs.
            if (strings.length == 2) {
                char[] chars = strings[1].toCharArray();
                mGrossRateOptions2 = Integer.parseInt(chars[0] + "");
                mGrossRateOptions3 = Integer.parseInt(chars[1] + "");
            }

        });

        // throttleFirst drops taps within one second of the last accepted one. The button toggles
        // on mAgainOptimize: false sends a new target, and true puts the page back into editing.
        RxView.clicks(mTvStart)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe((viewObj) -> {
                    if (!mAgainOptimize) {
                        //开始优化
                        if (mPresenter != null && mStoreId != -1) {
                            // Hides the editing area and marks the button as in progress until a
                            // response or error arrives.
                            mFlyBottomInfo.setVisibility(View.GONE);
                            mTvStart.setText(R.string.smart_optimize_have_in_hand);
                            mTvStart.setBackground(null);
                            mTvStart.setTextColor(mResources.getColor(R.color.a77777));
                            showLoading();

                            // Repeats the clamp so the sent text is always between "0.01" and
                            // "99.99".
                            if (mCurrentProgress <= 0.0f) {
                                mCurrentProgress = 0.01f;
                            } else if (mCurrentProgress >= 100) {
                                mCurrentProgress = 99.99f;
                            }
                            // The date is tomorrow's. The user id from mStoreHolder must be
                            // numeric, or Long.parseLong throws.
                            mPresenter.optimizeDayGrossRate(mStoreId,
                                    DateUtils.getTomorrowString(),
                                    mDecimalFormat.format(mCurrentProgress),
                                    Long.parseLong(mStoreHolder.getUserId()));
                        }
                    } else {
                        // Returns to the green editing style at the current target and re-enables
                        // dragging.
                        mCircularScaleBar.setProgressColorAndThumbIco(false, mCurrentProgress,
                                mResources.getColor(R.color.smart_05b14a),
                                BitmapFactory.decodeResource(mResources, R.mipmap.ico_thumb_green));
                        mCircularScaleBar.setSlide(true);
                        // Cancels a rocket launch still waiting in its 1800 ms delay. A launch
                        // already running is handled by the mAgainOptimize check in
                        // onAnimationEnd.
                        mTvResultValueText.removeCallbacks(mStartAnimationRunnable);
                        //重新优化
                        mAgainOptimize = false;
                        mFlyBottomInfo.setVisibility(View.VISIBLE);
                        mIvEdit.setVisibility(View.VISIBLE);
                        mIvRocket.setVisibility(View.VISIBLE);
                        // Restores the rocket icon and clears the 15 px top padding that the
                        // result state set.
                        mIvRocket.setImageResource(R.mipmap.ico_smart_rocket);
                        mIvRocket.setPadding(0, 0, 0, 0);
                        mTvResultValueText.setVisibility(View.GONE);
                        mTvStart.setText(R.string.smart_start_optimization);
                        mTvStart.setBackground(getResources().getDrawable(R.drawable.shape_solid_red_5dp_cover));

                        mTvStart.setTextColor(mResources.getColor(R.color.ffffff));
                    }
                });

        RxView.clicks(rlyMonthGrossRate)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe((viewObj) -> {
                    // The picker stays closed while a result is shown.
                    if (mAgainOptimize) return ;

                    if (mPvCustomOptions == null) initCustomOptionPicker();
                    // Opens on the digits last set by the bar or the picker.
                    mPvCustomOptions.setSelectOptions(mGrossRateOptions1, mGrossRateOptions2, mGrossRateOptions3);
                    mPvCustomOptions.show();
                });
    }

    /**
     * Shows a formatted target with "%" appended and the fraction part shrunk to 14sp. For
     * example, "37.50" becomes "37.50%", with ".50%" from index 2 drawn smaller. A value without a
     * dot gets no "%" and only its last character shrunk.
     */
    private void showCurrentGrossRate(String formatProgress) {
        if (TextUtils.isEmpty(formatProgress)) {
            mTvGrossRate.setText("--");
        } else if (formatProgress.contains(".")) {
            String isStrHundred = "".concat(formatProgress).concat("%");
            int start = isStrHundred.indexOf(".");
            mTvGrossRate.setText(StringUtils
                    .changeTextViewCharSize(isStrHundred, DensityUtils.sp2px(this, 14),
                            start, isStrHundred.length()));
        } else {
            int length = formatProgress.length();
            mTvGrossRate.setText(StringUtils
                    .changeTextViewCharSize(formatProgress, DensityUtils.sp2px(this, 14),
                            length - 1, length));
        }
    }

    /**
     * Bounces the rocket 10 px down six times, dips it 80 px, then moves it 1000 px up, all within
     * one second.
     */
    private void startStockAnimation() {
        ObjectAnimator test = ObjectAnimator.ofFloat(mIvRocket, "translationY",
                0f, 10f, 0f, 10f, 0f, 10f, 0f, 10f,
                0f, 10f, 0f, 10f, 0f, 80f,-1000f);
        test.setDuration(1000);

        test.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                Log.i("动画 开始", "onAnimationEnd");
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                Log.i("动画 结束", "onAnimationEnd");
                test.cancel();
                mIvRocket.clearAnimation();
                // A single-value animator runs from the current offset back to 0, so the icon sits
                // in its place again before it is restyled.
                ObjectAnimator.ofFloat(mIvRocket, "translationY", 0).start();
                // The page was set back to editing while the rocket flew; it keeps that state.
                if (!mAgainOptimize) {
                    return;
                }

                //显示优化状态内容
                mTvResultValueText.setVisibility(View.VISIBLE);
                //开始优化按钮样式
                mTvStart.setBackground(mResources.getDrawable(R.drawable.shape_common_gray_border));
                mTvStart.setText(R.string.smart_again_optimize);
                //图标样式
                mIvRocket.setImageResource(R.mipmap.ico_smart_arrow_gray_down);
                mIvRocket.setVisibility(View.VISIBLE);
                mIvRocket.setPadding(0, 15, 0, 0);

                // Statuses above 3 count as failure, matching the red texts for 4 to 6. Lower
                // statuses toast success.
                CustomToast.showToastBottom(CanBossAppContext.getInstance(), mResultStatus > 3 ? getString(R.string.smart_optimize_fail) : getString(R.string.smart_optimize_success));
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        test.start();
    }

    /**
     * Builds a three-wheel picker whose selection becomes the target and is pushed to the bar. The
     * largest choice is 99.99, so no upper clamp is needed.
     */
    private void initCustomOptionPicker() {

        // Each item's label equals its index, so a wheel index is also its digit value.
        for (int i = 0; i < 100; i++) {
            mTenData.add(new PickerDateBean("" + i));
        }

        for (int i = 0; i < 10; i++) {
            mDotLastOne.add(new PickerDateBean("" + i));
            mDotLastTwo.add(new PickerDateBean("" + i));
        }

        mPvCustomOptions = new OptionsPickerBuilder(this, (gearOne, gearTwo, gearThr, v) -> {
            Log.i("看看：", "-" + gearOne + "-" + gearTwo + "-" + gearThr);
            // Wheels 12, 3 and 4 give the text "12.34" and progress 12.34.
            Float gearLast = Float.parseFloat(gearOne + "." + gearTwo + gearThr);
            // All zeros would mean 0%, so it becomes 0.01 with indices 0, 0 and 1, the same lower
            // bound the bar uses.
            if (gearLast == 0) {
                mCurrentProgress = 0.01f;
                mGrossRateOptions1 = 0;
                mGrossRateOptions2 = 0;
                mGrossRateOptions3 = 1;
            } else {
                mCurrentProgress = gearLast;
                mGrossRateOptions1 = gearOne;
                mGrossRateOptions2 = gearTwo;
                mGrossRateOptions3 = gearThr;
            }
            mCircularScaleBar.setProgress(mCurrentProgress, true);
        })
                .setLayoutRes(R.layout.view_profit_lv2_small_target_setting_gross_rate_alert, (v) -> {
                    // The view with id tv_title gets the title text. The view with id tv_confirm
                    // commits the wheel values with returnData, then closes the picker.
                    TextView tvConfirm = v.findViewById(R.id.tv_title);
                    tvConfirm.setText("小目标");

                    TextView tvTitle = v.findViewById(R.id.tv_confirm);
                    tvTitle.setOnClickListener((view) -> {
                        mPvCustomOptions.returnData();
                        mPvCustomOptions.dismiss();
                    });
                })
                .setContentTextSize(DensityUtils.sp2px(CanBossAppContext.getInstance(), 20))
                .setOutSideCancelable(false)
                .isDialog(false)
                .isCenterLabel(true)
                .build();

        // Binds the three independent lists to the wheels in integer, tenths, hundredths order.
        mPvCustomOptions.setNPicker(mTenData, mDotLastOne, mDotLastTwo);


    }

    /**
     * Fetches the current rate only with a presenter and a store id other than -1. Otherwise no
     * loading indicator appears and the page keeps its defaults.
     */
    private void initData() {
        if (mPresenter != null && mStoreId != -1) {
            showLoading();
            mPresenter.getStoreDayGrossRate(mStoreId);
        }
    }

    @Override
    public void getStoreDayGrossRateResponse(ProfitLv2DayGrossRateBean dayGrossRateBean) {
        hideLoading();
        if (dayGrossRateBean != null) {
            //优化日期
            String strOptimizationDate = dayGrossRateBean.getOptimizationDate();
            if (!TextUtils.isEmpty(strOptimizationDate)) {
                // Expects at least three '-' separated parts for year, month and day. Fewer would
                // throw an index error.
                String[] date = strOptimizationDate.split("-");

                strOptimizationDate = String.format("优化日期 %s年%s月%s日", date[0], date[1], date[2]);
                // Colours from index 4, the space after the four-character label, to the end of
                // the text.
                mTvOptimizeTargetDate.setText(StringUtils.changeTextViewColor(strOptimizationDate, 4, strOptimizationDate.length(), mResources.getColor(R.color.a000000)));
            }

            String strGrossRate = dayGrossRateBean.getDayOptimizationGrossProfit();
            if (TextUtils.isEmpty(strGrossRate)) {
                mTvGrossRate.setText("--");
            } else if (strGrossRate.contains(".")) {
                float grossRate = Float.parseFloat(strGrossRate);
                // Out-of-range rates are replaced with the bar's bounds: 120.5 shows as "99.99%"
                // and -3.0 as "0.01%". In-range text such as "12.3" is shown unchanged.
                if (grossRate > 99.99) {
                    strGrossRate = "99.99";
                } else if (grossRate <= 0) {
                    strGrossRate = "0.01";
                }
                String isStrHundred = "".concat(strGrossRate).concat("%");
                int start = isStrHundred.indexOf(".");

                mTvGrossRate.setText(StringUtils.changeTextViewCharSize(isStrHundred, DensityUtils.sp2px(this, 14), start, isStrHundred.length()));
            } else {
                // A whole number like "35" becomes "35%", with only the "%" shrunk.
                float grossRate = Float.parseFloat(strGrossRate);
                if (grossRate > 99.99) {
                    strGrossRate = "99.99";
                } else if (grossRate <= 0) {
                    strGrossRate = "0.01";
                }

                String isStrHundred = "".concat(strGrossRate).concat("%");
                mTvGrossRate.setText(StringUtils.changeTextViewCharSize(isStrHundred, DensityUtils.sp2px(this, 14), isStrHundred.length() - 1, isStrHundred.length()));
            }

            if (!TextUtils.isEmpty(strGrossRate)) {
                // The gauge starts at the shown value, or at 0.01 when there was none.
                mCurrentProgress = Float.parseFloat(strGrossRate);
            } else {
                mCurrentProgress = 0.01f;
            }

            mCircularScaleBar.setProgressColorAndThumbIco(false, mCurrentProgress,
                    mResources.getColor(R.color.smart_05b14a),
                    BitmapFactory.decodeResource(mResources, R.mipmap.ico_thumb_green));
        } else {
            showErrorView(false);
        }
    }

    @Override
    public void optimizeDayGrossRateResponse(ProfitLv2OptimizeDayGrossRateBean optimizeDayGrossRateBean) {
        hideLoading();
        if (optimizeDayGrossRateBean != null) {
            mResultStatus = optimizeDayGrossRateBean.getResultStatus();
            //不能点击，并修改状态为再次优化
            mAgainOptimize = true;
            //隐藏编辑按钮
            mIvEdit.setVisibility(View.GONE);
            //不能滑动滚轴
            mCircularScaleBar.setSlide(false);

            // Statuses 1 to 3 each get their own colour and thumb, with the optimized item count
            // in the text, and 2 and 3 share one string. A status outside 1 to 6 changes no colour
            // or text.
            if (mResultStatus == 1) {
                mTvResultValueText.setText(String.format(mResources.getString(R.string.smart_result_state_1), optimizeDayGrossRateBean.getOptimizedItemCount()));
                mTvResultValueText.setTextColor(mResources.getColor(R.color.smart_05b14a));

                mCircularScaleBar.setProgressColorAndThumbIco(mCurrentProgress,
                        mResources.getColor(R.color.smart_05b14a), BitmapFactory.decodeResource(mResources ,R.mipmap.ico_thumb_green));
            } else if (mResultStatus == 2) {
                mTvResultValueText.setText(String.format(mResources.getString(R.string.smart_result_state_2), optimizeDayGrossRateBean.getOptimizedItemCount()));
                mTvResultValueText.setTextColor(mResources.getColor(R.color.smart_ffb03e));

                mCircularScaleBar.setProgressColorAndThumbIco(mCurrentProgress,
                        mResources.getColor(R.color.smart_ffb03e), BitmapFactory.decodeResource(mResources ,R.mipmap.icon_thumb_ffb03e));
            } else if (mResultStatus == 3) {
                mTvResultValueText.setText(String.format(mResources.getString(R.string.smart_result_state_2), optimizeDayGrossRateBean.getOptimizedItemCount()));
                mTvResultValueText.setTextColor(mResources.getColor(R.color.smart_ff6b3e));

                mCircularScaleBar.setProgressColorAndThumbIco(mCurrentProgress,
                        mResources.getColor(R.color.smart_ff6b3e), BitmapFactory.decodeResource(mResources ,R.mipmap.icon_thumb_ff6b3e));
            } else if (mResultStatus == 4 || mResultStatus == 5) {
                 //无法优化到目标，因为设定的目标超出最高毛利率
                mCircularScaleBar.setProgressColorAndThumbIco(mCurrentProgress,
                        mResources.getColor(R.color.d4342f), BitmapFactory.decodeResource(mResources ,R.mipmap.ico_thumb_red));
                mTvResultValueText.setText(mResources.getString(R.string.smart_gross_rate_too_high));
                mTvResultValueText.setTextColor(mResources.getColor(R.color.d4342f));
            } else if (mResultStatus == 6) {
                //无法优化到目标，因为设定的目标低于系统推荐的最低毛利率
                mCircularScaleBar.setProgressColorAndThumbIco(mCurrentProgress,
                        mResources.getColor(R.color.d4342f), BitmapFactory.decodeResource(mResources ,R.mipmap.ico_thumb_red));
                mTvResultValueText.setText(mResources.getString(R.string.smart_gross_rate_too_low));
                mTvResultValueText.setTextColor(mResources.getColor(R.color.d4342f));
            }

            // The result text stays hidden until the animation ends, because onAnimationEnd is
            // what makes it visible.
            mTvResultValueText.postDelayed(mStartAnimationRunnable, 1800);
        }
    }

    @Override
    public void onError(int code, String errorMsg) {
        hideLoading();
        if (code == 1) {
            showErrorView(false);
        } else {
            mAgainOptimize = false;
            mFlyBottomInfo.setVisibility(View.VISIBLE);
            mIvEdit.setVisibility(View.VISIBLE);
            mIvRocket.setVisibility(View.VISIBLE);
            mTvResultValueText.setVisibility(View.GONE);
            mTvStart.setText(R.string.smart_start_optimization);
            mTvStart.setBackground(getResources().getDrawable(R.drawable.shape_solid_red_5dp_cover));
            mTvStart.setTextColor(mResources.getColor(R.color.ffffff));
        }

        CustomToast.showToastCenter(CanBossAppContext.getInstance(), errorMsg);
    }

    @Override
    public void errorLoadAgain() {
        initData();
    }
}

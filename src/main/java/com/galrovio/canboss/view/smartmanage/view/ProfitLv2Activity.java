/*
 * Lets the user set this month's gross-margin target for one store and submit it for optimization,
 * then shows how the result turned out. onCreate injects the presenter, reads the store extras and
 * asks the presenter for the page data; getDataResponse fills in last month's rate and places the
 * dial. The target lives in mCurrentProgress and in the three picker positions, and both the dial
 * listener and the picker callback keep them in step. The start button submits the target;
 * optimizeMonthGrossRateResponse applies the result and delays a rocket animation that reveals it.
 * mAgainOptimize switches the page between editing mode and result mode.
 */
package com.galrovio.canboss.view.smartmanage.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;
import com.galrovio.canboss.CanBossAppContext;
import com.galrovio.canboss.R;
import com.galrovio.canboss.common.StoreHolder;
import com.galrovio.canboss.model.bean.smart.PickerDateBean;
import com.galrovio.canboss.model.bean.smart.ProfitLv2IndexBean;
import com.galrovio.canboss.model.bean.smart.ProfitLv2OptimizeDayGrossRateBean;
import com.galrovio.canboss.utils.CustomToast;
import com.galrovio.canboss.utils.DateUtils;
import com.galrovio.canboss.utils.StringUtils;
import com.galrovio.canboss.utils.dpUtils.DensityUtils;
import com.galrovio.canboss.view.BaseTitleActivity;
import com.galrovio.canboss.widget.PurchaseLv2FirstDialog;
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
 * Implements the view side of the contract: the presenter calls back into getDataResponse,
 * optimizeMonthGrossRateResponse and onError after requests made here.
 */
public class ProfitLv2Activity extends BaseTitleActivity implements ProfitLv2Contract.View {
    @Inject
    ProfitLv2Presenter mPresenter;
    @Inject
    StoreHolder mStoreHolder;

    private TextView mTvLastMonthProfit;
    private TextView mTvMonthGrossRateText;
    private TextView mTvGrossRate;
    private TextView mTvResultValueText;
    private TextView mTvResultPriceAdjustment;
    private TextView mTvStart;
    private ImageView mIvRocket;
    private ImageView mIvEdit;
    private FrameLayout mFlyBottomInfo;

    private Resources mResources;

    /**
     * Wheel values for the integer part, 0 to 99, filled once by initCustomOptionPicker.
     */
    private List<PickerDateBean> mTenData = new ArrayList<>();
    /**
     * Wheel values for the first and second decimal digits, 0 to 9 each.
     */
    private List<PickerDateBean> mDotLastOne = new ArrayList<>();
    private List<PickerDateBean> mDotLastTwo = new ArrayList<>();

    /**
     * False while the user is editing the target; true once a result is applied. While true, the
     * start button resets the page instead of submitting, and the picker will not open.
     */
    private boolean mAgainOptimize;

    // 当前progress:0-99.99
    private float mCurrentProgress;
    /**
     * Created lazily on the first tap on the target area, so the wheel lists are filled only once.
     */
    private OptionsPickerView mPvCustomOptions;
    // PickerOption1: 0-99
    private int mGrossRateOptions1;
    // PickerOption2: 0-9
    private int mGrossRateOptions2;
    // PickerOption3: 0-9
    private int mGrossRateOptions3;

    private CircularScaleBar mCircularScaleBar;
    /**
     * Locale.US keeps the decimal separator as ".", which the split in the dial listener and the
     * value sent to the presenter rely on.
     */
    private final DecimalFormat mDecimalFormat = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
    // 优化结果
    private int mResultStatus;

    /**
     * Stays -1 when the intent carries no store id, and every request is then skipped.
     */
    private long mStoreId;
    private String mStoreName;
    /**
     * Held in a field so the same instance posted by optimizeMonthGrossRateResponse can be
     * cancelled with removeCallbacks when the user resets.
     */
    private final Runnable mStartAnimationRunnable = this::startStockAnimation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profit_lv2);
        // Injection must come before initData, which uses mPresenter and is null-checked in case
        // injection left it unset.
        DaggerProfitLv2Component.builder()
                .appComponent(CanBossAppContext.getAppComponent())
                .profitLv2PresenterModule(new ProfitLv2PresenterModule(this))
                .build()
                .inject(this);
        SharedPreferences sharedPreferences = getSharedPreferences("smart_manager_config", MODE_PRIVATE);
        // The flag defaults to true, so the intro dialog shows on the first visit; it is cleared
        // straight away, so it shows only once per install data.
        boolean aBoolean = sharedPreferences.getBoolean("profit_lv2_first", true);
        if (getIntent() != null) {
            Intent intent = getIntent();
            // The extras are read before initViews, which puts mStoreName into the header and into
            // the intents it builds.
            mStoreName = intent.getStringExtra("storeName");
            mStoreId = intent.getLongExtra("storeId", -1L);
        }
        if (aBoolean) {
            PurchaseLv2FirstDialog purchaseLv2FirstDialog = new PurchaseLv2FirstDialog(this);
            purchaseLv2FirstDialog.show();
            sharedPreferences.edit().putBoolean("profit_lv2_first", false).apply();
        }

        initViews();
        initData();
    }

    private void initData() {
        // Used both on create and by errorLoadAgain. No request is made without a presenter or a
        // real store id, so the loading indicator is not left showing.
        if (mPresenter != null && mStoreId != -1L) {
            showLoading();
            mPresenter.getData(mStoreId);
        }
    }

    private void initViews() {
        setTitle("进击的毛利率");
        mResources = getResources();
        TextView txStoreName = findViewById(R.id.txt_store_name);
        txStoreName.setText(StringUtils.isEmpty(mStoreName));
        TextView txtDate = findViewById(R.id.txt_date);
        txtDate.setText(DateUtils.getNowDateFormat("yyy-MM-dd"));

        mTvLastMonthProfit = findViewById(R.id.tv_last_month_profit);
        mTvMonthGrossRateText = findViewById(R.id.tv_month_gross_rate_text);
        LinearLayout llySmallTarget = findViewById(R.id.lly_small_target);
        RelativeLayout rlyMonthGrossRate = findViewById(R.id.rly_month_gross_rate);
        mTvGrossRate = findViewById(R.id.tv_gross_rate);
        mTvResultValueText = findViewById(R.id.tv_result_value_text);
        mTvResultPriceAdjustment = findViewById(R.id.tv_dish_price_adjustment);
        mTvStart = findViewById(R.id.tv_start_optimization);
        mFlyBottomInfo = findViewById(R.id.rly_bottom_info);
        mIvRocket = findViewById(R.id.iv_rocket);
        mIvEdit = findViewById(R.id.iv_edit);

        mCircularScaleBar = findViewById(R.id.csb_progress);
        // 设置滑动滑块回调
        mCircularScaleBar.setOnProgressChangeListener(progress -> {
            if (progress <= 0) {
                mCurrentProgress = 0.01f;
            } else if (progress >= 100) {
                mCurrentProgress = 99.99f;
            } else {
                mCurrentProgress = progress;
            }
            String gross = mDecimalFormat.format(mCurrentProgress);
            showCurrentGrossRate(gross);
            // TextUtils.split takes a regex, so the dot is escaped; with the "0.00" pattern the
            // fraction part has exactly two digits to index.
            String[] arr = TextUtils.split(gross, "\\.");
            mGrossRateOptions1 = Integer.parseInt(arr[0]);
            // 说明存在小数点
            if (arr.length == 2) {
                char[] decimal = arr[1].toCharArray();
                mGrossRateOptions2 = Integer.parseInt("" + decimal[0]);
                mGrossRateOptions3 = Integer.parseInt("" + decimal[1]);
            }
        });

        setRightBtn1(R.layout.view_profit_lv2_history, v -> {
            Intent intent1 = new Intent(this, ProfitLv2HistoryRecordActivity.class);
            intent1.putExtra("storeId", mStoreId);
            intent1.putExtra("storeName", mStoreName);
            startActivity(intent1);
        });

        // throttleFirst drops repeat taps within one second, so a double tap opens only one
        // screen.
        RxView.clicks(llySmallTarget)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(v -> {
                    Intent intent = new Intent(this, ProfitLv2SmallTargetActivity.class);
                    intent.putExtra("storeId", mStoreId);
                    intent.putExtra("storeName", mStoreName);
                    startActivity(intent);
                });

        RxView.clicks(mTvStart)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(v -> {
                    // Submit mode. The button switches to its in-progress look before the request,
                    // and the value is clamped again because the server value loaded in
                    // getDataResponse bypasses the dial listener.
                    if (!mAgainOptimize) {
                        if (mPresenter != null && mStoreId != -1L) {
                            mFlyBottomInfo.setVisibility(View.GONE);
                            mTvStart.setText(R.string.smart_optimize_have_in_hand);
                            mTvStart.setBackground(null);
                            mTvStart.setTextColor(mResources.getColor(R.color.a77777));
                            showLoading();
                            if (mCurrentProgress <= 0) {
                                mCurrentProgress = 0.01f;
                            } else if (mCurrentProgress >= 100) {
                                mCurrentProgress = 99.99f;
                            }
                            // The target is sent as two-decimal text. Long.parseLong throws
                            // NumberFormatException if the stored user id is not numeric.
                            mPresenter.optimizeMonthGrossRate(mStoreId, mDecimalFormat.format(mCurrentProgress), Long.parseLong(mStoreHolder.getUserId()));
                        }
                    } else {
                        // Reset mode: puts the dial back to green and makes it slidable, cancels a
                        // rocket launch still pending from the last result, and restores the
                        // editing controls. Clearing mAgainOptimize also makes a running animation
                        // skip its result display.
                        mCircularScaleBar.setProgressColorAndThumbIco(false, mCurrentProgress, mResources.getColor(R.color.smart_05b14a),
                                BitmapFactory.decodeResource(mResources, R.mipmap.ico_thumb_green));
                        mCircularScaleBar.setSlide(true);
                        mTvStart.removeCallbacks(mStartAnimationRunnable);
                        mAgainOptimize = false;
                        mFlyBottomInfo.setVisibility(View.VISIBLE);
                        mIvEdit.setVisibility(View.VISIBLE);
                        mIvRocket.setVisibility(View.VISIBLE);
                        mIvRocket.setImageResource(R.mipmap.ico_smart_rocket);
                        mIvRocket.setPadding(0, 0, 0, 0);
                        mTvResultValueText.setVisibility(View.GONE);
                        mTvResultPriceAdjustment.setVisibility(View.GONE);
                        mTvStart.setText(R.string.smart_start_optimization);
                        mTvStart.setBackground(getResources().getDrawable(R.drawable.shape_solid_red_5dp_cover));
                        mTvStart.setTextColor(mResources.getColor(R.color.ffffff));
                    }
                });

        // 数字选择滚筒
        RxView.clicks(rlyMonthGrossRate)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(v -> {
                    // The target cannot be changed while a result is on screen.
                    if (mAgainOptimize) {
                        return;
                    }
                    if (mPvCustomOptions == null) {
                        initCustomOptionPicker();
                    }
                    // Opens the wheels at the current target, using the positions last derived
                    // from the dial or picker.
                    mPvCustomOptions.setSelectOptions(mGrossRateOptions1, mGrossRateOptions2, mGrossRateOptions3);
                    mPvCustomOptions.show();
                });
    }

    @Override
    public void getDataResponse(ProfitLv2IndexBean profitLv2IndexBean) {
        hideLoading();
        if (profitLv2IndexBean != null) {
            hideErrorView();

            String lastMonthGrossProfit = profitLv2IndexBean.getLastMonthGrossProfit();
            String monthOptimizationGrossProfit = profitLv2IndexBean.getMonthOptimizationGrossProfit();

            // An empty value hides the line. Otherwise the prefix "上月毛利率 " is six characters, so
            // colouring from index 6 covers just the number and "%".
            if (TextUtils.isEmpty(lastMonthGrossProfit)) {
                mTvLastMonthProfit.setVisibility(View.GONE);
            } else {
                String text = "上月毛利率 " + lastMonthGrossProfit + "%";
                mTvLastMonthProfit.setText(StringUtils.changeTextViewColor(text, 6, text.length(), getResources().getColor(R.color.a000000)));
            }
            String nowMonth = DateUtils.splitGetMonth(DateUtils.getNowDateFormat("yyyy-MM-dd"));
            mTvMonthGrossRateText.setText(String.format("%s月毛利率目标", nowMonth));

            // Called before the empty check, so an empty value shows "--" while the dial falls
            // back to 0.01.
            showCurrentGrossRate(monthOptimizationGrossProfit);

            if (!TextUtils.isEmpty(monthOptimizationGrossProfit)) {
                // Float.parseFloat throws if the server sends non-numeric text.
                mCurrentProgress = Float.parseFloat(monthOptimizationGrossProfit);
            } else {
                mCurrentProgress = 0.01f;
            }

            mCircularScaleBar.setProgressColorAndThumbIco(false, mCurrentProgress, mResources.getColor(R.color.smart_05b14a),
                    BitmapFactory.decodeResource(mResources, R.mipmap.ico_thumb_green));
        } else {
            // A null bean counts as a load failure and shows the error view.
            showErrorView(true);
        }
    }

    /**
     * Renders a rate as text plus "%", with the part from the decimal point onward drawn at 14sp.
     * Values above 99.99 show as "99.99" and values at or below zero as "0.01". Example: "12.5"
     * gives "12.5%", and ".5%" is drawn small.
     */
    private void showCurrentGrossRate(String gross) {
        if (TextUtils.isEmpty(gross)) {
            mTvGrossRate.setText("--");
        } else if (gross.contains(".")) {
            float grossFloat = Float.parseFloat(gross);
            if (grossFloat > 99.99) {
                gross = "99.99";
            } else if (grossFloat <= 0) {
                gross = "0.01";
            }
            String grossPercent = gross + "%";
            int start = grossPercent.indexOf(".");
            mTvGrossRate.setText(StringUtils.changeTextViewCharSize(grossPercent, DensityUtils.sp2px(this, 14f), start,
                    grossPercent.length()));
        } else {
            // Same clamping for a value without a decimal point; a clamp to "0.01" also brings in
            // a point, which is why start is recomputed.
            float grossFloat = Float.parseFloat(gross);
            if (grossFloat > 99.99) {
                gross = "99.99";
            } else if (grossFloat <= 0) {
                gross = "0.01";
            }
            // Without a decimal point, "%" is added and only the "%" is drawn at 14sp. A clamped
            // value such as "99.99" is drawn smaller from "." onward.
            String grossPercent = gross + "%";
            int start = gross.contains(".") ? gross.indexOf(".") : gross.length();
            mTvGrossRate.setText(StringUtils.changeTextViewCharSize(grossPercent, DensityUtils.sp2px(this, 14f), start,
                    grossPercent.length()));
        }
    }

    @Override
    public void optimizeMonthGrossRateResponse(ProfitLv2OptimizeDayGrossRateBean profitLv2OptimizeDayGrossRateBean) {
        // With a null result only the loading indicator is hidden, and the button keeps its
        // in-progress text.
        hideLoading();
        if (profitLv2OptimizeDayGrossRateBean != null) {
            handleResult(profitLv2OptimizeDayGrossRateBean);
            // The result is applied at once, but its text and the reset button appear only when
            // the rocket animation ends, 1.8 seconds later plus the one-second flight.
            mTvStart.postDelayed(mStartAnimationRunnable, 1800);
        }
    }

    /**
     * Switches to result mode and colours the dial by status. Status 1 is green; 2 and 3 share one
     * message format in two warm colours; 4 to 6 are red. The result text stays hidden until
     * startStockAnimation ends.
     */
    private void handleResult(ProfitLv2OptimizeDayGrossRateBean profitLv2OptimizeDayGrossRateBean) {
        mResultStatus = profitLv2OptimizeDayGrossRateBean.getResultStatus();
        mIvEdit.setVisibility(View.GONE);
        mAgainOptimize = true;
        mTvStart.setTextColor(mResources.getColor(R.color.a777777));
        mFlyBottomInfo.setVisibility(View.GONE);
        mTvResultPriceAdjustment.setVisibility(View.GONE);
        // Stops dragging, so the dial cannot change mCurrentProgress while the result is shown.
        mCircularScaleBar.setSlide(false);
        // 优化成功
        if (mResultStatus == 1) {
            mTvResultValueText.setText(String.format(mResources.getString(R.string.smart_result_state_1),
                    profitLv2OptimizeDayGrossRateBean.getOptimizedItemCount()));
            mTvResultValueText.setTextColor(mResources.getColor(R.color.smart_05b14a));
            mCircularScaleBar.setProgressColorAndThumbIco(mCurrentProgress, mResources.getColor(R.color.smart_05b14a),
                    BitmapFactory.decodeResource(mResources, R.mipmap.ico_thumb_green));
        } else if (mResultStatus == 2) {
            mTvResultValueText.setText(String.format(mResources.getString(R.string.smart_result_state_2),
                    profitLv2OptimizeDayGrossRateBean.getOptimizedItemCount()));
            mTvResultValueText.setTextColor(mResources.getColor(R.color.smart_ffb03e));
            mCircularScaleBar.setProgressColorAndThumbIco(mCurrentProgress, mResources.getColor(R.color.smart_ffb03e),
                    BitmapFactory.decodeResource(mResources, R.mipmap.icon_thumb_ffb03e));
        } else if (mResultStatus == 3) {
            mTvResultValueText.setText(String.format(mResources.getString(R.string.smart_result_state_2),
                    profitLv2OptimizeDayGrossRateBean.getOptimizedItemCount()));
            mTvResultValueText.setTextColor(mResources.getColor(R.color.smart_ff6b3e));
            mCircularScaleBar.setProgressColorAndThumbIco(mCurrentProgress, mResources.getColor(R.color.smart_ff6b3e),
                    BitmapFactory.decodeResource(mResources, R.mipmap.icon_thumb_ff6b3e));
        } else if (mResultStatus == 4) {
            // Status 4 wires the price-adjust link to the optimization id of this result; the link
            // itself is made visible only at the end of the animation.
            RxView.clicks(mTvResultPriceAdjustment)
                    .throttleFirst(1, TimeUnit.SECONDS)
                    .subscribe(v -> {
                        Intent intent = new Intent(this, ProfitDishAdjustPriceActivity.class);
                        intent.putExtra("optimizationId", profitLv2OptimizeDayGrossRateBean.getOptimizationId());
                        intent.putExtra("storeId", mStoreId);
                        intent.putExtra("storeName", mStoreName);
                        startActivity(intent);
                    });
            mTvResultValueText.setText("毛利率目标已超出天际！要不我们也涨价吧~");
            mTvResultValueText.setTextColor(mResources.getColor(R.color.d4342f));
            mCircularScaleBar.setProgressColorAndThumbIco(mCurrentProgress, mResources.getColor(R.color.d4342f),
                    BitmapFactory.decodeResource(mResources, R.mipmap.ico_thumb_red));
        } else if (mResultStatus == 5) {
            mTvResultValueText.setText(mResources.getString(R.string.smart_gross_rate_too_high));
            mTvResultValueText.setTextColor(mResources.getColor(R.color.d4342f));
            mCircularScaleBar.setProgressColorAndThumbIco(mCurrentProgress, mResources.getColor(R.color.d4342f),
                    BitmapFactory.decodeResource(mResources, R.mipmap.ico_thumb_red));
        } else if (mResultStatus == 6) {
            mTvResultValueText.setText(mResources.getString(R.string.smart_gross_rate_too_low));
            mTvResultValueText.setTextColor(mResources.getColor(R.color.d4342f));
            mCircularScaleBar.setProgressColorAndThumbIco(mCurrentProgress, mResources.getColor(R.color.d4342f),
                    BitmapFactory.decodeResource(mResources, R.mipmap.ico_thumb_red));
        }
    }

    /**
     * Shakes the rocket by 10px six times, dips it to 80, then flies it to -1000 within one
     * second. The end callback reveals the result if the page is still in result mode.
     */
    private void startStockAnimation() {
        ObjectAnimator translationY = ObjectAnimator.ofFloat(mIvRocket, "translationY", 0, 10, 0, 10, 0, 10, 0, 10, 0, 10, 0, 10, 0, 80, -1000);
        translationY.setDuration(1000);
        translationY.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                animation.cancel();
                mIvRocket.clearAnimation();
                // A zero-length animator to 0 moves the rocket back to its resting place for the
                // next use.
                ObjectAnimator.ofFloat(mIvRocket, "translationY", 0).start();
                // The page was set back to editing while the rocket flew; it keeps that state.
                if (!mAgainOptimize) {
                    return;
                }
                mTvResultValueText.setVisibility(View.VISIBLE);
                mTvStart.setBackground(mResources.getDrawable(R.drawable.shape_common_gray_border));
                mTvStart.setText(R.string.smart_again_optimize);
                mIvRocket.setImageResource(R.mipmap.ico_smart_arrow_gray_down);
                // The gray arrow reuses the rocket's view with 20px top padding; the reset branch
                // clears the padding when it restores the rocket icon.
                mIvRocket.setPadding(0, 20, 0, 0);
                mIvRocket.setVisibility(View.VISIBLE);
                mTvResultPriceAdjustment.setVisibility(mResultStatus == 4 ? View.VISIBLE : View.GONE);
                // Statuses above 3 count as failure for the toast, so status 4, even with its
                // price-adjust link, is reported as a failure.
                CustomToast.showToastBottom(CanBossAppContext.getInstance(),
                        mResultStatus > 3 ? getString(R.string.smart_optimize_fail) : getString(R.string.smart_optimize_success));
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        translationY.start();
    }

    @Override
    public void errorLoadAgain() {
        // Retry from the error view repeats the same guarded load.
        initData();
    }

    @Override
    public void onError(int code, String msg) {
        hideLoading();
        // Code 1 replaces the page with the error view. Any other code restores the editing
        // controls like a reset, but does not touch the dial's colour or slide state.
        if (code == 1) {
            showErrorView(false);
        } else {
            mAgainOptimize = false;
            mFlyBottomInfo.setVisibility(View.VISIBLE);
            mIvEdit.setVisibility(View.VISIBLE);
            mIvRocket.setVisibility(View.VISIBLE);
            mTvResultValueText.setVisibility(View.GONE);
            mTvResultPriceAdjustment.setVisibility(View.GONE);
            mTvStart.setText(R.string.smart_start_optimization);
            mTvStart.setBackground(getResources().getDrawable(R.drawable.shape_solid_red_5dp_cover));
            mTvStart.setTextColor(mResources.getColor(R.color.ffffff));
        }
        // The message is shown as a toast for every code.
        CustomToast.showToastCenter(CanBossAppContext.getInstance(), msg);
    }

    /**
     * 初始化自定义选项选择器
     */
    private void initCustomOptionPicker() {
        // 添加数据
        for (int i = 0; i < 100; i++) {
            // Appending here is safe only because this runs once; a second call would double every
            // wheel.
            mTenData.add(new PickerDateBean("" + i));
        }
        for (int i = 0; i < 10; i++) {
            mDotLastOne.add(new PickerDateBean("" + i));
            mDotLastTwo.add(new PickerDateBean("" + i));
        }

        // 条件选择器初始化，自定义布局
        mPvCustomOptions = new OptionsPickerBuilder(this, (options1, option2, options3, v) -> {
            //返回的分别是三个级别的选中位置
            Float aFloat = Float.parseFloat(String.valueOf(options1 + "." + option2 + options3));
            if (aFloat.floatValue() == 0) {
                mCurrentProgress = 0.01f;
                mGrossRateOptions1 = 0;
                mGrossRateOptions2 = 0;
                mGrossRateOptions3 = 1;
            } else {
                mCurrentProgress = aFloat;
                mGrossRateOptions1 = options1;
                mGrossRateOptions2 = option2;
                mGrossRateOptions3 = options3;
            }
            // Moves the dial to the picked value; the picker, not the dial listener, has already
            // set the three positions.
            mCircularScaleBar.setProgress(mCurrentProgress, true);
        }).setLayoutRes(R.layout.view_profit_lv2_small_target_setting_gross_rate_alert, v1 -> {
            TextView tvTitle = v1.findViewById(R.id.tv_title);
            tvTitle.setText("月目标");
            TextView tvConfirm = v1.findViewById(R.id.tv_confirm);
            tvConfirm.setOnClickListener(view -> {
                // The picker reports the selected positions to the callback above before it is
                // dismissed.
                mPvCustomOptions.returnData();
                mPvCustomOptions.dismiss();
            });
        }).setContentTextSize(DensityUtils.sp2px(CanBossAppContext.getInstance(), 20))
                .setOutSideCancelable(false)
                .isDialog(false)
                .isCenterLabel(true)
                .build();

        // 添加数据源
        mPvCustomOptions.setNPicker(mTenData, mDotLastOne, mDotLastTwo);
    }
}

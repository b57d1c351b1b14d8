/*
 * Loads one optimization record, selected by the id in the launching intent, and fills the screen
 * with it. onCreate injects the presenter and reads the intent extras, then binds the views,
 * requests the record and announces that the linked message was handled. The presenter answers
 * through getHistoryRecordDetailResponse or onError, and errorLoadAgain repeats the request. The
 * response sets the store name, the dates and the gross rate, then picks a header layout from the
 * record type. showResultText then picks the result text, its colour and the gauge thumb from the
 * result status.
 */
package com.galrovio.canboss.view.smartmanage.view;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;
import com.galrovio.canboss.CanBossAppContext;
import com.galrovio.canboss.R;
import com.galrovio.canboss.model.bean.smart.ProfitLv2HistoryRecordDetailBean;
import com.galrovio.canboss.utils.CustomToast;
import com.galrovio.canboss.utils.StringUtils;
import com.galrovio.canboss.utils.dpUtils.DensityUtils;
import com.galrovio.canboss.view.BaseTitleActivity;
import com.galrovio.canboss.widget.circularscale.CircularScaleBar;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

/**
 * [智能优化二级]智能优化历史记录详情
 */

public class ProfitLv2HistoryDetailActivity extends BaseTitleActivity implements ProfitLv2HistoryDetailContract.View {

    @Inject
    ProfitLv2HistoryDetailPresenter mPresenter;
    /**
     * Stays -1 when the intent carries no id, and initData then sends no request.
     */
    private long mOptimizationId;
    /**
     * A value of -1 means the screen was not opened for a message, so no broadcast is sent.
     */
    private long mMsgId = -1;

    private TextView mTvStoreName;
    private TextView mTvOperationDate;
    private TextView mTvTargetDate;
    private CircularScaleBar mCircularScaleBar;
    private TextView mTvGrossRate;
    private TextView mTvMonthValue;
    private TextView mTvResultValueText;
    private TextView mTvDishProposal;
    private LinearLayout mLlyTitleRoot;
    private ImageView mIvTitlePeople;
    private TextView mTvTitleText;
    /**
     * Stays 0 until a response arrives; after that it holds the store id of the last record and is
     * passed on by the dish-price click handler.
     */
    private long mStoreId;
    private Resources mResources;


    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profit_lv2_history_detail);
        // Injection has to finish before initData runs, because initData sends no request while
        // mPresenter is null.
        DaggerProfitLv2HistoryDetailComponent.builder()
                .appComponent(CanBossAppContext.getAppComponent())
                .profitLv2HistoryDetailPresenterModule(
                        new ProfitLv2HistoryDetailPresenterModule(this))
                .build()
                .inject(this);
        final Intent intent = getIntent();
        if (intent != null) {
            mOptimizationId = intent.getLongExtra("optimizationId",
                    -1);
            mMsgId = intent.getLongExtra("msgId",-1);
        }
        initViews();
        initData();
        // The broadcast goes out as soon as a msgId is present, before the record has loaded and
        // whether or not the load succeeds.
        sendAlreadyProcesedBroadcast();
    }

    private void initData() {
        if (null != mPresenter && mOptimizationId != -1) {
            showLoading();
            mPresenter.getHistoryRecordDetail(mOptimizationId);
        }
    }

    private void sendAlreadyProcesedBroadcast() {
        if (mMsgId != -1) {
            sendBroadcast(new Intent("ACTION_PUT_MSG_ALREADY_PROCESSED")
                    .putExtra("msgId",mMsgId));
        }
    }

    private void initViews() {
        setTitle("优化结果详情");
        mResources = getResources();
        mTvStoreName = findViewById(R.id.txt_store_name);
        mTvOperationDate = findViewById(R.id.txt_date);
        mLlyTitleRoot = findViewById(R.id.lly_title_root);
        mIvTitlePeople = findViewById(R.id.iv_title_people);
        mTvTitleText = findViewById(R.id.tv_title_text);
        mTvTargetDate = findViewById(R.id.tv_optimization_target_date);
        mCircularScaleBar = findViewById(R.id.csb_progress);
        mTvGrossRate = findViewById(R.id.tv_gross_rate);
        mTvMonthValue = findViewById(R.id.tv_month_value);
        mTvResultValueText = findViewById(R.id.tv_result_value_text);
        mTvDishProposal = findViewById(R.id.tv_dish_price_adjustment);
        // throttleFirst lets only the first tap in each one-second window through, so a quick
        // double tap opens the price-adjustment screen once. It passes the current optimization
        // id, store id and shown store name.
        RxView.clicks(mTvDishProposal)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(aVoid -> {
                    Intent intent = new Intent(ProfitLv2HistoryDetailActivity.this,ProfitDishAdjustPriceActivity.class);
                    intent.putExtra("optimizationId",mOptimizationId);
                    intent.putExtra("storeId",mStoreId);
                    intent.putExtra("storeName",mTvStoreName.getText());
                    startActivity(intent);
                });
    }


    /**
     * hideLoading runs first so the spinner from initData closes on every outcome. A null bean
     * shows the error view, and nothing else on the screen changes.
     */
    @Override public void getHistoryRecordDetailResponse(ProfitLv2HistoryRecordDetailBean bean) {
        hideLoading();
        if (null == bean) {
            showErrorView(true);
        } else {
            int type = bean.getType();
            mStoreId = bean.getStoreId();
            mTvStoreName.setText(StringUtils.isEmpty(bean.getStoreName()));
            mTvOperationDate.setText(
                    "优化时间 " + StringUtils.isEmpty(bean.getOperateDate()));
            //毛利率
            String grossProfitGoal = bean.getGrossProfitGoal();
            if (TextUtils.isEmpty(grossProfitGoal)) {
                mTvGrossRate.setText("--");
            } else {
                //有小数点时，从小数点起缩小字号
                if (grossProfitGoal.contains(".")) {
                    grossProfitGoal = grossProfitGoal + "%";
                    // The suffix from the decimal point is drawn at 14sp. For example, "45.5"
                    // becomes "45.5%", indexOf(".") is 2 and the length is 5, so ".5%" is shrunk.
                    mTvGrossRate.setText(StringUtils.changeTextViewCharSize(grossProfitGoal,
                            DensityUtils.sp2px(ProfitLv2HistoryDetailActivity.this, 14f),
                            grossProfitGoal.indexOf("."), grossProfitGoal.length()));
                } else {//没有小数点时，只缩小百分号
                    grossProfitGoal = grossProfitGoal + "%";
                    // The range is only the last character: "45" becomes "45%", so the span runs
                    // from 2 to 3 and covers only the percent sign.
                    mTvGrossRate.setText(StringUtils.changeTextViewCharSize(grossProfitGoal,
                            DensityUtils.sp2px(ProfitLv2HistoryDetailActivity.this, 14f),
                            grossProfitGoal.length() - 1, grossProfitGoal.length()));
                }
            }
            String smartTargetGP = getResources().getString(R.string.smart_gross_rate_target);

            String optimizationDate = bean.getOptimizationDate();
            //type 3 为物料成本，只有此时显示标题布局
            if (type == 1) {
                mLlyTitleRoot.setVisibility(View.GONE);
                mTvTargetDate.setVisibility(View.VISIBLE);
                String optimizationDataText =
                        "优化日期 " + StringUtils.isEmpty(optimizationDate);
                // Offset 5 is the length of the "优化日期 " label (four characters plus a space), so
                // only the date after it is recoloured.
                mTvTargetDate.setText(StringUtils.changeTextViewColor(optimizationDataText, 5,
                        optimizationDataText.length(),
                        mResources.getColor(R.color.a000000)));
                mTvMonthValue.setText(smartTargetGP);
            } else if (type == 2) {
                mLlyTitleRoot.setVisibility(View.GONE);
                // INVISIBLE keeps the date row's space in the layout, while types 1 and 3 use
                // VISIBLE and GONE.
                mTvTargetDate.setVisibility(View.INVISIBLE);
                // The target text is cleared when the record has no date. Type 1 above always
                // shows the plain target string.
                if (!TextUtils.isEmpty(optimizationDate)) {
                    mTvMonthValue.setText(optimizationDate + smartTargetGP);
                } else {
                    mTvMonthValue.setText("");
                }
            } else if (type == 3) {//物料
                mLlyTitleRoot.setVisibility(View.VISIBLE);
                mTvTargetDate.setVisibility(View.GONE);
                int costChangeType = bean.getCostChangeType();
                //1:上升  -1:下降
                if (costChangeType == 1) {
                    mIvTitlePeople.setImageResource(R.mipmap.ico_smart_cry);
                    //上升百分比
                    String floatingRateText =
                            "上升了" + StringUtils.isEmptyToGG(bean.getCostFloatingRate()) + "%";
                    String tvTitleTextContentText =
                            "发现了新的物料定价，物料成本" + floatingRateText + "，物价飞涨，地主家也没有余粮啊！";
                    // The prefix before the rate is 14 characters long, so the span from 14 to 14
                    // + floatingRateText.length() colours exactly the "上升了…%" part.
                    mTvTitleText.setText(StringUtils.changeTextViewColor(tvTitleTextContentText, 14,
                            14 + floatingRateText.length(),
                            getResources().getColor(R.color.d4342f)));
                } else if (costChangeType == -1) {
                    mIvTitlePeople.setImageResource(R.mipmap.ico_smart_person_amazing);
                    //下降百分比
                    String floatingRateText =
                            "下降了" + StringUtils.isEmptyToGG(bean.getCostFloatingRate()) + "%";
                    String tvTitleTextContentText =
                            "发现了新的物料定价，物料成本" + floatingRateText + "，干得漂亮！";
                    mTvTitleText.setText(StringUtils.changeTextViewColor(tvTitleTextContentText, 14,
                            14 + floatingRateText.length(),
                            getResources().getColor(R.color.smart_05b14a)));
                }
                if (!TextUtils.isEmpty(optimizationDate)) {
                    mTvMonthValue.setText(optimizationDate + smartTargetGP);
                } else {
                    mTvMonthValue.setText("");
                }
            }

            // showResultText parses the same gross-profit goal again as a number, which the gauge
            // needs.
            showResultText(bean);

        }
    }

    /**
     * The branches depend only on resultStatus and type. Each branch that matches sets the text,
     * the text colour and the gauge colour and thumb together. A status outside 1 to 6 leaves all
     * three unchanged.
     */
    private void showResultText(ProfitLv2HistoryRecordDetailBean bean) {
        final int resultStatus = bean.getResultStatus();
        final int type = bean.getType();
        final String grossProfitGoal = bean.getGrossProfitGoal();
        float grossProfit = 0;
        if (TextUtils.isEmpty(grossProfitGoal)) {
            grossProfit = 0f;
        } else {
            // An example: "45.5" parses to 45.5f for the gauge. A non-numeric goal makes
            // parseFloat throw NumberFormatException.
            grossProfit = Float.parseFloat(grossProfitGoal);
        }
        // The button is hidden first so that it shows only for status 4 with type 2 or 3, and for
        // status 5 with type 3.
        mTvDishProposal.setVisibility(View.GONE);
        int color;
        if (resultStatus == 1) {
            if (type == 3) {//物料
                mTvResultValueText.setText(
                        String.format("根据新的物料定价完成%s项指标优化！",
                                bean.getOptimizedItemCount()));
            } else {
                mTvResultValueText.setText(
                        String.format(getString(R.string.smart_result_state_1),
                                bean.getOptimizedItemCount()));
            }
            color = mResources.getColor(R.color.smart_05b14a);
            mTvResultValueText.setTextColor(color);
            // The decoded thumb bitmap and the text colour are passed together, so the gauge
            // matches the result text.
            mCircularScaleBar.setProgressColorAndThumbIco(grossProfit, color,
                    BitmapFactory.decodeResource(mResources, R.mipmap.ico_thumb_green));
        } else if (resultStatus
                == 2) {
            if (type == 3) {//物料
                mTvResultValueText.setText(
                        String.format("根据新的物料定价完成%s项指标优化！可能影响顾客体验~",
                                bean.getOptimizedItemCount()));
            } else {
                mTvResultValueText.setText(
                        String.format(getString(R.string.smart_result_state_2),
                                bean.getOptimizedItemCount()));
            }
            color = mResources.getColor(R.color.smart_ffb03e);
            mTvResultValueText.setTextColor(color);
            mCircularScaleBar.setProgressColorAndThumbIco(grossProfit, color,
                    BitmapFactory.decodeResource(mResources, R.mipmap.icon_thumb_ffb03e));
        } else if (resultStatus
                == 3) {
            if (type == 3) {//物料
                mTvResultValueText.setText(
                        String.format("根据新的物料定价完成%s项指标优化！已影响部分顾客体验~",
                                bean.getOptimizedItemCount()));
            } else {
                mTvResultValueText.setText(
                        String.format(getString(R.string.smart_result_state_2),
                                bean.getOptimizedItemCount()));
            }
            color = mResources.getColor(R.color.smart_ff6b3e);
            mTvResultValueText.setTextColor(color);
            mCircularScaleBar.setProgressColorAndThumbIco(grossProfit, color,
                    BitmapFactory.decodeResource(mResources, R.mipmap.icon_thumb_ff6b3e));
        } else if (resultStatus
                == 4) {//毛利率目标过高
            // Types other than 1 to 3 leave the text unchanged but still recolour the text and
            // gauge red.
            if (type == 1) {
                mTvResultValueText.setText(
                        R.string.smart_gross_rate_too_high);
            } else if (type == 2) {
                mTvResultValueText.setText("毛利率目标已超出天际！臣妾做不到啊！要不我们也涨价吧~");
                //添加涨价方案
                mTvDishProposal.setVisibility(View.VISIBLE);
            } else if (type == 3) {//物料成本
                mTvResultValueText.setText("根据新的物料定价优化，毛利率目标已超出天际！！很难达标，要不我们也涨价吧~");
                //添加菜品调价方案
                mTvDishProposal.setVisibility(View.VISIBLE);
            }
            color = mResources.getColor(R.color.d4342f);
            mTvResultValueText.setTextColor(color);
            mCircularScaleBar.setProgressColorAndThumbIco(grossProfit, color,
                    BitmapFactory.decodeResource(mResources, R.mipmap.ico_thumb_red));
        } else if (resultStatus
                == 5) {//毛利率目标过高
            if (type == 1) {
                mTvResultValueText.setText(
                        R.string.smart_gross_rate_too_high);
            } else if (type == 2) {
                mTvResultValueText.setText(R.string.smart_gross_rate_too_high);
            } else if (type == 3) {//物料成本
                mTvResultValueText.setText("根据新的物料定价优化，毛利率目标已超出天际！！很难达标，本宝宝表示很忧伤！");
                //添加菜品调价方案
                mTvDishProposal.setVisibility(View.VISIBLE);
            }
            color = mResources.getColor(R.color.d4342f);
            mTvResultValueText.setTextColor(color);
            mCircularScaleBar.setProgressColorAndThumbIco(grossProfit, color,
                    BitmapFactory.decodeResource(mResources, R.mipmap.ico_thumb_red));
        } else if (resultStatus
                == 6) {//毛利率目标太低
            mTvResultValueText.setText(
                    R.string.smart_gross_rate_too_low);
            color = mResources.getColor(R.color.d4342f);
            mTvResultValueText.setTextColor(color);
            mCircularScaleBar.setProgressColorAndThumbIco(grossProfit, color,
                    BitmapFactory.decodeResource(mResources, R.mipmap.ico_thumb_red));
        }
    }

    /**
     * The error view is shown with false here, and with true in the null-bean case above.
     * errorLoadAgain re-runs the same request.
     */
    @Override public void onError(String error) {
        hideLoading();
        CustomToast.showToastCenter(CanBossAppContext.getInstance(), error);
        showErrorView(false);
    }

    @Override public void errorLoadAgain() {
        initData();
    }
}

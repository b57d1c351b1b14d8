/*
 * Shows one store's gross-margin status for yesterday or today. The store id and name come from
 * the launching intent, and onResume or a change of the date radio group calls initData, which
 * asks the presenter for that day's detail. dayStoreGrossRateDetailResponse then paints the whole
 * screen from that single response. The values shown and their colors depend on whether business
 * occurred and on the gross-rate level. The month figures, the target and the circular gauge are
 * filled for both cases. Other buttons open the history screen and the list of dishes with unusual
 * margins, passing the same store id and name.
 */
package com.galrovio.canboss.view.smartmanage.view;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galrovio.canboss.CanBossAppContext;
import com.galrovio.canboss.R;
import com.galrovio.canboss.model.bean.smart.ProfitDayStoreGrossRateDetailBean;
import com.galrovio.canboss.utils.CustomToast;
import com.galrovio.canboss.utils.DoubleOperation;
import com.galrovio.canboss.utils.StringUtils;
import com.galrovio.canboss.utils.dpUtils.DensityUtils;
import com.galrovio.canboss.view.BaseTitleActivity;
import com.galrovio.canboss.widget.circularscale.CircularScaleBar;
import com.galrovio.canboss.widget.dateselect.ErrorInfoView;

import java.text.DecimalFormat;

import javax.inject.Inject;

/**
 * 门店智能管家界面
 */
public class ProfitLv1Activity extends BaseTitleActivity implements ProfitLv1Contract.View {
    /**
     * Thousands grouping with two fixed decimals, so 12345.6 becomes "12,345.60".
     */
    final DecimalFormat mDecimalFormat = new DecimalFormat(",##0.00");
    @Inject
    ProfitLv1Presenter mPresenter;
    private CircularScaleBar mProgress;
    private TextView mTxtMonthGrossRate;
    private ImageView mImgKing;
    private TextView mTxtGrossRateTarget;
    private TextView mTxtYesterdayGrossRate;
    private TextView mTxtCityCompare;
    private TextView mTxtDate;
    /**
     * Stays at -1 when the intent has no "storeId", and initData then sends no request.
     */
    private long mStoreId;
    private String mStoreName = "";
    private ImageView mImgHintBg;
    private TextView mTxtExceptionDishCount;
    private TextView mTxtHintInfo;
    private RelativeLayout mRlyBottomRoot;
    private int mDateId = 1; //1-昨天，2-今天
    private boolean mIsInitData;
    private TextView mTxtDayIncome;
    private TextView mTxtDayCost;
    private ErrorInfoView mErrorInfoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profit_lv1);
        setTitle(R.string.smart_meal_time_smart_manager);
        DaggerProfitLv1Component.builder()
                .appComponent(CanBossAppContext.getAppComponent())
                .profitLv1PresenterModule(new ProfitLv1PresenterModule(this))
                .build()
                .inject(this);
        Intent intent = getIntent();
        if (null != intent) {
            // -1 is the sentinel that initData checks before loading.
            mStoreId = intent.getLongExtra("storeId", -1);
            mStoreName = intent.getStringExtra("storeName");
        }
        // Only views are set up here; the first load happens in onResume, which always follows
        // onCreate.
        initViews();
    }

    private void initData() {
        // Skips the request when there is no presenter or no valid store id.
        if (mPresenter != null && mStoreId != -1) {
            showLoading();
            mPresenter.getDayStoreGrossRateDetail(mDateId, mStoreId);//从接口拿到今天或者昨天的毛利率数据
            mIsInitData = true;
        }
    }

    private void initViews() {
        // The history button passes the same store id and name this screen received.
        setRightBtn1(R.layout.view_inventory_allocation_history, v -> {
            Intent intent1 = new Intent(ProfitLv1Activity.this, ProfitHistoryGrossRateActivity.class);
            intent1.putExtra("storeId", mStoreId);
            intent1.putExtra("storeName", mStoreName);
            ProfitLv1Activity.this.startActivity(intent1);
        });
        TextView txtStoreName = findViewById(R.id.txt_store_name);
        RadioGroup rgDateSelect = findViewById(R.id.rg_date_select);
        mTxtGrossRateTarget = findViewById(R.id.txt_gross_rate_target);
        mTxtDate = findViewById(R.id.txt_date);
        mProgress = findViewById(R.id.progress);
        mImgKing = findViewById(R.id.img_king);
        mTxtMonthGrossRate = findViewById(R.id.txt_month_gross_rate);
        mTxtYesterdayGrossRate = findViewById(R.id.txt_yesterday_gross_rate);
        mTxtDayIncome = findViewById(R.id.txt_day_income_value);
        mTxtDayCost = findViewById(R.id.txt_day_cost_value);
        mTxtCityCompare = findViewById(R.id.txt_restaurant_compare);
        mImgHintBg = findViewById(R.id.img_hint_bg);
        mTxtExceptionDishCount = findViewById(R.id.txt_exception_dish_count);
        mTxtHintInfo = findViewById(R.id.txt_hint_info);
        mRlyBottomRoot = findViewById(R.id.rly_gross_rate_info_root);

        txtStoreName.setText(mStoreName);
        // Any checked id other than rb_yesterday counts as today. Each change updates mDateId and
        // reloads right away.
        rgDateSelect.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.rb_yesterday) {
                mDateId = 1;
            } else {
                mDateId = 2;
            }
            initData();
        });
    }

    @Override
    protected void onResume() {
        // Loads on every resume, so the screen refetches for the current mDateId each time the
        // user returns to it.
        initData();
        super.onResume();

    }

    /**
     * 门店毛利率详情获取成功
     */
    @Override
    public void dayStoreGrossRateDetailResponse(ProfitDayStoreGrossRateDetailBean data) {
        // Loading is hidden before the null check, so a null response still ends the wait.
        hideLoading();
        if (null != data) {
            hideErrorView();
            // Without business, rate, income and cost show "--" in grey. The city comparison, the
            // exception count and the king icon are hidden.
            if (!data.isBusinessOccurred()) {
                //无营业情况
                mTxtYesterdayGrossRate.setTextColor(Color.GRAY);
                mTxtDayIncome.setTextColor(Color.GRAY);
                mTxtDayCost.setTextColor(Color.GRAY);
                mTxtYesterdayGrossRate.setText(mDateId == 1 ? "昨日 --" : "今日 --");
                mTxtDayIncome.setText("--");
                mTxtDayCost.setText("--");
                mTxtCityCompare.setVisibility(View.GONE);
                mImgHintBg.setImageResource(R.mipmap.ico_smart_normal);
                // When there was no business, the bottom panel appears only for today, with the
                // no-business text; for yesterday it is hidden.
                if (mDateId == 2) {
                    mRlyBottomRoot.setVisibility(View.VISIBLE);
                    mTxtHintInfo.setText(R.string.smart_today_no_business);
                } else {
                    mRlyBottomRoot.setVisibility(View.GONE);
                }
                mTxtExceptionDishCount.setVisibility(View.GONE);
                mImgKing.setVisibility(View.GONE);
            } else {
                mRlyBottomRoot.setVisibility(View.VISIBLE);
                String grossProfitRate = data.getGrossProfitRate();
                // An empty rate gives "昨日 --" or "今日 --". Otherwise the parsed rate plus "%"
                // follows the day prefix that matches mDateId.
                mTxtYesterdayGrossRate.setText(TextUtils.isEmpty(grossProfitRate) ?
                        (mDateId == 1 ? "昨日 --" : "今日 --") :
                        (mDateId == 1) ? String.format("昨日%s",
                                DoubleOperation.getDecimalsRemoveEndZero(Double.parseDouble(grossProfitRate)) + "%") :
                                String.format("今日%s",
                                        DoubleOperation.getDecimalsRemoveEndZero(Double.parseDouble(grossProfitRate)) + "%"));//毛利率
                String revenue = data.getRevenue();
                // Income and cost get a "¥" prefix on the grouped two-decimal format, so "8000"
                // shows as "¥8,000.00".
                mTxtDayIncome.setText(TextUtils.isEmpty(revenue) ? "--" : String.format("¥%s", mDecimalFormat.format(Double.parseDouble(revenue))));//收入
                String cost = data.getCost();
                mTxtDayCost.setText(TextUtils.isEmpty(cost) ? "--" : String.format("¥%s", mDecimalFormat.format(Double.parseDouble(cost))));//成本

                //城市比例
                String cityRankingRate = data.getCityRankingRate();

                // An empty city ranking hides the comparison and clears its text. Otherwise the
                // parsed percentage is placed inside the sentence.
                if (TextUtils.isEmpty(cityRankingRate)) {
                    mTxtCityCompare.setVisibility(View.GONE);
                    mTxtCityCompare.setText("");
                } else {
                    mTxtCityCompare.setText("超过了同城" +
                            DoubleOperation.getDecimalsRemoveEndZero(Double.parseDouble(cityRankingRate)) +
                            "%的餐厅");
                    mTxtCityCompare.setVisibility(View.VISIBLE);
                }
                // Level 2 uses color d4342f, the cry icon and the low-margin text. Level 1 uses
                // color smart_05b14a, the happy icon and the normal text. Any other level uses
                // smart_05b14a with the excitement icon.
                int grossProfitRateLevel = data.getGrossProfitRateLevel();
                String day = (mDateId == 1 ? "昨天" : "今天");
                if (grossProfitRateLevel == 2) {
                    int bgColor = getResources().getColor(R.color.d4342f);
                    mTxtYesterdayGrossRate.setTextColor(bgColor);
                    mTxtDayIncome.setTextColor(bgColor);
                    mTxtDayCost.setTextColor(bgColor);
                    mTxtCityCompare.setTextColor(bgColor);
                    mImgHintBg.setImageResource(R.mipmap.ico_smart_cry);
                    // The low and normal hints are prefixed with "昨天" or "今天"; the excellent hint
                    // below is not.
                    mTxtHintInfo.setText(day + getString(R.string.smart_gross_rate_state_low));
                } else if (grossProfitRateLevel == 1) {
                    //正常
                    int bgColor = getResources().getColor(R.color.smart_05b14a);
                    mTxtYesterdayGrossRate.setTextColor(bgColor);
                    mTxtDayIncome.setTextColor(bgColor);
                    mTxtDayCost.setTextColor(bgColor);
                    mTxtCityCompare.setTextColor(bgColor);
                    mImgHintBg.setImageResource(R.mipmap.ico_smart_person_happy);
                    mTxtHintInfo.setText(day + getString(R.string.smart_gross_rate_state_normal));

                } else {
                    //优秀
                    int bgColor = getResources().getColor(R.color.smart_05b14a);
                    // Covers every level other than 1 or 2, including 3, which also shows the king
                    // icon further down.
                    mTxtYesterdayGrossRate.setTextColor(bgColor);
                    mTxtDayIncome.setTextColor(bgColor);
                    mTxtDayCost.setTextColor(bgColor);
                    mTxtCityCompare.setTextColor(bgColor);
                    mImgHintBg.setImageResource(R.mipmap.ico_smart_excitement);
                    mTxtHintInfo.setText(getString(R.string.smart_gross_rate_excellent));

                }

                // A positive count shows the exception text and sets a click listener. Zero or a
                // negative count hides it.
                int exceptionalDishCount = data.getExceptionalDishCount();
                if (exceptionalDishCount > 0) {
                    //有异常菜品毛利率
                    mTxtExceptionDishCount.setVisibility(View.VISIBLE);
                    mTxtExceptionDishCount.setText(String.format("%s个菜品毛利率异常", exceptionalDishCount));
                    mTxtExceptionDishCount.setOnClickListener(v -> {
                        //跳转到异常菜品列表
                        Intent intent = new Intent(ProfitLv1Activity.this, ProfitDishGrossRateExceptionActivity.class);
                        intent.putExtra("storeId", mStoreId);
                        intent.putExtra("storeName", mStoreName);
                        // The date comes from this response's data, so the exception list opens
                        // for the day on screen when the response arrived.
                        intent.putExtra("date", data.getDate());
                        ProfitLv1Activity.this.startActivity(intent);
                    });
                } else {
                    mTxtExceptionDishCount.setVisibility(View.GONE);
                }
                // The king icon is shown only for level 3, and only on the business path, since
                // the no-business branch hides it.
                mImgKing.setVisibility(grossProfitRateLevel == 3 ? View.VISIBLE : View.GONE);//是否是毛利率之王
            }
            // From here on the code runs for both the business and the no-business response; an
            // empty date shows as blank.
            String date = data.getDate();
            mTxtDate.setText(TextUtils.isEmpty(date) ? "" : date);//日期
            String grossProfitRateTarget = data.getGrossProfitRateTarget();
            mTxtGrossRateTarget.setText(TextUtils.isEmpty(grossProfitRateTarget) ? "--" : DoubleOperation.getDecimalsRemoveEndZero(Double.parseDouble(grossProfitRateTarget)) + "%");//月度目标
            String gross = data.getMonthlyGrossProfitRate();
            if (TextUtils.isEmpty(gross)) {
                mTxtMonthGrossRate.setText("--");//当月毛利率
                mTxtMonthGrossRate.setTextColor(Color.GRAY);
            } else {
                // The monthly rate goes through the same formatter plus "%"; an empty value shows
                // a grey "--" instead.
                String grossProfitRate = DoubleOperation.getDecimalsRemoveEndZero(Double.parseDouble(gross)) + "%";
                //对小数点之后的文字进行字体大小更改
                if (grossProfitRate.contains(".")) {
                    // When the text is "35.5%", indexOf(".") is 2 and the length is 5, so the span
                    // ".5%" from the dot to the end gets the 14sp size.
                    mTxtMonthGrossRate.setText(StringUtils.changeTextViewCharSize(
                            grossProfitRate,
                            DensityUtils.sp2px(ProfitLv1Activity.this, 14),
                            grossProfitRate.indexOf("."),
                            grossProfitRate.length()
                    ));

                } else {
                    mTxtMonthGrossRate.setText(grossProfitRate);//当月毛利率
                }


            }

            int grossProfitRateLevel = data.getGrossProfitRateLevel();

            // The gauge value is the raw monthly rate string parsed as a float, or 0 when it is
            // empty.
            float value = TextUtils.isEmpty(gross) ? 0f : Float.parseFloat(gross);
            // With no business, the gauge uses color a000000 and the black thumb if the value is
            // above 0. Otherwise it uses grey with the black thumb, and the overload that takes an
            // extra false argument.
            if (!data.isBusinessOccurred()) {
                if (value > 0f) {
                    mProgress.setProgressColorAndThumbIco(value,
                            getResources().getColor(R.color.a000000),
                            BitmapFactory.decodeResource(getResources(), R.mipmap.ico_thumb_black));
                } else {
                    mProgress.setProgressColorAndThumbIco(value,
                            Color.GRAY,
                            BitmapFactory.decodeResource(getResources(), R.mipmap.ico_thumb_black), false);
                }
            } else if (grossProfitRateLevel == 2) {
                // Level 2 gives the d4342f color and the red thumb. Every other level with
                // business gives smart_05b14a and the green thumb.
                int bgColor = getResources().getColor(R.color.d4342f);
                mProgress.setProgressColorAndThumbIco(value,
                        bgColor,
                        BitmapFactory.decodeResource(getResources(), R.mipmap.ico_thumb_red));
            } else {
                int bgColor = getResources().getColor(R.color.smart_05b14a);
                mProgress.setProgressColorAndThumbIco(value,
                        bgColor,
                        BitmapFactory.decodeResource(getResources(), R.mipmap.ico_thumb_green));
            }

        } else {
            // A null detail shows the error view without a toast.
            showErrorView(false);
        }
    }

    /**
     * 重新加载
     */
    @Override
    public void errorLoadAgain() {
        // Retries with the current mDateId and store id.
        initData();
    }

    @Override
    public void onError(String error) {
        // Hides loading, shows the error view and shows the message as a centered toast on the
        // application context.
        hideLoading();
        showErrorView(false);
        CustomToast.showToastCenter(CanBossAppContext.getInstance(), error);
    }
}

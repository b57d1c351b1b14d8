/*
 * Shows the profit-and-loss detail of one raw material in one store. onCreate injects the
 * presenter and reads the date, group, store ID and material summary from the launching Intent.
 * initViews fills the header from that summary, then initData asks the presenter for the detail.
 * The presenter answers through getStoreMaterialLossResponse, which fills the standard and actual
 * counts and the list adapter, or through onError. errorLoadAgain repeats the request. initViews
 * must run before initData, because the response writes into the views and adapter that initViews
 * creates.
 */
package com.galrovio.canboss.view.cost.view.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.widget.TextView;

import com.galrovio.canboss.CanBossAppContext;
import com.galrovio.canboss.R;
import com.galrovio.canboss.model.bean.cost.CostStoreMaterialProfitLossBean;
import com.galrovio.canboss.model.bean.cost.CostStoreProfitLossBean;
import com.galrovio.canboss.utils.CustomToast;
import com.galrovio.canboss.utils.StringUtils;
import com.galrovio.canboss.utils.dpUtils.DensityUtils;
import com.galrovio.canboss.view.BaseTitleActivity;
import com.galrovio.canboss.view.cost.view.adapter.CostStoreSingleMaterialLossAdapter;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.text.DecimalFormat;
import java.util.List;

import javax.inject.Inject;

/**
 * Description: 门店原材料盈亏详情
 */
public class CostMaterialLossDetailActivity extends BaseTitleActivity implements CostMaterialLossDetailContract.View
{
    /**
     * Groups thousands and keeps two decimals, so 1234.5 is formatted as 1,234.50. It is used only
     * for the loss amount.
     */
    private final DecimalFormat mDecimalFormat = new DecimalFormat(",##0.00");
    /**
     * 请求日期
     */
    private String mRequestDate;
    /**
     * 显示日期
     */
    private String mShowDate;
    /**
     * 组别
     */
    private int    mGroup;
    /**
     * 门店ID
     */
    private long   mStoreId;
    /**
     * 原材料
     */
    private CostStoreProfitLossBean.StoreProfitLostDetailListResponseListBean mMaterialBean;
    /**
     * 损失数量
     */
    private TextView                                                        tvLossCount;
    /**
     * 损失率
     */
    private TextView                                                        tvLossRate;
    /**
     * 损失金额
     */
    private TextView                                                        tvAmount;

    /**
     * 标准数量
     */
    private TextView mTvStandardCount;
    /**
     * 实际数量
     */
    private TextView mTvActualCount;
    /**
     * 适配器
     */
    CostStoreSingleMaterialLossAdapter mAdaper;
    /**
     * 单位
     */
    private String                     mUnit;

    /**
     * Set by the Dagger inject call in onCreate. initData only sends the request when this is
     * non-null.
     */
    @Inject CostMaterialLossDetailPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_material_loss_detail);
        // Injection runs before initData so mPresenter exists when the request is sent. The module
        // is given this activity as the contract view that receives the callbacks.
        DaggerCostMaterialLossDetailComponent.builder()
                .appComponent(CanBossAppContext.getAppComponent())
                .costMaterialLossDetailPresenterModule(new CostMaterialLossDetailPresenterModule(this))
                .build().inject(this);
        Intent intent = getIntent();
        if (intent != null)
        {
            mRequestDate = intent.getStringExtra("requestDate");
            mShowDate = intent.getStringExtra("showDate");
            // Missing extras fall back to group 1 and store ID -1. When the Intent is null, every
            // field keeps its Java default.
            mGroup = intent.getIntExtra("group", 1);
            mStoreId = intent.getLongExtra("storeId", -1);
            // The material summary arrives as a Parcelable. It supplies both the header figures
            // and the material ID used for the request.
            mMaterialBean = intent.getParcelableExtra("materialBean");
        }
        initViews();
        initData();
    }

    /**
     * 获取数据
     */
    private void initData()
    {
        if (mPresenter != null)
        {
            // Loading is shown before the request, and each callback below hides it again.
            showLoading();
            mPresenter.getStoreMaterialLoss(mStoreId, mRequestDate, mGroup, mMaterialBean.getMaterialId());
        }
    }

    /**
     * 初始化界面
     */
    private void initViews()
    {
        setTitle(R.string.cost_profit_details);
        TextView tvName = findViewById(R.id.tv_material_name);
        TextView tvDate = findViewById(R.id.tv_date);
        tvDate.setText(StringUtils.isEmpty(mShowDate));
        tvLossCount = findViewById(R.id.tv_loss_count);
        tvLossRate = findViewById(R.id.tv_loss_rate);
        tvAmount = findViewById(R.id.tv_loss_amount);
        final Resources resources = getResources();
        if (mMaterialBean != null)
        {
            tvName.setText(StringUtils.isEmpty(mMaterialBean.getMaterialName()));
            String profitLostQuantity = mMaterialBean.getProfitLostQuantity();
            String profitLostRate = mMaterialBean.getProfitLostRate();
            String profitLostAmount = mMaterialBean.getProfitLostAmount();
            mUnit = mMaterialBean.getMaterialUnit();
            // An empty figure is shown as a placeholder dash pair instead of a styled span.
            if (TextUtils.isEmpty(profitLostQuantity))
            {
                tvLossCount.setText("--");
            }
            else
            {
                // The unit is appended after a space and restyled grey at 12sp. For quantity 12.5
                // and unit kg, the text is 12.5 kg and the span covers indexes 5 to 7, which is
                // the kg.
                String text = profitLostQuantity + " " + mUnit;
                SpannableStringBuilder spannableStringBuilder = StringUtils.changeTextViewColorAndSize(text, text.length() - mUnit.length(), text.length(),
                                                                                                       resources.getColor(R.color.a777777), DensityUtils.sp2px(this, 12));
                tvLossCount.setText(spannableStringBuilder);
            }
            if (TextUtils.isEmpty(profitLostRate))
            {
                tvLossRate.setText("--");
            }
            else
            {
                String text = profitLostRate + " %";
                // The span starts one character before the end, so only the % sign is restyled.
                // For rate 3.2 the text 3.2 % has length 5, and the span is 4 to 5.
                SpannableStringBuilder spannableStringBuilder = StringUtils.changeTextViewColorAndSize(text, text.length() - 1, text.length(),
                                                                                                       resources.getColor(R.color.a777777), DensityUtils.sp2px(this, 12));
                tvLossRate.setText(spannableStringBuilder);
            }
            if (TextUtils.isEmpty(profitLostAmount))
            {
                tvAmount.setText("--");
            }
            else
            {
                // The amount string is parsed as a double and reformatted with grouping. Then only
                // the trailing currency character is restyled.
                String text = mDecimalFormat.format(Double.parseDouble(profitLostAmount)) + " " + "元";
                SpannableStringBuilder spannableStringBuilder = StringUtils.changeTextViewColorAndSize(text, text.length() - 1, text.length(),
                                                                                                       resources.getColor(R.color.a777777), DensityUtils.sp2px(this, 12));
                tvAmount.setText(spannableStringBuilder);
            }
        }
        TextView tvStandardLoss = findViewById(R.id.tv_standard_loss);
        //标准耗用
        String standardText = "标准耗用" + "(" + mUnit + ")";
        // Index 4 is the end of the four-character label, so the bracketed unit, such as (kg), is
        // drawn at 10sp. mUnit is read here after the bean block above has set it.
        SpannableStringBuilder builder = StringUtils.changeTextViewCharSize(standardText, DensityUtils.sp2px(this, 10), 4, standardText.length());
        tvStandardLoss.setText(builder);
        TextView tvStandardUnit = findViewById(R.id.tv_standard_unit);
        TextView tvActualUnit = findViewById(R.id.tv_actual_unit);
        tvStandardUnit.setText(StringUtils.isEmpty(mUnit));
        tvActualUnit.setText(StringUtils.isEmpty(mUnit));
        mTvStandardCount = findViewById(R.id.tv_standard_count);
        mTvActualCount = findViewById(R.id.tv_actual_count);
        //耗用详情
        RecyclerView rcy = findViewById(com.galrovio.canboss.newrestaurant.R.id.rcy_content);
        rcy.setLayoutManager(new LinearLayoutManager(this));
        // Dividers are 1px high and inset 15dp on the left only. One is also drawn after the last
        // row.
        rcy.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this).margin(DensityUtils.dp2px(this, 15), 0).color(getResources().getColor(R.color.e5e5e5)).size(1).showLastDivider().build());
        // Created empty; rows arrive only when getStoreMaterialLossResponse passes the list in.
        mAdaper = new CostStoreSingleMaterialLossAdapter();
        rcy.setAdapter(mAdaper);
    }

    /**
     * 门店成本损益
     *
     * @param bean 原材料损益
     */
    @Override
    public void getStoreMaterialLossResponse(CostStoreMaterialProfitLossBean bean)
    {
        hideLoading();
        // A null bean leaves the counts and list as they were and shows the error view with true.
        if (bean != null)
        {
            hideErrorView();
            String standardQuantity = bean.getStandardQuantity();
            String actualQuantity = bean.getActualQuantity();
            // Both quantities come back as strings and go through isEmptyToGG before display,
            // unlike the header figures, which use the dash check.
            mTvStandardCount.setText(StringUtils.isEmptyToGG(standardQuantity));
            mTvActualCount.setText(StringUtils.isEmptyToGG(actualQuantity));
            List<CostStoreMaterialProfitLossBean.StoreMaterialProfitLostDetailListResponseListBean> list = bean
                    .getStoreMaterialProfitLostDetailListResponseList();
            mAdaper.setData(list);
        }
        else
        {
            showErrorView(true);
        }
    }

    @Override
    public void onError(String msg)
    {
        hideLoading();
        // The message is shown with the application context. The error view is then shown with
        // false, unlike the true used for a null bean.
        CustomToast.showToastCenter(CanBossAppContext.getInstance(), msg);
        showErrorView(false);
    }

    @Override
    public void errorLoadAgain()
    {
        // After the base class handles the retry, the same request is sent again with the fields
        // read in onCreate.
        super.errorLoadAgain();
        initData();
    }
}

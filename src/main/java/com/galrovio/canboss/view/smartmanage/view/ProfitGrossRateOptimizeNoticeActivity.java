/*
 * Shows one gross-rate optimization notice for a store. Store, optimization and message ids come
 * from the Intent, and the presenter loads the notice detail into the view. When a message id is
 * present, the screen also broadcasts that the message has been processed. It sends this in
 * onCreate whether or not the detail load succeeds.
 */
package com.galrovio.canboss.view.smartmanage.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galrovio.canboss.CanBossAppContext;
import com.galrovio.canboss.R;
import com.galrovio.canboss.model.bean.smart.ProfitNoticeBean;
import com.galrovio.canboss.utils.CustomToast;
import com.galrovio.canboss.utils.StringUtils;
import com.galrovio.canboss.view.BaseTitleActivity;
import com.galrovio.canboss.view.smartmanage.adapter.ProfitNoticeDishAdapter;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.List;

import javax.inject.Inject;

public class ProfitGrossRateOptimizeNoticeActivity extends BaseTitleActivity implements ProfitGrossRateOptimizeNoticeContract.View {
    @Inject
    ProfitGrossRateOptimizeNoticePresenter mPresenter;

    private long mStoreId;
    private long mOptimizationId;
    private TextView mTvStoreName;
    private TextView mTvNoticeContent;
    private TextView mTvInfluenceDate;
    private TextView mTvPeople;
    private LinearLayout mLlyDishListRoot;
    ProfitNoticeDishAdapter mAdapter;
    /**
     * Starts at -1 so that, without an Intent extra, no processed broadcast is sent.
     */
    private long mMsgId = -1;
    private LinearLayout mLlyRoot;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_profit_gross_rate_optimiae_notice);

        DaggerProfitGrossRateOptimizeNoticeComponent.builder()
                .appComponent(CanBossAppContext.getAppComponent())
                .profitGrossRateOptimizeNoticePresenterModule(new ProfitGrossRateOptimizeNoticePresenterModule(this))
                .build().inject(this);

        Intent intent = getIntent();
        if (intent != null) {
            mStoreId = intent.getLongExtra("storeId", -1);
            mOptimizationId = intent.getLongExtra("optimizationId", -1);
            // -1 means the extra was not supplied; initData needs both storeId and optimizationId
            // to be set before it asks the presenter.
            mMsgId = intent.getLongExtra("msgId", -1);
        }

        initViews();
        initData();
        sendAlreadyProcesedBroadcast();
    }

    private void sendAlreadyProcesedBroadcast() {
        if (mMsgId != -1) {
            // The broadcast carries only the message id under "msgId"; any receiver registered for
            // this action gets it.
            Intent intent = new Intent("ACTION_PUT_MSG_ALREADY_PROCESSED").putExtra("msgId", mMsgId);
            sendBroadcast(intent);
        }
    }

    private void initData() {
        if (mPresenter != null && mStoreId != -1 && mOptimizationId != -1) {
            showLoading();
            mPresenter.getNoticeDetail(mStoreId, mOptimizationId);
        }
    }

    private void initViews() {
        setTitle("毛利率目标优化通知");
        mTvStoreName = findViewById(R.id.tv_store_name);
        mTvNoticeContent = findViewById(R.id.tv_notice_content);
        RecyclerView rcyContent = findViewById(com.galrovio.canboss.newrestaurant.R.id.rcy_content);
        mTvInfluenceDate = findViewById(R.id.tv_influence_date);
        mTvPeople = findViewById(R.id.tv_people);
        mLlyDishListRoot = findViewById(R.id.lly_dish_list_root);
        mLlyRoot = findViewById(R.id.lly_root);

        rcyContent.setLayoutManager(new LinearLayoutManager(this));
        // Dividers are also drawn below the last dish row.
        rcyContent.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this).colorResId(R.color.dbdbdb).size(1).showLastDivider().build());

        // mAdapter is assigned here because getNoticeDetail fills it later.
        rcyContent.setAdapter(mAdapter = new ProfitNoticeDishAdapter());
    }

    @Override
    public void getNoticeDetail(ProfitNoticeBean profitNoticeBean) {
        hideLoading();
        // A null bean hides the loading state but leaves the root at its layout visibility and
        // shows no error.
        if (profitNoticeBean != null) {
            mLlyRoot.setVisibility(View.VISIBLE);
            mTvStoreName.setText(String.format(getResources().getString(R.string.smart_deal_store_staff), profitNoticeBean.getStoreName()));

            List<ProfitNoticeBean.GrossProfitRateOptimizationNoticeDishsResponseListBean> grossProfitRateOptimizationNoticeDishsResponseList = profitNoticeBean.getGrossProfitRateOptimizationNoticeDishsResponseList();
            String operationDate = profitNoticeBean.getOperationDate();
            // The dish sentence stays empty when there are no dishes, so the format's second
            // placeholder adds nothing.
            String operationDishContent = "";
            if (grossProfitRateOptimizationNoticeDishsResponseList != null && !grossProfitRateOptimizationNoticeDishsResponseList.isEmpty()) {
                mAdapter.setData(grossProfitRateOptimizationNoticeDishsResponseList);
                operationDishContent = "以下菜品我们在销售份数上做了深度优化调整，需要特别注意。";
                mLlyDishListRoot.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the list area's space in the layout.
                mLlyDishListRoot.setVisibility(View.INVISIBLE);
            }

            // The first resource string is filled with the operation date and the optional dish
            // sentence. Its length later marks where the appended part begins.
            String operationContent = String.format(getResources().getString(R.string.smart_optimize_notice_content_1), operationDate, operationDishContent);
            if (profitNoticeBean.isCancelD()) {
                String modifyPriceOperationDate = profitNoticeBean.getModifyPriceOperationDate();
                String modifyPriceTakeDate = profitNoticeBean.getModifyPriceTakeDate();
                // If operationContent has 40 characters and the appended price-change text has 30,
                // the colour span runs from index 40 to 70.
                String cancelDContent = operationContent + String.format(getResources().getString(R.string.smart_optimize_notice_content_2), modifyPriceOperationDate, modifyPriceTakeDate);
                // highlight only the appended price-change part
                mTvNoticeContent.setText(StringUtils.changeTextViewColor(cancelDContent, operationContent.length(), cancelDContent.length(), getResources().getColor(R.color.d4342f)));
            } else {
                mTvNoticeContent.setText(operationContent);
            }

            mTvInfluenceDate.setText(String.format(getResources().getString(R.string.smart_influence_date), profitNoticeBean.getInfluenceDate()));
            mTvPeople.setText(StringUtils.isEmpty(profitNoticeBean.getModifyPricePerson()));
        }
    }

    @Override
    public void onError(String message) {
        // Failures show both the page error view and a centred toast carrying the presenter's
        // message.
        hideLoading();
        showErrorView(false);
        CustomToast.showToastCenter(CanBossAppContext.getInstance(), message);
    }

    @Override
    public void errorLoadAgain() {
        // Retry repeats only the detail request; the processed broadcast is not sent again.
        initData();
    }
}

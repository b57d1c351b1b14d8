/*
 * Shows one dish price adjustment notice for a store. onCreate injects the presenter, reads
 * storeId, optimizationId and msgId from the launching intent, builds the views and requests the
 * detail. If a message id came in, it also broadcasts that the message was handled. The presenter
 * answers through getDishAdjustPriceNoticeDetail, which fills in the store name, notice text,
 * person and dish list, or through onError; errorLoadAgain repeats the same request. initViews
 * must run before any reply, because the reply writes to the text views and adapter it creates.
 */
package com.galrovio.canboss.view.smartmanage.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.galrovio.canboss.CanBossAppContext;
import com.galrovio.canboss.R;
import com.galrovio.canboss.model.bean.smart.ProfitDishAdjustPriceNoticeBean;
import com.galrovio.canboss.utils.CustomToast;
import com.galrovio.canboss.view.BaseTitleActivity;
import com.galrovio.canboss.view.smartmanage.adapter.ProfitDishPriceAdjustNoticeAdapter;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.List;

import javax.inject.Inject;

public class ProfitDishAdjustNoticeActivity extends BaseTitleActivity implements ProfitDishAdjustNoticeContract.View {

    @Inject
    ProfitDishAdjustNoticePresenter mPresenter;
    private TextView mTvStoreName;
    private TextView mTvNoticeContent;
    private ProfitDishPriceAdjustNoticeAdapter mAdapter;
    private long mStoreId;
    private long mOptimizationId;
    private TextView mTvPeople;
    /**
     * -1 means no message id was passed, and then no broadcast is sent.
     */
    private long mMsgId = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dish_price_adjust_notuce);

        // Injection has to happen before initData, which skips the request while mPresenter is
        // null.
        DaggerProfitDishAdjustNoticeComponent.builder().appComponent(CanBossAppContext.getAppComponent())
                .profitDishAdjustNoticePresenterModule(new ProfitDishAdjustNoticePresenterModule(this))
                .build().inject(this);

        Intent intent = getIntent();
        if (intent != null) {
            // Missing extras fall back to -1, which initData treats as "do not request".
            mStoreId = intent.getLongExtra("storeId", -1);
            mOptimizationId = intent.getLongExtra("optimizationId", -1);
            mMsgId = intent.getLongExtra("msgId", -1);
        }

        initViews();
        initData();
        sendAlreadyProcesedBroadcast();
    }

    private void initData() {
        // Both ids must be present; if either is -1, nothing is loaded and no loading indicator is
        // shown.
        if (mPresenter != null && mStoreId != -1 && mOptimizationId != -1) {
            showLoading();
            mPresenter.getDishAdjustPriceNoticeDetail(mStoreId, mOptimizationId);
        }
    }

    /**
     * 发送消息中心更新已读的广播
     */
    private void sendAlreadyProcesedBroadcast() {
        if (mMsgId != -1) {
            sendBroadcast(new Intent("ACTION_PUT_MSG_ALREADY_PROCESSED").putExtra("msgId", mMsgId));
        }
    }

    private void initViews() {
        setTitle("菜品调价通知");
        mTvStoreName = findViewById(R.id.tv_store_name);
        mTvNoticeContent = findViewById(R.id.tv_notice_content);
        // This list id comes from a different R class than the other views in this screen.
        RecyclerView rcyContent = findViewById(com.galrovio.canboss.newrestaurant.R.id.rcy_content);
        mTvPeople = findViewById(R.id.tv_people);

        rcyContent.setLayoutManager(new LinearLayoutManager(this));
        // showLastDivider also draws a line under the final row.
        rcyContent.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .colorResId(R.color.dbdbdb)
                .size(1)
                .showLastDivider()
                .build());

        rcyContent.setAdapter(mAdapter = new ProfitDishPriceAdjustNoticeAdapter());
    }

    @Override
    public void getDishAdjustPriceNoticeDetail(ProfitDishAdjustPriceNoticeBean result) {
        hideLoading();
        // A null result shows the error view with true, whereas onError passes false.
        if (result != null) {
            hideErrorView();

            // The store name fills one string resource template; the two dates fill the notice
            // template in order, the operation date first and then the take date.
            mTvStoreName.setText(String.format(getResources().getString(R.string.smart_deal_store_staff),
                    result.getStoreName()));
            mTvNoticeContent.setText(String.format(getResources().getString(R.string.smart_optimize_notice_content_3),
                   result.getModifyPriceOperationDate(), result.getModifyPriceTakeDate()));

            mTvPeople.setText("调价人：" + result.getModifyPricePerson());
            List<ProfitDishAdjustPriceNoticeBean.DishModifyPriceNoticeDishsResponseListBean> dishModifyPriceNoticeDishsResponseList = result.getDishModifyPriceNoticeDishsResponseList();
            // The list goes to the adapter exactly as returned, including null.
            mAdapter.setData(dishModifyPriceNoticeDishsResponseList);
        } else {
            showErrorView(true);
        }
    }

    @Override
    public void onError(String msg) {
        hideLoading();
        showErrorView(false);
        CustomToast.showToastCenter(CanBossAppContext.getInstance(),msg);
    }

    @Override
    public void errorLoadAgain() {
        // A retry checks the ids again, so with missing ids it does nothing.
        initData();
    }
}

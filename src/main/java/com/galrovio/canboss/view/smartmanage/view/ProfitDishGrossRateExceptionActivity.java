/*
 * Lists the dishes with an abnormal gross rate for one store on one date and lets the user dismiss
 * single warnings. The launching intent supplies storeId, storeName and date; the header shows the
 * name and date, and initData asks the presenter for the detail. Pull-to-refresh, error retry and
 * each ignore reply all go back through initData, so the list is reloaded from the presenter
 * rather than edited in place. The detail reply and onError both hide the loading indicator and
 * end the SpringView refresh.
 */
package com.galrovio.canboss.view.smartmanage.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.TextView;

import com.galrovio.canboss.CanBossAppContext;
import com.galrovio.canboss.R;
import com.galrovio.canboss.SpringView.MyRefreshHeader;
import com.galrovio.canboss.SpringView.SpringView;
import com.galrovio.canboss.model.bean.CommonResult;
import com.galrovio.canboss.model.bean.smart.ProfitStoreDateGrossRateExceptionBean;
import com.galrovio.canboss.utils.CustomToast;
import com.galrovio.canboss.view.BaseTitleActivity;
import com.galrovio.canboss.view.smartmanage.adapter.ProfitDishGrossRateExceptionAdapter;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import javax.inject.Inject;

public class ProfitDishGrossRateExceptionActivity extends BaseTitleActivity implements ProfitDishGrossRateExceptionContract.View {

    @Inject
    ProfitDishGrossRateExceptionPresenter mPresenter;
    private String mStoreName;
    private String mDate;
    private ProfitDishGrossRateExceptionAdapter mAdapter;
    private long mStoreId;
    /**
     * The pull-to-refresh container: a refresh calls initData, and load-more does nothing.
     */
    private SpringView mSvLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.actvity_profit_dish_gross_rate_exception);
        setTitle(R.string.smart_gross_rate_exception);

        // Injection must come before the initData call at the end of onCreate, or the
        // null-presenter check skips loading.
        DaggerProfitDishGrossRateExceptionComponent.builder()
                .appComponent(CanBossAppContext.getAppComponent())
                .profitDishGrossRateExceptionPresenterModule(new ProfitDishGrossRateExceptionPresenterModule(this))
                .build().inject(this);

        Intent intent = getIntent();
        if (intent != null) {
            // storeId defaults to -1, which stops initData from making a request; storeName and
            // date may be null and are then shown as empty text.
            mStoreId = intent.getLongExtra("storeId", -1);
            mStoreName = intent.getStringExtra("storeName");
            mDate = intent.getStringExtra("date");
        }

        RecyclerView rcyContent = findViewById(com.galrovio.canboss.newrestaurant.R.id.rcy_content);
        mSvLoading = findViewById(R.id.sv_loading);
        mSvLoading.setHeader(new MyRefreshHeader(this));
        mSvLoading.setType(SpringView.Type.FOLLOW);
        mSvLoading.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                initData();
            }

            @Override
            public void onLoadMore() {

            }
        });
        rcyContent.setLayoutManager(new LinearLayoutManager(this));

        HorizontalDividerItemDecoration decor = new HorizontalDividerItemDecoration.Builder(this)
                .colorResId(R.color.dbdbdb)
                .marginResId(R.dimen.purchase_history_left_margin, R.dimen.purchase_history_right_margin)
                .size(1)
                .build();
        rcyContent.addItemDecoration(decor);

        // The row callback passes a dish id, and the presenter is asked to ignore that dish's
        // warning for this store; ignoreResponse then reloads the list.
        rcyContent.setAdapter(mAdapter = new ProfitDishGrossRateExceptionAdapter(this, (dishId) -> {
            if (mPresenter != null) {
                showLoading();
                mPresenter.ignoreDishExceptionHint(dishId,mStoreId);
            }
        }));

        TextView txtStoreName = findViewById(R.id.txt_store_name);
        TextView txtDate = findViewById(R.id.txt_date);


        txtStoreName.setText(TextUtils.isEmpty(mStoreName) ? "" : mStoreName);
        txtDate.setText(TextUtils.isEmpty(mDate) ? "" : mDate);

        initData();
    }

    private void initData() {
        // mDate may be null here and is passed on unchanged.
        if (mPresenter != null && mStoreId != -1) {
            showLoading();
            mPresenter.getStoreDateGrossRateExceptionDetail(mDate,mStoreId);
        } else {
            hideLoading();
            mSvLoading.onFinishFreshAndLoad();
        }
    }

    @Override
    public void exceptionDetailResponse(ProfitStoreDateGrossRateExceptionBean dateExceptionBean) {
        hideLoading();
        hideErrorView();
        mSvLoading.onFinishFreshAndLoad();

        // A null bean leaves the current list unchanged, although the error view has already been
        // hidden.
        if (dateExceptionBean != null) {
            mAdapter.setData(dateExceptionBean.getExDishes());
        }
    }

    @Override
    public void ignoreResponse(CommonResult commonResult) {
        // The result object is not inspected; any reply reloads the detail.
        initData();
    }

    @Override
    public void errorLoadAgain() {
        initData();
    }

    @Override
    public void onError(String msg) {
        hideLoading();
        showErrorView(false);
        mSvLoading.onFinishFreshAndLoad();
        CustomToast.showToastCenter(CanBossAppContext.getInstance(),msg);
    }
}

/*
 * Lets a store activate the profit manager. The store id and name come from the starting intent.
 * Dagger injects the presenter before the activate button is wired. A tap shows loading and asks
 * the presenter to activate. The presenter calls back on the main thread with activateResponse on
 * success or onError on failure, and both hide the loading.
 */
package com.galrovio.canboss.view.smartmanage.view;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.galrovio.canboss.CanBossAppContext;
import com.galrovio.canboss.R;
import com.galrovio.canboss.model.bean.CommonResult;
import com.galrovio.canboss.utils.CustomToast;
import com.galrovio.canboss.utils.StringUtils;
import com.galrovio.canboss.view.BaseTitleActivity;
import com.jakewharton.rxbinding.view.RxView;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

/**
 * Explains the profit manager to a store that has not activated it and activates it on request.
 * After activation it broadcasts ACTION_PROFIT_ACTIVATE_CONFIRM, so the profit entry reloads, and
 * closes.
 */
public class ProfitActivateDetailActivity extends BaseTitleActivity implements ProfitActivateDetailContract.View {

    @Inject
    ProfitActivateDetailPresenter mPresenter;

    private long mStoreId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profit_activate_detail);
        setTitle(R.string.smart_profit_manager);
        // Must run before the click subscription below, since the handler uses mPresenter.
        DaggerProfitActivateDetailComponent.builder().appComponent(CanBossAppContext.getAppComponent())
                .profitActivateDetailPresenterModule(new ProfitActivateDetailPresenterModule(this)).build().inject(this);

        // -1 marks a missing store id. The click handler then does nothing.
        mStoreId = getIntent().getLongExtra("storeId", -1);
        ((TextView) findViewById(R.id.txt_store_name)).setText(StringUtils.isEmpty(getIntent().getStringExtra("storeName")));
        // throttleFirst lets one tap through per second, so a quick double tap sends one
        // activation request.
        RxView.clicks(findViewById(R.id.txt_activate)).throttleFirst(1, TimeUnit.SECONDS).subscribe(v -> {
            // Without a store id, no loading is shown and no request is made.
            if (mStoreId != -1) {
                showLoading();
                mPresenter.activateProfit(mStoreId);
            }
        });
    }

    @Override
    public void activateResponse(CommonResult data) {
        // Loading is hidden before finishing so the activity does not close with it still shown.
        hideLoading();
        sendBroadcast(new Intent("ACTION_PROFIT_ACTIVATE_CONFIRM"));
        finish();
    }

    @Override
    public void onError(String message) {
        hideLoading();
        // Uses the application context for the toast. The activity stays open so the user can try
        // again.
        CustomToast.showToastCenter(CanBossAppContext.getInstance(), message);
    }
}

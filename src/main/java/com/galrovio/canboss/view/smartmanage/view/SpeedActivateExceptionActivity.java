/*
 * Shows one store's speed-activation exception page. It injects its presenter, asks for the dishes
 * that exceed the ideal serving time, and shows their count once the list arrives. A broadcast
 * with action ACTION_PROFIT_ACTIVATE_CONFIRM closes the page; the receiver is registered from
 * onCreate until onDestroy.
 */
package com.galrovio.canboss.view.smartmanage.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.galrovio.canboss.CanBossAppContext;
import com.galrovio.canboss.R;
import com.galrovio.canboss.model.bean.smart.SmartStoreSpeedBean;
import com.galrovio.canboss.model.bean.smart.SpeedActivateExceptionDishBean;
import com.galrovio.canboss.utils.CustomToast;
import com.galrovio.canboss.utils.StringUtils;
import com.galrovio.canboss.view.BaseTitleActivity;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Speed management could not be activated as entered: some dishes are made slower than the ideal
 * serving time. Shows how many and leads to their list (where activation can still be confirmed),
 * or back to the form to enter other times. Closes when activation is confirmed or reset.
 */
public class SpeedActivateExceptionActivity extends BaseTitleActivity implements SpeedActivateExceptionContract.View {

    @Inject
    SpeedActivateExceptionPresenter mPresenter;

    private final BroadcastReceiver mDoneReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_speed_activate_exception);
        setTitle(getString(R.string.speed_manager));
        // Injection must come before mPresenter is used below. The module hands this activity to
        // the component as the presenter's view.
        DaggerSpeedActivateExceptionComponent.builder().appComponent(CanBossAppContext.getAppComponent())
                .speedActivateExceptionPresenterModule(new SpeedActivateExceptionPresenterModule(this)).build().inject(this);
        // Registered here and unregistered in onDestroy, so any broadcast with this action that
        // arrives while the page exists finishes it.
        registerReceiver(mDoneReceiver, new IntentFilter("ACTION_PROFIT_ACTIVATE_CONFIRM"));

        // -1 marks a missing storeId. In that case no request is sent and the loading indicator is
        // never shown.
        long storeId = getIntent().getLongExtra("storeId", -1);
        String idealTime = getIntent().getStringExtra("idealDishMakeTime");
        ((TextView) findViewById(R.id.txt_store_name)).setText(StringUtils.isEmpty(getIntent().getStringExtra("storeName")));
        ((TextView) findViewById(R.id.txt_current_time)).setText(
                String.format("理想上菜时间 %s 分钟", TextUtils.isEmpty(idealTime) ? "--" : idealTime));
        findViewById(R.id.txt_reset_time).setOnClickListener(v -> finish());
        if (storeId != -1) {
            showLoading();
            mPresenter.getActivateExceptionDishes(storeId, idealTime);
        }
    }

    @Override
    public void exceptionDishesResponse(List<SpeedActivateExceptionDishBean> data) {
        hideLoading();
        // A null list counts as 0. The count fills the %s placeholder, so a list of 3 dishes puts
        // 3 there.
        int count = data == null ? 0 : data.size();
        ((TextView) findViewById(R.id.txt_exception_count)).setText(String.format("%s道菜品的制作时间超过理想上菜时间", count));
        // The listener is set only when a response arrives, and each later response replaces it
        // with one that holds that response's list.
        findViewById(R.id.txt_look_exception).setOnClickListener(v -> {
            Intent intent = new Intent(this, SpeedActivateLookExceptionDishActivity.class);
            // Forwards every extra this page was started with, storeId and storeName included, and
            // then adds the list.
            intent.putExtras(getIntent());
            // putParcelableArrayListExtra needs an ArrayList, so the data is copied into one; a
            // null list becomes an empty one.
            intent.putParcelableArrayListExtra("dataList",
                    data == null ? new ArrayList<>() : new ArrayList<>(data));
            startActivity(intent);
        });
    }

    @Override
    public void onError(String message) {
        hideLoading();
        CustomToast.showToastCenter(CanBossAppContext.getInstance(), message);
    }

    @Override
    protected void onDestroy() {
        // This pairs with the registration in onCreate. Skipping it would leak the receiver once
        // the activity is gone.
        unregisterReceiver(mDoneReceiver);
        super.onDestroy();
    }
}

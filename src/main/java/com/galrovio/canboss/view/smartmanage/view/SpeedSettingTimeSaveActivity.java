/*
 * Lets a user edit a store's serving-time settings. On creation it injects its presenter, reads
 * the store id and name from the launching intent, and asks the presenter for the current
 * settings. speedStoreIsActivateResponse writes those settings into the three minute fields and
 * the radio group. A throttled tap on the activate text checks the fields and hands a
 * SmartStoreSpeedBean to the presenter, and speedSaveTimeOrActivateResponse then broadcasts a
 * confirmation action and closes the screen. Each presenter reply, success or error, hides the
 * loading indicator that the request showed.
 */
package com.galrovio.canboss.view.smartmanage.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;
import com.galrovio.canboss.CanBossAppContext;
import com.galrovio.canboss.R;
import com.galrovio.canboss.model.bean.CommonResult;
import com.galrovio.canboss.model.bean.smart.SmartStoreSpeedBean;
import com.galrovio.canboss.utils.CustomToast;
import com.galrovio.canboss.view.BaseTitleActivity;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class SpeedSettingTimeSaveActivity extends BaseTitleActivity implements SpeedSettingTimeSaveContract.View {
    @Inject
    SpeedSettingTimeSavePresenter mPresenter;
    private long mStoreId;
    private String mStoreName;
    private EditText mEdtIdealMinute;
    private EditText mEdtMaxMinute;
    private EditText mEdtTimeOutMinute;
    private RadioGroup mRgType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_speed_setting_time_save);
        // Injection must run before initData and the click handler use mPresenter; both also check
        // it for null and send no request if it is missing.
        DaggerSpeedSettingTimeSaveComponent.builder()
                .appComponent(CanBossAppContext.getAppComponent())
                .speedSettingTimeSavePresenterModule(new SpeedSettingTimeSavePresenterModule(this))
                .build()
                .inject(this);
        setTitle("设置上菜时间");
        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra leaves -1, and a store id that is not positive makes both the
            // initial load and the save do nothing.
            mStoreId = intent.getLongExtra("storeId", -1);
            mStoreName = intent.getStringExtra("storeName");
        }
        mEdtIdealMinute = findViewById(R.id.edt_ideal_minute);
        mEdtMaxMinute = findViewById(R.id.edt_max_minute);
        mEdtTimeOutMinute = findViewById(R.id.edt_time_out_minute);
        mRgType = findViewById(R.id.rg_type);
        TextView txtSpeedActivate = findViewById(R.id.txt_speed_activate);
        TextView txtStoreName = findViewById(R.id.txt_store_name);
        txtStoreName.setText(TextUtils.isEmpty(mStoreName) ? "" : mStoreName);
        // throttleFirst keeps only the first tap in each one-second window, so quick repeated taps
        // send one save. The checks run in order and stop at the first failure with a toast: each
        // field must be non-empty and nonzero, max must not be below ideal, and the reminder must
        // not be above ideal or max. For example ideal 20, max 30, reminder 5 passes, while
        // reminder 25 fails on the ideal check.
        RxView.clicks(txtSpeedActivate).throttleFirst(1, TimeUnit.SECONDS).subscribe(aVoid -> {
            String idealMinute = mEdtIdealMinute.getText().toString().trim();
            if (TextUtils.isEmpty(idealMinute)) {
                CustomToast.showToastCenter(CanBossAppContext.getInstance(),"请输入理想上菜时间");
                return;
            }
            if (Integer.parseInt(idealMinute) < 1) {
                CustomToast.showToastCenter(CanBossAppContext.getInstance(),"理想上菜时间不能为0");
                return;
            }
            String maxMinute = mEdtMaxMinute.getText().toString().trim();
            if (TextUtils.isEmpty(maxMinute)) {
                CustomToast.showToastCenter(CanBossAppContext.getInstance(),"请输入最晚上菜时间");
                return;
            }
            if (Integer.parseInt(maxMinute) < 1) {
                CustomToast.showToastCenter(CanBossAppContext.getInstance(),"最晚上菜时间不能为0");
                return;
            }
            String timeOutMinute = mEdtTimeOutMinute.getText().toString().trim();
            if (TextUtils.isEmpty(timeOutMinute)) {
                CustomToast.showToastCenter(CanBossAppContext.getInstance(),"请输入提醒时间");
                return;
            }
            if (Integer.parseInt(timeOutMinute) == 0) {
                CustomToast.showToastCenter(CanBossAppContext.getInstance(),"提醒时间不能为0");
                return;
            }
            if (Integer.parseInt(maxMinute) < Integer.parseInt(idealMinute)) {
                CustomToast.showToastCenter(CanBossAppContext.getInstance(),"最晚上菜时间不能小于理想上菜的时间");
                return;
            }
            if (Integer.parseInt(idealMinute) < Integer.parseInt(timeOutMinute)) {
                CustomToast.showToastCenter(CanBossAppContext.getInstance(),"提醒时间不能大于理想上菜时间");
                return;
            }
            if (Integer.parseInt(maxMinute) < Integer.parseInt(timeOutMinute)) {
                CustomToast.showToastCenter(CanBossAppContext.getInstance(),"提醒时间不能大于最晚上菜时间");
                return;
            }
            if (mPresenter != null && mStoreId > 0) {
                showLoading();
                SmartStoreSpeedBean smartStoreSpeedBean = new SmartStoreSpeedBean();
                smartStoreSpeedBean.setIdealServingDate(idealMinute);
                smartStoreSpeedBean.setLatestServingDate(maxMinute);
                smartStoreSpeedBean.setRemindDate(timeOutMinute);
                // Serving order is 1 when the rb_dish_speed button is checked and 0 otherwise;
                // speedStoreIsActivateResponse maps it back the same way.
                smartStoreSpeedBean.setServingOrder(mRgType.getCheckedRadioButtonId() == R.id.rb_dish_speed ? 1 : 0);
                mPresenter.speedSaveTimeOrActivate(smartStoreSpeedBean, mStoreId,1);
            }
        });
        initData();
    }

    private void initData() {
        if (mPresenter != null && mStoreId > 0) {
            showLoading();
            mPresenter.getSmartStoreSpeedData(mStoreId);
        }
    }

    @Override
    public void speedStoreIsActivateResponse(SmartStoreSpeedBean data) {
        hideLoading();
        // A null reply leaves the fields as they are, and an empty string from the server clears
        // its field instead of showing null.
        if (data != null) {
            String idealMinute = data.getIdealServingDate();
            mEdtIdealMinute.setText(TextUtils.isEmpty(idealMinute) ? "" : idealMinute);
            String maxMinute = data.getLatestServingDate();
            mEdtMaxMinute.setText(TextUtils.isEmpty(maxMinute) ? "" : maxMinute);
            String timeOutMinute = data.getRemindDate();
            mEdtTimeOutMinute.setText(TextUtils.isEmpty(timeOutMinute) ? "" : timeOutMinute);
            mRgType.check(data.getServingOrder() == 1 ? R.id.rb_dish_speed : R.id.rb_dish_order);
        }
    }

    @Override
    public void speedSaveTimeOrActivateResponse(CommonResult data) {
        hideLoading();
        // Only a non-null result broadcasts and finishes; a null result just hides loading and
        // keeps the screen open for another try.
        if (data != null) {
            sendBroadcast(new Intent("ACTION_PROFIT_ACTIVATE_CONFIRM"));
            finish();
        }
    }

    @Override
    public void onError(String error) {
        hideLoading();
        CustomToast.showToastCenter(CanBossAppContext.getInstance(),error);
    }
}

/*
 * Lists the dishes passed in through the intent for one store, under a heading that shows the
 * ideal serving time. The user can either go back to reset the time or confirm activation. Both
 * exits send the "ACTION_PROFIT_ACTIVATE_CONFIRM" broadcast and finish. Confirm first asks the
 * presenter to save mTimeBean and broadcasts only after the success response. On error a toast
 * appears and the screen stays open.
 */
package com.galrovio.canboss.view.smartmanage.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;
import com.galrovio.canboss.CanBossAppContext;
import com.galrovio.canboss.R;
import com.galrovio.canboss.model.bean.CommonResult;
import com.galrovio.canboss.model.bean.smart.SmartStoreSpeedBean;
import com.galrovio.canboss.model.bean.smart.SpeedActivateExceptionDishBean;
import com.galrovio.canboss.utils.CustomToast;
import com.galrovio.canboss.utils.StringUtils;
import com.galrovio.canboss.utils.dpUtils.DensityUtils;
import com.galrovio.canboss.view.BaseTitleActivity;
import com.galrovio.canboss.view.smartmanage.adapter.SpeedDishMakeTimeExceptionAdapter;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class SpeedActivateLookExceptionDishActivity extends BaseTitleActivity implements SpeedActivateLookExceptionDishContract.View {

    @Inject
    SpeedActivateLookExceptionDishPresenter mPresenter;

    private long mStoreId;
    private String mStoreName;
    private String mIdealDishMakeTime;
    private int mRed;
    /**
     * Comes from the "dataList" extra and may be null; in that case the heading count reads 0.
     */
    private ArrayList<SpeedActivateExceptionDishBean> mDishBeans;
    private SpeedDishMakeTimeExceptionAdapter mAdapter;
    private SmartStoreSpeedBean mTimeBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_speed_activate_loog_exception_dish);
        setTitle(getString(R.string.speed_manager));
        DaggerSpeedActivateLookExceptionDishComponent.builder().appComponent(CanBossAppContext.getAppComponent())
                .speedActivateLookExceptionDishPresenterModule(new SpeedActivateLookExceptionDishPresenterModule(this)).build().inject(this);

        Intent intent = getIntent();
        if (intent != null) {
            mStoreId = intent.getLongExtra("storeId", -1);
            mStoreName = intent.getStringExtra("storeName");
            mIdealDishMakeTime = intent.getStringExtra("idealDishMakeTime");
            mTimeBean = intent.getParcelableExtra("timeBean");
            mDishBeans=intent.getParcelableArrayListExtra("dataList");
        }

        // The red colour highlights both the ideal time value and the dish count.
        mRed=getResources().getColor(R.color.d4342f);

        initViews();

    }

    private void initViews() {
        // In the ideal-time text below, "理想上菜时间" is six characters followed by a space, so the
        // value starts at index 7. The span runs to 7 plus the value's length, or 2 for the "--"
        // placeholder; "25" colours indices 7 to 9, in red at 17 sp.
        TextView mTxtReset = findViewById(R.id.txt_reset_time);
        ((TextView) findViewById(R.id.txt_store_name)).setText(TextUtils.isEmpty(mStoreName)?"":mStoreName);
        ((TextView) findViewById(R.id.txt_current_time))
                .setText(StringUtils.changeTextViewColorAndSize(
                        String.format("理想上菜时间 %s 分钟",
                                TextUtils.isEmpty(mIdealDishMakeTime)?"--":mIdealDishMakeTime),
                        7,
                        7+(TextUtils.isEmpty(mIdealDishMakeTime)?2:mIdealDishMakeTime.length()),
                        mRed,
                        DensityUtils.sp2px(this,17)));
        TextView mConfirm = findViewById(R.id.txt_confirm_activate);
        TextView mTypeCount = findViewById(R.id.txt_dish_name_and_count);

        RecyclerView rycContent = findViewById(com.galrovio.canboss.newrestaurant.R.id.rcy_content);
        rycContent.setLayoutManager(new LinearLayoutManager(this));
        rycContent.setAdapter(mAdapter = new SpeedDishMakeTimeExceptionAdapter());
        rycContent.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .marginResId(R.dimen.purchase_history_left_margin, R.dimen.purchase_history_right_margin)
                .colorResId(R.color.ededed)
                .size(1)
                .showLastDivider()
                .build());

        // Reset saves nothing. It sends the same broadcast as a successful confirm and closes the
        // screen; repeat taps within one second are ignored.
        RxView.clicks(mTxtReset).throttleFirst(1, TimeUnit.SECONDS).subscribe(v -> {
            sendBroadcast(new Intent("ACTION_PROFIT_ACTIVATE_CONFIRM"));
            finish();
        });

        RxView.clicks(mConfirm).throttleFirst(1,TimeUnit.SECONDS).subscribe(v -> {
            // Skipped silently when the store id is missing or no time bean was passed. The third
            // argument is 2.
            if(mPresenter!=null&&mStoreId!=-1&&mTimeBean!=null){
                mPresenter.speedSaveTimeOrActivate(mTimeBean,mStoreId,2);
            }
        });

        mAdapter.setData(mDishBeans);
        // "菜品名称(" occupies indices 0 to 4, so colouring from 4 to the end covers the bracketed
        // count. For 3 dishes, "菜品名称(3)" has length 7 and "(3)" is red.
        String format = String.format("菜品名称(%s)", mDishBeans == null ? 0 : mDishBeans.size());
        mTypeCount.setText(StringUtils.changeTextViewColor(format,4,format.length(),mRed));
    }

    @Override
    public void speedSaveTimeOrActivateResponse(CommonResult beans) {
        hideLoading();
        // Listeners receive the same action as on reset, but here only after the save succeeded.
        sendBroadcast(new Intent("ACTION_PROFIT_ACTIVATE_CONFIRM"));
        finish();
    }

    @Override
    public void onError(String message) {
        // On failure the screen stays open, so confirm can be tapped again.
        hideLoading();
        CustomToast.showToastCenter(CanBossAppContext.getInstance(), message);
    }
}

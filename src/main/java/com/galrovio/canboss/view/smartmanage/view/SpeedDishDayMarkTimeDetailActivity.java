/*
 * Shows one store's dish rows for a given day, as returned by the presenter, under a message about
 * that day's average serving time. The intent supplies the store id, name, date, average-time text
 * and a status number. A status above 3 chooses the green praise message and happy image; any
 * other value chooses the red message and crying image. Loading starts in onCreate and runs again
 * on pull-to-refresh and on the full-page retry.
 */
package com.galrovio.canboss.view.smartmanage.view;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.galrovio.canboss.CanBossAppContext;
import com.galrovio.canboss.R;
import com.galrovio.canboss.SpringView.MyRefreshHeader;
import com.galrovio.canboss.SpringView.SpringView;
import com.galrovio.canboss.model.bean.smart.StoreNeedOptimizationDishBean;
import com.galrovio.canboss.utils.CustomToast;
import com.galrovio.canboss.utils.StringUtils;
import com.galrovio.canboss.view.BaseTitleActivity;
import com.galrovio.canboss.view.smartmanage.adapter.SpeedDishDayMarkTimeDetailAdapter;

import java.util.List;

import javax.inject.Inject;

public class SpeedDishDayMarkTimeDetailActivity extends BaseTitleActivity implements SpeedDishDayMarkTimeDetailContract.View {

    @Inject
    SpeedDishDayMarkTimeDetailPresenter mPresenter;
    private Resources mResources;
    private long mStoreId;
    private String mStoreName;
    private String mDate;
    private String mTodayServerTime;
    private int mStatusInt;
    private SpringView mSpringView;
    private SpeedDishDayMarkTimeDetailAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dish_day_mark_time_detail);
        setTitle(R.string.detail);
        DaggerSpeedDishDayMarkTimeDetailComponent.builder().appComponent(CanBossAppContext.getAppComponent())
                .speedDishDayMarkTimeDetailPresenterModule(new SpeedDishDayMarkTimeDetailPresenterModule(this)).build().inject(this);

        Intent intent = getIntent();
        if (intent != null) {
            mStoreId = intent.getLongExtra("storeId", -1);
            mStoreName = intent.getStringExtra("storeName");
            mDate = intent.getStringExtra("date");
            mTodayServerTime = intent.getStringExtra("todayServerTime");
            // Defaults to 1 when absent, which falls in the red branch.
            mStatusInt = intent.getIntExtra("statusInt", 1);
        }
        mResources = getResources();

        initViews();
        initData();
    }

    private void initData() {
        // Loads only when a store id was passed; mDate is passed on as received.
        if (mPresenter != null && mStoreId != -1) {
            showLoading();
            mPresenter.getStoreNeedOptimizationDish(mStoreId, mDate);
        }
    }

    private void initViews() {
        TextView mTxtStoreName = findViewById(R.id.txt_store_name);
        TextView mTxtDate = findViewById(R.id.txt_date);
        TextView mTxtActivityHint = findViewById(R.id.txt_activity_hint);
        ImageView mImgActivityPeople = findViewById(R.id.img_activity_people);
        mSpringView = findViewById(R.id.sv_loading);
        mSpringView.setHeader(new MyRefreshHeader(this));
        mSpringView.setType(SpringView.Type.FOLLOW);
        mSpringView.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                initData();
            }

            @Override
            public void onLoadMore() {

            }
        });



        // "今天平均上菜时间是" is nine characters, so the time value starts at index 9 and is coloured for
        // its own length. mTodayServerTime must be non-null here, since its length is read.
        if (mStatusInt > 3) {
            mTxtActivityHint.setText(StringUtils.changeTextViewColor(
                    String.format("今天平均上菜时间是%s，速度杠杠的，要继续保持哦！", mTodayServerTime),
                    9,
                    9 + mTodayServerTime.length(),
                    mResources.getColor(R.color.smart_05b14a)));
            mImgActivityPeople.setImageResource(R.mipmap.ico_smart_excitement);
        } else {
            mTxtActivityHint.setText(StringUtils.changeTextViewColor(
                    String.format("今天平均上菜时间是%s，来看看是哪些菜拖了本王的后腿！", mTodayServerTime),
                    9,
                    9 + mTodayServerTime.length(),
                    mResources.getColor(R.color.d4342f)));
            mImgActivityPeople.setImageResource(R.mipmap.ico_smart_cry);
        }


        RecyclerView rycContent = findViewById(com.galrovio.canboss.newrestaurant.R.id.rcy_content);
        mTxtStoreName.setText(TextUtils.isEmpty(mStoreName) ? "" : mStoreName);
        mTxtDate.setText(TextUtils.isEmpty(mDate) ? "" : mDate);
        rycContent.setLayoutManager(new LinearLayoutManager(this));
        rycContent.setAdapter(mAdapter = new SpeedDishDayMarkTimeDetailAdapter());
    }

    @Override
    public void getStoreNeedOptimizationDishResponse(List<StoreNeedOptimizationDishBean> beans) {
        hideLoading();
        mSpringView.onFinishFreshAndLoad();
        // A null or empty result leaves any rows already in the adapter unchanged.
        if(beans!=null&&beans.size()>0){
            mAdapter.setData(beans);
        }
    }

    @Override
    public void errorLoadAgain() {
        initData();
    }

    @Override
    public void onError(String message) {
        hideLoading();
        mSpringView.onFinishFreshAndLoad();
        showErrorView(false);
        CustomToast.showToastCenter(CanBossAppContext.getInstance(), message);
    }
}

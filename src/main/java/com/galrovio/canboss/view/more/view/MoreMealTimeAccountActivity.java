/*
 * Loads and shows account figures for one store: a today amount in a text view and a per-payment
 * breakdown in a list. initViews reads the intent to decide between a store chosen on a previous
 * screen and the current store held by StoreHolder and the app context, prepares the adapter, then
 * calls requestNetWorkGetData. That method picks the title from the boss flag and store data type,
 * asks the presenter for the store's data and shows loading. The presenter replies through
 * setMoreMealTimeAccountData, which fills the views or toasts the error, and returning from any
 * started activity repeats the request.
 */
package com.galrovio.canboss.view.more.view;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galrovio.canboss.CanBossAppContext;
import com.galrovio.canboss.R;
import com.galrovio.canboss.common.StoreHolder;
import com.galrovio.canboss.model.bean.MoreMealTimeAccountBean;
import com.galrovio.canboss.utils.StringUtils;
import com.galrovio.canboss.view.BaseTitleActivity;
import com.galrovio.canboss.view.adapter.MoreMealTimeAccountAdapter;

import java.util.Arrays;

import javax.inject.Inject;

public class MoreMealTimeAccountActivity extends BaseTitleActivity implements MoreMealTimeAccountContract.View {

    TextView mMoreUnit;
    String mUnit;
    @Inject
    StoreHolder mStoreHolder;
    @Inject
    MoreMealTimeAccountPresenter mMorePresenter;
    LinearLayout mExpenseEmpty;
    boolean isChooseStore;
    String mRoleId;

    int mCurrentDataType;

    String mCurrentStoreName;
    String mCurrentStoreId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_more_mealtime_account);
        // Injection must come before initViews, because initViews reads mStoreHolder and ends with
        // a presenter call.
        DaggerMoreMealTimeAccountComponent.builder()
                .appComponent(CanBossAppContext.getInstance().getmAppComponent())
                .moreMealTimeAccountPresenterModule(new MoreMealTimeAccountPresenterModule((this)))
                .build()
                .inject(this);
        initViews();
    }


    private TextView mMoreIncome;
    private RecyclerView mMoreRcy;
    MoreMealTimeAccountAdapter mMoreMealTimeAccountAdapter;
    private TextView mMorePlayTitle;

    /**
     * 初始化控件
     */
    private void initViews() {
        mExpenseEmpty = $(R.id.more_mealtime);
        mMoreIncome = $(R.id.tv_more_activity_income);
        mMoreRcy = $(R.id.rcy_more_mealtime_account);
        mMoreUnit = $(R.id.tv_more_unit);

        mUnit = mMoreUnit.getText().toString().trim();
        // Restyles the last three characters of the label's existing text with a fixed color and
        // size; for a five-character text that is indices 2 to 5, end exclusive.
        mMoreUnit.setText(StringUtils.changeTextViewColorAndSize(mUnit, mUnit.length() - 3, mUnit.length(), Color.parseColor("#777777"), 30));

        Intent intent = getIntent();
        isChooseStore = intent.getBooleanExtra("isChooseStore", false);//判断带门店列表页面是否选择门店过来
        mRoleId = intent.getStringExtra("roleId");
        // On the first call the field is always null, so an adapter is created with the role id
        // from the intent.
        if (mMoreMealTimeAccountAdapter == null) {
            mMoreMealTimeAccountAdapter = new MoreMealTimeAccountAdapter(this, mRoleId);
        }
        mMoreRcy.setLayoutManager(new LinearLayoutManager(this));

        if (isChooseStore) {
            mCurrentStoreName = intent.getStringExtra("mCurrentStoreName");
            mCurrentStoreId = intent.getStringExtra("mCurrentStoreId");
            // Defaults to 1 when the extra is absent, the same value the callback forces when no
            // store was chosen.
            mCurrentDataType = intent.getIntExtra("mCurrentDataType", 1);
            mMoreMealTimeAccountAdapter.setSelectStoreData(isChooseStore, mCurrentStoreName, mCurrentStoreId, mCurrentDataType);
            requestNetWorkGetData();//去获取数据
            // This runs after requestNetWorkGetData has set a title, so for a chosen store the
            // store name always wins.
            setTitle(mCurrentStoreName);//该页面选择的哪个门店，标题则显示哪个门店
        } else {
            // Without a chosen store, the id comes from StoreHolder and the name from the app
            // context.
            mCurrentStoreId = mStoreHolder.getStoreId();
            mCurrentStoreName = mAppContext.getmStoreName();
            requestNetWorkGetData();
        }
    }

    private void requestNetWorkGetData() {
        //门店有可能是餐时间账户还有可能是门店状态
        if (mAppContext.isBoss()) {
            // Boss users with store data type 1 or 2 get the fixed title, and StoreHolder is set
            // to the app context's store id; the request below still sends mCurrentStoreId.
            if (mAppContext.getmStoreDataType() == 1 || mAppContext.getmStoreDataType() == 2) {
                setTitle("餐时间帐户");
                mStoreHolder.setStoreId(mAppContext.getmStoreId());
            } else {
                if (isChooseStore) {
                    setTitle(mCurrentStoreName);//该页面选择的哪个门店，标题则显示哪个门店
                } else {
                    setTitle("餐时间帐户");
                }
            }
        } else {
            // Non-boss users always see the current store name as the title.
            setTitle(mCurrentStoreName);//该页面选择的哪个门店，标题则显示哪个门店
        }

        // Loading is shown after the request is issued, and the callback hides it on both
        // outcomes.
        mMorePresenter.getMoreMealTimeAccountData(mCurrentStoreId);
        showLoading();
    }

    @Override
    public void setMoreMealTimeAccountData(boolean success, MoreMealTimeAccountBean moreMealTimeAccountData, String... messages) {
        // On success the container becomes visible even when the bean is null, but the income text
        // and the list are then left untouched.
        if (success) {
            hideLoading();
            mExpenseEmpty.setVisibility(View.VISIBLE);
            if (moreMealTimeAccountData != null) {
                mMoreIncome.setText(moreMealTimeAccountData.getTodayAmount());
                if (isChooseStore) {
                    mMoreMealTimeAccountAdapter.setDate(moreMealTimeAccountData.getPayTodayAmount(), mCurrentDataType);
                } else {
                    // Without a chosen store, the data type is fixed to 1 before being passed to
                    // the adapter.
                    mCurrentDataType = 1;
                    mMoreMealTimeAccountAdapter.setDate(moreMealTimeAccountData.getPayTodayAmount(), mCurrentDataType);
                }
                // The adapter is attached only after setDate, so the list stays empty until the
                // first successful response.
                mMoreRcy.setAdapter(mMoreMealTimeAccountAdapter);
            }
        } else {
            hideLoading();
            mExpenseEmpty.setVisibility(View.GONE);
            // Joins the messages by stripping the array brackets, so {"a","b"} gives "a, b" and no
            // messages gives an empty toast.
            String msg = Arrays.toString(messages).replace("[", "").replace("]", "");
            Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Refreshes whatever the request or result code, and even when data is null.
        requestNetWorkGetData();
    }

}

/*
 * Shows the user's stores grouped by area in a list. After injection the screen asks MainPresenter
 * for the store list and shows a loading indicator. The presenter answers through
 * getCostGetStoreLis, which flattens each area and its stores into one row list and hands it to
 * MainCostStoreLisAdpter. Two intent extras choose the title, the adapter flag and the click type
 * the adapter receives. A tap on the list view writes a selection into the shared app context and
 * closes the screen.
 */
package com.galrovio.canboss.view.main;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.galrovio.canboss.CanBossAppContext;
import com.galrovio.canboss.R;
import com.galrovio.canboss.common.StoreHolder;
import com.galrovio.canboss.model.bean.CommonResult;
import com.galrovio.canboss.model.bean.LoginBean;
import com.galrovio.canboss.model.bean.StoreLisBean;
import com.galrovio.canboss.model.bean.StoreListDetailBean;
import com.galrovio.canboss.utils.CustomToast;
import com.galrovio.canboss.view.BaseTitleActivity;
import com.galrovio.canboss.view.adapter.MainCostStoreLisAdpter;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class CostStoreLisActivity extends BaseTitleActivity implements MainContract.View {

    @Inject
    CanBossAppContext appContext;

    @Inject
    MainPresenter mPresenter;

    @Inject
    StoreHolder mStoreHolder;

    RecyclerView mStoreList;

    MainCostStoreLisAdpter mAdapter;

    /**
     * Flattened rows for the adapter: one header row per area, followed by that area's store rows.
     */
    List<StoreListDetailBean> mStoreLisData;

    StoreListDetailBean mStoreListDetailBean;
    /**
     * Read from the "store_left_or_right" extra, 1 when the extra is absent, and passed unchanged
     * to the adapter.
     */
    private int mStoreLisClickType;
    /**
     * True when the caller sets "isFromValueSet". It picks the title and is forwarded to the
     * adapter through setFlag.
     */
    boolean isFromValueSet;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cost_store_lis);


        // Injection must run before anything below, because appContext, mPresenter and
        // mStoreHolder stay null until it does.
        DaggerMainComponent.builder().appComponent(CanBossAppContext.getInstance().getmAppComponent())
                .mainPresenterModule(new
                        MainPresenterModule(this)).build().inject(this);

        mStoreLisClickType = getIntent().getIntExtra("store_left_or_right", 1);
        isFromValueSet= getIntent().getBooleanExtra("isFromValueSet",false);
        if (isFromValueSet){
            setTitle("选择门店");
        }else{
            setTitle("门店列表");
        }
        mStoreList = $(R.id.main_lis_store_list);
        // On a tap it marks a store as selected, sets data type 1, copies the store id from
        // mStoreHolder into appContext, and returns to the caller.
        mStoreList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                appContext.setmIsSelectStore(true);
                appContext.setmStoreDataType(1);
                appContext.setmStoreId(mStoreHolder.getStoreId());
                finish();
            }
        });

        // The adapter gets the same injected appContext, so what it does with it shares state with
        // this screen.
        mAdapter = new MainCostStoreLisAdpter(this,appContext);
        mAdapter.setFlag(isFromValueSet);

        LinearLayoutManager manager = new LinearLayoutManager(this);

        mStoreList.setLayoutManager(manager);
        // The divider builder is set with showLastDivider, so the last row also gets a divider.
        mStoreList.addItemDecoration(new HorizontalDividerItemDecoration.Builder
                (this).showLastDivider()
                .size(0)
                .color(Color.parseColor("#d2d2d2"))
                .build());
        // The request goes out before the spinner appears. Both branches of getCostGetStoreLis
        // call hideLoading.
        mPresenter.getCostGetStoreLis();
        showLoading();

    }

    @Override
    protected void onDestroy() {
        // The presenter is released before the activity's own teardown runs.
        mPresenter.onDestroy();
        super.onDestroy();
    }






    /**
     * The rest of MainContract.View has nothing to do on this screen, so those callbacks stay
     * empty.
     */
    @Override
    public void onGetVerificationCode(boolean success, String errorMessage) {

    }

    @Override
    public void onForgetPwd(boolean success,String errorMessage) {

    }

    /**
     * The parameter mStoreLisData hides the field of the same name. Bare mStoreLisData means the
     * server's per-area list, and this.mStoreLisData means the flattened rows.
     */
    @Override
    public void getCostGetStoreLis(boolean success, List<StoreLisBean> mStoreLisData,String
            errorMessage) {
        if (success) {
            hideLoading();
            // A new list is built on every response, so earlier results are not mixed in.
            this.mStoreLisData = new ArrayList<>();
            for (int i = 0; i < mStoreLisData.size(); i++) {
                mStoreListDetailBean = new StoreListDetailBean();
                mStoreListDetailBean.setAreaId(mStoreLisData.get(i).getAreaId());
                mStoreListDetailBean.setAreaName(mStoreLisData.get(i).getAreaName());
                // Header rows carry only the area id and name, plus setHaveHead(true). For
                // example, areas with 3 and 1 stores give 2 headers + 4 stores = 6 rows.
                mStoreListDetailBean.setHaveHead(true);
                this.mStoreLisData.add(mStoreListDetailBean);
                // Store rows copy haveAccount, storeId and storeName, and are added right after
                // their area's header in server order.
                for (int j = 0; j < mStoreLisData.get(i).getStoreList().size(); j++) {
                    mStoreListDetailBean = new StoreListDetailBean();
                    mStoreListDetailBean.setHaveAccount(mStoreLisData.get(i).getStoreList().get(j)
                            .isHaveAccount());
                    mStoreListDetailBean.setStoreId(mStoreLisData.get(i).getStoreList().get(j)
                            .getStoreId());
                    mStoreListDetailBean.setStoreName(mStoreLisData.get(i).getStoreList().get(j)
                            .getStoreName());
                    this.mStoreLisData.add(mStoreListDetailBean);
                }

            }
            // The adapter gets both the flattened rows and the original per-area list, together
            // with the click type.
            mAdapter.setStoreLisData(this.mStoreLisData,mStoreLisData,mStoreLisClickType);
            mStoreList.setAdapter(mAdapter);
        } else {
            hideLoading();
            // Square brackets are removed before the toast, so "[no data]" is shown as "no data".
            CustomToast.showToastCenter(CanBossAppContext.getInstance(), errorMessage.replace("[", "")
                    .replace("]", ""));
        }
    }

    @Override
    public void onGetMessageNumber(boolean success, int messageNumber, String errorMsg) {

    }

    @Override
    public void onLogin(boolean success, LoginBean loginBean, String errorMessage) {

    }

    @Override
    public void getStoreList(boolean success, List<StoreLisBean> data, String errorMessage) {

    }

    @Override
    public void putMsgAlreadyProcessed(boolean success, String msg, CommonResult commonResult) {

    }
}

/*
 * Shows one inventory-monitor sheet that is still waiting for confirmation and lets the user add
 * row remarks and confirm it. onCreate injects the presenter through Dagger, reads the sheet id,
 * jump-back type and message id from the intent, binds the views, and then initData wires up the
 * list and confirm button before requesting the sheet detail. The presenter answers through
 * returnInventoryMonitorNoDetailData, which fills the header and the list, or through onError.
 * Remarks edited on the remarks screen are written back into materialList, and that same list is
 * what the confirm dialog submits. After a confirm result the screen broadcasts that the message
 * was processed, opens the completion screen and finishes.
 */
package com.galrovio.canboss.view.inventory;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.galrovio.canboss.log.Info;

import com.jakewharton.rxbinding.view.RxView;
import com.galrovio.canboss.CanBossAppContext;
import com.galrovio.canboss.R;
import com.galrovio.canboss.common.PermissionsHolder;
import com.galrovio.canboss.model.bean.inventory.InventoryMonitorConfirmOkBean;
import com.galrovio.canboss.model.bean.inventory.InventoryMonitorNoDetailBean;
import com.galrovio.canboss.utils.CustomToast;
import com.galrovio.canboss.utils.DateUtils;
import com.galrovio.canboss.utils.FormatDateUtils;
import com.galrovio.canboss.utils.log.MLog;
import com.galrovio.canboss.view.BaseTitleActivity;
import com.galrovio.canboss.view.inventory.adapter.InventoryMonitorIndexAdapter;
import com.galrovio.canboss.widget.CommonErrorAlert;
import com.galrovio.canboss.widget.dateselect.ErrorInfoView;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

/**
 * 盘点监盘确定界面
 */
public class InventoryMonitorIndexActivity extends BaseTitleActivity implements
        InventoryMonitorIndexContract.View {
    /**
     * 添加备注的请求码
     */
    public static final int FOR_RESULT_ADD_REMARKS = 11;


    private TextView mTxtType;
    private TextView mTxtTime;
    private TextView mTxtConfirm;
    private RecyclerView mRcyContent;

    /**
     * Holds the rows from the last loaded detail. The remark callbacks write into it, and
     * confirmation sends it to the presenter.
     */
    private List<InventoryMonitorNoDetailBean.MaterialListBean> materialList;

    /**
     * Defaults to -1 when the intent lacks the extra. It is used for loading, confirming, logging
     * and the completion screen.
     */
    private long mInventoryMonitorId;
    private int mCurrentInventoryJurisdiction;
    private InventoryMonitorIndexAdapter mInventoryMonitorIndexAdapter;

    @Inject
    InventoryMonitorIndexPresenter mInventoryMonitorIndexPresenter;
    private CommonErrorAlert mCommonErrorAlert;
    private ErrorInfoView mErrorInfoView;
    private String mDepartmentName;
    private int mJumpBackType;
    /**
     * Remembers which row opened the remarks screen, so onActivityResult can write the returned
     * text into that row.
     */
    private int mCurrentAddRemarksPosition;
    private int mInventoryTypeId;
    private TextView mTvInventoryPeople;
    /**
     * Stays -1 unless the intent carries a message id. A value other than -1 makes confirmation
     * send the processed broadcast.
     */
    private long mMsgId = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inventory_monitor_index);

        DaggerInventoryMonitorIndexComponent.builder().appComponent(CanBossAppContext.getInstance().getmAppComponent())
                .inventoryMonitorIndexPresenterModule(new InventoryMonitorIndexPresenterModule(this))
                .build().inject(this);
        Intent intent = getIntent();

        if (intent != null) {
            mInventoryMonitorId = intent.getLongExtra("inventory_monitor_id", -1);
            // The permission level comes from the static PermissionsHolder rather than the intent.
            // It is passed on to the completion screen.
            mCurrentInventoryJurisdiction = PermissionsHolder.sCurrentInventoryJurisdiction;
            mJumpBackType = intent.getIntExtra("jump_back_type", -1);
            mMsgId = intent.getLongExtra("msgId", -1);
        }
        mTxtType = $(R.id.txt_inventory_monitor_current_type);
        mTxtTime = $(R.id.txt_inventory_monitor_current_time);
        mTxtConfirm = $(R.id.txt_inventory_monitor_index_confirm);
        mRcyContent = $(R.id.rcy_inventory_monitor_index);
        mErrorInfoView = $(R.id.eiv_inventory_monitor_index);
        mTvInventoryPeople = $(R.id.tv_inventory_people);
        // The retry action on the error view reruns the detail request.
        mErrorInfoView.setLoadAgain(view -> getData());
        initData();
    }

    private void initData() {
        // The history button is added only when the jump-back type is neither 33 nor 7.
        if (mJumpBackType != 33
                && mJumpBackType != 7) {
            setRightBtn1(R.layout.view_inventory_allocation_history, v ->
                    startActivity(new Intent(this, InventoryMonitorHistoryActivity.class)));
        }
        mRcyContent.setLayoutManager(new LinearLayoutManager(this));
        if (mInventoryMonitorIndexAdapter == null) {
            // A tapped row's index is stored before launching the remarks screen. A null remark is
            // passed on as an empty string.
            mInventoryMonitorIndexAdapter = new InventoryMonitorIndexAdapter(postition -> {
                mCurrentAddRemarksPosition = postition;
                Intent intent = new Intent(InventoryMonitorIndexActivity.this, InventoryMonitorAddRemarksActivity.class);
                String remarks = materialList.get(postition).getRemarks();
                intent.putExtra("item_remarks_info", remarks == null ? "" : remarks);
                startActivityForResult(intent, FOR_RESULT_ADD_REMARKS);
            }, this);
        }
        // The adapter also acts as the divider's margin provider, so divider insets follow the
        // adapter's per-row rules.
        mRcyContent.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .showLastDivider()
                .colorResId(R.color.ededed)
                .sizeResId(R.dimen.common_line_hight)
                .marginProvider(mInventoryMonitorIndexAdapter)
                .build());
        mRcyContent.setAdapter(mInventoryMonitorIndexAdapter);

        // throttleFirst drops taps within 600 ms of an accepted tap. For example, taps at 0 ms and
        // 300 ms open one dialog, and a tap at 700 ms opens another.
        RxView.clicks(mTxtConfirm).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe(aVoid -> {
            mCommonErrorAlert = null;
            // Each accepted tap builds a fresh alert, replacing the previous reference.
            mCommonErrorAlert = new CommonErrorAlert(this,
                    getResources().getString(R.string.inventory_confirm_hint));
            // Runs when the user confirms in the dialog, and only if the presenter was injected.
            // It shows loading, submits the rows with the sheet id, then writes an operation log.
            mCommonErrorAlert.setOnEmptyListener(() -> {
                if (mInventoryMonitorIndexPresenter != null) {
                    showLoading();
                    mInventoryMonitorIndexPresenter.inventoryMonitorConfirmData(materialList, mInventoryMonitorId);


                    // The log record carries the store, the department, type and counter text
                    // shown on screen, the operator and the sheet id. It is serialized to bytes
                    // for MLog right after the request is sent, before any result arrives.
                    byte[] bytes = Info.LogInfo.newBuilder()
                            .setTypeName("确认监盘")
                            .setStoreId(PermissionsHolder.piStoreId + "")
                            .setStoreName(PermissionsHolder.piStoreName + "")
                            .setDeptName("盘点部门：" + mDepartmentName + "," +
                                    "盘点类型：" + mTxtType.getText() +
                                    "盘点人：" + mTvInventoryPeople.getText())
                            .setUserName(String.format("操作人:%s", PermissionsHolder.userName))
                            .setTypeId(String.format("监盘单id：%s", mInventoryMonitorId))
                            .setTime(DateUtils.getNowDateFormat("yyyy-MM-dd HH:mm:ss"))
                            .build().toByteArray();
                    MLog.INSTANCE.setData(bytes);
                }
            });
            mCommonErrorAlert.show();
            // The button labels are set after show().
            mCommonErrorAlert.setBtnTips(R.string.inventory_continue, R.string.inventory_submit_order);
        });

        getData();
    }

    /**
     * Loading is shown here and hidden in whichever callback the presenter answers with.
     */
    private void getData() {
        if (mInventoryMonitorIndexPresenter != null) {
            showLoading();
            mInventoryMonitorIndexPresenter.getInventoryMonitorNoDetailData(mInventoryMonitorId);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 添加备注
        if (resultCode == FOR_RESULT_ADD_REMARKS) {
            String remarks = data.getStringExtra("item_remarks_info");
            materialList.get(mCurrentAddRemarksPosition).setRemarks(remarks == null ? "" : remarks);
        }
    }

    /**
     * A non-null detail hides the error view and refreshes the header, title and list. A null
     * detail shows the error view with style 1.
     */
    @Override
    public void returnInventoryMonitorNoDetailData(InventoryMonitorNoDetailBean bean) {
        hideLoading();
        if (bean != null) {
            mErrorInfoView.setVisibility(View.GONE);
            String inventoryName = bean.getInventoryName(); //监盘流程取得字段为盘点人
            mTvInventoryPeople.setText(TextUtils.isEmpty(inventoryName) ? "" : String.format("盘点人:%s", inventoryName));
            materialList = bean.getMaterialList();
            mDepartmentName = bean.getDepartmentName();
            setTitle(mDepartmentName);
            mInventoryTypeId = bean.getCategoryId();
            // Category ids 1, 2 and 3 map to the three purchase type labels. Any other id leaves
            // the type text unchanged.
            switch (mInventoryTypeId) {
                case 1:
                    mTxtType.setText(R.string.purchase_raw_material);
                    break;
                case 2:
                    mTxtType.setText(R.string.purchase_low_value_consumption);
                    break;
                case 3:
                    mTxtType.setText(R.string.purchase_fixed_assets);
                    break;
            }
            mTxtTime.setText(FormatDateUtils.FormatDate(bean.getCountDate()));
            // The adapter receives the same list object that remarks are written into.
            mInventoryMonitorIndexAdapter.setData(materialList);
        } else {
            mErrorInfoView.setVisibility(View.VISIBLE);
            mErrorInfoView.setStyle(1);
        }
    }

    @Override
    public void returnInventoryMonitorConfirmResult(InventoryMonitorConfirmOkBean bean) {
        hideLoading();
        // The broadcast carries the message id and is sent only when the intent supplied one.
        if (mMsgId != -1) {
            sendBroadcast(new Intent("ACTION_PUT_MSG_ALREADY_PROCESSED").putExtra("msgId", mMsgId));
        }
        // The sheet id, permission level and jump-back type are forwarded, and finish() removes
        // this screen from the back stack.
        Intent intent = new Intent(this, InventoryMonitorCompleteActivity.class);
        intent.putExtra("inventory_monitor_id", mInventoryMonitorId);
        intent.putExtra("current_inventory_jurisdiction", mCurrentInventoryJurisdiction);
        intent.putExtra("jump_back_type", mJumpBackType);
        startActivity(intent);
        finish();
    }

    @Override
    public void onError(int errorCode, String msg) {
        hideLoading();
        // Codes 1 and 2 show the error view with style 0 and a centered toast of the message. Code
        // 3 opens the completion screen with showDialog set to true and finishes. Any other code
        // only hides loading.
        switch (errorCode) {
            case 1:
            case 2:
                mErrorInfoView.setVisibility(View.VISIBLE);
                mErrorInfoView.setStyle(0);
                CustomToast.showToastCenter(CanBossAppContext.getInstance(), msg);
                break;
            case 3:
                Intent intent = new Intent(this, InventoryMonitorCompleteActivity.class);
                intent.putExtra("inventory_monitor_id", mInventoryMonitorId);
                intent.putExtra("current_inventory_jurisdiction", mCurrentInventoryJurisdiction);
                intent.putExtra("jump_back_type", mJumpBackType);
                intent.putExtra("showDialog", true);
                startActivity(intent);
                finish();
                break;
        }
    }
}

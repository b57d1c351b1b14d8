/*
 * Shows one inventory allocation order and lets the user refuse or confirm it. onCreate injects
 * the presenter, binds the views and reads the order id and routing extras from the intent. It
 * then wires throttled refuse and confirm clicks, sets up the material list and calls getData. The
 * presenter answers through returnAllocationOrderDetail, which fills the header, picks labels and
 * control visibility from the order type, warehouse flag and state, and hands the materials to the
 * adapter. Refuse or confirm goes through submitRefuseOrConfirm and writes a log record to MLog.
 * returnSubmitResult then closes the screen, while onError shows the error view or a toast.
 */
package com.galrovio.canboss.view.inventory;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.galrovio.canboss.log.Info;

import com.jakewharton.rxbinding.view.RxView;
import com.galrovio.canboss.CanBossAppContext;
import com.galrovio.canboss.R;
import com.galrovio.canboss.common.PermissionsHolder;
import com.galrovio.canboss.model.bean.CommonResult;
import com.galrovio.canboss.model.bean.inventory.InventoryAllocationOrderDetailBean;
import com.galrovio.canboss.utils.CustomToast;
import com.galrovio.canboss.utils.DateUtils;
import com.galrovio.canboss.utils.StringUtils;
import com.galrovio.canboss.utils.dpUtils.DensityUtils;
import com.galrovio.canboss.utils.log.MLog;
import com.galrovio.canboss.view.BaseTitleActivity;
import com.galrovio.canboss.view.inventory.adapter.InventoryAllocationRefuseOrConfirmAdapter;
import com.galrovio.canboss.widget.CommonErrorAlert;
import com.galrovio.canboss.widget.dateselect.ErrorInfoView;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.functions.Action1;

public class InventoryRefuseOrConfirmActivity extends BaseTitleActivity implements InventoryRefuseOrConfirmContract.View {

    //私有变量
    private ImageView mImgRefuse;
    /**
     * Header labels; the in and out labels also supply the department name of each log record
     * written on refuse or confirm, so their text at click time is what gets logged.
     */
    private TextView mTxtInStalls, mTxtOutStalls, mTxtApplyTime, mTxtStateOrTime, mTxtRefuse, mTxtConfirm;
    /**
     * Bottom bar holding the refuse and confirm buttons; it is made visible only for a state 1
     * order of type 1 whose warehouse flag is unset.
     */
    private LinearLayout mLlyBottom;
    /**
     * Covers the content when loading fails; its retry action calls getData again.
     */
    private ErrorInfoView mErrorInfoView;

    //必传参数
    private long mAllocationOrderId;
    //跳转类型
    private int mJumpType;
    //调入部门id  默认传-1
    private long mInDepartmentId;
    /**
     * Read from the "is_transfer_success" extra, default 0, and forwarded unchanged with every
     * detail request.
     */
    private int isTransferSuccess;
    /**
     * Order state from the last detail response; it selects which label, icon and controls appear.
     */
    private int mOrderState;

    /**
     * Materials from the last detail response, null until that arrives; confirm submits this same
     * list and the return-goods button passes it on.
     */
    private List<InventoryAllocationOrderDetailBean.MaterialListBean> mMaterialList;

    //申请时间
    private String mApplyStr;
    //发送时间
    private String mSendStr;

    /**
     * Created once in onCreate and used both as the list adapter and as the margin provider of the
     * row dividers.
     */
    private InventoryAllocationRefuseOrConfirmAdapter mInventoryAllocationRefuseOrConfirmAdapter;

    //拒绝、确定对话框
    private CommonErrorAlert mRefuseConfirmAlert;

    /**
     * Values for the "jump_type" extra; here only the history value changes behaviour (in
     * onNavBack), and the value is forwarded to the return-goods screen.
     */
    public static final int JUMP_TYPE_ALLOCATION_HISTORY = 5;//从调拨单历史页面跳转至此页面
    public static final int JUMP_TYPE_ALLOCATION_ORDER_SUCCESS = 6;//从调拨退货成功页面返回到调拨单详情
    public static final int JUMP_TYPE_MSG = 7;//从消息中心跳转至此
    public static final int JUMP_TYPE_SELECT_MATERIAL = 8;
    /**
     * Message id from the "msgId" extra; when it is not -1, returnSubmitResult broadcasts it as
     * processed.
     */
    private long mMsgId = -1;

    @Inject
    InventoryRefuseOrConfirmPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection runs before the views are wired, so mPresenter is set by the time the click
        // handlers and getData use it; the module receives this activity as the view the presenter
        // reports back to.
        DaggerInventoryRefuseOrConfirmComponent.builder()
                .appComponent(CanBossAppContext.getInstance().getmAppComponent())
                .inventoryRefuseOrConfirmPresenterModule(new InventoryRefuseOrConfirmPresenterModule(this))
                .build()
                .inject(this);
        setContentView(R.layout.activity_inventory_refuse_confirm);
        setTitle(R.string.allocation_order);
        mTxtInStalls = $(R.id.txt_inventory_allocation_in_stalls);
        mTxtOutStalls = $(R.id.txt_inventory_allocation_out_stalls);
        mTxtApplyTime = $(R.id.txt_inventory_allocation_apply_time);
        mTxtStateOrTime = $(R.id.txt_inventory_allocation_state_or_time);
        mTxtRefuse = $(R.id.txt_inventory_refuse_confirm_refuse);
        mTxtConfirm = $(R.id.txt_inventory_refuse_confirm_submit);
        RecyclerView rcyData = $(R.id.rcy_inventory_refuse_confirm);
        mLlyBottom =$(R.id.lly_raw_material_temporary_flag);
        mImgRefuse =$(R.id.img_inventory_refuse_confirm_refuse);
        mErrorInfoView = $(R.id.eiv_inventory_refuse_confirm);
        // Retry from the error view reissues the same detail request with the same id, department
        // and transfer flag.
        mErrorInfoView.setLoadAgain(v -> getData());

        // Missing extras fall back to -1 (order id, jump type, department id, message id) or 0
        // (transfer flag); an order id of -1 makes getData send nothing.
        Intent intent = getIntent();
        if (intent != null) {
            mAllocationOrderId = intent.getLongExtra("allocation_order_id", -1);
            mJumpType = intent.getIntExtra("jump_type", -1);
            mInDepartmentId = intent.getLongExtra("in_department_id", -1);
            isTransferSuccess = intent.getIntExtra("is_transfer_success", 0);
            mMsgId = intent.getLongExtra("msgId", -1);
        }
        // throttleFirst lets the first click through and drops further clicks for 400 ms, so a
        // quick double tap does not open two refuse dialogs.
        RxView.clicks(mTxtRefuse)
                .throttleFirst(400, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // A fresh dialog is built on every accepted click, replacing the previous
                        // one.
                        mRefuseConfirmAlert = null;
                        mRefuseConfirmAlert  = new CommonErrorAlert(InventoryRefuseOrConfirmActivity.this, "是否拒绝调拨?");
                        // The refuse only happens through the dialog's listener: it submits with
                        // false and no material list, then serialises a log record (operation
                        // name, store, both department labels, operator, current time) and passes
                        // the bytes to MLog.
                        mRefuseConfirmAlert.setOnEmptyListener(() -> {
                            if (mPresenter != null) {
                                mPresenter.submitRefuseOrConfirm(false, mAllocationOrderId, null);
                                byte[] buff = Info.LogInfo
                                        .newBuilder()
                                        .setTypeName("调拨-拒绝调拨")
                                        .setStoreId("" + PermissionsHolder.piStoreId)
                                        .setStoreName("" + PermissionsHolder.piStoreName)
                                        .setDeptName(mTxtInStalls.getText() + "," + mTxtOutStalls.getText())
                                        .setUserName(String.format("操作人:%s", PermissionsHolder.userName))
                                        .setTypeId("调拨单id:" + mAllocationOrderId)
                                        .setTime(DateUtils.getNowDateFormat("yyyy-MM-dd HH:mm:ss"))
                                        .build().toByteArray();
                                MLog.INSTANCE.setData(buff);
                            }
                        });
                        // The button labels are set after show().
                        mRefuseConfirmAlert.show();
                        mRefuseConfirmAlert.setBtnTips(R.string.no,R.string.yes);
                    }
                });
        // Same 400 ms throttle as refuse, but with no dialog: it shows loading, submits with true
        // and the current material list, then logs the same kind of record.
        RxView.clicks(mTxtConfirm)
                .throttleFirst(400, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        if (mPresenter != null) {
                            showLoading();
                            mPresenter.submitRefuseOrConfirm(true, mAllocationOrderId, mMaterialList);
                            byte[] buff = Info.LogInfo
                                    .newBuilder()
                                    .setTypeName("调拨-确认调拨")
                                    .setStoreId("" + PermissionsHolder.piStoreId)
                                    .setStoreName("" + PermissionsHolder.piStoreName)
                                    .setDeptName(mTxtInStalls.getText() + "," + mTxtOutStalls.getText())
                                    .setUserName(String.format("操作人:%s", PermissionsHolder.userName))
                                    .setTypeId("调拨单id:" + mAllocationOrderId)
                                    .setTime(DateUtils.getNowDateFormat("yyyy-MM-dd HH:mm:ss"))
                                    .build().toByteArray();
                            MLog.INSTANCE.setData(buff);
                        }
                    }
                });
        // The adapter has to exist before the divider decoration is built, because the decoration
        // takes it as its margin provider.
        if (mInventoryAllocationRefuseOrConfirmAdapter == null) {
            mInventoryAllocationRefuseOrConfirmAdapter = new InventoryAllocationRefuseOrConfirmAdapter(InventoryRefuseOrConfirmActivity.this);
        }
        // Dividers use the ededed color and the common line height, and one is drawn after the
        // last row too.
        rcyData.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .showLastDivider()
                .colorResId(R.color.ededed)
                .sizeResId(R.dimen.common_line_hight)
                .marginProvider(mInventoryAllocationRefuseOrConfirmAdapter)
                .build());
        rcyData.setLayoutManager(new LinearLayoutManager(this));
        rcyData.setAdapter(mInventoryAllocationRefuseOrConfirmAdapter);
        getData();
    }

    /**
     * 请求调拨单详情
     */
    private void getData() {
        // Both the first load and the retry go through here; nothing is requested when the
        // presenter is absent or the intent had no order id, and loading is shown only when a
        // request is sent.
        if (mPresenter != null && mAllocationOrderId != -1) {
            showLoading();
            mPresenter.getAllocationOrderDetail(mAllocationOrderId, mInDepartmentId, isTransferSuccess);
        }
    }

    /**
     * 请求详情的返回
     *
     * @param data 调拨单详情
     */
    @Override
    public void returnAllocationOrderDetail(InventoryAllocationOrderDetailBean data) {
        // Loading is hidden first so it clears on both the data branch and the null branch.
        hideLoading();
        if (data != null) {
            mApplyStr = "";
            // Dates longer than 16 characters are cut to their first 16; for example a
            // 19-character value keeps characters 0 to 15, while a 10-character value is shown
            // whole after the prefix.
            String applyDate = data.getApplyDate();
            if (applyDate.length() > 16) {
                mApplyStr = String.valueOf("申请 : " + applyDate.substring(0, 16));
            } else {
                mApplyStr = String.valueOf("申请 : " + applyDate);
            }
            String mInStalls = String.valueOf("调入 : " + data.getInDeptName());
            String mOutStalls = String.valueOf("调出 : " + data.getOutDeptName());

            mTxtInStalls.setText(mInStalls);
            mTxtOutStalls.setText(mOutStalls);
            // The apply time is styled from index 4 to the end of the string, in the 777777 color
            // and at 11sp converted to pixels; the same call and bounds style the send time below.
            mTxtApplyTime.setText(StringUtils.changeTextViewColorAndSize(mApplyStr,4,mApplyStr.length(), InventoryRefuseOrConfirmActivity.this.getResources().getColor(R.color.a777777), DensityUtils.sp2px(InventoryRefuseOrConfirmActivity.this,11)));
            mErrorInfoView.setVisibility(View.GONE);
            mMaterialList = data.getMaterialList();
            mOrderState = data.getState();
            // Type 1 with the warehouse flag unset is the only path that makes refuse and confirm
            // visible; type 1 with the flag set leaves the state label and bottom bar untouched.
            int type = data.getType();
            boolean isWarehouseFinished = data.getWarehouse();
            switch (type) {
                case 1:
                    if (!isWarehouseFinished) {
                        switch (mOrderState) {
                            case 1:
                                //待确认时可拒绝、确认调拨
                                mTxtStateOrTime.setTextColor(getResources().getColor(R.color.d4342f));
                                mTxtStateOrTime.setText("待确认");
                                mLlyBottom.setVisibility(View.VISIBLE);
                                mTxtRefuse.setVisibility(View.VISIBLE);
                                mTxtConfirm.setVisibility(View.VISIBLE);
                                mImgRefuse.setVisibility(View.GONE);

                                // Each material's num starts at its applied quantity, so confirm
                                // submits the applied quantities unless num is changed afterwards.
                                if (mMaterialList != null && mMaterialList.size() > 0) {
                                    for (InventoryAllocationOrderDetailBean.MaterialListBean mMaterialListBean : mMaterialList) {
                                        mMaterialListBean.setNum(mMaterialListBean.getApplyQuantity());
                                    }
                                }
                                break;
                            case 2:
                                // This local shadows the mSendStr field, so for type 1 the field
                                // keeps its earlier value and only the label shows this confirm
                                // time.
                                String mSendStr = data.getSendDate();
                                String mSendTime = "";
                                if (mSendStr.length() > 16) {
                                    mSendTime = String.valueOf("确认 : " + mSendStr.substring(0, 16));
                                } else {
                                    mSendTime = String.valueOf("确认 : " + mSendStr);
                                }
                                mTxtStateOrTime.setText(StringUtils.changeTextViewColorAndSize(mSendTime,4,mSendTime.length(), InventoryRefuseOrConfirmActivity.this.getResources().getColor(R.color.a777777), DensityUtils.sp2px(InventoryRefuseOrConfirmActivity.this,11)));
                                mLlyBottom.setVisibility(View.GONE);
                                mImgRefuse.setVisibility(View.GONE);
                                break;
                            case 3:
                                mTxtStateOrTime.setTextColor(getResources().getColor(R.color.d4342f));
                                mTxtStateOrTime.setText("已拒绝");
                                mLlyBottom.setVisibility(View.GONE);
                                mImgRefuse.setVisibility(View.VISIBLE);
                                break;
                        }
                    }
                    break;
                // Every type other than 1 first builds the confirm-time text into the mSendStr
                // field, cut to 16 characters like the apply time, because several states below
                // and the return-goods button use it.
                default:
                    mSendStr = "";
                    String sendDate = data.getSendDate();
                    if (sendDate.length() > 16) {
                        mSendStr = String.valueOf("确认 : " + sendDate.substring(0, 16));
                    } else {
                        mSendStr = String.valueOf("确认 : " + sendDate);
                    }
                    // With the warehouse flag set, states 1, 2, 4 and 5 are handled and each hides
                    // the bottom bar; a state with no case leaves the views as they were.
                    if (isWarehouseFinished) {
                        switch (mOrderState) {
                            case 1:
                                mTxtStateOrTime.setTextColor(getResources().getColor(R.color.d4342f));
                                mTxtStateOrTime.setText("待确认");
                                mLlyBottom.setVisibility(View.GONE);
                                mImgRefuse.setVisibility(View.GONE);
                                break;
                            case 2:
                                mTxtStateOrTime.setText(StringUtils.changeTextViewColorAndSize(mSendStr,4,mSendStr.length(), InventoryRefuseOrConfirmActivity.this.getResources().getColor(R.color.a777777), DensityUtils.sp2px(InventoryRefuseOrConfirmActivity.this,11)));
                                mLlyBottom.setVisibility(View.GONE);
                                mImgRefuse.setVisibility(View.GONE);
                                // Only state 2 here adds a title-bar button; its listener reads
                                // mMaterialList, mApplyStr and mSendStr when tapped, and captures
                                // this response's data and department labels.
                                setRightBtn1(R.layout.view_button_return_goods, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        Intent intent = new Intent(InventoryRefuseOrConfirmActivity.this, InventoryAllocationDepotReturnActivity.class);
                                        // The raw cast needs the bean's list to be an ArrayList at
                                        // runtime; "in_department_id" is taken from the response's
                                        // apply department, not from the incoming extra.
                                        intent.putParcelableArrayListExtra("allocation_return_data", (ArrayList) mMaterialList);
                                        intent.putExtra("allocation_order_id", mAllocationOrderId);
                                        intent.putExtra("in_department_id", data.getApplyDeptId());
                                        intent.putExtra("apply_time", mApplyStr);
                                        intent.putExtra("send_time", mSendStr);
                                        intent.putExtra("in_dept", mInStalls);
                                        intent.putExtra("out_dept", mOutStalls);
                                        intent.putExtra("jump_type", mJumpType);
                                        startActivity(intent);
                                    }
                                });
                                break;
                            case 4:
                                mTxtStateOrTime.setText(StringUtils.changeTextViewColorAndSize(mSendStr,4,mSendStr.length(), InventoryRefuseOrConfirmActivity.this.getResources().getColor(R.color.a777777), DensityUtils.sp2px(InventoryRefuseOrConfirmActivity.this,11)));
                                mLlyBottom.setVisibility(View.GONE);
                                mImgRefuse.setVisibility(View.GONE);
                                break;
                            case 5:
                                mTxtStateOrTime.setText(StringUtils.changeTextViewColorAndSize(mSendStr,4,mSendStr.length(), InventoryRefuseOrConfirmActivity.this.getResources().getColor(R.color.a777777), DensityUtils.sp2px(InventoryRefuseOrConfirmActivity.this,11)));
                                mLlyBottom.setVisibility(View.GONE);
                                mImgRefuse.setVisibility(View.GONE);
                                break;
                        }
                    } else {
                        // Without the warehouse flag the bottom bar is hidden for every state, so
                        // the order is display only; states 1, 2 and 3 set the label and the
                        // refused icon.
                        mLlyBottom.setVisibility(View.GONE);
                        switch (mOrderState) {
                            case 1:
                                mTxtStateOrTime.setTextColor(getResources().getColor(R.color.d4342f));
                                mTxtStateOrTime.setText("待确认");
                                mImgRefuse.setVisibility(View.GONE);
                                break;
                            case 2:
                                mTxtStateOrTime.setText(StringUtils.changeTextViewColorAndSize(mSendStr,4,mSendStr.length(), InventoryRefuseOrConfirmActivity.this.getResources().getColor(R.color.a777777), DensityUtils.sp2px(InventoryRefuseOrConfirmActivity.this,11)));
                                mImgRefuse.setVisibility(View.GONE);
                                break;
                            case 3:
                                mTxtStateOrTime.setTextColor(getResources().getColor(R.color.d4342f));
                                mTxtStateOrTime.setText("已拒绝");
                                mImgRefuse.setVisibility(View.VISIBLE);
                                break;
                        }
                    }
                    break;
            }
            // The adapter gets the list together with type, warehouse flag and state, so its rows
            // can follow the same case chosen above.
            mInventoryAllocationRefuseOrConfirmAdapter.setData(mMaterialList, type,isWarehouseFinished,mOrderState);
        } else {
            // A null response shows the error view with style 1, whereas onError with code 1 uses
            // style 0.
            mErrorInfoView.setVisibility(View.VISIBLE);
            mErrorInfoView.setStyle(1);
        }
    }

    /**
     * 拒绝,确认调拨 返回值
     *
     * @param commonResult 返回的结果
     * @param success      为true时提示调拨成功
     */
    @Override
    public void returnSubmitResult(CommonResult commonResult, boolean success) {
        // Loading is hidden and the screen closes whatever success says; the toast is the only
        // difference.
        hideLoading();
        if (success) {
            CustomToast.showToastCenter(CanBossAppContext.getInstance(), "调拨成功");
        }
        // When opened from a message, tells receivers of ACTION_PUT_MSG_ALREADY_PROCESSED which
        // message was handled, before finishing.
        if(mMsgId!=-1){
            sendBroadcast(new Intent("ACTION_PUT_MSG_ALREADY_PROCESSED").putExtra("msgId",mMsgId));
        }
        finish();
    }

    /**
     * 请求数据出错
     *
     * @param code    错误码
     * @param message 错误信息
     */
    @Override
    public void onError(int code, String message) {
        hideLoading();
        // Only code 1 covers the page with the error view; every error, code 1 included, also
        // shows its message as a toast.
        if (code == 1) {
            mErrorInfoView.setVisibility(View.VISIBLE);
            mErrorInfoView.setStyle(0);
        }
        CustomToast.showToastCenter(CanBossAppContext.getInstance(), message);
    }

    /**
     * 左边按钮
     */
    @Override
    public void onNavBack(View view) {
        // The base behaviour runs first; when the screen was opened from the allocation history,
        // finish is also called.
        super.onNavBack(view);
        if(mJumpType==JUMP_TYPE_ALLOCATION_HISTORY){
            finish();
        }
    }
}

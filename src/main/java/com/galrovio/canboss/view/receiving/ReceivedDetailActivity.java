/*
 * Shows the detail of one receipt. On each resume it asks the injected presenter for the receipt,
 * using the receipt and department ids from the Intent, and the presenter answers through the View
 * callbacks. A successful answer with at least one material fills the header and the list, and the
 * delivery person can be edited through a dialog unless the receipt status is 2. When the adapter
 * reports a material, the presenter first checks that the supplier still supplies it, and only a
 * positive answer opens the return application. A failed load shows a retryable error view and an
 * alert.
 */
package com.galrovio.canboss.view.receiving;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galrovio.canboss.CanBossAppContext;
import com.galrovio.canboss.R;
import com.galrovio.canboss.common.PermissionsHolder;
import com.galrovio.canboss.model.bean.ReturnMaterial;
import com.galrovio.canboss.model.bean.receiving.ReceiptDeliveryRequestBean;
import com.galrovio.canboss.model.bean.receiving.ReceivedDetailBean;
import com.galrovio.canboss.utils.CustomToast;
import com.galrovio.canboss.utils.StringUtils;
import com.galrovio.canboss.utils.dpUtils.DensityUtils;
import com.galrovio.canboss.utils.functions.Action1;
import com.galrovio.canboss.view.BaseTitleActivity;
import com.galrovio.canboss.view.receiving.adapter.ReceivedDetailAdapter;
import com.galrovio.canboss.view.returns.ReturnApplyActivity;
import com.galrovio.canboss.widget.CommonErrorAlert;
import com.galrovio.canboss.widget.ReceivingModifyDeliveryPeopleAlert;
import com.galrovio.canboss.widget.dateselect.ErrorInfoView;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class ReceivedDetailActivity extends BaseTitleActivity implements ReceivedDetailContract.View {
    /**
     * Filled by the Dagger inject call in onCreate; the null checks in the callbacks below guard
     * against a presenter that was never injected.
     */
    @Inject
    ReceivedDetailPresenter mReceivedDetailPresenter;

    TextView txtReceivedDetailTime;

    RecyclerView rcyReceivedDetailList;
    RelativeLayout flyReceivedDetail;
    ErrorInfoView mErrorInfoView;
    private TextView mTxtDeliveryPeople;
    private TextView mTxtConsignee;
    private TextView mTxtValidatePeople;
    ReceivedDetailAdapter mReceivedDetailAdapter;
    /**
     * Receipt from the last successful non-empty load; onDetailSelect reads its supplier id and
     * name, so it must be set before any return is started.
     */
    ReceivedDetailBean mDate;
    /**
     * Taken from the Intent in onCreate and sent with every detail load and delivery-name change;
     * it is 0 when the extra is missing.
     */
    long receiptId;
    private long deptId;
    /**
     * Copied from the loaded receipt so the binding query can send it without reading mDate again.
     */
    private long mSupplierId;
    /**
     * Holds the tapped material between the binding query and queryBindingResponse; a second tap
     * before the answer arrives replaces it, so the answer applies to the latest tap.
     */
    private ReceivedDetailBean.ReceiptMaterialListBean mCurrentReturnBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_received_detail);
        // Injection has to run before initData, which onResume calls after onCreate, or the
        // presenter call would fail on null.
        DaggerReceivedDetailComponent.builder()
                .appComponent(CanBossAppContext.getInstance().getmAppComponent())
                .receivedDetailPresenterModule(new ReceivedDetailPresenterModule(this))
                .build()
                .inject(this);
        // Missing extras fall back to 0, and that 0 is sent to the presenter unchanged.
        receiptId = getIntent().getLongExtra("receiptId", 0);
        deptId = getIntent().getLongExtra("deptId", 0);
        setTitle(R.string.receiving_bill);
        initViews();
    }

    private void initViews() {
        txtReceivedDetailTime = $(R.id.txt_received_detail_time);
        rcyReceivedDetailList = $(R.id.rcy_received_detail_list);
        flyReceivedDetail = $(R.id.fly_received_detail);
        mErrorInfoView = $(R.id.eiv_received_detail);
        mTxtDeliveryPeople = $(R.id.txt_delivery_people);
        mTxtConsignee = $(R.id.txt_consignee);
        mTxtValidatePeople = $(R.id.txt_validate_people);
        rcyReceivedDetailList.setLayoutManager(new LinearLayoutManager(this));
        // Draws a 1 px divider below every row, including the last, inset 15 dp on the left and 0
        // on the right.
        rcyReceivedDetailList.addItemDecoration(new HorizontalDividerItemDecoration
                .Builder(this)
                .margin(DensityUtils.dp2px(this, 15), 0)
                .color(getResources().getColor(R.color.ededed))
                .size(1)
                .showLastDivider()
                .build());
    }

    private void initData() {
        showLoading();
        mReceivedDetailPresenter.getReceivedDetail(receiptId, deptId);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the screen after returning from the return
        // application or from a delivery-name change.
        initData();
    }

    @Override
    public void onReceivedDetail(boolean success, final ReceivedDetailBean mDate, String
            message) {
        hideLoading();
        if (success) {
            // A receipt with no materials is handled like a missing one and shows error style 1
            // instead of the list.
            if (mDate != null && mDate.getReceiptMaterialList().size() > 0) {
                flyReceivedDetail.setVisibility(View.VISIBLE);
                rcyReceivedDetailList.setVisibility(View.VISIBLE);
                mErrorInfoView.setVisibility(View.GONE);
                // The parameter shadows the field, so the qualified name is needed to keep the
                // receipt for onDetailSelect.
                ReceivedDetailActivity.this.mDate = mDate;
                setTitle(mDate.getSupplierName());
                mSupplierId = mDate.getSupplierId();
                txtReceivedDetailTime.setText(mDate.getReceiptDate());
                // A new adapter is built on each load, so the callback always reads the current
                // mSupplierId.
                mReceivedDetailAdapter = new ReceivedDetailAdapter(new Action1<ReceivedDetailBean
                        .ReceiptMaterialListBean>() {

                    @Override
                    public void call(ReceivedDetailBean.ReceiptMaterialListBean materialBean) {
                        mCurrentReturnBean = materialBean;
                        if (mReceivedDetailPresenter != null) {
                            mReceivedDetailPresenter.querySupplierIsBindingMaterial(mSupplierId,
                                    materialBean.getMaterialId());
                        }
                    }
                }, this, mDate.getReceiptMaterialList());
                mReceivedDetailAdapter.setmSuperData(mDate);
                rcyReceivedDetailList.setAdapter(mReceivedDetailAdapter);
                // Status 2: the delivery person can no longer be edited
                if (mDate.getStatus() == 2) {
                    mTxtDeliveryPeople.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    String deliveryName = mDate.getDeliveryName();
                    mTxtDeliveryPeople.setText((TextUtils.isEmpty(deliveryName)) ? "" : deliveryName);
                    // A listener left from an earlier load stays attached, but a disabled view
                    // does not deliver clicks to it.
                    mTxtDeliveryPeople.setEnabled(false);
                } else {
                    mTxtDeliveryPeople.setCompoundDrawablesWithIntrinsicBounds(null, null,
                            getResources().getDrawable(R.mipmap.icon_pubilc_editplus), null);
                    String deliveryName = mDate.getDeliveryName();
                    mTxtDeliveryPeople.setText((TextUtils.isEmpty(deliveryName)) ? "" : deliveryName);
                    mTxtDeliveryPeople.setEnabled(true);
                    mTxtDeliveryPeople.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            new ReceivingModifyDeliveryPeopleAlert(ReceivedDetailActivity
                                    .this, mTxtDeliveryPeople.getText().toString().trim(), new
                                    Action1<String>() {
                                        @Override
                                        public void call(String data) {
                                            // The new name is shown before the server confirms it;
                                            // a failed change only shows a toast and the text
                                            // keeps the new value.
                                            mTxtDeliveryPeople.setText(data);
                                            if (mReceivedDetailPresenter != null) {
                                                showLoading();
                                                ReceiptDeliveryRequestBean
                                                        requestBean = new ReceiptDeliveryRequestBean();
                                                requestBean.setReceiptId(receiptId);
                                                requestBean.setDeliveryName(data);
                                                mReceivedDetailPresenter.modifyDeliveryPeople(requestBean);
                                            }
                                        }
                                    }).show();
                        }
                    });
                }
                String examineName = mDate.getExamineName();
                if (TextUtils.isEmpty(examineName)) {
                    mTxtValidatePeople.setText("");
                } else {
                    // The label prefix is 5 characters, so coloring from index 5 to the end colors
                    // only the name; for example a two-character name gives length 7 and colors
                    // indices 5 to 7.
                    String totalPrice = "验货人: " + examineName;
                    mTxtValidatePeople.setText(StringUtils.changeTextViewColor(totalPrice, 5, totalPrice.length(), getResources().getColor(R.color.a000000)));
                }
                String receiptName = mDate.getReceiptName();
                if (TextUtils.isEmpty(receiptName)) {
                    mTxtConsignee.setText("");
                } else {
                    // Same 5-character prefix rule as the inspector label above.
                    String totalPrice = "收货人: " + receiptName;
                    mTxtConsignee.setText(StringUtils.changeTextViewColor(totalPrice, 5, totalPrice.length(), getResources().getColor(R.color.a000000)));
                }
            } else {
                flyReceivedDetail.setVisibility(View.GONE);
                rcyReceivedDetailList.setVisibility(View.GONE);
                mErrorInfoView.setVisibility(View.VISIBLE);
                // Style 1 is the empty result; style 0 below is the failure result and adds a
                // retry action.
                mErrorInfoView.setStyle(1);
            }
        } else {
            flyReceivedDetail.setVisibility(View.GONE);
            rcyReceivedDetailList.setVisibility(View.GONE);
            mErrorInfoView.setVisibility(View.VISIBLE);
            mErrorInfoView.setStyle(0);
            // Retry runs the same load as onResume, with the same receipt and department ids.
            mErrorInfoView.setLoadAgain(v -> loadAgain(""));
            // String concatenation turns a null message into the text "null", so the alert always
            // has text to show.
            CommonErrorAlert alert = new CommonErrorAlert(this, "" + message);
            alert.setGotIt();
            alert.show();
        }
    }

    @Override
    public void queryBindingResponse(boolean success, boolean isBinding, String msg) {
        if (success) {
            // The return screen opens only when the query succeeded and the supplier is still
            // bound to the material; otherwise one of the two toasts explains why.
            if (isBinding) {
                onDetailSelect(mCurrentReturnBean);
            } else {
                CustomToast.showToastCenter(this, "已解除供货关系，不能退货");
            }
        } else {
            CustomToast.showToastCenter(this, msg);
        }
    }

    @Override
    public void modifyDeliveryPeopleResponse(boolean success) {
        hideLoading();
        // The application context is used for the toast, so it does not depend on this activity
        // still being shown.
        CustomToast.showToastCenter(CanBossAppContext.getInstance(), success ? "修改成功" : "修改失败");
    }

    /**
     * Ignores its argument and only repeats initData.
     */
    private void loadAgain(String searchStr) {
        initData();
    }

    /**
     * Builds the material to return, with exactly one supplier, this receipt's supplier, already
     * selected.
     */
    private void onDetailSelect(ReceivedDetailBean.ReceiptMaterialListBean dataBean) {
        ReturnMaterial returnMaterial = new ReturnMaterial();
        returnMaterial.setMaterialName(dataBean.getMaterialName());
        returnMaterial.setMaterialId(dataBean.getMaterialId());
        returnMaterial.setUnitName(dataBean.getUnitName());
        returnMaterial.setReceiptDetailId(dataBean.getReceiptDetailId());
        List<ReturnMaterial.SuppliersBean> supplierBeens = new ArrayList<>();
        ReturnMaterial.SuppliersBean supplyBean = new ReturnMaterial.SuppliersBean();
        supplyBean.setIsSelected(true);
        supplyBean.setSupplierId(mDate.getSupplierId());
        supplyBean.setSupplierName(mDate.getSupplierName());
        supplierBeens.add(supplyBean);
        returnMaterial.setSuppliers(supplierBeens);
        // The department sent here is the one held in PermissionsHolder, not the deptId extra used
        // to load this receipt.
        startActivity(new Intent(this, ReturnApplyActivity.class).
                putExtra("receiptId", receiptId).
                putExtra("material", returnMaterial).
                putExtra("deptId", PermissionsHolder.departmentId).
                putExtra("deptName", PermissionsHolder.departmentName));
    }
}

/*
 * Lets the user build a scattered purchase list for one department, edit or delete its rows, and
 * submit it as a receipt. onCreate injects the presenter, reads the department list from the
 * intent and picks the current department. initViews wires the widgets and adapter, and initData
 * asks the presenter for that department's cached rows, which arrive in getCacheFromDepartment.
 * mData is the one list behind the adapter, the running total and the submit request. Each edit,
 * delete and addition is mirrored to the presenter's cache. A successful submit opens the order
 * screen and empties both the list and the department's Realm cache.
 */
package com.galrovio.canboss.view.purchase.view;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galrovio.canboss.CanBossAppContext;
import com.galrovio.canboss.R;
import com.galrovio.canboss.model.bean.PurchaseMaterialDetailBean;
import com.galrovio.canboss.model.bean.PurchaseTempSubmitBean;
import com.galrovio.canboss.model.bean.requestbean.PurchaseTempSubmitReq;
import com.galrovio.canboss.utils.CustomToast;
import com.galrovio.canboss.utils.DoubleOperation;
import com.galrovio.canboss.utils.RealmUtils;
import com.galrovio.canboss.view.BaseTitleActivity;
import com.galrovio.canboss.view.adapter.PurchaseTemporaryLisAdapter;
import com.galrovio.canboss.view.purchase.view.alert.PurchaseModifyOrderInfoAlert;
import com.galrovio.canboss.view.purchase.view.alert.PurchaseTemparorySelectTypeAlert;
import com.galrovio.canboss.widget.datapicker.PurchaseTemDataPickerDialog;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class  PurchaseTemporaryActivity extends BaseTitleActivity implements PurchaseTemporaryContract.View {

    /**
     * Request code for the order screen opened after a successful submit; onActivityResult clears
     * the list when that screen returns with any result code other than 2.
     */
    public static final int ACTIVITY_REQ_PURCHASE_SUCCESS = 121;
    /**
     * Request code for the add-material screen. onActivityResult does not check it: returned
     * materials are recognised by result code 2 alone.
     */
    private static int PURCHASE_TEMPORARY_REQ_CODE = 1;
    RecyclerView mPurchaseHistoryLisRcy;
    Button mPurchaseHistoryConfirm;
    RelativeLayout mSelectDateLyt;
    TextView mSelectDate,mTotalAmount;
    /**
     * Running sum of the rows' total amounts, rebuilt from scratch by setAddTotalAmount after
     * every change to mData.
     */
    double totalAmount=0;
    /**
     * Shared by the adapter, the total, the submit request and the add-material screen, so every
     * change goes through this list.
     */
    ArrayList<PurchaseMaterialDetailBean> mData= new ArrayList<>();
    private ArrayList<TitleItem> mTitleList;
    private PurchaseTemDataPickerDialog.Builder mDatePickerDialogBuilder;
    private TitleItem mSelectTitleBean;
    private int mSelectTitlePosition;
    /**
     * Grouping every three digits with two fixed decimals, e.g. 1234.5 is shown as "1,234.50".
     */
    private final DecimalFormat mDecimalFormat = new DecimalFormat(",##0.00");
    /**
     * Reused on each submit; it is cleared before being refilled, so rows from an earlier attempt
     * are not sent twice.
     */
    List<PurchaseTempSubmitReq.OddReceiptDetailListBean> oddReceiptDetailListReq;
    PurchaseTemporaryLisAdapter temporaryLisAdapter;
    PurchaseTempSubmitReq tempSubmitReq;
    PurchaseTemparorySelectTypeAlert selectTypeAlert;
    PurchaseModifyOrderInfoAlert modifyOrderInfoAlert;
    /**
     * Id of the selected department. It keys every cache call and the submit request, and stays 0
     * when no department list was passed.
     */
    long mDepartmentId;
    @Inject PurchaseTemporaryPresenter mPresenter;
    /**
     * Row index saved on item click so the edit dialog's confirm callback knows which row to
     * change.
     */
    int modifyPosition;
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purchase_temporary);
        //获取模块
        DaggerPurchaseTemporaryComponent.builder()
                .appComponent(CanBossAppContext.getInstance().getmAppComponent())
                .purchaseTemporaryPresenterModule(new PurchaseTemporaryPresenterModule(this))
                .build().inject(this);
        Intent intent = getIntent();
        mData.clear();
        if (intent != null) {
            mTitleList = intent.getParcelableArrayListExtra("titleList");
            mSelectTitlePosition = intent.getIntExtra("selectTitlePosition", 0);
            // With no departments an error view is shown, but initViews and initData still run,
            // with department id 0.
            if (mTitleList == null || mTitleList.isEmpty()) {
                showErrorView(true);
            } else {
                // The passed position must be a valid index into the list; it defaults to 0 when
                // the extra is absent.
                mSelectTitleBean = mTitleList.get(mSelectTitlePosition);
                mDepartmentId = mSelectTitleBean.id;
                // Switching department in the title bar changes the id and reloads that
                // department's cache, which replaces mData.
                setTitle(mTitleList, mSelectTitlePosition, (titleItem, position) -> {
                    mSelectTitleBean = titleItem;
                    mDepartmentId = mSelectTitleBean.id;
                    initData();
                });

            }
        }
        // The right title button opens the history list, handing it the same department list.
        setRightBtn1(R.layout.view_profit_lv2_history, new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                Intent intent = new Intent(PurchaseTemporaryActivity.this,PurchaseTemporaryLisActivity.class);
                intent.putParcelableArrayListExtra("titleList",mTitleList);
                startActivity(intent);
            }
        });
        // initViews creates the adapter and total view that getCacheFromDepartment writes to, so
        // it must run before initData.
        initViews();
        initData();
    }

    /**
     * Shows loading until the presenter answers through getCacheFromDepartment or showError; both
     * hide it.
     */
    private void initData() {
        if(null!=mPresenter){
            showLoading();
            mPresenter.getCacheFromDepartment(mDepartmentId);
        }
    }


    private void initViews() {
        mPurchaseHistoryLisRcy=$(R.id.rcy_purchase_temp_history_lis);
        mPurchaseHistoryConfirm=$(R.id.btn_purchase_history_confirm);
        mSelectDateLyt=$(R.id.lyt_purchase_select_date);
        mSelectDate=$(R.id.tv_purchase_temporary_date);
        mTotalAmount=$(R.id.purchase_temp_total_amount);
        oddReceiptDetailListReq=new ArrayList<>();
        // The date field starts as today's date in yyyy-MM-dd form; the submit handler later
        // appends the time of day.
        String str = "yyyy-MM-dd";
        SimpleDateFormat sdf = new SimpleDateFormat(str);
        long time = System.currentTimeMillis();
        Date date = new Date(time);
        final String format = sdf.format(date);
        mSelectDate.setText(format);
        if (null == this.mDatePickerDialogBuilder) {
            this.mDatePickerDialogBuilder = new PurchaseTemDataPickerDialog.Builder(
                    this);
        }
        mSelectDateLyt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // The picker writes the chosen date string straight into the date field, which the
                // submit handler reads.
                mDatePickerDialogBuilder.setOnDateSelectedListener(dateStr -> mSelectDate.setText(dateStr)).create().show();
            }
        });
        mPurchaseHistoryConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // An empty list is not submitted; a toast asks the user to add materials first.
                if(null!=mData&&mData.size()>0){
                    // Clock time at the moment of submit, e.g. "14:05:09", is appended to the
                    // chosen date to form the receipt date.
                    String str = "HH:mm:ss";
                    SimpleDateFormat sdf = new SimpleDateFormat(str);
                    long time = System.currentTimeMillis();
                    Date date = new Date(time);
                    //当前时间
                    String time1= sdf.format(date);
                    tempSubmitReq=new PurchaseTempSubmitReq();
                    if(null!=oddReceiptDetailListReq&&oddReceiptDetailListReq.size()>0){
                        oddReceiptDetailListReq.clear();
                    }
                    for (int i=0;i<mData.size();i++){
                        PurchaseTempSubmitReq.OddReceiptDetailListBean listBean=new PurchaseTempSubmitReq.OddReceiptDetailListBean();
                        // An empty amount or count is sent as 0; a non-numeric string would throw
                        // NumberFormatException here.
                        listBean.setAmount(Double.parseDouble(android.text.TextUtils.isEmpty(mData.get(i).getTotalAmount())?"0":mData.get(i).getTotalAmount()));
                        listBean.setQuantity(Double.parseDouble(android.text.TextUtils.isEmpty(mData.get(i).getCount())?"0":mData.get(i).getCount()));
                        listBean.setMaterialId(mData.get(i).getMaterialId());
                        listBean.setMaterialName(mData.get(i).getMaterialName());
                        listBean.setUnitName(mData.get(i).getUnitName());
                        oddReceiptDetailListReq.add(listBean);
                    }
                    tempSubmitReq.setOddReceiptDetailList(oddReceiptDetailListReq);
                    tempSubmitReq.setReceiptDate(mSelectDate.getText().toString().trim()+" "+time1);
                    tempSubmitReq.setDepartmentId(mDepartmentId);
                    // Loading shows after the request is handed off; onPurchaseTempSubmit or
                    // showError hides it.
                    mPresenter.purchaseTempSubmit(tempSubmitReq);
                    showLoading();
                }else{
                    CustomToast.showToastCenter(PurchaseTemporaryActivity.this,"请添加采购的物料");
                }
            }
        });
        // Materials passed in at launch get their total computed as count times unit price, e.g.
        // count "2" at 3.5 gives "7.0". The cache load started by initData clears mData and
        // replaces these rows.
        ArrayList<PurchaseMaterialDetailBean> parcelableArrayListExtra = getIntent().getParcelableArrayListExtra("add_material_lis");
        if(null!=parcelableArrayListExtra){
            mData.addAll(getIntent().getParcelableArrayListExtra("add_material_lis"));
            for (int i=0;i<mData.size();i++){
                mData.get(i).setTotalAmount(String.valueOf(DoubleOperation.mul(Double.parseDouble(mData.get(i).getCount()),mData.get(i).getUnitPrice().doubleValue())));
            }
        }
        // The adapter is created only once, so later calls reuse it with the same list.
        if(null==temporaryLisAdapter){
            temporaryLisAdapter=new PurchaseTemporaryLisAdapter(PurchaseTemporaryActivity.this);
        }
        temporaryLisAdapter.setData(mData);
        mPurchaseHistoryLisRcy.setLayoutManager(new LinearLayoutManager(PurchaseTemporaryActivity.this));
        mPurchaseHistoryLisRcy.setAdapter(temporaryLisAdapter);
        setAddTotalAmount(mData);
        mTotalAmount.setText(String.valueOf("总计:" + mDecimalFormat.format(totalAmount) + "元"));
        // Adds a light grey divider between rows, inset by the two margin dimensions.
        mPurchaseHistoryLisRcy.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .color(Color.parseColor("#ededed"))
                .marginResId(R.dimen.purchase_history_left,R.dimen.purchase_history_right_margin)
                .build());
        temporaryLisAdapter.setOnItemClickListener(new PurchaseTemporaryLisAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(final int position) {
                // The position is kept in a field because doConfirm runs later and reads it from
                // there.
                modifyPosition =position;
                String dishName = mData.get(position).getMaterialName();
                String totalNumber =String.valueOf(mData.get(position).getCount());
                String dishUnit = mData.get(position).getUnitName();
                // The stored amount string is parsed and reformatted by DoubleOperation before
                // being shown in the edit dialog.
                String totalPrice = DoubleOperation.formatFloatNumber(Double.parseDouble(mData.get(position).getTotalAmount()));
                modifyOrderInfoAlert = new PurchaseModifyOrderInfoAlert(PurchaseTemporaryActivity.this);
                modifyOrderInfoAlert.setAlertData(dishName,totalNumber,dishUnit,totalPrice);
                modifyOrderInfoAlert.show();
                modifyOrderInfoAlert.setPurchaseModifyOrderListener(new PurchaseModifyOrderInfoAlert.PurchaseModifyOrderListener() {
                    @Override
                    public void doConfirm(final String number, final String totalPrice) {
                        // Both fields are required; on a missing value a toast shows and the
                        // dialog stays open.
                        if(TextUtils.isEmpty(number)){
                            CustomToast.showToastBottom(PurchaseTemporaryActivity.this,"请输入数量");
                            return;
                        }
                        if(TextUtils.isEmpty(totalPrice)){
                            CustomToast.showToastBottom(PurchaseTemporaryActivity.this,"请输入金额");
                            return;
                        }
                        // The row is changed in place with the strings as typed; the amount is not
                        // recomputed from count and price.
                        PurchaseMaterialDetailBean bean = mData.get(modifyPosition);
                        bean.setCount(number);
                        bean.setTotalAmount(totalPrice);
                        temporaryLisAdapter.setData(mData);
                        setAddTotalAmount(mData);
                        mTotalAmount.setText(String.valueOf("总计:" + mDecimalFormat.format(totalAmount) + "元"));
                        if(null!=mPresenter){
                            // Code 2 tells the presenter to update this row in the department's
                            // cache.
                            mPresenter.updateCache(2,bean, mDepartmentId);
                        }
                        modifyOrderInfoAlert.dismiss();
                    }
                });
            }

            @Override
            public void onShowSelectTypeDialog() {
                // The chosen category is sent with the department id and the current list; the new
                // materials come back through onActivityResult with result code 2.
                selectTypeAlert=new PurchaseTemparorySelectTypeAlert(PurchaseTemporaryActivity.this);
                selectTypeAlert.show();
                selectTypeAlert.setPurchaseSelectTypeListener(new PurchaseTemparorySelectTypeAlert.PurchaseSelectTypeListener() {
                    @Override
                    public void whichType(final int type) {
                        Intent intent=new Intent(PurchaseTemporaryActivity.this,PurchaseScatteredAddMaterialActivity.class);
                        intent.putExtra("categoryId",type);
                        intent.putExtra("mDepartmentId", mDepartmentId);
                        intent.putParcelableArrayListExtra("add_material_lis",mData);
                        startActivityForResult(intent, PURCHASE_TEMPORARY_REQ_CODE);
                        selectTypeAlert.dismiss();
                    }
                });
            }

            @Override
            public void onDeleteMaterial(final int position) {
                if(null!=mPresenter){
                    // The cache update with code 1 runs before removal, because it needs the row
                    // object that remove is about to drop.
                    mPresenter.updateCache(1,mData.get(position), mDepartmentId);
                }
                mData.remove(position);
                temporaryLisAdapter.setData(mData);
                setAddTotalAmount(mData);
                mTotalAmount.setText(String.valueOf("总计:" + mDecimalFormat.format(totalAmount) + "元"));
            }
        });
    }
    /**
     * Resets the field, then adds each row's amount string through DoubleOperation.add, e.g. "7.0"
     * plus "3.5" gives 10.5. The result is both stored and returned, and callers read the field.
     */
    public double setAddTotalAmount(ArrayList<PurchaseMaterialDetailBean> mData){
        totalAmount=0;
        for (int i=0;i<mData.size();i++){
            totalAmount=DoubleOperation.add(String.valueOf(totalAmount),String.valueOf(mData.get(i).getTotalAmount()));
        }
        return totalAmount;
    }
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(null!=data){
            if(resultCode==2){
                ArrayList<PurchaseMaterialDetailBean> parcelableArrayListExtra = data.getParcelableArrayListExtra("add_material_lis");
                if(null!=parcelableArrayListExtra&&!parcelableArrayListExtra.isEmpty()){
                    if(null!=mPresenter){
                        // The whole returned list goes to the cache, before filtering against rows
                        // already shown.
                        mPresenter.addCache(parcelableArrayListExtra, mDepartmentId);
                    }
                    // Keys are material ids. The map is filled only from rows present before the
                    // merge, so a returned item is skipped only if its id was already in mData.
                    Map<Object, Double> map = new HashMap<>();
                    // With an empty list the map stays empty, so every returned item is added.
                    if (mData.size() == 0) {
                        for (int i = 0; i < parcelableArrayListExtra.size(); i++) {
                            if (!map.containsKey(parcelableArrayListExtra.get(i).getMaterialId())) {
                                mData.add(parcelableArrayListExtra.get(i));
                            }
                        }
                    } else {
                        for (int i = 0; i < mData.size(); i++) {
                            map.put(mData.get(i).getMaterialId(), mData.get(i).getUnitPrice().doubleValue());
                        }
                        for (int i = 0; i < parcelableArrayListExtra.size(); i++) {
                            if (!map.containsKey(parcelableArrayListExtra.get(i).getMaterialId())) {
                                mData.add(parcelableArrayListExtra.get(i));
                            }
                        }
                    }
                    temporaryLisAdapter.setData(mData);
                    setAddTotalAmount(mData);
                    mTotalAmount.setText(String.valueOf("总计:" + mDecimalFormat.format(totalAmount) + "元"));
                }
            }else if(requestCode==ACTIVITY_REQ_PURCHASE_SUCCESS){
                if(null!=mData){
                    mData.clear();
                }
                temporaryLisAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onPurchaseTempSubmit(final PurchaseTempSubmitBean message) {
        hideLoading();
        if(null!=message){
            Intent intent=new Intent(PurchaseTemporaryActivity.this,PurchaseTemporaryOrderActivity.class);
            intent.putExtra("receiptId",message.getReceiptId());
            startActivityForResult(intent,ACTIVITY_REQ_PURCHASE_SUCCESS);
            // After the order screen is launched, the list, total and the department's Realm cache
            // are all emptied, so the next purchase starts blank.
            mData.clear();
            temporaryLisAdapter.notifyDataSetChanged();
            totalAmount=0;
            mTotalAmount.setText(String.valueOf("总计:" + mDecimalFormat.format(totalAmount) + "元"));
            RealmUtils.clearMyApplyPurchaseCacheFromDepId(mDepartmentId);
        }
    }

    @Override
    public void getCacheFromDepartment(final List<PurchaseMaterialDetailBean> messages) {
        hideLoading();
        mData.clear();
        if(null!=messages&&!messages.isEmpty()){
            mData.addAll(messages);
        }
        temporaryLisAdapter.setData(mData);
        setAddTotalAmount(mData);
        mTotalAmount.setText(String.valueOf("总计:" + mDecimalFormat.format(totalAmount) + "元"));
    }

    @Override
    public void showError(final int errorCode, final String message) {
        hideLoading();
        CustomToast.showToastBottom(PurchaseTemporaryActivity.this,message);
    }
}

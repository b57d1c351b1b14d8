/*
 * Shows a list of purchase materials, lets the user delete materials, add more through
 * ApplyPurchaseAddMaterialActivity, pick a default delivery date and half-day, and submit the
 * order. onCreate injects PurchaseMaterialsLisPresenter, reads department and dish data from the
 * Intent and asks the presenter for the material list, and the presenter answers through the View
 * callbacks below. mData is the list behind the adapter: server results replace its contents, the
 * add screen's result appends to it, and the delete and confirm handlers remove items from it.
 * Confirming copies every item that has suppliers into materialLisDataReq and sends those items
 * with dishLis in a PurchaseConfirmOrderReq. A successful reply opens PurchaseConfirmActivity and
 * closes this screen.
 */
package com.galrovio.canboss.view.purchase.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import cn.galrovio.canboss.log.Info;

import com.jakewharton.rxbinding.view.RxView;
import com.galrovio.canboss.CanBossAppContext;
import com.galrovio.canboss.R;
import com.galrovio.canboss.common.PermissionsHolder;
import com.galrovio.canboss.common.StoreHolder;
import com.galrovio.canboss.model.bean.PurchaseConfirmOrderBean;
import com.galrovio.canboss.model.bean.PurchaseGetMaterialPriceBean;
import com.galrovio.canboss.model.bean.PurchaseMaterialListBean;
import com.galrovio.canboss.model.bean.requestbean.PurchaseConfirmOrderReq;
import com.galrovio.canboss.model.bean.requestbean.PurchaseMadeMaterialDocumentsReq;
import com.galrovio.canboss.utils.CustomToast;
import com.galrovio.canboss.utils.DateUtils;
import com.galrovio.canboss.utils.RealmUtils;
import com.galrovio.canboss.utils.dpUtils.DensityUtils;
import com.galrovio.canboss.utils.log.MLog;
import com.galrovio.canboss.view.BaseTitleActivity;
import com.galrovio.canboss.view.adapter.PurchaseMaterialsLisAdapter;
import com.galrovio.canboss.widget.CommonErrorAlert;
import com.galrovio.canboss.widget.timepicker.builder.TimePickerBuilder;
import com.galrovio.canboss.widget.timepicker.view.TimePickerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class PurchaseMaterialsLisActivity extends BaseTitleActivity implements PurchaseMaterialsLisContract.View {
    public static final int PURCHASE_MATERIAL_LIS_FLAG = 2;
    /**
     * Code the adapter callback passes when a row's delivery date or note was edited; the callback
     * compares against it to decide whether to fetch a new price.
     */
    public static final int PURCHASE_MATERIAL_LIS_REQ_CODE = 3;
    /**
     * Request code for the add-material screen. onActivityResult checks only the result code
     * below, not this value.
     */
    private static final int PURCHASE_ADD_MATERIAL_REQ_CODE = 4;
    /**
     * Result code the add-material screen must return for its "add_material_lis" extra to be
     * appended to mData.
     */
    private static final int PURCHASE_ADD_MATERIAL_RESULT_CODE = 5;
    Button mPurchaseConfirmOrder;
    RecyclerView mMaterialsRcy;
    RelativeLayout mOrderSendDateLyt;
    private TextView mSendDate;
    private TextView mDateDetail;
    /**
     * Bottom bar with the delete and add buttons; it is swapped with mLlyOperationDeleteRoot when
     * delete mode starts or ends.
     */
    private LinearLayout mLlyAddDelOrderRoot;//删除，添加申购预览的LinearLayout
    @Inject
    StoreHolder mStoreHolder;
    private LinearLayout mLlyOperationDeleteRoot;//删除原辅料布局
    private CheckBox mCbAllSelect;//全选对勾
    private FrameLayout mFrameLayoutBottom;
    private Space mSpace;
    /**
     * 1 for morning, 2 for afternoon, matching the time-section values used in requests. It is
     * written only by the picker's finish button and read by the date callback.
     */
    private int mSelectAmPm;//选择上午下午
    private LinearLayoutManager mManager;
    private TimePickerView mTimePickerBuilder;
    /**
     * Materials that have at least one supplier, rebuilt on each confirm click and sent as the
     * request's material list.
     */
    List<PurchaseMaterialListBean.MaterialListBean> materialLisDataReq;
    PurchaseMaterialsLisAdapter materialsLisAdapter;
    List<PurchaseConfirmOrderReq.MaterialListBean> materialList;
    /**
     * The list shown by materialsLisAdapter. It is created in initData, and its contents are
     * replaced on each server result.
     */
    List<PurchaseMaterialListBean.MaterialListBean> mData;
    ArrayList<PurchaseConfirmOrderReq.DishListBean> dishLis;
    PurchaseConfirmOrderReq confirmOrderReq;
    PurchaseMadeMaterialDocumentsReq documentsReq;
    @Inject
    PurchaseMaterialsLisPresenter dishLisPresenter;

    long departmentId;
    long topDepartmentId;
    int topDepartmentType;
    //修改送货时间的物料
    private PurchaseMaterialListBean.MaterialListBean mModifyDeliveryTimeBean;
    /**
     * purchaseDefaultDate is the earliest date the picker allows and the date that compareToDate
     * and the same-day check compare against.
     */
    private String mDepartmentName,purchaseDefaultDate;
    long[] materialId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purchase_mterials_lis);
        // Injection must run before the presenter is used on the next lines, since
        // dishLisPresenter and mStoreHolder are filled here.
        DaggerPurchaseMaterialsLisComponent.builder()
                .appComponent(CanBossAppContext.getInstance().getmAppComponent())
                .purchaseMaterialsLisPresenterModule(new PurchaseMaterialsLisPresenterModule(this))
                .build()
                .inject(this);
        // Each extra falls back to 0 or null when absent; a null dishLis is replaced by an empty
        // list when the user confirms.
        documentsReq = getIntent().getParcelableExtra("documentsReq");
        departmentId = getIntent().getLongExtra("mDepartmentId",0L);
        topDepartmentId = getIntent().getLongExtra("topDepartmentId",0L);
        topDepartmentType = getIntent().getIntExtra("topDepartmentType",0);
        mDepartmentName=getIntent().getStringExtra("mDepartmentName");
        dishLis= getIntent().getParcelableArrayListExtra("dishList");
        // Starts the asynchronous load whose result arrives in
        // onPurchaseMadeMaterialDocumentResult, which hides the loading view shown next.
        dishLisPresenter.purchaseMadeMaterialDocuments(documentsReq);
        showLoading();
        MLog.INSTANCE.init();
        setTitle("确定下单");
        initData();
    }

    /**
     * Binds views and registers every click handler; the lists and the RecyclerView layout manager
     * are also created here.
     */
    private void initData() {
        mPurchaseConfirmOrder = $(R.id.btn_purchase_confirm_order);
        mMaterialsRcy = $(R.id.rcy_purchase_materials_lis);
        mOrderSendDateLyt = $(R.id.lyt_purchase_select_date);
        mSendDate = $(R.id.tv_purchase_send_date);
        mDateDetail = $(R.id.tv_purchase_am_or_pm);
        mLlyAddDelOrderRoot=$(R.id.lly_purchase_del_add_made_root);
        TextView txtPurchaseDelete=$(R.id.txt_purchase_delete_material_btn);
        TextView txtPurchaseAdd=$(R.id.txt_purchase_add_material_btn);
        mLlyOperationDeleteRoot=$(R.id.lly_purchase_delete_view);
        mCbAllSelect=$(R.id.cb_purchase_all_select);
        TextView txtConfirmDel=$(R.id.txt_purchase_confirm_del);
        TextView txtCancelDel=$(R.id.txt_purchase_cancel_del);
        mSpace=$(R.id.space_purchase_lis);
        mFrameLayoutBottom=$(R.id.fly_material_bottom);
        // Enters delete mode: hides the add and delete bar, shows the confirm and cancel bar, and
        // makes row checkboxes visible. throttleFirst drops repeat taps within 300 ms.
        RxView.clicks(txtPurchaseDelete)
                .throttleFirst(300, TimeUnit.MILLISECONDS)
                .subscribe(aVoid -> {
                    mLlyAddDelOrderRoot.setVisibility(View.GONE);
                    mLlyOperationDeleteRoot.setVisibility(View.VISIBLE);
                    materialsLisAdapter.showCheckBox(true);
                });

        RxView.clicks(txtPurchaseAdd)
                .throttleFirst(300, TimeUnit.MILLISECONDS)
                .subscribe(aVoid -> {
                    // Collects the ids of materials already in mData, or an empty array when there
                    // are none, and passes them to the add screen with the current date and
                    // half-day.
                    long[] materialIdArray;
                    if (mData != null && mData.size() > 0) {
                        materialIdArray =new long[mData.size()];
                        for (int i = 0; i < mData.size(); i++) {
                            materialIdArray[i] = mData.get(i).getMaterialId();
                        }
                    }else {
                        materialIdArray =new long[0];
                    }
                    Intent intent = new Intent(this, ApplyPurchaseAddMaterialActivity.class);
                    intent.putExtra("mDepartmentId",departmentId);
                    intent.putExtra("materialIdList",materialIdArray);
                    intent.putExtra("deliveryDate", mSendDate.getText().toString().trim());
                    // The half-day is sent as 1 when the label reads morning ("上午") and 2 for
                    // anything else.
                    intent.putExtra("defaultDeliveryTimeSection", mDateDetail.getText().toString().trim().equals("上午")?1:2);
                    startActivityForResult(intent, PURCHASE_ADD_MATERIAL_REQ_CODE);
                });

        RxView.clicks(mCbAllSelect)
                .throttleFirst(300, TimeUnit.MILLISECONDS)
                .subscribe(aVoid -> {
                    // Copies the all-select checkbox state into every row's delete flag; with an
                    // empty list nothing is redrawn.
                    boolean isChecked=mCbAllSelect.isChecked();
                    if (mData != null && mData.size() > 0) {
                        for (PurchaseMaterialListBean.MaterialListBean materialListBean : mData) {
                            materialListBean.setDelete(isChecked);
                        }
                         materialsLisAdapter.notifyDataSetChanged();
                    }
                });

        RxView.clicks(txtConfirmDel)
                .throttleFirst(300, TimeUnit.MILLISECONDS)
                .subscribe(aVoid -> {
                    // flag stays true only if no row was marked for deletion. The loop runs
                    // backward so removing index i does not shift rows that are still unvisited.
                    boolean flag=true;
                    if (mData != null && mData.size() > 0) {
                         for (int i=mData.size()-1;i>=0;i--){
                            if (mData.get(i).getDelete()) {
                                flag=false;
                                mData.remove(i);
                            }
                        }
                        // Leaves delete mode only after at least one row was removed; otherwise it
                        // shows a toast asking for at least one material and stays in delete mode.
                        if (!flag){
                            mLlyAddDelOrderRoot.setVisibility(View.VISIBLE);
                            mLlyOperationDeleteRoot.setVisibility(View.GONE);
                            materialsLisAdapter.showCheckBox(false);
                            materialsLisAdapter.notifyDataSetChanged();
                            mCbAllSelect.setChecked(false);
                        }else {
                            CustomToast.showToastCenter(this,getString(R.string.please_least_select_one_material));
                        }
                    }
                });

        RxView.clicks(txtCancelDel)
                .throttleFirst(300, TimeUnit.MILLISECONDS)
                .subscribe(aVoid -> {
                    // Cancel clears every delete flag so no marks carry over into the next delete
                    // session, then restores the normal bottom bar.
                    if (mData != null && mData.size() > 0) {
                        for (PurchaseMaterialListBean.MaterialListBean materialListBean : mData) {
                            materialListBean.setDelete(false);
                        }
                        materialsLisAdapter.showCheckBox(false);
                        materialsLisAdapter.notifyDataSetChanged();
                    }
                    mCbAllSelect.setChecked(false);
                    mLlyAddDelOrderRoot.setVisibility(View.VISIBLE);
                    mLlyOperationDeleteRoot.setVisibility(View.GONE);
                });

        // These lists are replaced here, after the click handlers above were registered; the
        // handlers read the fields when they run, so they see these instances.
        mData = new ArrayList<>();
        materialList = new ArrayList<>();
        materialLisDataReq = new ArrayList<>();
        confirmOrderReq = new PurchaseConfirmOrderReq();
        mManager = new LinearLayoutManager(this);
        mMaterialsRcy.setLayoutManager(mManager);
        // Nested scrolling is turned off, so scrolling is handled by the containing layout and not
        // by the RecyclerView alone.
        mMaterialsRcy.setNestedScrollingEnabled(false);

        RxView.clicks(mOrderSendDateLyt)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(aVoid -> {
                    // A fresh picker is built on every tap, so the range and the preselected date
                    // always come from the current text and purchaseDefaultDate.
                    mTimePickerBuilder=null;
                    String headDateText = mDateDetail.getText().toString().trim();

                    String rightmostDatePicker = mSendDate.getText().toString().trim();
                    GregorianCalendar gc = new GregorianCalendar();
                    // Current half-day as 1 or 2: Calendar.AM_PM is 0 before noon and 1 after, so
                    // adding 1 matches the mSelectAmPm coding.
                    final int selectedTime =  gc.get(Calendar.AM_PM) + 1;

                    Calendar selectedDate = Calendar.getInstance();
                    // Parses the shown year-month-day text; Calendar months start at 0, so a month
                    // of 3 becomes index 2. Text without "-" falls back to today.
                    if (!TextUtils.isEmpty(rightmostDatePicker) && rightmostDatePicker.contains("-")) {
                        String[] tempNumStr = rightmostDatePicker.split("-");
                        selectedDate.set(Integer.parseInt(tempNumStr[0]),Integer.parseInt(tempNumStr[1])-1,Integer.parseInt(tempNumStr[2]));
                    }else {
                        selectedDate.set(selectedDate.get(Calendar.YEAR), selectedDate.get(Calendar.MONTH),  selectedDate.get(Calendar.DAY_OF_MONTH));
                    }
                      //起始日期
                      Calendar minDate = Calendar.getInstance();
                      //终止日期
                      Calendar maxDate = Calendar.getInstance();
                      // The allowed range runs from purchaseDefaultDate, or else from the
                      // preselected date, to December 31 twenty years later, since month 11 is
                      // December.
                      if (!TextUtils.isEmpty(purchaseDefaultDate) && purchaseDefaultDate.contains("-")) {
                          String[] tempNumStr = purchaseDefaultDate.split("-");
                          minDate.set(Integer.parseInt(tempNumStr[0]), Integer.parseInt(tempNumStr[1]) - 1, Integer.parseInt(tempNumStr[2]));
                          maxDate.set(Integer.parseInt(tempNumStr[0]) + 20, 11, 31);
                      } else {
                          minDate.set(selectedDate.get(Calendar.YEAR), selectedDate.get(Calendar.MONTH), selectedDate.get(Calendar.DAY_OF_MONTH));
                          maxDate.set(selectedDate.get(Calendar.YEAR) + 20, 11, 31);
                      }


                    mTimePickerBuilder =
                            new TimePickerBuilder(this, (date, v) -> {
                                final String selectedDateStr = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
                                final String todayDateStr = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
                                // When compareToDate returns true for the chosen date against
                                // purchaseDefaultDate, the pick is ignored with no message and the
                                // picker stays open.
                                if (DateUtils.compareToDate(selectedDateStr, purchaseDefaultDate)) {
                                    return;
                                }else if (todayDateStr.equals(purchaseDefaultDate) && selectedTime>mSelectAmPm) {
                                    CustomToast.showToastBottom(CanBossAppContext.getInstance(), "您选择了无效的送货时间！");
                                }else {
                                    mTimePickerBuilder.dismiss();
                                    // Labels and the date are updated before the refresh request
                                    // so the screen shows the choice at once;
                                    // onPurchaseRefreshSendDateResult then overwrites them with
                                    // the server's values.
                                    if (dishLisPresenter != null) {
                                        showLoading();
                                        mTimePickerBuilder=null;
                                        mDateDetail.setText(mSelectAmPm == 1 ? "上午" : "下午");
                                        mSendDate.setText(selectedDateStr);
                                        dishLisPresenter.purchaseRefreshMaterialDate(selectedDateStr, mSelectAmPm, mData);
                                    }
                                }

                            })
                                    .setLayoutRes(R.layout.view_purchase_time_dalog, view12 -> {

                                        RadioGroup mRadioGroup = view12.findViewById(R.id.rg_data_button_lists);

                                        final RadioButton mRadioSelectAm = view12.findViewById(R.id.rb_data_select_am);
                                        final RadioButton mRadioSelectPm = view12.findViewById(R.id.rb_data_select_pm);

                                        // Preselects the radio button from the label captured when
                                        // the picker opened; any label other than morning selects
                                        // afternoon.
                                        if (("上午").equals(headDateText)) {
                                            mRadioSelectAm.setChecked(true);
                                        } else {
                                            mRadioSelectPm.setChecked(true);
                                        }
                                        // Cancel drops the picker reference so the date callback
                                        // and a later tap do not act on a dismissed dialog.
                                        view12.findViewById(R.id.tx_abolish).setOnClickListener(view13 -> {
                                            if (mTimePickerBuilder != null) {
                                                mTimePickerBuilder.dismiss();
                                                mTimePickerBuilder = null;
                                            }
                                        });
                                        view12.findViewById(R.id.tx_finish).setOnClickListener(view13 -> {
                                            if (mTimePickerBuilder != null) {
                                                // mSelectAmPm is set before returnData is called
                                                // because the date callback reads it for the
                                                // same-day check and the refresh request.
                                                mSelectAmPm = mRadioGroup.getCheckedRadioButtonId() == R.id.rb_data_select_am ? 1 : 2;
                                                mTimePickerBuilder.returnData();
                                            }
                                        });

                                    })
                                    .setType(new boolean[]{true, true, true, false, false, false})
                                    .setOutSideCancelable(false)
                                    .isCyclic(false)
                                    .setContentTextSize(18)
                                    .setBgColor(getResources().getColor(R.color.ffffff))
                                    .setDate(selectedDate)
                                    .setRangDate(minDate, maxDate)
                                    .setLabel("年", "月", "日", "时", "分", "秒")
                                    .isCenterLabel(false)
                                    .isDialog(true)
                                    .build();
                    // The picker is shown as a dialog that an outside tap cannot close, so only
                    // cancel or finish ends it.
                    mTimePickerBuilder.show();
                });
        mPurchaseConfirmOrder.setOnClickListener(v->{
            //至少一个物料有供应商且申购数量大于0
            boolean isPrice=false;
            if(mData!=null&&mData.size()>0){
                for (PurchaseMaterialListBean.MaterialListBean materialListBean : mData){
                    if (materialListBean.getSupplierList()!=null&&materialListBean.getSupplierList().size()>0&&materialListBean.getMaterialNum().signum()>0){
                        isPrice=true;
                        break;
                    }
                }
                if (!isPrice){
                    CustomToast.showToastCenter(CanBossAppContext.getInstance(),"请输入申购数量");
                    return;
                }
            }
            int supplierNumber = 0;
            // materialLisDataReq is refilled from scratch so repeated taps do not duplicate items.
            if (materialLisDataReq != null && materialLisDataReq.size() > 0) {
                materialLisDataReq.clear();
            }
            // Materials without suppliers are removed from mData and counted. After a removal, i
            // is decremented so the item that moved into slot i is checked. For example, with [A
            // without suppliers, B], A is removed, i goes back to 0, and B is then examined.
            for (int i = 0; i < mData.size(); i++) {
               if (mData.get(i).getSupplierList() != null && mData.get(i).getSupplierList().size() > 0) {
                    materialLisDataReq.add(mData.get(i));
                }else {
                    supplierNumber++;
                    mData.remove(i);
                    i--;
                }
            }
            // When every material lacked a supplier, two alerts are chained: the first reports the
            // count, and confirming it shows a second alert whose confirm sets the adapter to the
            // now-empty request list. No order is sent in this case.
            if (materialLisDataReq.size()<=0){
                if (supplierNumber>0) {
                    String tip2 = String.format(getResources().getString(R.string.purchase_no_supplier_confirm_info), supplierNumber + "");
                    final CommonErrorAlert tipAlert2 = new CommonErrorAlert(this);
                    // Restyles a trailing span of the formatted message at 14sp in a grey color.
                    tipAlert2.setPartColorAndSizeTex(tip2, tip2.length() - 37, tip2.length(), DensityUtils.sp2px(this, 14), getResources().getColor(R.color.a777777));
                    tipAlert2.setOnEmptyListener(() -> {
                        final CommonErrorAlert tipAlert1 = new CommonErrorAlert(this, getResources().getString(R.string.purchase_no_material_tip));
                        tipAlert1.setOnEmptyListener(() -> {
                            materialsLisAdapter.setData(materialLisDataReq);
                            tipAlert1.dismiss();
                        });
                        tipAlert1.show();
                        tipAlert2.dismiss();
                    });
                    tipAlert2.show();
                    return;
                }
            }
            // A null dish list becomes empty so the size checks below, and a request without
            // dishes, work.
            if (dishLis == null) {
                dishLis = new ArrayList<>();
            }
            // An order needs materials with suppliers: without them it is rejected whether or not
            // dishes are present.
            if (dishLis.size() == 0 && materialLisDataReq.size() == 0) {
                CustomToast.showToastBottom(this, "请添加菜品或者物料");
                return;
            } else if (dishLis.size() > 0 && materialLisDataReq.size() == 0) {
                CustomToast.showToastBottom(this, "请添加物料");
                return;
            }


            // When some materials were dropped for lacking suppliers, the order is sent only after
            // the user confirms the alert; otherwise it is sent at once. Both branches build the
            // same request.
            if (supplierNumber > 0) {
                String tip2 = String.format(getResources().getString(R.string.purchase_no_supplier_confirm_info), supplierNumber + "");
                final CommonErrorAlert tipAlert2 = new CommonErrorAlert(this);
                tipAlert2.setPartColorAndSizeTex(tip2, tip2.length() - 37, tip2.length(), DensityUtils.sp2px(this, 14), getResources().getColor(R.color.a777777));
                tipAlert2.setOnEmptyListener(() -> {
                    String tempPurchaseSendDate = mSendDate.getText().toString().trim();
                    // The time section is derived from the label text, 1 for morning and 2
                    // otherwise, not from mSelectAmPm.
                    int selectDate = mDateDetail.getText().toString().trim().equals("上午") ? 1 : 2;

                    confirmOrderReq = new PurchaseConfirmOrderReq();

                    confirmOrderReq.setDepartmentId(departmentId);
                    // The checker id is always sent as 0 from this screen.
                    confirmOrderReq.setCheckerId(0L);
                    confirmOrderReq.setTopDepartmentId(topDepartmentId);
                    confirmOrderReq.setTopDepartmentType(topDepartmentType);
                    confirmOrderReq.setDefaultDeliveryDate(tempPurchaseSendDate);
                    confirmOrderReq.setDefaultDeliveryTimeSection(selectDate);
                    confirmOrderReq.setDishList(dishLis);
                    confirmOrderReq.setMaterialList(materialLisDataReq);
                    dishLisPresenter.purchaseConfirmOrder(confirmOrderReq);
                    showLoading();
                    tipAlert2.dismiss();
                });
                tipAlert2.show();
            } else {
                String tempPurchaseSendDate = mSendDate.getText().toString().trim();
                int selectDate = mDateDetail.getText().toString().trim().equals("上午") ? 1 : 2;

                confirmOrderReq = new PurchaseConfirmOrderReq();

                confirmOrderReq.setDepartmentId(departmentId);
                confirmOrderReq.setCheckerId(0L);
                confirmOrderReq.setTopDepartmentId(topDepartmentId);
                confirmOrderReq.setTopDepartmentType(topDepartmentType);
                confirmOrderReq.setDefaultDeliveryDate(tempPurchaseSendDate);
                confirmOrderReq.setDefaultDeliveryTimeSection(selectDate);
                confirmOrderReq.setDishList(dishLis);
                confirmOrderReq.setMaterialList(materialLisDataReq);
                dishLisPresenter.purchaseConfirmOrder(confirmOrderReq);
                showLoading();
            }

            // The log record is built and handed to MLog on every click that passes the checks,
            // before any alert is confirmed.
            byte[] bytes = Info.LogInfo.newBuilder()
                    .setTypeName("按菜品申购-确认下单")
                    .setStoreId("" + PermissionsHolder.piStoreId)
                    .setStoreName("" + PermissionsHolder.piStoreName)
                    .setDeptName(mDepartmentName + ":" + departmentId)
                    .setUserName(String.format("申购人:%s", mStoreHolder.getUserName()))
                    .setTypeId("")
                    .setTime(DateUtils.getNowDateFormat("yyyy-MM-dd HH:mm:ss"))
                    .build().toByteArray();
            MLog.INSTANCE.setData(bytes);
        });
    }
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked. A non-empty "add_material_lis" list is appended to
        // mData, and the adapter is given the whole list again.
        if (PURCHASE_ADD_MATERIAL_RESULT_CODE == resultCode) {
            if (data.getParcelableArrayListExtra("add_material_lis")!=null&&data.getParcelableArrayListExtra("add_material_lis").size()>0){
                mData.addAll(data.getParcelableArrayListExtra("add_material_lis"));
                materialsLisAdapter.setData(mData);
            }
        }
    }

    /**
     * Hides the bottom bar and shows the spacer; hideInputView reverses both changes.
     */
    @Override
    public void showInputView() {
        mFrameLayoutBottom.setVisibility(View.GONE);
        mSpace.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideInputView() {
        mSpace.setVisibility(View.GONE);
        mFrameLayoutBottom.setVisibility(View.VISIBLE);
    }

    /**
     * Loads the initial material list. mData is cleared and refilled, and the shown date and
     * half-day come from the server, with 1 meaning morning.
     */
    @Override
    public void onPurchaseMadeMaterialDocumentResult(PurchaseMaterialListBean data) {
        hideLoading();
        if (data!=null) {
            if (mData != null && mData.size() > 0) {
                mData.clear();
            }
            mSendDate.setText(data.getDefaultDeliveryDate());
            String defaultDeliveryDate = data.getOriginDefaultDeliveryDate();
            // The original default delivery date is preferred as the picker's lower bound; when it
            // is empty, the shown default date is used instead.
            purchaseDefaultDate=TextUtils.isEmpty(defaultDeliveryDate)?data.getDefaultDeliveryDate():defaultDeliveryDate;
            mDateDetail.setText(data.getDefaultDeliveryTimeSection() == 1 ? "上午" : "下午");
            // For each material, the supplier flagged as selected supplies its id, delivery date
            // and price. If several are flagged, the last one wins; if none is, the material keeps
            // its own values.
            for (int i = 0; i < data.getMaterialList().size(); i++) {
                for (int j = 0; j < data.getMaterialList().get(i).getSupplierList().size(); j++) {
                    if (data.getMaterialList().get(i).getSupplierList().get(j).getIsSelected()) {
                        data.getMaterialList().get(i).setSupplierId(data.getMaterialList().get(i).getSupplierList().get(j).getSupplierId());
                        data.getMaterialList().get(i).setDeliveryDate(data.getMaterialList().get(i).getSupplierList().get(j).getDeliveryDate());
                        data.getMaterialList().get(i).setMaterialPrice(data.getMaterialList().get(i).getSupplierList().get(j).getMaterialPrice());
                    }
                }
            }
            mData.addAll(data.getMaterialList());

            // The adapter is created only once. Its callback either fetches a new price for an
            // edited row (code 3) or, for any other code, unticks the all-select box so it no
            // longer claims every row is selected.
            if (materialsLisAdapter == null) {
                //设置适配器
                materialsLisAdapter = new PurchaseMaterialsLisAdapter(this, mData, (code, item) -> {
                    if (PURCHASE_MATERIAL_LIS_REQ_CODE==code){
                        mModifyDeliveryTimeBean=item;
                        showLoading();
                        dishLisPresenter.getPurchaseMaterialPrice(mModifyDeliveryTimeBean.getMaterialId(),mModifyDeliveryTimeBean.getSupplierId(),mModifyDeliveryTimeBean.getTempDeliveryData());
                    }else {
                        if (mCbAllSelect.isChecked()) {
                            mCbAllSelect.setChecked(false);
                        }
                    }
                }, mMaterialsRcy);
            } else {
                // Later loads only pass the same mData list back to the existing adapter.
                materialsLisAdapter.setData(mData);
            }
            mMaterialsRcy.setAdapter(materialsLisAdapter);
        }
    }

    @Override
    public void onPurchaseConfirmOrderResult(PurchaseConfirmOrderBean confirmOrderBean) {
        hideLoading();
        if (confirmOrderBean!=null) {
            RealmUtils.clearPurchaseDishDataToDepartmentId(departmentId);
            sendBroadcast(new Intent("ACTION_FINISH_THIS_ACTIVITY"));
            startActivity(new Intent(this, PurchaseConfirmActivity.class).putExtra("applyPurchaseId", confirmOrderBean.getId()));
            finish();
            CustomToast.showToastCenter(this, getResources().getString(R.string.purchase_success_tip));
        }
    }

    @Override
    public void onPurchaseMaterialPriceResult(PurchaseGetMaterialPriceBean getMaterialPriceBean) {
        hideLoading();
        if (getMaterialPriceBean!=null&&!TextUtils.isEmpty(getMaterialPriceBean.getMaterialPrice().toString())){
            if (mModifyDeliveryTimeBean!=null) {
                if (getMaterialPriceBean.getMaterialPrice()!=null) {
                    mModifyDeliveryTimeBean.setMaterialPrice(getMaterialPriceBean.getMaterialPrice());
                    mModifyDeliveryTimeBean.setIsDeliveryDateModified(true);
                    // ":00" is appended to the temporary delivery text before it is stored as the
                    // delivery date.
                    mModifyDeliveryTimeBean.setDeliveryDate(mModifyDeliveryTimeBean.getTempDeliveryData()+":00");
                    mModifyDeliveryTimeBean.setNote(mModifyDeliveryTimeBean.getTempNote());
                }else {
                    CustomToast.showToastCenter(this, "修改送货日期和备注失败,错误的物料价格");
                }
            }else {
                CustomToast.showToastCenter(this, "修改送货日期和备注失败");
            }
        }
    }
    @Override
    public void onPurchaseRefreshSendDateResult(PurchaseMaterialListBean data) {
        hideLoading();
        if(data!=null){
            if (mData != null && mData.size() > 0) {
                mData.clear();
            }
            purchaseDefaultDate=data.getOriginDefaultDeliveryDate();
            mSendDate.setText(data.getDefaultDeliveryDate());
            mDateDetail.setText(data.getDefaultDeliveryTimeSection() == 1 ? "上午" : "下午");
            for (int i = 0; i < data.getMaterialList().size(); i++) {
                for (int j = 0; j < data.getMaterialList().get(i).getSupplierList().size(); j++) {
                    if (data.getMaterialList().get(i).getSupplierList().get(j).getIsSelected()) {
                        data.getMaterialList().get(i).setSupplierId(data.getMaterialList().get(i).getSupplierList().get(j).getSupplierId());
                        data.getMaterialList().get(i).setDeliveryDate(data.getMaterialList().get(i).getSupplierList().get(j).getDeliveryDate());
                        data.getMaterialList().get(i).setMaterialPrice(data.getMaterialList().get(i).getSupplierList().get(j).getMaterialPrice());
                    }
                }
            }
            mData.addAll(data.getMaterialList());
            materialsLisAdapter.setData(mData);
        }
    }
    @Override
    public void showError(int errorCode, String error) {
        hideLoading();
        CustomToast.showToastBottom(this, error);
    }


}

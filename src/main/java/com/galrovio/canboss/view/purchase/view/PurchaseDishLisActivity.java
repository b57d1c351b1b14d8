/*
 * Runs a purchase-request screen for one department at a time, working either by dish or by
 * material, depending on the selected department's purchaseModel. onCreate injects the presenter
 * and asks it for the department list. onPurchaseDeptLisResult picks a department, and
 * switchDepartment asks the presenter to load that department's data. The dish or material result
 * callbacks then fill mDishList or mMaterialList and bind the matching adapter. In dish mode the
 * order button forwards the dishes with positive counts to the material list screen. In material
 * mode it checks suppliers and counts, sends a confirm request through confirmOrder, and
 * onConfirmOrderResult clears the stored data and opens the confirmation screen. Add, delete and
 * delivery-date edits change the shared lists in place and are passed to the presenter.
 */
package com.galrovio.canboss.view.purchase.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Parcelable;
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
import com.galrovio.canboss.model.bean.PurchaseAddDishGetDishDetailBean;
import com.galrovio.canboss.model.bean.PurchaseConfirmOrderBean;
import com.galrovio.canboss.model.bean.PurchaseDishDetailLisBean;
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
import com.galrovio.canboss.view.adapter.PurchaseDishLisAdapter;
import com.galrovio.canboss.view.adapter.PurchaseMaterialsLisAdapter;
import com.galrovio.canboss.widget.CommonErrorAlert;
import com.galrovio.canboss.widget.PurchaseProposalInfoView;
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

import rx.Observable;

/**
 * Implements the presenter's View contract: the presenter delivers department, dish, material,
 * price and order results through the override methods below, and this class forwards user edits
 * back to it.
 */
public class PurchaseDishLisActivity extends BaseTitleActivity implements PurchaseDishLisContract.View {

    private RecyclerView mRcyContent;
    private Button mBtnOrder;
    /**
     * Injected by the Dagger component built in onCreate; every load, save, delete and order
     * request goes through it.
     */
    @Inject
    PurchaseDishLisPresenter mPresenter;
    private PurchaseDishLisAdapter mDishAdapter;
    private PurchaseMaterialsLisAdapter mMaterialAdapter;
    /**
     * 点菜or物料
     */
    private String mPurchaseModel;
    /**
     * Dish-mode rows. After each dish result this field refers to the same list handed to the dish
     * adapter, so the add, delete and select-all code that changes it is changing what the adapter
     * shows.
     */
    private List<PurchaseDishDetailLisBean.DishListBean> mDishList = new ArrayList<>();
    /**
     * Material-mode rows. The material adapter is built with this list object, and the list is
     * cleared and refilled in place rather than replaced, so the adapter, the click handlers and
     * confirmOrder all share one list.
     */
    private List<PurchaseMaterialListBean.MaterialListBean> mMaterialList = new ArrayList<>();
    /**
     * Records which load failed so errorLoadAgain can retry it: 1 for materials, 2 for dishes, 3
     * for departments. Any other value, including the initial 0, retries the department list.
     */
    private int mErrorLoadType;
    /**
     * 是否第一次申购
     */
    private boolean mIsFirstPurchase;
    /**
     * 用于关闭本Activity，多页面切换使用
     */
    private BroadcastReceiver mFinishThisIntent;
    /**
     * Department list assigned at the end of onPurchaseDeptLisResult. The history and temporary
     * buttons read it only when clicked, so they pass the list as assigned.
     */
    private List<TitleItem> mTitleBean;
    private RelativeLayout mRlySendDateRoot;
    private TextView mTxtOrderSendDate;
    /**
     * 上午或下午
     */
    private TextView mTxtDateAmOrPm;
    /**
     * 选择的上下午（1为上午，2为下午）
     */
    private int mSelectAmPm;
    private LinearLayout mLlyAddDelMadeRoot;
    private TextView mTxtDeleteBtn;
    private TextView mTxtAddBtn;
    private LinearLayout mLlyDeleteOperationRoot;
    private CheckBox mCbSelectAll;
    /**
     * Currently chosen department. Its id, top department id and type, title and purchaseModel
     * feed every intent, request and log entry built on this screen.
     */
    private TitleItem mSelectTitleBean;
    private int mSelectTitlePosition;
    /**
     * 申购按物料请求code
     */
    public static final int PURCHASE_ORDER_ADD_MATERIAL_REQ_CODE = 4;
    /**
     * 申购按菜品请求code
     */
    public static final int PURCHASE_ORDER_ADD_DISH_REQ_CODE = 5;
    /**
     * 修改送货时间对话框
     */
    private TimePickerView mTimePickerBuilder;
    @Inject
    StoreHolder storeHolder;
    /**
     * mSpace and mFrameLayoutBottom are swapped by showInputView and hideInputView, so exactly one
     * of them is visible after either call.
     */
    private Space mSpace;
    private FrameLayout mFrameLayoutBottom;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purchase_lis);

        // Injection must come before initData, which calls mPresenter; without it the null checks
        // on mPresenter would skip all loading.
        DaggerPurchaseDishLisComponent.builder()
                .appComponent(CanBossAppContext.getInstance().getmAppComponent())
                .purchaseDishLisPresenterModule(new PurchaseDishLisPresenterModule(this))
                .build()
                .inject(this);
        MLog.INSTANCE.init();
        // The flag must be read before onPurchaseDeptLisResult runs, because that method uses it
        // to decide whether to show the info view.
        initSp();
        initViews();
        initData();
    }

    /**
     * Reads the first-purchase flag, which defaults to true when it was never written. Nothing in
     * this class clears it.
     */
    private void initSp() {
        //是否是第一次申购
        mIsFirstPurchase = getSharedPreferences("is_first_purchase", MODE_PRIVATE)
                .getBoolean("is_first_purchase", true);
    }

    /**
     * Binds the views and registers every click handler. The handlers read mPurchaseModel and the
     * lists at click time, so they follow whichever department is loaded then.
     */
    private void initViews() {
        mRcyContent = $(R.id.rcy_purchase_lis);
        mBtnOrder = $(R.id.btn_purchase_made_bom);
        mRlySendDateRoot = $(R.id.lyt_purchase_select_date);
        mTxtOrderSendDate = $(R.id.tv_purchase_send_date);
        mTxtDateAmOrPm = $(R.id.tv_purchase_am_or_pm);
        mLlyAddDelMadeRoot = $(R.id.lly_purchase_del_add_made_root);
        mTxtDeleteBtn = $(R.id.txt_purchase_delete_material_btn);
        mTxtAddBtn = $(R.id.txt_purchase_add_material_btn);
        mLlyDeleteOperationRoot = $(R.id.lly_purchase_delete_view);
        mCbSelectAll = $(R.id.cb_purchase_all_select);
        TextView confirmDelView = $(R.id.txt_purchase_confirm_del);
        TextView cancelDelView = $(R.id.txt_purchase_cancel_del);
        mSpace = $(R.id.space_purchase_lis);
        mFrameLayoutBottom = $(R.id.fly_bottom);

        mRcyContent.setLayoutManager(new LinearLayoutManager(this));
        mRcyContent.setNestedScrollingEnabled(false);
        // Only the first click in each second is handled, so a double tap cannot start two
        // navigations or two order requests.
        RxView.clicks(mBtnOrder).throttleFirst(1, TimeUnit.SECONDS).subscribe(aVoid -> {
            if (PURCHASE_MODEL_DISH.equals(mPurchaseModel)) {
                /*按菜品*/
                PurchaseMadeMaterialDocumentsReq req = new PurchaseMadeMaterialDocumentsReq();
                // Observable.from over a list runs synchronously here, so req's dish list is set
                // before the intent below is built. Each dish becomes an id plus its selected
                // count, and only counts above zero are kept; for example, counts 2, 0 and 3 give
                // two entries.
                Observable.from(mDishList).map(dish -> {
                    PurchaseMadeMaterialDocumentsReq.DishListBean dishReq =
                            new PurchaseMadeMaterialDocumentsReq.DishListBean();
                    dishReq.setDishId(dish.getDishId());
                    dishReq.setDishNum(dish.getSelectDishNumber());
                    return dishReq;
                }).filter(dish -> dish.getDishNum().signum() > 0).toList()
                        .subscribe(req::setDishList);

                // The dish branch ends by handing the filtered dishes and department details to
                // the material list screen. PAGE_FLAG tells that screen this page started it.
                Intent intent = new Intent(this, PurchaseMaterialsLisActivity.class);
                intent.putExtra("documentsReq", req);
                intent.putExtra("mDepartmentId", mSelectTitleBean.id);
                intent.putExtra("topDepartmentId", mSelectTitleBean.topDepartmentId);
                intent.putExtra("topDepartmentType", mSelectTitleBean.topDepartmentType);
                intent.putExtra("mDepartmentName", mSelectTitleBean.title);
                intent.putParcelableArrayListExtra("dishList",
                        (ArrayList<? extends Parcelable>) req.getDishList());
                intent.putExtra("pageFlag", PAGE_FLAG);
                startActivity(intent);
                return;
            }

            //物料列表
            if (mMaterialList == null || mMaterialList.size() <= 0) {
                CustomToast.showToastBottom(this,
                        getString(R.string.please_add_material));
                return;
            }

            //是否没有任何有供应商且申购数量大于0的物料
            boolean supplierIsEmpty = true;
            for (PurchaseMaterialListBean.MaterialListBean bean : mMaterialList) {
                if (bean.getSupplierList() != null && bean.getSupplierList().size() > 0
                        && bean.getMaterialNum().signum() > 0) {
                    supplierIsEmpty = false;
                    break;
                }
            }
            if (supplierIsEmpty) {
                CustomToast.showToastCenter(CanBossAppContext.getInstance(),
                        "请输入申购数量");
                return;
            }

            //没有供应商的物料
            List<PurchaseMaterialListBean.MaterialListBean> noSuppMaterialBeans = new ArrayList<>();
            // Collects every material whose supplier list is null or empty. This also runs
            // synchronously, so the list is complete before its size is checked.
            Observable.from(mMaterialList).filter(bean -> {
                return bean.getSupplierList() == null || bean.getSupplierList().size() < 1;
            }).toList().subscribe(noSuppMaterialBeans::addAll);
            // When such materials exist, the user must confirm first. Only the confirm callback
            // removes them from mMaterialList and submits, so closing the alert any other way
            // leaves the list and order untouched.
            if (noSuppMaterialBeans.size() > 0) {
                /*有没供应商的物料*/
                String confirmTips = String.format(getResources().
                        getString(R.string.purchase_no_supplier_confirm_info), String.valueOf(noSuppMaterialBeans.size()));
                CommonErrorAlert errorAlert = new CommonErrorAlert(this);
                // The final part of the message is drawn at 14sp in a grey colour resource; the
                // offset marks where that styled tail starts.
                errorAlert.setPartColorAndSizeTex(confirmTips, confirmTips.length()
                        - 37, confirmTips.length(),
                        DensityUtils.sp2px(this, 14),
                        getResources().getColor(R.color.a777777));
                errorAlert.setOnEmptyListener(() -> {
                    //删除无供应商的
                    mMaterialList.removeAll(noSuppMaterialBeans);
                    confirmOrder();
                    errorAlert.dismiss();
                });
                errorAlert.show();
            } else {
                confirmOrder();
            }
        });
        // Enters delete mode by swapping the bottom bars and showing checkboxes in the active
        // adapter. The adapter null checks cover taps before any data has loaded.
        RxView.clicks(mTxtDeleteBtn).throttleFirst(300,
                TimeUnit.MILLISECONDS).subscribe(aVoid -> {
            mLlyAddDelMadeRoot.setVisibility(View.GONE);
            mLlyDeleteOperationRoot.setVisibility(View.VISIBLE);
            if (PURCHASE_MODEL_DISH.equals(mPurchaseModel)) {
                if (mDishAdapter != null) {
                    mDishAdapter.showCheckBox(true);
                }
            } else {
                if (mMaterialAdapter != null) {
                    mMaterialAdapter.showCheckBox(true);
                }
            }
        });
        // Sends the ids already in the list so the add screen knows them; dish mode also uses the
        // "materialIdList" key. An empty list sends a zero-length array, never null.
        RxView.clicks(mTxtAddBtn).throttleFirst(300,
                TimeUnit.MILLISECONDS).subscribe(aVoid -> {
            if (PURCHASE_MODEL_DISH.equals(mPurchaseModel)) {
                //已有菜品数量
                long[] dishIds;
                int listCount = mDishList.size();
                if (listCount > 0) {
                    dishIds = new long[listCount];
                    for (int i = 0; i < listCount; i++) {
                        dishIds[i] = mDishList.get(i).getDishId();
                    }
                } else {
                    dishIds = new long[0];
                }
                //按菜品申购添加菜品页面
                Intent intent = new Intent(this,
                        ApplyPurchaseAddDishActivity.class);
                intent.putExtra("mDepartmentId", mSelectTitleBean.id);
                intent.putExtra("materialIdList", dishIds);
                startActivityForResult(intent, PURCHASE_ORDER_ADD_DISH_REQ_CODE);
            } else {
                //已有物料数量
                long[] materialIds;
                int listCount = mMaterialList.size();
                if (listCount > 0) {
                    materialIds = new long[listCount];
                    for (int i = 0; i < listCount; i++) {
                        materialIds[i] = mMaterialList.get(i).getMaterialId();
                    }
                } else {
                    materialIds = new long[0];
                }
                //按物料申购添加物料页面
                Intent intent = new Intent(this,
                        ApplyPurchaseAddMaterialActivity.class);
                intent.putExtra("mDepartmentId", mSelectTitleBean.id);
                intent.putExtra("materialIdList", materialIds);
                intent.putExtra("deliveryDate", mTxtOrderSendDate.getText().toString().trim());
                // The time-section code is 1 when the label reads the morning text and 2
                // otherwise, matching the codes used by mSelectAmPm and confirmOrder.
                intent.putExtra("defaultDeliveryTimeSection", mTxtDateAmOrPm.getText().toString().trim()
                        .equals("上午") ? 1 : 2);
                startActivityForResult(intent, PURCHASE_ORDER_ADD_MATERIAL_REQ_CODE);
            }
        });
        // The checkbox state after the click becomes every row's delete flag. Passing true keeps
        // the checkboxes visible.
        RxView.clicks(mCbSelectAll).throttleFirst(300,
                TimeUnit.MILLISECONDS).subscribe(aVoid -> {
            boolean selectAll = mCbSelectAll.isChecked();
            allSelectOrCancel(selectAll, true);
        });
        // Deletes the rows flagged for deletion. If none are flagged, a toast is shown and the
        // screen stays in delete mode.
        RxView.clicks(confirmDelView).throttleFirst(300,
                TimeUnit.MILLISECONDS).subscribe(aVoid -> {
            if (PURCHASE_MODEL_DISH.equals(mPurchaseModel)) {
                if (mDishList == null || mDishList.size() <= 0) {
                    CustomToast.showToastCenter(CanBossAppContext.getInstance(),
                            getString(R.string.please_least_select_one_dish));
                    return;
                }
                boolean isSelect = false;
                // Walks backwards so remove(i) never shifts a row that has not been visited yet.
                // For flags [true, false, true], index 2 goes, then index 1 stays, then index 0
                // goes, leaving one row.
                for (int i = mDishList.size() - 1; i >= 0; i--) {
                    PurchaseDishDetailLisBean.DishListBean bean = mDishList.get(i);
                    if (bean.getDelete()) {
                        // Each removed row is also passed to the presenter so the deletion reaches
                        // its storage, not just the on-screen list.
                        mPresenter.deleteDish(bean);
                        isSelect = true;
                        mDishList.remove(i);
                    }
                }
                if (isSelect) {
                    mDishAdapter.showCheckBox(false);
                    mDishAdapter.notifyDataSetChanged();
                    mLlyDeleteOperationRoot.setVisibility(View.GONE);
                    mLlyAddDelMadeRoot.setVisibility(View.VISIBLE);
                    mCbSelectAll.setChecked(false);
                } else {
                    CustomToast.showToastCenter(this,
                            getString(R.string.please_least_select_one_dish));
                }
                return;
            }

            //物料列表
            if (mMaterialList == null || mMaterialList.size() <= 0) {
                CustomToast.showToastCenter(CanBossAppContext.getInstance(),
                        getString(R.string.please_least_select_one_material));
                return;
            }
            boolean isSelect = false;
            // Same backward walk as dish mode, applied to materials.
            for (int i = mMaterialList.size() - 1; i >= 0; i--) {
                PurchaseMaterialListBean.MaterialListBean bean = mMaterialList.get(i);
                if (bean.getDelete()) {
                    mPresenter.deleteMaterial(bean);
                    isSelect = true;
                    mMaterialList.remove(i);
                }
            }
            // Leaves delete mode only after at least one row was removed, and resets the
            // select-all box so it does not start checked next time.
            if (isSelect) {
                mMaterialAdapter.showCheckBox(false);
                mMaterialAdapter.notifyDataSetChanged();
                mLlyDeleteOperationRoot.setVisibility(View.GONE);
                mLlyAddDelMadeRoot.setVisibility(View.VISIBLE);
                mCbSelectAll.setChecked(false);
            } else {
                CustomToast.showToastCenter(this,
                        getString(R.string.please_least_select_one_material));
            }
        });
        RxView.clicks(cancelDelView).throttleFirst(300,
                TimeUnit.MILLISECONDS).subscribe(aVoid -> {
            // Clears every delete flag and hides the checkboxes before restoring the normal bar,
            // so no stale selection survives into the next delete mode.
            allSelectOrCancel(false, false);
            mLlyDeleteOperationRoot.setVisibility(View.GONE);
            mLlyAddDelMadeRoot.setVisibility(View.VISIBLE);
            mCbSelectAll.setChecked(false);
        });
        // Builds a fresh date picker on each tap, seeded from the date and half-day currently
        // shown on screen.
        RxView.clicks(mRlySendDateRoot).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(aVoid -> {
                    // Cleared first so the dialog's cancel and finish listeners, which null-check
                    // this field, act only on the picker built below.
                    mTimePickerBuilder = null;
                    String dateAmOrPm = mTxtDateAmOrPm.getText().toString().trim();
                    String sendDate = mTxtOrderSendDate.getText().toString().trim();
                    GregorianCalendar ca = new GregorianCalendar();
                    /*是否是上午（1为上午）*/
                    int currentAmOrPm = ca.get(GregorianCalendar.AM_PM) + 1;

                    Calendar sendCalendar = Calendar.getInstance();
                    // Parses the shown yyyy-MM-dd text; subtracting 1 converts the month to
                    // Calendar's zero-based months, so month text 03 becomes Calendar month 2.
                    // Without a dash it keeps today's date.
                    if (!TextUtils.isEmpty(sendDate) && sendDate.contains("-")) {
                        String[] sendDateArr = sendDate.split("-");
                        sendCalendar.set(Integer.parseInt(sendDateArr[0]),
                                Integer.parseInt(sendDateArr[1]) - 1,
                                Integer.parseInt(sendDateArr[2]));
                    } else {
                        sendCalendar.set(sendCalendar.get(Calendar.YEAR),
                                sendCalendar.get(Calendar.MONTH),
                                sendCalendar.get(Calendar.DAY_OF_MONTH));
                    }

                    Calendar minCalendar = Calendar.getInstance();
                    Calendar maxCalendar = Calendar.getInstance();
                    // The earliest pickable day comes from mMinDeliveryDate when it has a dash,
                    // otherwise from the initial date. The latest is December 31 (month index 11)
                    // twenty years after that year.
                    if (!TextUtils.isEmpty(mMinDeliveryDate) &&
                            mMinDeliveryDate.contains("-")) {
                        String[] sendDateArr = mMinDeliveryDate.split("-");
                        minCalendar.set(Integer.parseInt(sendDateArr[0]),
                                Integer.parseInt(sendDateArr[1]) - 1,
                                Integer.parseInt(sendDateArr[2]));
                        maxCalendar.set(Integer.parseInt(sendDateArr[0]) + 20,
                                11,
                                31);
                    } else {
                        minCalendar.set(sendCalendar.get(Calendar.YEAR),
                                sendCalendar.get(Calendar.MONTH),
                                sendCalendar.get(Calendar.DAY_OF_MONTH));
                        maxCalendar.set(sendCalendar.get(Calendar.YEAR) + 20,
                                11,
                                31);
                    }
                    // Runs after the finish button has set mSelectAmPm and called returnData. It
                    // either rejects the choice and leaves the picker open, or applies it and asks
                    // the presenter to refresh the materials.
                    mTimePickerBuilder = new TimePickerBuilder(this, (date, v) -> {
                        String data = new SimpleDateFormat("yyyy-MM-dd",
                                Locale.CHINA).format(date);
                        String todayDate = new SimpleDateFormat("yyyy-MM-dd",
                                Locale.CHINA).format(new Date());
                        // When DateUtils.compareToDate reports true for the chosen day against the
                        // minimum, the picker just stays open with no message.
                        if (DateUtils.compareToDate(data, mMinDeliveryDate)) {
                            return;
                        }
                        /*如果要修改的是今天的送货时间并且当前时间大于当前选择的上下午*/
                        if (todayDate.equals(data) && currentAmOrPm > mSelectAmPm) {
                            CustomToast.showToastBottom(CanBossAppContext.getInstance(), "您选择了无效的送货时间！");
                            return;
                        }
                        // The picker is dismissed only once the choice is accepted, so rejected
                        // choices can be corrected in place.
                        mTimePickerBuilder.dismiss();

                        if (mPresenter != null) {
                            showLoading();
                            // Nulling the field makes the dialog's listeners no-ops once this
                            // picker is gone.
                            mTimePickerBuilder = null;
                            // The labels are updated before the refresh so the on-screen date
                            // matches what is sent. The trailing 1 is the dateType value for which
                            // onPurchaseMaterialDetailResult takes its minimum from
                            // getOriginDefaultDeliveryDate.
                            mTxtDateAmOrPm.setText(mSelectAmPm == 1 ? "上午" : "下午");
                            mTxtOrderSendDate.setText(data);
                            //刷新物料界面数据
                            mPresenter.purchaseRefreshDeliveryDate(data,
                                    mSelectAmPm, mMaterialList, 1);
                        }
                    })
                            .setLayoutRes(R.layout.view_purchase_time_dalog, view -> {
                                RadioGroup rgDataButtonLists = view.findViewById(R.id.rg_data_button_lists);
                                RadioButton dataSelectAm = view.findViewById(R.id.rb_data_select_am);
                                RadioButton dataSelectPm = view.findViewById(R.id.rb_data_select_pm);
                                // The radio button is preset from the label as read when the
                                // picker opened; any text other than the morning text selects the
                                // afternoon.
                                if ("上午".equals(dateAmOrPm)) {
                                    dataSelectAm.setChecked(true);
                                } else {
                                    dataSelectPm.setChecked(true);
                                }
                                view.findViewById(R.id.tx_abolish).setOnClickListener(v -> {
                                    if (mTimePickerBuilder != null) {
                                        mTimePickerBuilder.dismiss();
                                        mTimePickerBuilder = null;
                                    }
                                });
                                view.findViewById(R.id.tx_finish).setOnClickListener(v -> {
                                    if (mTimePickerBuilder != null) {
                                        // mSelectAmPm must be written before returnData, because
                                        // the date callback reads it both for the same-day check
                                        // and for the label it sets.
                                        mSelectAmPm = rgDataButtonLists.getCheckedRadioButtonId() ==
                                                R.id.rb_data_select_am ? 1 : 2;
                                        mTimePickerBuilder.returnData();
                                    }
                                });
                            })
                            .setType(new boolean[]{true, true, true, false, false, false})
                            .setOutSideCancelable(false)//点击外部dismiss default true
                            .isCyclic(false)//是否循环滚动
                            .setContentTextSize(18)//滚轮文字大小
                            .setBgColor(getResources().getColor(R.color.ffffff))//滚轮背景颜色
                            .setDate(sendCalendar)//默认选中时间
                            .setRangDate(minCalendar, maxCalendar)//起始终止年月日设定
                            .setLabel("年", "月", "日", "时", "分", "秒")
                            .isCenterLabel(false)
                            .isDialog(true)//是否显示为对话框样式
                            .build();
                    // Only year, month and day wheels are shown (per setType); the half-day comes
                    // from the radio group in the custom layout.
                    mTimePickerBuilder.show();
                });
    }

    /**
     * Starts the load chain by requesting departments; its result drives switchDepartment and,
     * from there, the per-department data.
     */
    private void initData() {
        if (mPresenter != null) {
            showLoading();
            mPresenter.getPurchaseDeptLis();
        }
    }

    /**
     * 物料模式  采购确认下单
     */
    private void confirmOrder() {
        /*设置确认采购下单数据*/
        PurchaseConfirmOrderReq req =
                new PurchaseConfirmOrderReq();
        // Builds the order from the selected department and the on-screen date and half-day, with
        // checker id 0, an empty dish list and the shared material list. If the alert was
        // confirmed, that list no longer holds materials without suppliers.
        req.setDepartmentId(mSelectTitleBean.id);
        req.setCheckerId(0L);
        req.setTopDepartmentId(mSelectTitleBean.topDepartmentId);
        req.setTopDepartmentType(mSelectTitleBean.topDepartmentType);
        req.setDefaultDeliveryDate(mTxtOrderSendDate.getText().toString().trim());
        req.setDefaultDeliveryTimeSection(mTxtDateAmOrPm.getText().toString().trim()
                .equals("上午") ? 1 : 2);
        req.setDishList(new ArrayList<>());
        req.setMaterialList(mMaterialList);
        mPresenter.purchaseConfirmOrder(req);

        // A log record naming the store, department, operator and time is written as soon as the
        // request is sent, whether or not it later succeeds.
        Info.LogInfo info = Info.LogInfo.newBuilder()
                .setTypeName("按物料申购-确认下单")
                .setStoreId(PermissionsHolder.piStoreId + "")
                .setStoreName(PermissionsHolder.piStoreName + "")
                .setDeptName(mSelectTitleBean.title + ":"
                        + mSelectTitleBean.id)
                .setUserName(String.format("操作人:%s", storeHolder.getUserName()))
                .setTypeId("")
                .setTime(DateUtils.getNowDateFormat("yyyy-MM-dd HH:mm:ss"))
                .build();
        MLog.INSTANCE.setData(info.toByteArray());
        // The loading indicator stays up until onConfirmOrderResult or an error callback hides it.
        showLoading();
    }

    /**
     * 全选或者清空
     *
     * @param selectAll 全选？
     * @param deleting  删除中？
     */
    private void allSelectOrCancel(boolean selectAll, boolean deleting) {
        // Sets every row's delete flag and the checkbox visibility for the active mode. An empty
        // list changes nothing, including checkbox visibility.
        if (PURCHASE_MODEL_DISH.equals(mPurchaseModel)) {
            if (mDishList.size() > 0) {
                for (PurchaseDishDetailLisBean.DishListBean bean : mDishList) {
                    bean.setDelete(selectAll);
                }
                mDishAdapter.showCheckBox(deleting);
            }
        } else {
            if (mMaterialList.size() > 0) {
                for (PurchaseMaterialListBean.MaterialListBean bean : mMaterialList) {
                    bean.setDelete(selectAll);
                }
                mMaterialAdapter.showCheckBox(deleting);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            // Result code PURCHASE_ORDER_ADD_DISH is the one whose data is read as add_dish_lis. Every other result
            // that carries data is read as add_material_lis, whatever the request code. Results
            // without data are ignored.
            if (resultCode == ApplyPurchaseAddDishActivity.PURCHASE_ORDER_ADD_DISH) {
                // Added dishes are turned into dish rows marked as having a cost card, appended to
                // the adapter's list, and then passed to the presenter to store.
                ArrayList<PurchaseAddDishGetDishDetailBean> addDishLis =
                        data.getParcelableArrayListExtra("add_dish_lis");
                if (addDishLis != null && addDishLis.size() > 0) {
                    Observable.from(addDishLis).map(bean -> {
                        PurchaseDishDetailLisBean.DishListBean dishListBean =
                                new PurchaseDishDetailLisBean.DishListBean();
                        dishListBean.setSelectDishNumber(bean.getDishNum());
                        dishListBean.setIsExistCostCard(true);
                        dishListBean.setDishUnitName(bean.getDishUnitName());
                        dishListBean.setDishId(bean.getDishId());
                        dishListBean.setDishName(bean.getDishName());
                        dishListBean.setDishUnitId(bean.getDishUnitId());
                        return dishListBean;
                    }).toList().subscribe(lis -> {
                        //存入总list，刷新界面
                        mDishList.addAll(lis);
                        mDishAdapter.showCheckBox(false);
                        //存入Realm
                        mPresenter.saveDishToRealm(lis);
                    });
                }
            } else {
                //按物料申购添加物料Activity返回
                ArrayList<PurchaseMaterialListBean.MaterialListBean> addMaterialLis =
                        data.getParcelableArrayListExtra("add_material_lis");
                // Returned materials are appended to the shared list the material adapter
                // displays, then passed to the presenter to store.
                if (addMaterialLis != null && addMaterialLis.size() > 0) {
                    //存入总list，刷新界面
                    mMaterialList.addAll(addMaterialLis);
                    mMaterialAdapter.showCheckBox(false);
                    //存入Realm
                    mPresenter.saveMaterialToRealm(addMaterialLis);
                }
            }
        }
    }

    @Override
    public void onPurchaseDeptLisResult(List<TitleItem> resultsBeans) {
        if (resultsBeans != null && resultsBeans.size() > 0) {
            // The history button is added whenever departments exist and passes mTitleBean, which
            // holds this list by the time it can be clicked.
            setRightBtn1(R.layout.view_purchase_history_icon, v -> {
                Intent intent = new Intent(this, PurchaseHistoryActivity.class)
                        .putExtra("titleList",
                                (ArrayList<? extends Parcelable>) mTitleBean);
                startActivity(intent);
            });
            // The temporary-purchase button appears only when PermissionsHolder.piAuthority
            // contains 5, and it always opens on the first department.
            if (PermissionsHolder.piAuthority.contains(5)) {
                setRightBtn2(R.layout.view_purchase_temporary_icon, v -> {
                    Intent intent = new Intent(this, PurchaseTemporaryActivity.class);
                    intent.putParcelableArrayListExtra("titleList",
                            (ArrayList<? extends Parcelable>) mTitleBean);
                    intent.putExtra("selectTitlePosition", 0);
                    startActivity(intent);
                });
            }
            //头条条目
            int size = resultsBeans.size();
            // The position and mSelectTitleBean fall back to the first item when no item is
            // marked selected.
            mSelectTitlePosition = 0;
            mSelectTitleBean = resultsBeans.get(0);
            // The first department flagged isSelected wins and gets checked set. For flags [false,
            // true, true], position 1 is chosen and the later one is ignored.
            for (int i = 0; i < size; i++) {
                TitleItem resultsBean = resultsBeans.get(i);
                if (resultsBean.isSelected) {
                    mSelectTitlePosition = i;
                    resultsBean.checked = true;
                    mSelectTitleBean = resultsBean;
                    break;
                }
            }
            // Tapping another title switches department. showLoading runs first because
            // switchDepartment itself never shows it.
            setTitle(resultsBeans, mSelectTitlePosition,
                    (title, position) -> {
                        mSelectTitleBean = title;
                        mSelectTitlePosition = position;
                        showLoading();
                        switchDepartment();
                    });

            // Shown on each load of the department list while the stored flag is still true, using
            // the chosen department's mode.
            if (mIsFirstPurchase) {
                /*如果是第一次申购，弹出申购必读信息*/
                new PurchaseProposalInfoView(this, mSelectTitleBean.purchaseModel).show();
            }

            // Must run after mSelectTitleBean is set above, because it reads the mode and id from
            // it.
            switchDepartment();
            mTitleBean = resultsBeans;
        } else {
            // With no departments there is nothing to order, so the title buttons, list and both
            // bottom bars are hidden and the error view is shown.
            hideLoading();
            setTitle("申购");
            hideRightTitleIco1();
            hideRightTitleIco2();
            mRcyContent.setVisibility(View.GONE);
            mLlyAddDelMadeRoot.setVisibility(View.GONE);
            mLlyDeleteOperationRoot.setVisibility(View.GONE);
            showErrorView(true);
        }
    }

    /**
     * 切换部门
     */
    private void switchDepartment() {
        // Resets the screen to normal (non-delete) mode for the newly selected department, then
        // asks the presenter for data in that department's mode.
        mPurchaseModel = mSelectTitleBean.purchaseModel;
        mLlyAddDelMadeRoot.setVisibility(View.VISIBLE);
        mLlyDeleteOperationRoot.setVisibility(View.GONE);
        mCbSelectAll.setChecked(false);
        mRcyContent.setVisibility(View.VISIBLE);
        hideErrorView();
        if (mPresenter != null) {
            mPresenter.initData(mPurchaseModel, mSelectTitleBean.id);
        }
    }

    /**
     * Shows dish-mode controls and binds the dish rows. A null list leaves the previous rows and
     * adapter as they were.
     */
    @Override
    public void onPurchaseDishDetailResult(List<PurchaseDishDetailLisBean.DishListBean> lis) {
        hideLoading();
        // The finish receiver is registered once, on the first dish result. A later
        // ACTION_FINISH_THIS_ACTIVITY broadcast, like the one onConfirmOrderResult sends, then
        // closes this screen; onDestroy unregisters it.
        if (mFinishThisIntent == null) {
            mFinishThisIntent = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    finish();
                }
            };
            registerReceiver(mFinishThisIntent, new IntentFilter("ACTION_FINISH_THIS_ACTIVITY"));
        }
        mRlySendDateRoot.setVisibility(View.GONE);
        mTxtDeleteBtn.setText(getString(R.string.purchase_delete_dish));
        mTxtAddBtn.setText(getString(R.string.purchase_add_dish));
        mLlyAddDelMadeRoot.setVisibility(View.VISIBLE);
        mBtnOrder.setText(getString(R.string.purchase_made_bom));
        if (lis != null) {
            //存入总list，刷新界面
            mDishList.clear();
            mDishList.addAll(lis);
            // After this line the field is the same list object the adapter receives, so later add
            // and delete edits go straight to the displayed list.
            mDishList = lis;
            if (mDishAdapter == null) {
                mDishAdapter = new PurchaseDishLisAdapter(this, lis,
                        (code, data) -> {
                            // Adapter event codes: 1 means a count changed, 2 means a row was
                            // deleted, and any other code unticks select-all because a single
                            // row's checkbox changed.
                            if (code == 1) {
                                mPresenter.updateDishNum(data);
                            } else if (code == 2) {
                                mPresenter.deleteDish(data);
                            } else {
                                if (mCbSelectAll.isChecked()) {
                                    mCbSelectAll.setChecked(false);
                                }
                            }
                        },
                        mRcyContent);
            } else {
                mDishAdapter.setData(lis);
            }
            mRcyContent.setAdapter(mDishAdapter);
        }
    }

    @Override
    public void onPurchaseMaterialDetailResult(PurchaseMaterialListBean resultsBean, int dateType) {
        // Shows material-mode controls, including the delivery-date row that dish mode hides, then
        // applies the loaded date, half-day and rows.
        hideLoading();
        mRlySendDateRoot.setVisibility(View.VISIBLE);
        mTxtDeleteBtn.setText(getString(R.string.delete_material));
        mTxtAddBtn.setText(getString(R.string.add_material));
        mLlyAddDelMadeRoot.setVisibility(View.VISIBLE);
        mBtnOrder.setText(getString(R.string.purchase_confirm_order));
        if (resultsBean != null) {
            // The date picker's minimum comes from getOriginDefaultDeliveryDate when dateType is
            // 1, the value the date picker's refresh passes; for any other value it comes from
            // getDefaultDeliveryDate.
            if (dateType != 1) {
                mMinDeliveryDate = resultsBean.getDefaultDeliveryDate();
            } else {
                mMinDeliveryDate = resultsBean.getOriginDefaultDeliveryDate();
            }
            mTxtOrderSendDate.setText(resultsBean.getDefaultDeliveryDate());
            //时间
            mTxtDateAmOrPm.setText(resultsBean.getDefaultDeliveryTimeSection() == 1 ?
                    "上午" : "下午");
            //存入总list，刷新界面
            mMaterialList.clear();
            // Refilling in place keeps the adapter, created once with this same list, in step with
            // the field.
            mMaterialList.addAll(resultsBean.getMaterialList());
            if (mMaterialAdapter == null) {
                mMaterialAdapter = new PurchaseMaterialsLisAdapter(this, mMaterialList, (code, data) -> {
                    if (mPresenter != null) {
                        // Codes 1 and 2 match dish mode. Code 3 stores the row in
                        // mModifyDeliveryTimeBean and requests a price for its pending delivery
                        // date, which onPurchaseMaterialPriceResult then applies. Any other code
                        // unticks select-all.
                        if (1 == code) {
                            /*更新选择数量*/
                            mPresenter.updataMaterial(data);
                        } else if (2 == code) {
                            /*删除单条物料*/
                            mPresenter.deleteMaterial(data);
                        } else if (3 == code) {
                            /*修改送货日期和备注 获取当前物料价格*/
                            mModifyDeliveryTimeBean = data;
                            showLoading();
                            mPresenter.getPurchaseMaterialPrice(mModifyDeliveryTimeBean.getMaterialId(),
                                    mModifyDeliveryTimeBean.getSupplierId(), mModifyDeliveryTimeBean.getTempDeliveryData());
                        } else {
                            if (mCbSelectAll.isChecked()) {
                                mCbSelectAll.setChecked(false);
                            }
                        }
                    }
                }, mRcyContent);
            } else {
                mMaterialAdapter.setData(mMaterialList);
            }
            mRcyContent.setAdapter(mMaterialAdapter);
        }
    }

    @Override
    public void onConfirmOrderResult(PurchaseConfirmOrderBean resultsBean) {
        hideLoading();
        // A null result or an id of 0 counts as no order: only the loading indicator is hidden and
        // the screen stays as it was.
        if (resultsBean == null || resultsBean.getId() == 0) return;
        // On success the department's stored material data is cleared, the finish broadcast is
        // sent, this screen closes, and the confirmation screen opens with the new order id.
        RealmUtils.clearPurchaseMaterialDataToDepartmentId(mSelectTitleBean.id);
        sendBroadcast(new Intent("ACTION_FINISH_THIS_ACTIVITY"));
        finish();
        startActivity(new Intent(this, PurchaseConfirmActivity.class)
                .putExtra("applyPurchaseId", resultsBean.getId()));
        CustomToast.showToastCenter(this,
                getResources().getString(R.string.purchase_success_tip));
    }

    /**
     * 物料价格获取成功
     *
     * @param resultsBean 物料价格获取成功
     */
    @Override
    public void onPurchaseMaterialPriceResult(PurchaseGetMaterialPriceBean resultsBean) {
        // Applies the pending code-3 edit only when a price came back. It sets the price, appends
        // ":00" to the pending delivery value, marks the date as modified, and copies the pending
        // note (empty when none). Otherwise the row keeps its old values.
        hideLoading();
        if (resultsBean != null && mModifyDeliveryTimeBean != null) {
            if (resultsBean.getMaterialPrice() != null) {
                mModifyDeliveryTimeBean.setMaterialPrice(resultsBean.getMaterialPrice());
                mModifyDeliveryTimeBean.setDeliveryDate(mModifyDeliveryTimeBean.getTempDeliveryData() + ":00");
                mModifyDeliveryTimeBean.setIsDeliveryDateModified(true);
                mModifyDeliveryTimeBean.setNote(TextUtils.isEmpty(mModifyDeliveryTimeBean.getTempNote()) ? ""
                        : mModifyDeliveryTimeBean.getTempNote());
            } else {
                CustomToast.showToastCenter(this, "修改送货日期和备注失败,错误的物料价格");
            }
        } else {
            CustomToast.showToastCenter(this, "修改送货日期和备注失败");
        }
    }

    /**
     * 错误
     *
     * @param errorCode 错误
     * @param message   错误
     */
    @Override
    public void showDishError(int errorCode, String message) {
        hideLoading();
        mRcyContent.setVisibility(View.GONE);
        mLlyAddDelMadeRoot.setVisibility(View.GONE);
        showErrorView(false);
        // Marks the dish load as the one errorLoadAgain should retry.
        mErrorLoadType = 2;
        CustomToast.showToastBottom(this, message);
    }

    /**
     * 错误
     *
     * @param errorCode 错误
     * @param message   错误
     */
    @Override
    public void showMaterialError(int errorCode, String message) {
        hideLoading();
        mRcyContent.setVisibility(View.GONE);
        mLlyAddDelMadeRoot.setVisibility(View.GONE);
        showErrorView(false);
        // Marks the material load as the one errorLoadAgain should retry.
        mErrorLoadType = 1;
        CustomToast.showToastBottom(this, message);
    }

    @Override
    public void showDepartmentError(int errorCode, String message) {
        // A department-list failure shows the error view without a toast, and a retry reloads the
        // department list.
        hideLoading();
        mRcyContent.setVisibility(View.GONE);
        mLlyAddDelMadeRoot.setVisibility(View.GONE);
        showErrorView(false);
        mErrorLoadType = 3;
    }

    /**
     * 重新加载
     */
    @Override
    public void errorLoadAgain() {
        // Retries the load recorded by the last error callback; code 3 and any unrecorded value
        // fall through to the department list.
        if (mPresenter != null) {
            showLoading();
            if (mErrorLoadType == 1) {
                mPresenter.getPurchaseMaterialDetail();
            } else if (mErrorLoadType == 2) {
                mPresenter.getPurchaseDishDetail();
            } else {
                mPresenter.getPurchaseDeptLis();
            }
        }
    }

    /**
     * 错误
     *
     * @param errorCode 错误
     * @param message   错误
     */
    @Override
    public void showError(int errorCode, String message) {
        // Only hides loading and shows the message, leaving the views in their current state.
        hideLoading();
        CustomToast.showToastBottom(this, message);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only a registered receiver may be unregistered; Android throws IllegalArgumentException
        // otherwise, and the receiver exists only after a dish result.
        if (mFinishThisIntent != null) {
            unregisterReceiver(mFinishThisIntent);
        }
    }

    /**
     * Sent with the dish order to the material list screen to identify this page as the sender.
     */
    public static final int PAGE_FLAG = 2;

    /**
     * Matched against mPurchaseModel with equals on the constant, so a null or any other mode
     * value falls into material mode.
     */
    public static final String PURCHASE_MODEL_DISH = "1";

    @Override
    public void showInputView() {
        // Swaps the bottom bar for the spacer while input is shown; hideInputView reverses the
        // swap.
        mFrameLayoutBottom.setVisibility(View.GONE);
        mSpace.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideInputView() {
        mSpace.setVisibility(View.GONE);
        mFrameLayoutBottom.setVisibility(View.VISIBLE);
    }

    /**
     * Minimum delivery date set by each material result. Until the first one arrives it is null,
     * and the picker then takes its lower bound from the initial date.
     */
    private String mMinDeliveryDate;
    /**
     * The material row whose delivery date and note are waiting for a price. It is kept after
     * onPurchaseMaterialPriceResult, so a later result reuses it unless another code-3 edit
     * replaces it.
     */
    private PurchaseMaterialListBean.MaterialListBean mModifyDeliveryTimeBean;
}

/*
 * Shows one purchase request for review and lets the user change its delivery date and add, edit
 * or delete its materials. onCreate reads the extras and initData asks the presenter for the
 * detail; onPurchaseOrderDetailResult fills the header, stores the earliest allowed date and
 * half-day, and builds the list through initMaterial, or closes the screen when the status is not
 * 1 or 2. Each material edit changes mServerMaterialList and then updateData sends the whole list;
 * modifyPurchaseOrderMaterial closes the screen when the list is empty and reloads otherwise. A
 * date change goes through refreshOrderDeliveryDate and modifySendDate, which also reloads. The
 * same list is handed to the adapter, to the add-material screen and to every request.
 */
package com.galrovio.canboss.view.purchase.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;
import com.galrovio.canboss.CanBossAppContext;
import com.galrovio.canboss.R;
import com.galrovio.canboss.common.StoreHolder;
import com.galrovio.canboss.model.bean.PurchaseGetMaterialPriceBean;
import com.galrovio.canboss.model.bean.PurchaseGetOrderDetailBean;
import com.galrovio.canboss.model.bean.PurchaseMaterialListBean;
import com.galrovio.canboss.model.bean.purchase.SuccessPurchase;
import com.galrovio.canboss.model.bean.requestbean.PurchaseModifyOrderOrPassReq;
import com.galrovio.canboss.utils.AllUtilsKt;
import com.galrovio.canboss.utils.CustomToast;
import com.galrovio.canboss.utils.DateUtils;
import com.galrovio.canboss.utils.StringUtils;
import com.galrovio.canboss.utils.dpUtils.DensityUtils;
import com.galrovio.canboss.view.BaseTitleActivity;
import com.galrovio.canboss.view.adapter.PurchaseReviewMaterialDetailAdapter;
import com.galrovio.canboss.widget.CommonErrorAlert;
import com.galrovio.canboss.widget.PurchaseDetailItemDialog;
import com.galrovio.canboss.widget.timepicker.builder.TimePickerBuilder;
import com.galrovio.canboss.widget.timepicker.view.TimePickerView;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PurchaseReviewPurDetailActivity extends BaseTitleActivity implements PurchaseReviewPurDetailContract.View {

    public static final int PURCHASE_PASS_ORDER_REVIEW = 12;
    public static final int PURCHASE_REVIEW_ADD_DISH_REQ_CODE = 13;
    @Inject
    PurchaseReviewPurDetailPresenter mPresenter;
    /**
     * Working copy of the request's materials. It is cleared and refilled on every detail load and
     * every add-screen result, and sent in full on every update.
     */
    ArrayList<PurchaseMaterialListBean.MaterialListBean> mServerMaterialList = new ArrayList<>();
    //服务器当前的物料信息
    private final int RESPONSE_TYPE_FIRST_REQUEST = 3;
    @Inject
    StoreHolder mStoreHolder;
    private TextView mTvPurchaseDetailApplyDate, mTvPurchaseDetailPerson, mTvPurchaseDetailSendDate, mTvPurchaseDetailAmount, mTvPurchaseDetailSendDateAmPm;
    private CheckBox mCbPurchaseDetailAllSelect;
    private PurchaseReviewMaterialDetailAdapter mMaterialAdapter;
    private long mApplyPurchaseId;
    private int mOrderStatus;// 1、2 可编辑，3 已下单，其他作废
    private BigDecimal mMaterialCost;//物料总价
    //设置可编辑的最新获取的配送时间
    private int mMinAmOrPm;
    /**
     * Earliest selectable delivery date as yyyy-MM-dd. It sets the picker's start and is compared
     * against the chosen date.
     */
    private String minDeliveryData;
    private RecyclerView mRcyContent;
    private LinearLayout mLlyBottomDeleteRoot, mLlyPurchaseDetailAddRoot;
    private PurchaseMaterialListBean.MaterialListBean mModifyDeliveryDateBean;
    private long mDepartmentId;
    private String mDepartmentName;
    private TimePickerView mTimePickerBuilder;
    /**
     * Half-day picked in the date dialog (1 morning, 2 afternoon). It is set by the finish button
     * just before the picker returns its date.
     */
    private int mSelectAmPm;
    private boolean mIsModifyDate;//是否是修改日期，修改日期后需要刷新界面
    private String mDefaultDeliveryDate;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purchase_review_pur_detail);
        // Injection must run before initData, because every request goes through mPresenter and is
        // skipped while it is null.
        DaggerPurchaseReviewPurDetailComponent.builder().appComponent(CanBossAppContext.getInstance().getmAppComponent()).purchaseReviewPurDetailPresenterModule(new PurchaseReviewPurDetailPresenterModule(this)).build().inject(this);
        // Missing extras fall back to 0 for the ids and to -1 for the status.
        mApplyPurchaseId = getIntent().getLongExtra("applyPurchaseId", 0);
        mDepartmentId = getIntent().getLongExtra("mDepartmentId", 0);
        mOrderStatus = getIntent().getIntExtra("status", -1);
        mDepartmentName = getIntent().getStringExtra("departmentName");
        initViews();
        initData();
    }

    private void initViews() {
        setTitle("申购详情");
        mTvPurchaseDetailApplyDate = $(R.id.tvPurchaseDetailApplyDate);
        mTvPurchaseDetailPerson = $(R.id.tvPurchaseDetailPerson);
        mTvPurchaseDetailSendDate = $(R.id.tvPurchaseDetailSendDate);
        // The controls that only get a click handler are kept as locals rather than fields.
        TextView tvPurchaseDetailModifySendDate = $(R.id.tvPurchaseDetailModifySendDate);
        mTvPurchaseDetailAmount = $(R.id.tvPurchaseDetailAmount);
        TextView tvPurchaseDetailAddMaterial = $(R.id.tvPurchaseDetailAddMaterial);
        mCbPurchaseDetailAllSelect = $(R.id.cbPurchaseDetailAllSelect);
        TextView tvPurchaseDetailCancelDelete = $(R.id.tvPurchaseDetailCancelDelete);
        TextView tvPurchaseDetailDelete = $(R.id.tvPurchaseDetailDelete);
        mTvPurchaseDetailSendDateAmPm = $(R.id.tvPurchaseDetailSendDateAmPm);
        mLlyPurchaseDetailAddRoot = $(R.id.llyPurchaseDetailAddRoot);
        mLlyBottomDeleteRoot = $(com.galrovio.canboss.newrestaurant.R.id.llyBottomDeleteRoot);
        mRcyContent = $(R.id.rcyPurchaseDetail);
        mRcyContent.setLayoutManager(new LinearLayoutManager(this));
        mRcyContent.addItemDecoration(new HorizontalDividerItemDecoration.Builder(AllUtilsKt.appContext())
                .margin(DensityUtils.dp2px(AllUtilsKt.appContext(), 15), 0).color(getResources().getColor(R.color.e5e5e5)).size(1).showLastDivider().build());

        RxView.clicks(tvPurchaseDetailModifySendDate).throttleFirst(1, TimeUnit.SECONDS).subscribe(aVoid -> {
            // Clears any earlier picker reference so the buttons of an old dialog act on nothing;
            // a new picker is built and stored at the end of this handler.
            mTimePickerBuilder = null;
            String amPm = mTvPurchaseDetailSendDateAmPm.getText().toString().trim();
            String data = mTvPurchaseDetailSendDate.getText().toString().trim();
            // Keeps the last 10 characters, the yyyy-MM-dd part, so the shown text must be at
            // least 10 characters long.
            data = data.substring(data.length() - 10, data.length());
            GregorianCalendar nowCal = new GregorianCalendar();
            int nowAmPMS = nowCal.get(Calendar.AM_PM);
            Calendar selectedDate = Calendar.getInstance();
            if (!TextUtils.isEmpty(data) && data.contains("-")) {
                String[] split = data.split("-");
                int year = Integer.parseInt(split[0]);
                int month = Integer.parseInt(split[1]);
                int day = Integer.parseInt(split[2]);
                // Calendar months are zero-based, so a parsed month "03" is stored as index 2.
                selectedDate.set(year, month - 1, day);
            } else {
                selectedDate.set(selectedDate.get(Calendar.YEAR), selectedDate.get(Calendar.MONTH), selectedDate.get(Calendar.DAY_OF_MONTH));
            }

            Calendar startDate = Calendar.getInstance();
            Calendar endDate = Calendar.getInstance();
            //正常设置时间范围
            if (!TextUtils.isEmpty(minDeliveryData) && minDeliveryData.contains("-")) {
                String[] split = minDeliveryData.split("-");
                int year = Integer.parseInt(split[0]);
                int month = Integer.parseInt(split[1]);
                int day = Integer.parseInt(split[2]);
                startDate.set(year, month - 1, day);
                // Month index 11 is December, so the range ends on the last day of the year twenty
                // years after the earliest date.
                endDate.set(year + 20, 11, 31);
            } else {
                // Without a known earliest date, the range starts at the date currently shown.
                startDate.set(selectedDate.get(Calendar.YEAR), selectedDate.get(Calendar.MONTH), selectedDate.get(Calendar.DAY_OF_MONTH));
                endDate.set(selectedDate.get(Calendar.YEAR) + 20, 11, 31);
            }

            TimePickerBuilder timePickerBuilder = new TimePickerBuilder(PurchaseReviewPurDetailActivity.this, (date, v) -> {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
                String format = sdf.format(date);
                SimpleDateFormat sp = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
                String strDate = sp.format(new Date());
                // The date string is built again in the same pattern so it can be compared
                // directly with minDeliveryData.
                boolean ifMinDate = DateUtils.compareToDate(format, minDeliveryData);
                //如果选择的时间 小于 最小的时间
                if (ifMinDate) {//minDeliveryData 最小的时间, format 当前选择的时间
                    // Returns without dismissing, so the picker stays open and nothing is sent.
                    return;
                } else if (format.equals(minDeliveryData)) {
                    //上下午判断
                    if (mMinAmOrPm > mSelectAmPm) {
                        CustomToast.showToastBottom(CanBossAppContext.getInstance(), "您选择了无效的送货时间！");
                        return;
                    }
                }

                mTimePickerBuilder.dismiss();
                if (mPresenter != null) {
                    mIsModifyDate = true;
                    showLoading();
                    mTimePickerBuilder = null;
                    // Sends the new date; the answer arrives in modifySendDate, which reloads the
                    // whole detail.
                    refreshOrderDeliveryDate(format, mSelectAmPm);
                }
            });
            timePickerBuilder.setLayoutRes(R.layout.view_purchase_time_dalog, view -> {
                RadioGroup rgDataLists = view.findViewById(R.id.rg_data_button_lists);
                RadioButton rb_data_select_am = view.findViewById(R.id.rb_data_select_am);
                RadioButton rbDataSelectPm = view.findViewById(R.id.rb_data_select_pm);
                // Preselects the half-day from the shown label; any text other than the morning
                // label selects afternoon.
                if ("上午".equals(amPm)) {
                    rb_data_select_am.setChecked(true);
                } else {
                    rbDataSelectPm.setChecked(true);
                }
                view.findViewById(R.id.tx_abolish).setOnClickListener(v -> {
                    if (mTimePickerBuilder != null) {
                        mTimePickerBuilder.dismiss();
                        mTimePickerBuilder = null;
                    }
                });
                view.findViewById(R.id.tx_finish).setOnClickListener(v -> {
                    if (mTimePickerBuilder != null) {
                        int checkedRadioButtonId = rgDataLists.getCheckedRadioButtonId();
                        // Stored before returnData so the date callback reads this choice and not
                        // the previous one.
                        mSelectAmPm = checkedRadioButtonId == R.id.rb_data_select_am ? 1 : 2;
                        mTimePickerBuilder.returnData();
                    }
                });
            });
            //年月日时分秒 的显示与否
            timePickerBuilder.setType(new boolean[]{true, true, true, false, false, false})
                    .setOutSideCancelable(false)
                    .isCyclic(false)
                    .setContentTextSize(18)
                    .setBgColor(getResources().getColor(R.color.ffffff))
                    .setDate(selectedDate)
                    .setRangDate(startDate, endDate)
                    .setLabel("年", "月", "日", "时", "分", "秒")
                    .isCenterLabel(false)
                    .isDialog(true);
            // The built view is kept in the field so the cancel and finish buttons and the date
            // callback can reach it.
            mTimePickerBuilder = timePickerBuilder.build();
            mTimePickerBuilder.show();
        });

        //添加物料
        RxView.clicks(tvPurchaseDetailAddMaterial).throttleFirst(300, TimeUnit.MICROSECONDS).subscribe(aVoid -> {
            String sendDate = mTvPurchaseDetailSendDate.getText().toString().trim();
            // Same 10-character yyyy-MM-dd extraction as the date picker, so the add screen gets
            // the current delivery date.
            sendDate = sendDate.substring(sendDate.length() - 10, sendDate.length());

            String amPmLabel = mTvPurchaseDetailSendDateAmPm.getText().toString().trim();

            int amPm = amPmLabel.equals("上午") ? 1 : 2;

            Intent intent = new Intent(PurchaseReviewPurDetailActivity.this, ApplyPurchaseAddMaterialActivity.class);
            intent.putParcelableArrayListExtra("materialList", mServerMaterialList);
            intent.putExtra("mDepartmentId", mDepartmentId);
            intent.putExtra("deliveryDate", sendDate);
            intent.putExtra("defaultDeliveryTimeSection", amPm);
            // The result comes back in onActivityResult, which does not check request code 4 and
            // accepts any result with data.
            startActivityForResult(intent, 4);
        });

        RxView.clicks(tvPurchaseDetailDelete).throttleFirst(300, TimeUnit.MICROSECONDS).subscribe(aVoid -> {
            if (mMaterialAdapter.getDeleteCount() == 0) {
                CustomToast.showToastCenter(CanBossAppContext.getInstance(), "请至少选择一种物料");
                return;
            }
            // Selecting every row deletes the request: the empty list is sent, result 11 is
            // returned and the screen closes on the answer. ">=" also covers a count above the list size.
            if (mMaterialAdapter.getDeleteCount() >= mServerMaterialList.size()) {
                CommonErrorAlert errorAlert = new CommonErrorAlert(PurchaseReviewPurDetailActivity.this, "删除所有物料，申购单将被删除！\n确定要删除申购单吗？");
                errorAlert.setOnEmptyListener(() -> {
                    //身购单删除加标记防止没处理完数据，回到上一界面未更新数据
                    setResult(11);
                    mServerMaterialList.clear();
                    updateData();
                });
                errorAlert.show();
            } else {
                // Walks backwards so that removing a row does not shift the rows still to be
                // visited.
                for (int i = mServerMaterialList.size() - 1; i >= 0; i--) {
                    PurchaseMaterialListBean.MaterialListBean materialListBean = mServerMaterialList.get(i);
                    if (materialListBean.getDelete()) {
                        mServerMaterialList.remove(materialListBean);
                    }
                }
                // Resets the delete count and the bottom bars to add mode before sending the
                // shorter list.
                mMaterialAdapter.updateDeleteCount(0);
                mLlyPurchaseDetailAddRoot.setVisibility(View.VISIBLE);
                mLlyBottomDeleteRoot.setVisibility(View.GONE);
                mCbPurchaseDetailAllSelect.setChecked(false);
                updateData();
            }
        });
        RxView.clicks(tvPurchaseDetailCancelDelete).throttleFirst(300, TimeUnit.MICROSECONDS).subscribe(aVoid -> {
            // Only the flags are cleared; the list and the server copy stay the same.
            for (PurchaseMaterialListBean.MaterialListBean bean : mServerMaterialList) {
                bean.setDelete(false);
            }
            mMaterialAdapter.notifyDataSetChanged();
            mMaterialAdapter.updateDeleteCount(0);
            mCbPurchaseDetailAllSelect.setChecked(false);
            mLlyPurchaseDetailAddRoot.setVisibility(View.VISIBLE);
            mLlyBottomDeleteRoot.setVisibility(View.GONE);
        });

        RxView.clicks(mCbPurchaseDetailAllSelect).throttleFirst(300, TimeUnit.MICROSECONDS).subscribe(aVoid -> {
            boolean isCheck = mCbPurchaseDetailAllSelect.isChecked();
            for (PurchaseMaterialListBean.MaterialListBean bean : mServerMaterialList) {
                bean.setDelete(isCheck);
            }
            // The count is set to the full list size or zero, matching the flags set just above.
            mMaterialAdapter.updateDeleteCount(isCheck ? mServerMaterialList.size() : 0);
            mMaterialAdapter.notifyDataSetChanged();
        });
    }

    //    当前界面的请求处理
    final void updateData() {
        // Sends the whole list; modifyPurchaseOrderMaterial then closes the screen if the list is
        // empty or reloads the detail.
        if (mPresenter != null) {
            //在这里也要考虑界面的跳转的情况，有可能物料删完了，界面就被关闭
            showLoading();
            mPresenter.modifyPurchaseOrderMaterial(mServerMaterialList, mApplyPurchaseId);
        }
    }

    private void initData() {
        if (mPresenter != null) {
            showLoading();
            // The answer arrives in onPurchaseOrderDetailResult, and the error path in showError.
            mPresenter.getPurchaseOrderDetail(mApplyPurchaseId, RESPONSE_TYPE_FIRST_REQUEST);
        }
    }

    //    修改日期进行请求
    private void refreshOrderDeliveryDate(String format, int ampm) {
        // A date-only change: the dish list is empty, verification is off and isModifyDish is 2,
        // with the current materials sent unchanged.
        PurchaseModifyOrderOrPassReq purchaseModifyOrderOrPassReq = new PurchaseModifyOrderOrPassReq();
        purchaseModifyOrderOrPassReq.setApplyPurchaseId(mApplyPurchaseId);
        purchaseModifyOrderOrPassReq.setDishList(new ArrayList<>());
        purchaseModifyOrderOrPassReq.setIsVerifiy(false);
        purchaseModifyOrderOrPassReq.setIsModifyDish(2);
        purchaseModifyOrderOrPassReq.setDefaultDeliveryDate(format);
        purchaseModifyOrderOrPassReq.setDefaultDeliveryTimeSection(ampm);
        purchaseModifyOrderOrPassReq.setMaterialList(mServerMaterialList);
        mPresenter.purchaseModify(purchaseModifyOrderOrPassReq);
        showLoading();
    }

    //    获取申购单的物料回调
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            // The add screen returns the complete new list, not only the added rows, so the local
            // list is replaced rather than extended.
            ArrayList parcelableArrayListExtra = data.getParcelableArrayListExtra("add_material_lis");
            //获取到物料
            mServerMaterialList.clear();
            mServerMaterialList.addAll(parcelableArrayListExtra);
            //界面结构处理
            mCbPurchaseDetailAllSelect.setChecked(false);
            mMaterialAdapter.updateDeleteCount(0);
            updateData();
        }
    }

    //    获取申购单的物料回调
    @Override
    public void onPurchaseOrderDetailResult(PurchaseGetOrderDetailBean purchaseMaterialListBean) {
        hideLoading();
        //添加后局助数据防止重复
        mServerMaterialList.clear();
        mOrderStatus = purchaseMaterialListBean.getStatus();
        if (mOrderStatus == 1 || mOrderStatus == 2) {
            BigDecimal cost = purchaseMaterialListBean.getCost();
            // Rounds half-down to two places: 12.345 becomes 12.34 and 12.346 becomes 12.35. A
            // null cost shows as 0.
            mMaterialCost = cost == null ? new BigDecimal(0) : cost.setScale(2, BigDecimal.ROUND_HALF_DOWN);
            mTvPurchaseDetailApplyDate.setText(StringUtils.isEmpty(purchaseMaterialListBean.getApplyPurchaseDate()));
            mTvPurchaseDetailPerson.setText(purchaseMaterialListBean.getDepartmentName() + "-" + purchaseMaterialListBean.getApplyPurchaseUserName());
            //判断是不是上午
            mTvPurchaseDetailSendDateAmPm.setText(purchaseMaterialListBean.getDefaultDeliveryTimeSection() == 1 ? "上午" : "下午");
            //送货日期
            mTvPurchaseDetailSendDate.setText(purchaseMaterialListBean.getDefaultDeliveryDate());
            //设置可选择的规定时间
            Integer originDefaultDeliveryTimeSection = purchaseMaterialListBean.getOriginDefaultDeliveryTimeSection();
            mMinAmOrPm = originDefaultDeliveryTimeSection == null ? 2 : originDefaultDeliveryTimeSection;
            // The origin date, not the current delivery date, sets the earliest choice, so a date
            // moved later can still be moved back.
            minDeliveryData = purchaseMaterialListBean.getOriginDefaultDeliveryDate();
            //获取成功后开始刷新数据
            mServerMaterialList.addAll(purchaseMaterialListBean.getMaterialList());
            initMaterial();
        } else {
            // Status 3 reports the request as ordered; every other status outside 1 and 2 reports
            // it as voided.
            CustomToast.showToastCenter(CanBossAppContext.getInstance(), mOrderStatus == 3 ? "申购单已下单" : "申购单已作废");
            finish();
        }
    }

    private void initMaterial() {
        // Shows the cost from the detail response; getShowPurchaseCost recomputes it only after a
        // price result.
        mTvPurchaseDetailAmount.setText(String.format("金额 %.2f元", mMaterialCost));
        // The adapter is built once; later loads only pass it the new list and status.
        if (mMaterialAdapter == null) {
            mMaterialAdapter = new PurchaseReviewMaterialDetailAdapter(PurchaseReviewPurDetailActivity.this, mServerMaterialList, mOrderStatus);
            mMaterialAdapter.setCall((type, position) -> {
                // For type 1 the second argument is compared to the list size, so it works as the
                // count of checked rows. Any positive count switches to the delete bar, and a
                // count equal to the size ticks select-all.
                if (type == 1) {
                    //选中的操作项
                    if (position > 0) {
                        mLlyPurchaseDetailAddRoot.setVisibility(View.GONE);
                        mLlyBottomDeleteRoot.setVisibility(View.VISIBLE);
                        mCbPurchaseDetailAllSelect.setChecked(position == mServerMaterialList.size());
                    }
                } else {
                    //编辑item操作项
                    PurchaseMaterialListBean.MaterialListBean addMaterialBean = mServerMaterialList.get(position);
                    PurchaseDetailItemDialog detailItemDialog = new PurchaseDetailItemDialog(PurchaseReviewPurDetailActivity.this, addMaterialBean, () -> {
                        updateData();
                        return null;
                    });
                    detailItemDialog.show();
                }
            });
        } else {
            mMaterialAdapter.setData(mServerMaterialList, mOrderStatus);
        }
        //防止复选状态存在，刷新界面后，调整成正常显示
        mMaterialAdapter.updateDeleteCount(0);
        mRcyContent.setAdapter(mMaterialAdapter);
    }

    //    手动监听物料价格
    private void getShowPurchaseCost() {
        // Starts from zero, so an empty list shows 0.00.
        mMaterialCost = new BigDecimal(0);
        if (mServerMaterialList.size() > 0) {
            Observable.from(mServerMaterialList).map(bean -> {
                // Adds price times quantity to the running total; each emission is the total so
                // far, and the subscriber keeps it rounded half-down to two places.
                BigDecimal multiply = bean.getMaterialPrice().multiply(bean.getMaterialNum());
                mMaterialCost = mMaterialCost.add(multiply);
                return mMaterialCost;
            }).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe(materialActivePriceBean -> mMaterialCost = materialActivePriceBean.setScale(2, BigDecimal.ROUND_HALF_DOWN));
        }
        //获取总价
        mTvPurchaseDetailAmount.setText(String.format("金额 %.2f元", mMaterialCost));
    }

    @Override
    public void onPurchaseReviewMaterialPriceResult(PurchaseGetMaterialPriceBean purchaseGetMaterialPriceBean) {
        // The price is copied only when both the response and the target row are present; the
        // total is recomputed either way.
        if (purchaseGetMaterialPriceBean != null && mModifyDeliveryDateBean != null) {
            mModifyDeliveryDateBean.setMaterialPrice(purchaseGetMaterialPriceBean.getMaterialPrice());
        }
        //获取总价
        getShowPurchaseCost();
    }

    @Override
    public void showError(int errorCode, String msg) {
        hideLoading();
        switch (errorCode) {
            // For these two codes a single-button alert is shown; confirming returns RESULT_OK and
            // closes, so the calling screen can refresh.
            case 5010004:
            case 5030002:
                //因为返回界面后，情况不确定，建议再次刷新界面
                CommonErrorAlert errorAlert = new CommonErrorAlert(this,msg);
                errorAlert.setOnEmptyListener(()->{
                    setResult(RESULT_OK);
                    errorAlert.dismiss();
                    finish();
                });
                errorAlert.setBtnTips("马上处理");
                errorAlert.setBtnColor("#ffffff");
                errorAlert.hideCancelBtn();
                errorAlert.setBtnBackground(R.color.d4342f);
                errorAlert.show();
                break;
            default:
                CustomToast.showToastBottom(this,msg);
                break;
        }
    }
    //    修改日期回调
    @Override
    public void modifySendDate(PurchaseGetOrderDetailBean purchaseGetMaterialPriceBean) {
        hideLoading();
        // Takes the id from the response before reloading, so the reload uses the id the server
        // returned.
        mApplyPurchaseId = purchaseGetMaterialPriceBean.getApplyPurchaseId();
        //获取数据
        initData();
    }

    //    申购单物料编辑后
    @Override
    public void modifyPurchaseOrderMaterial(SuccessPurchase purchaseModifyPriceBean) {
        hideLoading();
        //界面变更
        if (mServerMaterialList.isEmpty()) {
            CustomToast.showToastCenter(CanBossAppContext.getInstance(), "申购单已删除");
            finish();
        } else {
            //获取数据
            initData();
        }
    }
}

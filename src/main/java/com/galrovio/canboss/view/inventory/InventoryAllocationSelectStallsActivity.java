/*
 * Drives the screen for composing an inventory transfer: the user picks an in-department and an
 * out-department, builds a material list and submits it. Clicks on the two department rows set
 * mCurrentType and ask the injected presenter for a list. The presenter answers through
 * returnStallsListData, or, in the store-to-store mode, through onOutStoreDepts, whose dialog
 * later calls outStoreSelect. Materials come from a separate selection screen through
 * onActivityResult, are trimmed in place with the adapter's delete mode, and are sent by
 * submitAllocationOrder, whose reply reaches submitResponse and resets the form. Loading is shown
 * before each presenter call and hidden in each reply and in onError.
 */
package com.galrovio.canboss.view.inventory;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;
import com.galrovio.canboss.CanBossAppContext;
import com.galrovio.canboss.R;
import com.galrovio.canboss.common.PermissionsHolder;
import com.galrovio.canboss.model.bean.inventory.InventoryAllocationMaterialDetailBean;
import com.galrovio.canboss.model.bean.inventory.InventoryAllocationOutStore;
import com.galrovio.canboss.model.bean.inventory.InventoryAllocationStallsBean;
import com.galrovio.canboss.utils.AllUtilsKt;
import com.galrovio.canboss.utils.CustomToast;
import com.galrovio.canboss.utils.dpUtils.DensityUtils;
import com.galrovio.canboss.utils.functions.Action1;
import com.galrovio.canboss.view.BaseTitleActivity;
import com.galrovio.canboss.view.inventory.adapter.AllocationIndexAdapter;
import com.galrovio.canboss.view.inventory.widget.InventoryAllocationOutStoreDialog;
import com.galrovio.canboss.widget.CommonErrorAlert;
import com.galrovio.canboss.widget.InventoryAllocationSelectStallsAlert;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

/**
 * 库存调拨部门选择
 */

public class InventoryAllocationSelectStallsActivity extends BaseTitleActivity implements InventoryAllocationSelectStallsContract.View
        , InventoryAllocationOutStoreDialog.InventoryAllocationOutStoreListener {
    /**
     * Request types passed to the presenter and to the selection alert: 1 asks for in-departments,
     * 2 asks for out-departments within this store, and 3 asks for the stores and departments of a
     * store-to-store transfer.
     */
    public static final int SELECT_STALLS_TYPE_IN = 1;
    public static final int SELECT_STALLS_TYPE_OUT = 2;
    public static final int SELECT_STALLS_TYPE_STORE_OUT = 3;
    AllocationIndexAdapter mAllocationIndexAdapter;
    private List<InventoryAllocationStallsBean> mStallsListData;
    private InventoryAllocationStallsBean mInBean;
    InventoryAllocationStallsBean mOutBean;
    @Inject
    InventoryAllocationSelectStallsPresenter mInventoryAllocationSelectStallsPresenter;
    private TextView mTxtSelectInStalls;
    TextView mTxtSelectOutStalls;
    /**
     * Which list was last requested, so returnStallsListData can tell whether the returned
     * departments belong to the in side or the out side.
     */
    private int mCurrentType;
    private long mDepartmentId;
    /**
     * True in the store-to-store mode chosen in the title radio; it decides which list the out row
     * requests and which store id is submitted.
     */
    private boolean isOutStore = false;
    /**
     * Store that materials leave from; it starts as the user's own store, is replaced only by
     * outStoreSelect, and is submitted only while isOutStore is true.
     */
    long outStoreId = PermissionsHolder.piStoreId;
    /**
     * Materials of the pending order: edited in place by the delete actions, replaced as a whole
     * by the material screen's result, and submitted as is.
     */
    ArrayList<InventoryAllocationMaterialDetailBean> mAddMaterialList = new ArrayList<>();

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result code of 22 replaces the list; the returned list is the full set of chosen
        // materials rather than an addition, so the old contents are cleared first.
        if (resultCode == 22) {
            List<InventoryAllocationMaterialDetailBean> allMaterial = data.getParcelableArrayListExtra("allMaterial");
            mAddMaterialList.clear();
            mAddMaterialList.addAll(allMaterial);
            mAllocationIndexAdapter.setData(mAddMaterialList);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection fills mInventoryAllocationSelectStallsPresenter, with this activity as its
        // view.
        DaggerInventoryAllocationSelectStallsComponent.builder()
                .appComponent(CanBossAppContext.getInstance().getmAppComponent())
                .inventoryAllocationSelectStallsPresenterModule(new InventoryAllocationSelectStallsPresenterModule(this))
                .build().inject(this);
        setContentView(R.layout.activity_inventory_allocation_select_stalls);
        // Acts only when the chosen index really changes (index 1 matches isOutStore being true);
        // departments from one mode mean nothing in the other, so materials, both selections and
        // both labels are cleared before the flag flips.
        setRadioTitle("店内调拨", "门店调拨", checkout -> {
            if (isOutStore != (checkout == 1)) {
                mAddMaterialList.clear();
                mAllocationIndexAdapter.notifyDataSetChanged();
                mOutBean = new InventoryAllocationStallsBean();
                mInBean = null;
                mOutBean = null;
                mTxtSelectInStalls.setText("");
                mTxtSelectOutStalls.setText("");
                isOutStore = !isOutStore;
            }
        });
        Intent intent = getIntent();
        if (null != intent) {
            mDepartmentId = intent.getLongExtra("department_id", -1);
        }
        LinearLayout llyInStalls = $(R.id.lly_inventory_allocation_select_in_stalls);
        LinearLayout llyOutStalls = $(R.id.lly_inventory_allocation_select_out_stalls);
        mTxtSelectInStalls = $(R.id.txt_inventory_allocation_in_stalls);
        mTxtSelectOutStalls = $(R.id.txt_inventory_allocation_out_stalls);
        TextView txtConfirm = $(R.id.txt_inventory_allocation_select_stalls_confirm);
        LinearLayout llyAllocationAddRoot = $(R.id.llyAllocationAddRoot);
        LinearLayout llyAllocationBottomDeleteRoot = $(R.id.llyAllocationBottomDeleteRoot);
        CheckBox cbAllocationAllSelect = $(R.id.cbAllocationAllSelect);
        TextView tvCancelDelete = $(R.id.tvAllocationCancelDelete);
        TextView tvDelete = $(R.id.tvAllocationDelete);


        // Sets every material's delete flag to the checkbox state and makes the adapter's count
        // match, e.g. checking with 4 materials gives a count of 4 and unchecking gives 0.
        RxView.clicks(cbAllocationAllSelect).subscribe(v -> {

            for (InventoryAllocationMaterialDetailBean inventoryAllocationMaterialDetailBean : mAddMaterialList) {
                inventoryAllocationMaterialDetailBean.setDelete(cbAllocationAllSelect.isChecked());
            }
            mAllocationIndexAdapter.setDeleteCount(cbAllocationAllSelect.isChecked() ? mAddMaterialList.size() : 0);
            mAllocationIndexAdapter.notifyDataSetChanged();
        });


        // Leaving delete mode clears every flag and the count, then swaps the bottom bar back to
        // the add controls.
        RxView.clicks(tvCancelDelete).subscribe(v -> {
            for (InventoryAllocationMaterialDetailBean inventoryAllocationMaterialDetailBean : mAddMaterialList) {
                inventoryAllocationMaterialDetailBean.setDelete(false);
            }
            mAllocationIndexAdapter.setDeleteCount(0);
            mAllocationIndexAdapter.notifyDataSetChanged();
            llyAllocationAddRoot.setVisibility(View.VISIBLE);
            llyAllocationBottomDeleteRoot.setVisibility(View.GONE);
        });

        RxView.clicks(tvDelete).subscribe(v -> {

            // The adapter's count, not the flags, decides whether anything is selected.
            if (mAllocationIndexAdapter.getDeleteCount() < 1) {
                CustomToast.showToastBottom(CanBossAppContext.getInstance(), "请至少选择一个物料");
                return;
            }

            // Walking backwards keeps the indices of items not yet visited valid: with flags on
            // positions 0 and 2 of three items, 2 is removed first, then 0, and the middle item
            // stays.
            for (int i = mAddMaterialList.size() - 1; i >= 0; i--) {
                if (mAddMaterialList.get(i).getDelete()) {
                    mAddMaterialList.remove(i);
                }
            }
            mAllocationIndexAdapter.setDeleteCount(0);
            mAllocationIndexAdapter.notifyDataSetChanged();
            llyAllocationAddRoot.setVisibility(View.VISIBLE);
            llyAllocationBottomDeleteRoot.setVisibility(View.GONE);
        });


        TextView tvAddMaterial = $(R.id.tvAllocationAddMaterial);

        RecyclerView rcyIndex = $(R.id.rcyAllocationIndex);
        rcyIndex.setLayoutManager(new LinearLayoutManager(this));
        // The adapter reports how many materials are marked for deletion; any report switches the
        // bar into delete mode, and select-all is checked only when every material is marked, e.g.
        // 3 of 3 but not 2 of 3.
        rcyIndex.setAdapter(mAllocationIndexAdapter = new AllocationIndexAdapter(new Action1<Integer>() {
            @Override
            public void call(Integer integer) {
                llyAllocationAddRoot.setVisibility(View.GONE);
                llyAllocationBottomDeleteRoot.setVisibility(View.VISIBLE);
                cbAllocationAllSelect.setChecked(integer == mAddMaterialList.size());
            }
        }));
        rcyIndex.addItemDecoration(new HorizontalDividerItemDecoration.Builder(AllUtilsKt.appContext())
                .margin(DensityUtils.dp2px(AllUtilsKt.appContext(), 15), 0).color(getResources().getColor(R.color.e5e5e5)).size(1).showLastDivider().build());
        // throttleFirst keeps only the first tap in each second, so the material screen is not
        // opened twice.
        RxView.clicks(tvAddMaterial).throttleFirst(1, TimeUnit.SECONDS).subscribe(new rx.functions.Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // Both departments must be chosen first, because the material screen receives both
                // and the transfer type depends on the out department.
                if (mInBean == null) {
                    CustomToast.showToastCenter(getApplicationContext(), "请选择调入部门");
                    return;
                }
                if (mOutBean == null) {
                    CustomToast.showToastCenter(getApplicationContext(), "请选择调出部门");
                    return;
                }
                Intent intent = new Intent(InventoryAllocationSelectStallsActivity.this, InventoryAllocationSelectMaterialActivity.class);
                intent.putExtra("out_department_id", mOutBean);
                intent.putExtra("in_department_id", mInBean);
                // Type 1 when materials leave a warehouse department, otherwise 2; submission
                // derives operType the same way.
                if (mOutBean.getWarehouse()) {
                    intent.putExtra("allocation_type", 1);
                } else {
                    intent.putExtra("allocation_type", 2);
                }
                // The current list goes along, and onActivityResult replaces it with whatever list
                // comes back under result code 22.
                intent.putParcelableArrayListExtra("add_material_list", mAddMaterialList);
                startActivityForResult(intent, 22);
            }
        });

        RxView.clicks(llyInStalls).throttleFirst(1, TimeUnit.SECONDS).subscribe(aVoid -> {
            mCurrentType = SELECT_STALLS_TYPE_IN;
            getData(SELECT_STALLS_TYPE_IN);
        });
        RxView.clicks(llyOutStalls).throttleFirst(1, TimeUnit.SECONDS).subscribe(aVoid -> {
            // In store-to-store mode the out row asks for stores instead, which leads to
            // onOutStoreDepts and its dialog rather than the department alert.
            if (isOutStore) {
                mCurrentType = SELECT_STALLS_TYPE_STORE_OUT;
                getData(SELECT_STALLS_TYPE_STORE_OUT);
            } else {
                mCurrentType = SELECT_STALLS_TYPE_OUT;
                getData(SELECT_STALLS_TYPE_OUT);
            }
        });
        RxView.clicks(txtConfirm).throttleFirst(1, TimeUnit.SECONDS).subscribe(aVoid -> {
            // Submission needs at least one material; the confirmation alert then submits only
            // when the user accepts.
            if (mAddMaterialList == null || mAddMaterialList.isEmpty()) {
                CustomToast.showToastBottom(CanBossAppContext.getInstance(), "请至少添加一种物料");
                return;
            }
            CommonErrorAlert commonErrorAlert = new CommonErrorAlert(InventoryAllocationSelectStallsActivity.this, "确定提交调拨申请吗？");
            commonErrorAlert.setOnEmptyListener(() -> {
                if (null != mInventoryAllocationSelectStallsPresenter) {
                    showLoading();
                    // Arguments follow the presenter's order: the in-department id as
                    // fromProductLineId, the out-department id as toProductLineId, the chosen
                    // store in store-to-store mode or else the user's own store, and operType 1
                    // for a warehouse source, otherwise 2.
                    mInventoryAllocationSelectStallsPresenter.submitAllocationOrder(mInBean.getToProductLineId()
                            , mOutBean.getToProductLineId(), isOutStore ? outStoreId : PermissionsHolder.piStoreId
                            , mOutBean.getWarehouse() ? 1 : 2, mAddMaterialList);
                }
            });
            commonErrorAlert.show();
        });
        // History is opened for the department id this screen was started with, or -1 when the
        // intent lacks it.
        setRightBtn1(R.layout.view_inventory_allocation_history, v -> {
            Intent intentHistory = new Intent(InventoryAllocationSelectStallsActivity.this, InventoryAllocationHistoryActivity.class);
            intentHistory.putExtra("in_department_id", mDepartmentId);
            startActivity(intentHistory);
        });
        setRightBtn2(R.layout.view_inventory_allocation_to_examine, v -> {
            Intent intentHistory = new Intent(InventoryAllocationSelectStallsActivity.this, AllocationWaitingToExamineActivity.class);
            startActivity(intentHistory);
        });
    }

    /**
     * Shows loading before asking the presenter; each reply path (returnStallsListData,
     * onOutStoreDepts, onError) hides it again, including replies the presenter serves at once
     * from its cache.
     */
    private void getData(int type) {
        if (null != mInventoryAllocationSelectStallsPresenter) {
            showLoading();
            mInventoryAllocationSelectStallsPresenter.getStallsListData(type);
        }
    }

    @Override
    public void onOutStoreDepts(ArrayList<InventoryAllocationOutStore> outStoreDepts) {
        hideLoading();
        // An empty store list only hides loading; no dialog and no message are shown.
        if (outStoreDepts.isEmpty())
            return;

        InventoryAllocationOutStoreDialog dialog = InventoryAllocationOutStoreDialog.newInstance(outStoreDepts);
        dialog.show(getSupportFragmentManager(), "outStore");
    }

    @Override
    public void outStoreSelect(long outStoreId, String outStoreName, long departmentId, String departmentName) {
        // Changing the out-department with materials already added needs confirmation and clears
        // the list. If only the store differs and the department is the same, just the store id
        // and the label change and the list is kept.
        if (null != mOutBean && !mAddMaterialList.isEmpty()) {
            if (mOutBean.getToProductLineId() != departmentId) {
                CommonErrorAlert commonErrorAlert = new CommonErrorAlert(this, "更换部门会清空物料列表" + "\n" + "您确定要更换调出部门吗？");
                commonErrorAlert.setOnEmptyListener(new CommonErrorAlert.OnEmptyListener() {
                    @Override
                    public void setEmpty() {
                        // Qualified with this because the parameter of the same name shadows the
                        // field.
                        InventoryAllocationSelectStallsActivity.this.outStoreId = outStoreId;
                        mAddMaterialList.clear();
                        mAllocationIndexAdapter.notifyDataSetChanged();
                        mOutBean = new InventoryAllocationStallsBean();
                        mOutBean.setToProductLineId(departmentId);
                        mOutBean.setName(departmentName);
                        mTxtSelectOutStalls.setText(outStoreName + "  " + departmentName);
                    }
                });
                commonErrorAlert.show();
            } else {
                InventoryAllocationSelectStallsActivity.this.outStoreId = outStoreId;
                mTxtSelectOutStalls.setText(outStoreName + "  " + departmentName);
            }
        } else {
            // With no out department yet, or no materials, nothing can be lost, so the selection
            // is replaced without asking.
            InventoryAllocationSelectStallsActivity.this.outStoreId = outStoreId;
            mOutBean = new InventoryAllocationStallsBean();
            mOutBean.setToProductLineId(departmentId);
            mOutBean.setName(departmentName);
            mTxtSelectOutStalls.setText(outStoreName + "  " + departmentName);
        }
    }

    /**
     * Opens the department alert for the side in mCurrentType, passing the other side's current
     * department and this side's current one; the picked bean comes back to the callback together
     * with its type.
     */
    @Override
    public void returnStallsListData(List<InventoryAllocationStallsBean> stallsBeanList) {
        hideLoading();
        // A null or empty list leaves nothing to pick, so only a toast is shown.
        if (stallsBeanList == null || stallsBeanList.size() <= 0) {
            CustomToast.showToastCenter(getApplicationContext(), "没有可选部门");
            return;
        }
        mStallsListData = stallsBeanList;

        InventoryAllocationSelectStallsAlert inventoryAllocationSelectStallsAlert = new InventoryAllocationSelectStallsAlert(
                InventoryAllocationSelectStallsActivity.this, mCurrentType
                , stallsBeanList, mCurrentType == SELECT_STALLS_TYPE_IN ? mOutBean : mInBean
                , mCurrentType == SELECT_STALLS_TYPE_IN ? mInBean : mOutBean
                , (type, mInBean) -> {
            // The lambda parameter is named mInBean and shadows the field: it is the picked
            // department on either side, so assigning the field needs this.
            if (type == SELECT_STALLS_TYPE_IN) {//调入部门
                this.mInBean = mInBean;
                mTxtSelectInStalls.setText(mInBean.getName());
            } else if (type == SELECT_STALLS_TYPE_OUT) {//调出部门
                if (mOutBean == null || mAddMaterialList.isEmpty()) {//如果没有选择部门或未添加物料不需要进行判断则直接设置
                    mOutBean = mInBean;
                    mTxtSelectOutStalls.setText(mInBean.getName());
                    return;
                }
                // && binds before ||, so confirmation is needed when the ids differ and either the
                // new or the old out department is a warehouse; e.g. old id 5 and new id 7,
                // neither a warehouse, are swapped silently and the list is kept.
                if (mInBean.getWarehouse() && mOutBean.getToProductLineId() != mInBean.getToProductLineId() ||
                        mOutBean.getWarehouse() && mOutBean.getToProductLineId() != mInBean.getToProductLineId()) {
                    CommonErrorAlert commonErrorAlert = new CommonErrorAlert(InventoryAllocationSelectStallsActivity.this, "更换部门会清空物料列表" + "\n" + "您确定要更换调出部门吗？");
                    commonErrorAlert.setOnEmptyListener(new CommonErrorAlert.OnEmptyListener() {
                        @Override
                        public void setEmpty() {
                            mOutBean = mInBean;
                            mAddMaterialList.clear();
                            mAllocationIndexAdapter.notifyDataSetChanged();
                            mTxtSelectOutStalls.setText(mInBean.getName());
                        }
                    });
                    commonErrorAlert.show();
                } else {
                    mOutBean = mInBean;
                    mTxtSelectOutStalls.setText(mInBean.getName());
                }
            }
        });
        inventoryAllocationSelectStallsAlert.show();
    }

    @Override
    public void onError(String msg) {
        hideLoading();
        CustomToast.showToastCenter(getApplicationContext(), msg);
    }

    /**
     * Opens the detail of the new transfer with the in-department id, read before the fields are
     * reset, then clears both selections, both labels and the materials for the next order.
     */
    @Override
    public void submitResponse(long transferId) {
        hideLoading();
        Intent intent = new Intent(InventoryAllocationSelectStallsActivity.this, AllocationDetailActivity.class);
        intent.putExtra("inDeptId", mInBean.getToProductLineId());
        intent.putExtra("allocationId", transferId);
        startActivity(intent);
        mOutBean = null;
        mInBean = null;
        mAddMaterialList.clear();
        mTxtSelectInStalls.setText("");
        mTxtSelectOutStalls.setText("");
        mAllocationIndexAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}

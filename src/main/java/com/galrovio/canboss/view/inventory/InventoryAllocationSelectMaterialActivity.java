/*
 * Screen for picking materials to move from an outgoing department to an incoming one. onCreate
 * reads both department beans and any earlier selection from the intent, gives the selection to
 * the presenter, then asks the presenter for material types. When the types arrive, it requests
 * the full material list, and tempMaterialList is then filled from that list by the chosen type or
 * by a search string and shown in the detail list. addMaterialList is the shared selection:
 * detail-adapter callbacks add, update or remove entries, refreshType keeps each type's
 * selectCount ids in step, and the confirm button returns the list with result code 22.
 */
package com.galrovio.canboss.view.inventory;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;
import com.galrovio.canboss.CanBossAppContext;
import com.galrovio.canboss.R;
import com.galrovio.canboss.model.bean.inventory.InventoryAllocationMaterialDetailBean;
import com.galrovio.canboss.model.bean.inventory.InventoryAllocationMaterialTypeBean;
import com.galrovio.canboss.model.bean.inventory.InventoryAllocationStallsBean;
import com.galrovio.canboss.utils.AllUtilsKt;
import com.galrovio.canboss.utils.CustomToast;
import com.galrovio.canboss.utils.StringUtils;
import com.galrovio.canboss.utils.log.MLog;
import com.galrovio.canboss.view.BaseTitleActivity;
import com.galrovio.canboss.view.inventory.adapter.InventoryAllocationMaterialDetailAdapter;
import com.galrovio.canboss.view.inventory.adapter.InventoryAllocationMaterialTypeAdapter;
import com.galrovio.canboss.widget.dateselect.ErrorInfoView;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.functions.Action1;

public class InventoryAllocationSelectMaterialActivity extends BaseTitleActivity implements InventoryAllocationSelectMaterialContract.View {
    public static final String ACTION_FINISH_ACTIVITY = "ACTION_FINISH_ACTIVITY";
    public static final int FOR_RESULT_CONFIRM = 0x0B;

    private RecyclerView mRcyTypeList;
    private RecyclerView mRcyMaterialList;
    private TextView mTxtConfirm;
    private TextView mTvCount;

    private ErrorInfoView mEivMaterialDetail;


    InventoryAllocationMaterialTypeAdapter mMaterialTypeAdapter;
    InventoryAllocationMaterialDetailAdapter mMaterialDetailAdapter;


    private InventoryAllocationStallsBean mInBean;
    private InventoryAllocationStallsBean mOutBean;

    /**
     * -1 means no id was supplied; initData only requests data when the outgoing id is not -1.
     */
    private long mOutDepartmentId = -1;
    private long mInDepartmentId = -1;
    /**
     * Class id of the type whose materials are shown. It is set to the first type when types load,
     * and changed by tapping a type.
     */
    private long mCurrentTypeId = -1;

    /**
     * Null until returnAllocationMaterialTypeData assigns a non-empty list; refreshType checks for
     * this.
     */
    private List<InventoryAllocationMaterialTypeBean> mMaterialTypeList;

    /**
     * Current selection, seeded from the intent, changed by updateAddMaterial and returned on
     * confirm.
     */
    private ArrayList<InventoryAllocationMaterialDetailBean> addMaterialList = new ArrayList<>();
    /**
     * Every material from getAllMaterialResponse; both the type filter and the search read from it
     * without another request.
     */
    private ArrayList<InventoryAllocationMaterialDetailBean> allMaterialList = new ArrayList<>();
    /**
     * Reused filtered list, cleared and refilled on each filter, then sorted and passed to the
     * detail adapter.
     */
    private ArrayList<InventoryAllocationMaterialDetailBean> tempMaterialList = new ArrayList<>();

    private String mMaterialIds = "";

    public static final int JUMP_TYPE_ALLOCATION_CONFIRM = 1;

    @Inject
    InventoryAllocationSelectMaterialPresenter mPresenter;

    public static final int STALLS_ALLOCATION = 2; //调拨
    public static final int STOREHOUSE_ALLOCATION = 1; //调拨

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection has to run before anything touches mPresenter; later uses still guard against
        // it being null.
        DaggerInventoryAllocationSelectMaterialComponent.builder().appComponent(CanBossAppContext.getInstance()
                .getmAppComponent())
                .inventoryAllocationSelectMaterialPresenterModule(new InventoryAllocationSelectMaterialPresenterModule(this))
                .build()
                .inject(this);

        setContentView(R.layout.activity_inventory_allocation_select_material);
        Intent intent = getIntent();
        addMaterialList.clear();

        if (intent != null) {
            mOutBean = intent.getParcelableExtra("out_department_id");
            mInBean = intent.getParcelableExtra("in_department_id");
            ArrayList<InventoryAllocationMaterialDetailBean> addList = intent.getParcelableArrayListExtra("add_material_list");
            // A missing or empty extra leaves the selection empty rather than failing.
            if(addList != null && !addList.isEmpty()){
                addMaterialList.addAll(addList);
            }
            if (mOutBean != null) {
                // Both ids come from getToProductLineId of their bean; a missing bean leaves the
                // id at -1.
                mOutDepartmentId = mOutBean.getToProductLineId();
            }
            if (mInBean != null) {
                mInDepartmentId = mInBean.getToProductLineId();
            }
        }
        if(mPresenter != null){
            mPresenter.setAddMaterial(addMaterialList);
        }

        // Views and adapters are created before initData, because the presenter callbacks write
        // into them.
        initViews();
        initData();
        MLog.INSTANCE.init();
    }

    private void initData() {
        if (mOutDepartmentId != -1) {
            showLoading();
            if(mPresenter != null){
                // An empty string is passed as the third argument, so the first type request has
                // no extra filter.
                mPresenter.getAllocationMaterialTypeData(mOutDepartmentId, mInDepartmentId, "");
            }
        }
    }

    private void updateCount() {
        // For three selected items the text is "已选：物料 3". The prefix is six characters, so
        // colouring from index 6 to the end colours only the number.
        String str = String.format("已选：物料 %s", addMaterialList == null ? 0 : String.valueOf(addMaterialList.size()));
        mTvCount.setText(StringUtils.changeTextViewColor(str, 6, str.length(), AllUtilsKt.res2Color(R.color.df302b)));
    }

    private void initViews() {

        showSearchTitle();

        mRcyTypeList = $(R.id.rcy_inventory_allocation_select_material_type_list);
        mRcyMaterialList = $(R.id.rcy_inventory_allocation_select_material_list);
        mTxtConfirm = $(R.id.txt_allocation_select_material_confirm);
        mTvCount = $(R.id.lly_allocation_select_material_confirm_count);
        mEivMaterialDetail = $(R.id.eiv_allocation_select_stalls_material_detail);

        // throttleFirst drops taps within 600 ms of an accepted one, so a double tap cannot call
        // setResult and finish twice.
        RxView.clicks(mTxtConfirm)
                .throttleFirst(600, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        if (null == addMaterialList || addMaterialList.size() < 1) {
                            CustomToast.showToastCenter(CanBossAppContext.getInstance(), "请您添加物料");
                        } else {
                            // The caller must read result code 22 and the "allMaterial" extra to
                            // get the selection back.
                            setResult(22, new Intent().putParcelableArrayListExtra("allMaterial", addMaterialList));
                            finish();
                        }
                    }
                });


        mRcyTypeList.setLayoutManager(new LinearLayoutManager(this));
        mRcyMaterialList.setLayoutManager(new LinearLayoutManager(this));
        mRcyMaterialList.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .showLastDivider()
                .colorResId(R.color.ededed)
                .sizeResId(R.dimen.common_line_hight)
                .marginResId(R.dimen.purchase_history_left_margin, R.dimen.purchase_history_right_margin)
                .build());
        mRcyTypeList.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .showLastDivider()
                .colorResId(R.color.dbdbdb)
                .sizeResId(R.dimen.common_line_hight)
                .marginResId(R.dimen.purchase_history_left_margin, R.dimen.purchase_history_right_margin)
                .build());
        // Tapping a type only re-filters the local allMaterialList; it makes no new request. The
        // lambda indexes mMaterialTypeList, which is filled before the adapter gets any data.
        mMaterialTypeAdapter = new InventoryAllocationMaterialTypeAdapter(position -> {
            mCurrentTypeId = mMaterialTypeList.get(position).getMaterialClassId();
            showLoading();
            getMaterialFromTypeId();
        }, this);

        mRcyTypeList.setAdapter(mMaterialTypeAdapter);
        // The detail adapter reports each change as a material plus a code: 1 removes it, 2 adds
        // it or updates its quantity.
        mMaterialDetailAdapter = new InventoryAllocationMaterialDetailAdapter((currentData, type) -> updateAddMaterial(currentData, type), this);
        mRcyMaterialList.setAdapter(mMaterialDetailAdapter);

    }

    /**
     * 初始化全部物料
     *
     */
    private void initAllMaterial() {
        if(mPresenter != null){
            // The spinner stays up until getAllMaterialResponse or onError hides it.
            showLoading();
            mPresenter.getAllMaterial(mOutDepartmentId, mInDepartmentId);
        }
    }

    @Override
    public void startSearch(String s) {
        // Search and the type filter share tempMaterialList, so it is cleared before either
        // refill.
        tempMaterialList.clear();
        // An empty query brings back the type list and shows the current type's materials again.
        if (TextUtils.isEmpty(s)) {
            mRcyTypeList.setVisibility(View.VISIBLE);
            getMaterialFromTypeId();
        } else {
            mRcyTypeList.setVisibility(View.GONE);
            for (InventoryAllocationMaterialDetailBean bean : allMaterialList) {
                // Plain case-sensitive substring match on the name or the pinyin. While the query
                // is non-empty, the type list is hidden, so results span all types.
                if (bean.getName().contains(s) || bean.getPinyin().contains(s)) {
                    tempMaterialList.add(bean);
                }
            }
            // No match shows the detail error view in style 1, the same style as a type with no
            // materials.
            if (tempMaterialList.isEmpty()) {
                mEivMaterialDetail.setVisibility(View.VISIBLE);
                mEivMaterialDetail.setStyle(1);
            } else {
                mEivMaterialDetail.setVisibility(View.GONE);
                // Sorting uses the bean's own natural ordering.
                Collections.sort(tempMaterialList);
                mMaterialDetailAdapter.setData(tempMaterialList);
            }
        }
    }

    @Override
    public void returnAllocationMaterialTypeData(List<InventoryAllocationMaterialTypeBean> dataList) {
        if (null != dataList && dataList.size() > 0) {
            hideErrorView();
            mTxtConfirm.setVisibility(View.VISIBLE);
            mMaterialTypeList = dataList;
            mMaterialTypeAdapter.setData(mMaterialTypeList);
            // The first type becomes the default filter until the user taps another.
            mCurrentTypeId = mMaterialTypeList.get(0).getMaterialClassId();
            // mark the already selected materials in their types
            for (InventoryAllocationMaterialDetailBean data : addMaterialList) {
                refreshType(data, true);
            }
            updateCount();
            // Types load first and all materials second; the loading indicator stays up until the
            // second response arrives.
            initAllMaterial();
        } else {
            // No types means nothing can be chosen, so confirm is hidden and the page-level error
            // view is shown.
            hideLoading();
            mTxtConfirm.setVisibility(View.GONE);
            showErrorView(true);
        }
    }

    private void updateAddMaterial(InventoryAllocationMaterialDetailBean currentData, Integer type) {
        // Removal first clears the id from its type's count. It then scans backwards and removes
        // at most one entry with the same material id.
        if (type == 1) {
            refreshType(currentData, false);
            if (null != addMaterialList && addMaterialList.size() > 0) {
                for (int i = addMaterialList.size() - 1; i >= 0; i--) {
                    if (addMaterialList.get(i).getMaterialId() == currentData.getMaterialId()) {
                        addMaterialList.remove(i);
                        break;
                    }
                }
            }
        } else if (type == 2) {
            // If the material is already selected, only its quantity is copied and the method
            // returns early. The count and type marks stay as they are, since the set of ids has
            // not changed.
            for (InventoryAllocationMaterialDetailBean detail : addMaterialList) {
                if (detail.getMaterialId() == currentData.getMaterialId()) {
                    detail.setNum(currentData.getNum());
                    return;
                }
            }
            // The adapter's bean instance itself is stored, so later changes to that object show
            // up in the selection.
            addMaterialList.add(currentData);
            refreshType(currentData, true);
        }
        updateCount();
    }

    /**
     * Finds the type whose class id matches the material's and adds or removes the material id in
     * its selectCount list. Only that row is notified, and only when the list actually changed. A
     * match whose selectCount is null is skipped and the scan goes on; a match with a list ends
     * the method. Example: adding id 7 twice puts 7 in the list once.
     */
    private void refreshType(InventoryAllocationMaterialDetailBean material, boolean isAdd) {
        if (null != mMaterialTypeList && mMaterialTypeList.size() > 0) {
            int size = mMaterialTypeList.size();
            for (int i = 0; i < size; i++) {
                InventoryAllocationMaterialTypeBean typet = mMaterialTypeList.get(i);
                if (typet.getMaterialClassId() == material.getMaterialClassId()) {
                    ArrayList<Long> idlist = typet.selectCount;
                    if (idlist != null) {
                        long mId = material.getMaterialId();
                        if (isAdd) {
                            if (!idlist.contains(mId)) {
                                idlist.add(mId);
                                mMaterialTypeAdapter.notifyItemChanged(i);
                            }
                            return;
                        } else {
                            if (idlist.contains(mId)) {
                                // Passing a Long makes List.remove remove by value, not by index.
                                idlist.remove(Long.valueOf(mId));
                                mMaterialTypeAdapter.notifyItemChanged(i);
                            }
                        }
                        return;
                    }

                }
            }
        }
    }

    @Override
    public void onError(int type_id, String error) {
        hideLoading();
        // Code 1 shows the page-level error view, and code 3 the detail error view in style 0. Any
        // other code only hides loading; every code also shows the message as a toast.
        switch (type_id) {
            case 1:
                showErrorView(false);
                break;
            case 3:
                mEivMaterialDetail.setVisibility(View.VISIBLE);
                mEivMaterialDetail.setStyle(0);
                break;
            default:
                break;
        }
        CustomToast.showToastCenter(CanBossAppContext.getInstance(), error);
    }

    @Override
    public void getAllMaterialResponse(List<InventoryAllocationMaterialDetailBean> allMaterialList) {
        // The parameter shadows the field, so the field is reached through this.
        hideLoading();
        hideErrorView();
        // Clearing first makes each response replace the previous list; a null or empty response
        // leaves it empty.
        this.allMaterialList.clear();
        if (allMaterialList != null && !allMaterialList.isEmpty()) {
            this.allMaterialList.addAll(allMaterialList);
        }
        // After loading, the view shows the current type's materials, not any active search
        // results.
        getMaterialFromTypeId();
    }

    private void getMaterialFromTypeId() {
        tempMaterialList.clear();
        for (InventoryAllocationMaterialDetailBean bean : allMaterialList) {
            // Exact match on class id; materials of other types are left out.
            if (bean.getMaterialClassId() == mCurrentTypeId) {
                tempMaterialList.add(bean);
            }
        }
        if (tempMaterialList.isEmpty()) {
            mEivMaterialDetail.setVisibility(View.VISIBLE);
            mEivMaterialDetail.setStyle(1);
        } else {
            mEivMaterialDetail.setVisibility(View.GONE);
            Collections.sort(tempMaterialList);
            mMaterialDetailAdapter.setData(tempMaterialList);
        }
        // Loading is hidden here too, because a type tap shows it before calling this method.
        hideLoading();
    }
}

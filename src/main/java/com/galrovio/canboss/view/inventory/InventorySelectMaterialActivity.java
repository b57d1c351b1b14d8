/*
 * Lets the user pick materials for an inventory count from a list of material types and the
 * materials of the chosen type. On start it loads the types, selects the first, and asks the
 * presenter for that type's materials. Picks made in the detail list, or returned from the search
 * screen, are kept in addMaterialList, which comes from the presenter. Each type's selectCount ids
 * and the footer count are kept in step with that list. Confirm hands the list back to the caller
 * with a result code chosen by inventory type.
 */
package com.galrovio.canboss.view.inventory;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;
import com.galrovio.canboss.CanBossAppContext;
import com.galrovio.canboss.R;
import com.galrovio.canboss.model.bean.inventory.InventoryMaterialTypeBean;
import com.galrovio.canboss.model.bean.inventory.InventoryRawBean;
import com.galrovio.canboss.utils.AllUtilsKt;
import com.galrovio.canboss.utils.CustomToast;
import com.galrovio.canboss.utils.StringUtils;
import com.galrovio.canboss.view.BaseTitleActivity;
import com.galrovio.canboss.view.inventory.adapter.InventoryMaterialDetailAdapter;
import com.galrovio.canboss.view.inventory.adapter.InventoryMaterialTypeAdapter;
import com.galrovio.canboss.widget.dateselect.ErrorInfoView;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class InventorySelectMaterialActivity extends BaseTitleActivity implements InventorySelectMaterialContract.View {

    @Inject
    InventorySelectMaterialPresenter mInventorySelectMaterialPresenter;

    private TextView mTxtConfirm;
    private RecyclerView mRcyMaterialType;
    private RecyclerView mRcyMaterial;
    private ErrorInfoView mEivMaterial;
    private List<InventoryMaterialTypeBean> mInventoryMaterialTypeBeanList;
    private InventoryMaterialTypeAdapter mInventoryMaterialTypeAdapter;
    public static final int RAW_MATERIAL_SELECT_MATERIAL = 0;
    /**
     * Key of the type whose materials are shown; -1 until the first type list arrives, and reused
     * by retry and after a search returns.
     */
    private Long mCurrentSelectPositionId = -1l;
    //已选择列表
    private ArrayList<InventoryRawBean.MaterialListBean> addMaterialList;
    // 盘点类型
    private int mInventoryType;
    private TextView mTvCount;
    private ArrayList<InventoryRawBean.MaterialListBean> indexAddList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection has to run before the presenter null checks below, which only skip work if
        // injection left the field unset.
        DaggerInventorySelectMaterialComponent.builder().appComponent(CanBossAppContext.getInstance().getmAppComponent()).inventorySelectMaterialPresenterModule(new InventorySelectMaterialPresenterModule(this)).build().inject(this);
        setTitle(R.string.select_material);
        setContentView(R.layout.activity_inventory_select_material);
        if (mInventorySelectMaterialPresenter != null) {
            mInventorySelectMaterialPresenter.getAddMaterialList();
        }
        // addMaterialList starts null, so this relies on getAddMaterialList having already set it
        // through returnAddMaterialList. The list is then emptied and refilled from the caller's
        // extras.
        addMaterialList.clear();
        mInventoryType = getIntent().getIntExtra("inventoryType", -1);
        indexAddList = getIntent().getParcelableArrayListExtra("addMaterialList");
        if (indexAddList != null && !indexAddList.isEmpty()) {
            for (InventoryRawBean.MaterialListBean item : indexAddList) {
                // Only items whose getItemType() is 4 are carried into the selection; all other
                // caller items are dropped.
                if (item.getItemType() == 4) {
                    addMaterialList.add(item);
                }

            }
        }

        setRightBtn1(R.layout.view_icon_new_search, v -> {
            Intent searchIntent = new Intent(this, InventorySearchMaterialActivity.class);
            // The search screen gets the current selection so it can edit it and send back a full
            // replacement.
            searchIntent.putParcelableArrayListExtra("addMaterialList", addMaterialList);
            searchIntent.putExtra("inventoryType", mInventoryType);
            startActivityForResult(searchIntent, 222);
        });
        mTxtConfirm = findViewById(R.id.txt_inventory_select_material_confirm);
        mRcyMaterialType = findViewById(R.id.rcy_select_material_type_list);
        mRcyMaterial = findViewById(R.id.rcy_select_material_list);
        mTvCount = findViewById(R.id.lly_inventory_select_material_confirm_count);
        updateCount();
        mEivMaterial = findViewById(R.id.eiv_select_material_detail);
        // Retry reloads the materials of the type last selected, not the type list.
        mEivMaterial.setLoadAgain(voit -> {
            searchMaterialToServer(mCurrentSelectPositionId);

        });
        // throttleFirst drops further confirm taps within 600 ms, so a double tap cannot finish
        // the activity twice.
        RxView.clicks(mTxtConfirm).throttleFirst(600, TimeUnit.MILLISECONDS)
                .subscribe(voit -> {
                    if (addMaterialList != null && addMaterialList.size() > 0) {
                        Intent data = new Intent();
                        data.putParcelableArrayListExtra("select_material_lists", addMaterialList);
                        // The result code encodes the inventory type: 0 gives 3, 1 gives 4, and
                        // any other value, including the -1 default, gives 5.
                        setResult(mInventoryType == 0 ? 3 : mInventoryType == 1 ? 4 :
                                5, data);
                        finish();
                    } else {
                        CustomToast.showToastCenter(CanBossAppContext.getInstance(), "请您添加物料");
                    }
                });
        initData();
    }

    @Override
    public void onNavBack(View v) {
        hideSysInput();
        Intent intent = new Intent();
        // Backing out returns RESULT_OK with an empty intent, so the caller gets no
        // select_material_lists extra.
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The search screen's answer is recognised by result code 222, not by the request code.
        if (resultCode == 222 && data != null) {
            // The search screen's list fully replaces the current selection rather than being
            // merged into it.
            addMaterialList.clear();
            ArrayList<InventoryRawBean.MaterialListBean> searchAddMaterialList = data.getParcelableArrayListExtra("searchAddMaterialList");
            addMaterialList.addAll(searchAddMaterialList);
            // Rebuilds every type's selectCount from scratch. Example: two selected materials in
            // class 7 give type 7 two ids and every other type none.
            for (int i = 0; mInventoryMaterialTypeBeanList != null && i < mInventoryMaterialTypeBeanList.size(); i++) {
                InventoryMaterialTypeBean inventoryMaterialTypeBean = mInventoryMaterialTypeBeanList.get(i);
                inventoryMaterialTypeBean.selectCount.clear();
                for (int j = 0; j < addMaterialList.size(); j++) {
                    InventoryRawBean.MaterialListBean materialListBean = addMaterialList.get(j);
                    Long aLong = materialListBean.getMaterialId();
                    if (inventoryMaterialTypeBean.getKey() == materialListBean.getMaterialClassId() && !inventoryMaterialTypeBean.selectCount.contains(aLong)) {
                        inventoryMaterialTypeBean.selectCount.add(aLong);
                    }
                }
            }
            mInventoryMaterialTypeAdapter.notifyDataSetChanged();
            // Clearing the presenter cache before reloading makes the detail list reflect the new
            // selection.
            mInventorySelectMaterialPresenter.clearCache();
            searchMaterialToServer(mCurrentSelectPositionId);
            updateCount();
        }
    }

    /**
     * Sets up both lists, wires a type tap to load that type's materials, then requests the type
     * list.
     */
    private void initData() {
        mRcyMaterial.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        mRcyMaterial.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .showLastDivider()
                .colorResId(R.color.ededed)
                .sizeResId(R.dimen.common_line_hight)
                .marginResId(R.dimen.purchase_history_left_margin, R.dimen.purchase_history_right_margin)
                .build());

        mRcyMaterialType.setLayoutManager(new LinearLayoutManager(this));
        if (mInventoryMaterialTypeAdapter == null)
            mInventoryMaterialTypeAdapter = new InventoryMaterialTypeAdapter(this);
        mRcyMaterialType.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .showLastDivider()
                .colorResId(R.color.dbdbdb)
                .sizeResId(R.dimen.common_line_hight)
                .marginProvider(mInventoryMaterialTypeAdapter)
                .build());
        mInventoryMaterialTypeAdapter.setOnRecItemClickListener(position -> {
            showLoading();
            // The tapped key is stored before the request so a later retry or search result
            // reloads the same type.
            Long key = mInventoryMaterialTypeBeanList.get(position).getKey();
            mCurrentSelectPositionId = key;
            searchMaterialToServer(key);
        });
        mRcyMaterialType.setAdapter(mInventoryMaterialTypeAdapter);
        getData();

    }

    //物料选择之后回调方法
    private void updateAddMaterial(InventoryRawBean.MaterialListBean materialListBean, Integer inventoryMaterialViewHolder_integer) {
        // Flag 1 removes a material. Its type's count is decremented and the last entry with the
        // same material id is taken out of the selection.
        if (inventoryMaterialViewHolder_integer == 1) {
            if (mInventorySelectMaterialPresenter != null) {
                mInventorySelectMaterialPresenter.selectMaterialBackShow(materialListBean);
            }
            refreshType(materialListBean, false);
            if (addMaterialList != null && addMaterialList.size() > 0) {
                // Scanning from the end and breaking after the first match removes only one entry
                // even if ids repeat.
                for (int i = addMaterialList.size() - 1; i >= 0; i--) {
                    InventoryRawBean.MaterialListBean materialList = addMaterialList.get(i);
                    Long materialId = materialList.getMaterialId();
                    if (materialId == materialListBean.getMaterialId()) {
                        addMaterialList.remove(i);
                        break;
                    }
                }
            }
        } else if (inventoryMaterialViewHolder_integer == 2) {
            // Already selected: only update quantity and net weight flag
            for (InventoryRawBean.MaterialListBean materialList : addMaterialList) {
                // Flag 2 on a material already selected only copies the quantity and net weight
                // flag onto the stored entry. The return skips the type refresh and count update,
                // since neither changes.
                if (materialList.getMaterialId() == materialListBean.getMaterialId()) {
                    materialList.setQuantity(materialListBean.getQuantity());
                    materialList.setIsNetWeight(materialListBean.getIsNetWeight());
                    if (mInventorySelectMaterialPresenter != null) {
                        mInventorySelectMaterialPresenter.selectMaterialBackShow(materialListBean);
                    }
                    return;
                }
            }
            // Flag 2 on a new material appends it and marks its type.
            addMaterialList.add(materialListBean);
            refreshType(materialListBean, true);
            if (mInventorySelectMaterialPresenter != null) {
                mInventorySelectMaterialPresenter.selectMaterialBackShow(materialListBean);
            }
        }
        updateCount();
    }

    private void updateCount() {
        // With three selected the text is 已选：物料 3. The first six characters are the fixed label,
        // so colouring from index 6 to the end turns only the number red.
        String text = String.format("已选：物料 %s", addMaterialList == null ? 0 : String.valueOf(addMaterialList.size()));
        mTvCount.setText(StringUtils.changeTextViewColor(text, 6, text.length(),
                AllUtilsKt.res2Color(R.color.df302b)));
    }

    //物料选择或删除之后刷新列表
    private void refreshType(InventoryRawBean.MaterialListBean materialListBean, boolean b) {
        // Updates only the first type whose key matches the material's class id, and notifies just
        // that row.
        if (mInventoryMaterialTypeBeanList != null && mInventoryMaterialTypeBeanList.size() > 0) {
            int size = mInventoryMaterialTypeBeanList.size();
            for (int i = 0; i < size; i++) {
                InventoryMaterialTypeBean inventoryMaterialTypeBean = mInventoryMaterialTypeBeanList.get(i);
                if (inventoryMaterialTypeBean.getKey() == materialListBean.getMaterialClassId()) {
                    ArrayList<Long> mSelectCount = inventoryMaterialTypeBean.selectCount;
                    if (mSelectCount != null) {
                        long materialId = materialListBean.getMaterialId();
                        if (b) {
                            // The contains checks keep selectCount free of duplicates and skip a
                            // redraw when nothing changed.
                            if (!mSelectCount.contains(materialId)) {
                                mSelectCount.add(materialId);
                                mInventoryMaterialTypeAdapter.notifyItemChanged(i);
                            }
                        } else {
                            if (mSelectCount.contains(materialId)) {
                                mSelectCount.remove(materialId);
                                mInventoryMaterialTypeAdapter.notifyItemChanged(i);
                            }
                        }
                        return;
                    }
                }
            }
        }
    }

    private void getData() {
        if (mInventorySelectMaterialPresenter != null) {
            showLoading();
            // The presenter expects the inventory type plus one, so type 0 requests 1.
            mInventorySelectMaterialPresenter.getMaterialTypeListData(mInventoryType + 1);
        }
    }

    private void searchMaterialToServer(Long classId) {
        if (mInventorySelectMaterialPresenter != null) {
            mInventorySelectMaterialPresenter.inventorySearchData(classId);
        }
    }

    @Override
    public void returnInventorySearchData(List<InventoryRawBean.MaterialListBean> bean, int pageIndex) {
        hideLoading();
        // Only page 1 is handled; results for any other page are ignored.
        if (pageIndex == 1) {
            if (bean != null && bean.size() > 0) {
                hideErrorView();
                // Sorting uses the beans' natural order before the list is shown.
                Collections.sort(bean);
                mEivMaterial.setVisibility(View.GONE);
                // A new detail adapter is built for each result. Its callback routes every add,
                // edit or remove into updateAddMaterial.
                mRcyMaterial.setAdapter(new InventoryMaterialDetailAdapter(this, bean, mInventoryType, (materialListBean, inventoryMaterialViewHolder_integer) -> updateAddMaterial(materialListBean, inventoryMaterialViewHolder_integer)));
            } else {
                // An empty page 1 shows the detail pane's error view in style 1 instead of a list.
                mEivMaterial.setStyle(1);
                mEivMaterial.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void returnMaterialTypeListData(List<InventoryMaterialTypeBean> inventoryMaterialTypeBeanList) {
        // An empty or missing type list shows the full-screen error and leaves confirm hidden.
        if (inventoryMaterialTypeBeanList == null || inventoryMaterialTypeBeanList.isEmpty()) {
            hideLoading();
            showErrorView(true);
            return;
        }
        hideErrorView();
        mTxtConfirm.setVisibility(View.VISIBLE);
        mInventoryMaterialTypeBeanList = inventoryMaterialTypeBeanList;
        mInventoryMaterialTypeAdapter.setData(inventoryMaterialTypeBeanList);
        showLoading();
        // The first type is selected automatically and its materials are requested, so the detail
        // pane is filled without a tap.
        Long aLong = inventoryMaterialTypeBeanList.get(0).getKey();
        searchMaterialToServer(aLong);
        mCurrentSelectPositionId = aLong;
    }

    @Override
    public void errorLoadAgain() {
        // Retry from the full-screen error restarts from the type list.
        getData();
    }

    @Override
    public void onError(int tag, String errorInfo) {
        hideLoading();
        // Tag 1 shows the full-screen error view. Tag 3 shows the detail pane's error view in
        // style 0, whose retry reloads the current type. The toast is shown for every tag.
        if (tag == 1) {
            showErrorView(false);
        } else if (tag == 3) {
            mEivMaterial.setVisibility(View.VISIBLE);
            mEivMaterial.setStyle(0);
        }
        CustomToast.showToastCenter(CanBossAppContext.getInstance(), errorInfo);
    }

    @Override
    public void returnAddMaterialList(ArrayList<InventoryRawBean.MaterialListBean> addMaterialList) {
        // Stores the presenter's list reference as-is, so later changes here and in the presenter
        // act on the same list.
        this.addMaterialList = addMaterialList;
    }
}

/*
 * Searches a material list fetched once from the presenter and lets the user add, update or remove
 * materials from a selection that is returned to the caller. onCreate injects the presenter, seeds
 * mAddMaterial from the caller's extras, and reads the department ids and the existing material
 * ids. initViews builds the list, whose adapter callback edits mAddMaterial. initData gives the
 * presenter the selection and requests all materials when both department ids are known.
 * getAllMaterialResponse fills mAllMaterial. startSearch filters that list locally by pinyin or by
 * name, with no further requests. onNavBack returns mAddMaterial as the result.
 */
package com.galrovio.canboss.view.inventory;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import com.galrovio.canboss.CanBossAppContext;
import com.galrovio.canboss.R;
import com.galrovio.canboss.model.bean.inventory.InventoryAllocationMaterialDetailBean;
import com.galrovio.canboss.utils.CustomToast;
import com.galrovio.canboss.utils.StringUtils;
import com.galrovio.canboss.view.BaseTitleActivity;
import com.galrovio.canboss.view.inventory.adapter.InventoryAllocationSearchAdapter;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * 调拨申请搜索页面.
 */

public class InventoryAllocationSearchMaterialActivity extends BaseTitleActivity implements InventoryAllocationSearchMaterialContract.View {

    /**
     * 添加物料
     */
    public final static int ALLOCATION_SEARCH_MATERIAL = 99;
    /**
     * Shown only when a non-empty query matches nothing; an empty query hides both this view and
     * the list.
     */
    private LinearLayout mLlyNoDataRoot;
    private RecyclerView mRcyContent;
    //瞄定的依赖注入
    @Inject
    InventoryAllocationSearchMaterialPresenter mPresenter;

    //已经添加的物料
    private ArrayList<InventoryAllocationMaterialDetailBean> mAddMaterial = new ArrayList<>();
    //搜索的物料
    private ArrayList<InventoryAllocationMaterialDetailBean> mSearchList = new ArrayList<>();
    //所有的物料
    private ArrayList<InventoryAllocationMaterialDetailBean> mAllMaterial = new ArrayList<>();
    //搜索的Adapter
    private InventoryAllocationSearchAdapter mSearchAdapter;

    /**
     * Both department ids default to -1 when absent, and initData fetches materials only when
     * neither is -1.
     */
    private long mOutDepartmentId;//出库部门
    private long mInDepartmentId;//入库部门
    private String mMaterialIds;//调拨单中已有的物料id

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DaggerInventoryAllocationSearchMaterialComponent.builder().appComponent(CanBossAppContext.getAppComponent())
                .inventoryAllocationSearchMaterialPresenterModule(new InventoryAllocationSearchMaterialPresenterModule(this))
                .build().inject(this);
        setContentView(R.layout.activity_inventory_allocation_search_material);

        // The selection always starts from the caller's list, so materials chosen earlier stay
        // selected and can be updated or removed here.
        mAddMaterial.clear();
        Intent intent = getIntent();
        if (intent != null) {
            ArrayList<InventoryAllocationMaterialDetailBean> list = intent.getParcelableArrayListExtra("mAfterAddMaterialList");
            if (list != null && !list.isEmpty()) {
                mAddMaterial.addAll(list);
            }
            mOutDepartmentId = intent.getLongExtra("outDepartmentId", -1);
            mInDepartmentId = intent.getLongExtra("inDepartmentId", -1);
            mMaterialIds = intent.getStringExtra("mMaterialIds");
        }

        initViews();
        initData();
    }

    private void initData() {
        if (mPresenter != null) {
            showLoading();
            //将已经选择的数据传递进去
            mPresenter.setData(mAddMaterial);
            // If either id is -1, no fetch is made, but loading has already been shown and no
            // response arrives to hide it.
            if (mOutDepartmentId != -1 && mInDepartmentId != -1) {
                mPresenter.getAllMaterial(mOutDepartmentId, mInDepartmentId, mMaterialIds);
            }
        }
    }

    /**
     * 初始化View数据
     */
    private void initViews() {
        //设置搜索标题
        showSearchTitle();

        //设置数据加载列表
        mLlyNoDataRoot = findViewById(R.id.lly_no_search_data_root);
        mRcyContent = findViewById(com.galrovio.canboss.newrestaurant.R.id.rcy_content);
        //设置 布局管理器
        mRcyContent.setLayoutManager(new LinearLayoutManager(this));
        //设置分割线
        mRcyContent.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .showLastDivider().colorResId(R.color.ededed).sizeResId(R.dimen.common_line_hight)
                .marginResId(R.dimen.purchase_history_left_margin, R.dimen.purchase_history_right_margin)
                .build());
        //初始化Adapter
        mRcyContent.setAdapter(mSearchAdapter = new InventoryAllocationSearchAdapter((bean, integer) -> {
            //集合更改的回调
            if (integer == 1) {//删除
                //集合内容删除更新
                for (int i = mAddMaterial.size() - 1; i >= 0; i--) {
                    // Walking backwards keeps indexes valid while removing, so every entry with
                    // that material id is removed, duplicates included.
                    if (mAddMaterial.get(i).getMaterialId() == bean.getMaterialId()) {
                        mAddMaterial.remove(i);
                    }
                }
            } else {
                // For any code other than 1, an existing entry with the same id takes the new
                // quantity, and otherwise the bean is appended. For example, with id 7 selected at
                // quantity 1, a callback for id 7 with quantity 3 sets the quantity to 3 and
                // leaves the size unchanged.
                boolean isExist = false;
                //查看已添加的集合是否存在
                for (InventoryAllocationMaterialDetailBean listBean : mAddMaterial) {
                    if (listBean.getMaterialId() == bean.getMaterialId()) {
                        isExist = true;
                        listBean.setNum(bean.getNum());
                        break;
                    }
                }
                if (!isExist) {
                    //不存在 添加
                    mAddMaterial.add(bean);
                }

            }
        }, this));
    }

    @Override
    public void startSearch(String character) {
        if (TextUtils.isEmpty(character)) {//无数据
            mLlyNoDataRoot.setVisibility(View.GONE);
            mRcyContent.setVisibility(View.GONE);
        } else {
            mSearchList.clear();
            // An all-letter query is lowercased and matched as a substring of the lowercased
            // pinyin. For example, "JI" becomes "ji" and matches pinyin "JiDan"; items with no
            // pinyin never match.
            if (StringUtils.isAllLetter(character)) {//字母
                character = character.toLowerCase();
                for (InventoryAllocationMaterialDetailBean dto : mAllMaterial) {
                    String pinyin = dto.getPinyin();
                    if (!TextUtils.isEmpty(pinyin) && pinyin.toLowerCase().contains(character)) {
                        mSearchList.add(dto);
                    }
                }
            } else {
                // Any other query, such as one containing characters or digits, is a
                // case-sensitive substring match on the name.
                for (InventoryAllocationMaterialDetailBean dto : mAllMaterial) {
                    String name = dto.getName();
                    if (!TextUtils.isEmpty(name) && name.contains(character)) {
                        mSearchList.add(dto);
                    }
                }
            }

            
            // Before the first material response, mAllMaterial is empty, so every non-empty query
            // shows the no-data view.
            if (mSearchList.isEmpty()) {
                mRcyContent.setVisibility(View.GONE);
                mLlyNoDataRoot.setVisibility(View.VISIBLE);
            } else {
                mRcyContent.setVisibility(View.VISIBLE);
                mLlyNoDataRoot.setVisibility(View.GONE);
                //更新列表的数据
                mSearchAdapter.setData(mSearchList);
            }

        }
    }

    @Override
    public void getAllMaterialResponse(List<InventoryAllocationMaterialDetailBean> data) {
        hideLoading();
        // Results are appended rather than replacing the list. A null or empty response leaves
        // mAllMaterial unchanged and does not focus the search box.
        if (data != null && !data.isEmpty()) {
            mAllMaterial.addAll(data);
            // The search box is focused only once there is data to search.
            searchRequestFocus();
        }
    }

    @Override
    public void onNavBack(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden using the window token of the view passed in by the back action.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        // The result is set before super.onNavBack runs, so the caller receives the full current
        // selection under "add_material_list" with code ALLOCATION_SEARCH_MATERIAL.
        setResult(ALLOCATION_SEARCH_MATERIAL, new Intent().putParcelableArrayListExtra("add_material_list", mAddMaterial));
        super.onNavBack(view);
    }

    @Override
    public void showError(String msg) {
        // Unlike the other screens, errors here show the toast at the bottom and call
        // showErrorView(false).
        hideLoading();
        showErrorView(false);
        CustomToast.showToastBottom(CanBossAppContext.getInstance(), msg);
    }
}

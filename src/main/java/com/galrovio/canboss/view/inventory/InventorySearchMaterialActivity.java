/*
 * Searches a material list by name or pinyin and returns the materials that have a quantity.
 * onCreate injects the presenter and reads from the intent the materials added earlier, the
 * inventory type and the ids to show. It gives the added list to the presenter and requests the
 * full list with an empty keyword. searchMaterialResponse stores that list and focuses the search
 * box, startSearch filters it locally for each keyword, and onNavBack returns the materials whose
 * quantity is set under result code 222.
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
import com.galrovio.canboss.model.bean.inventory.InventoryRawBean;
import com.galrovio.canboss.utils.CustomToast;
import com.galrovio.canboss.utils.StringUtils;
import com.galrovio.canboss.view.BaseTitleActivity;
import com.galrovio.canboss.view.inventory.adapter.InventorySearchMaterialAdapter;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class InventorySearchMaterialActivity extends BaseTitleActivity implements InventorySearchMaterialContract.View {
    private LinearLayout mLlyNoDataRoot;
    private RecyclerView mRcyContent;
    /**
     * Materials added before this screen opened, from the "addMaterialList" extra; handed to the
     * presenter in onCreate.
     */
    ArrayList<InventoryRawBean.MaterialListBean> addMaterialList = new ArrayList<>();

    /**
     * Filled in onNavBack with materials whose quantity is non-null and returned as
     * "searchAddMaterialList".
     */
    ArrayList<InventoryRawBean.MaterialListBean> thisAddMaterialList = new ArrayList<>();

    private InventorySearchMaterialAdapter mInventorySearchMaterialAdapter;
    /**
     * Full list from the last non-empty search response; it starts empty, so searching before a
     * response finds nothing.
     */
    private List<InventoryRawBean.MaterialListBean> mMaterialListBeen = new ArrayList<>();
    private int mInventoryType;
    private List<InventoryRawBean.MaterialListBean> mSearchList = new ArrayList<>();
    /**
     * Ids from the "mShowMaterialList" long-array extra, boxed one by one and sent with the search
     * request.
     */
    ArrayList<Long>mShowMaterialList =new ArrayList<>();

    @Inject
    InventorySearchMaterialPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inventory_search_material);
        showSearchTitle();
        DaggerInventorySearchMaterialComponent
                .builder()
                .appComponent(CanBossAppContext.getAppComponent())
                .inventorySearchMaterialPresenterModule(new InventorySearchMaterialPresenterModule(InventorySearchMaterialActivity.this))
                .build()
                .inject(this);

        Intent intent = getIntent();
        addMaterialList.clear();
        thisAddMaterialList.clear();
        ArrayList<InventoryRawBean.MaterialListBean> lastAddMaterial = null;
        if (intent != null) {
            lastAddMaterial = intent.getParcelableArrayListExtra("addMaterialList");
            mInventoryType = intent.getIntExtra("inventoryType", -1);
            long[] showMaterialList =intent.getLongArrayExtra("mShowMaterialList");
            mShowMaterialList.clear();
            if(showMaterialList!=null){
                for(long i : showMaterialList){
                    mShowMaterialList.add(i);
                }
            }
            if (lastAddMaterial != null && !lastAddMaterial.isEmpty()) {
                addMaterialList.addAll(lastAddMaterial);
            }
        }
        // The presenter receives the earlier added materials before the first request is made.
        mPresenter.setData(addMaterialList);
        mLlyNoDataRoot = findViewById(R.id.lly_no_search_data_root);
        mRcyContent = findViewById(com.galrovio.canboss.newrestaurant.R.id.rcy_content);
        mRcyContent.setLayoutManager(new LinearLayoutManager(this));
        initData();
    }

    private void initData() {
        if (mPresenter != null) {
            showLoading();
            // The first request uses an empty keyword and the inventory type plus one, so the
            // default type -1 becomes 0 and type 0 becomes 1.
            mPresenter.searchMaterial(mShowMaterialList,"",mInventoryType + 1);
        }
    }

    @Override
    public void startSearch(String searchMaterial) {
        // Empty input hides both the results and the no-data view.
        if (TextUtils.isEmpty(searchMaterial)) {
            mLlyNoDataRoot.setVisibility(View.GONE);
            mRcyContent.setVisibility(View.GONE);
        } else {
            mSearchList.clear();
            // Input that StringUtils.isAllLetter accepts is matched against pinyin ignoring case,
            // so "AB" and "ab" both match a pinyin containing "ab"; any other input is matched
            // case-sensitively against the material name.
            if (StringUtils.isAllLetter(searchMaterial)) {
                String lowercase = searchMaterial.toLowerCase();
                for (InventoryRawBean.MaterialListBean searchInventoryRawBean : mMaterialListBeen) {
                    String pinyin = searchInventoryRawBean.getPinyin();
                    if (!TextUtils.isEmpty(pinyin) && pinyin.toLowerCase().contains(lowercase)) {
                        mSearchList.add(searchInventoryRawBean);
                    }
                }
            } else {
                for (InventoryRawBean.MaterialListBean searchInventoryRawBean : mMaterialListBeen) {
                    String materialName = searchInventoryRawBean.getMaterialName();
                    if (!TextUtils.isEmpty(materialName) && materialName.contains(searchMaterial)) {
                        mSearchList.add(searchInventoryRawBean);
                    }
                }
            }
            if (mSearchList.isEmpty()) {
                mRcyContent.setVisibility(View.GONE);
                mLlyNoDataRoot.setVisibility(View.VISIBLE);
            } else {
                mRcyContent.setVisibility(View.VISIBLE);
                mLlyNoDataRoot.setVisibility(View.GONE);
                // A new adapter with a no-op click handler is created for every non-empty result.
                mInventorySearchMaterialAdapter = null;
                mRcyContent.setAdapter(mInventorySearchMaterialAdapter = new InventorySearchMaterialAdapter((data, position) -> {
                    },mInventoryType));
                mInventorySearchMaterialAdapter.setData(mSearchList);
            }
        }
    }

    @Override
    public void searchMaterialResponse(List<InventoryRawBean.MaterialListBean> data) {
        hideLoading();
        hideErrorView();
        // A null or empty response shows the error view and keeps the previous list.
        if(data ==null || data.isEmpty()){
            showErrorView(false);
            return;
        }
        mMaterialListBeen = data;
        searchRequestFocus();
    }

    @Override
    public void showError(String message) {
        hideLoading();
        showErrorView(false);
        CustomToast.showToastBottom(CanBossAppContext.getInstance(),message);
    }

    @Override
    public void onNavBack(View v) {
        // Hides the keyboard using the window token of the tapped view.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        // A result is set only when a list was loaded, and materials with a null quantity are left
        // out; thisAddMaterialList is cleared only in onCreate, so each further call appends
        // again.
        if (mMaterialListBeen != null && mMaterialListBeen.size() > 0) {
            for (InventoryRawBean.MaterialListBean materialBean : mMaterialListBeen) {
                if (materialBean.getQuantity() != null) {
                    thisAddMaterialList.add(materialBean);
                }
            }
            setResult(222, new Intent().putParcelableArrayListExtra("searchAddMaterialList", thisAddMaterialList));
        }
        super.onNavBack(v);
    }

}

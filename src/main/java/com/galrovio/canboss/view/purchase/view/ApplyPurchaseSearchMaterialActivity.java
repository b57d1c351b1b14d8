/*
 * Lets the user search the department's materials, edit their quantities and build a list of
 * materials for a purchase order. onCreate injects the presenter and reads from the Intent the
 * chosen list, the ids already on the order, the department, and the delivery date and time
 * section. It requests every material for that date and section; getAllMaterialResponse stores
 * them so startSearch can filter locally. Adapter callbacks add, update or remove chosen entries.
 * Confirming first asks the presenter for suppliers, and only getMaterialSupplierResponse returns
 * the list with code 316 and finishes; back navigation returns it with 315, both under
 * "add_material_lis".
 */
package com.galrovio.canboss.view.purchase.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;
import com.galrovio.canboss.CanBossAppContext;
import com.galrovio.canboss.R;
import com.galrovio.canboss.model.bean.PurchaseMaterialListBean;
import com.galrovio.canboss.utils.CustomToast;
import com.galrovio.canboss.utils.StringUtils;
import com.galrovio.canboss.utils.functions.Action1;
import com.galrovio.canboss.view.BaseTitleActivity;
import com.galrovio.canboss.view.purchase.adapter.ApplyPurchaseSearchMaterialAdapter;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;

public class ApplyPurchaseSearchMaterialActivity extends BaseTitleActivity implements ApplyPurchaseSearchMaterialContract.View {
    /**
     * Result code for leaving through back navigation with the current selection.
     */
    public static final int PURCHASE_ORDER_SEARCH_ADD_MATERIAL = 315;
    /**
     * Result code for a confirmed selection, set only once the supplier request has answered.
     */
    public static final int PURCHASE_ORDER_SEARCH_CONFIRM_ADD = 316;
    private RecyclerView mRcyContent;
    private LinearLayout mLlyNoDataRoot;
    private LinearLayout mLlyBottomAdd;
    private TextView mTvDishCount;
    private Space mSpace;
    /**
     * Chosen materials: carried in from the caller, edited by adapter callbacks, and returned
     * under "add_material_lis".
     */
    ArrayList<PurchaseMaterialListBean.MaterialListBean> mAddAllMaterial = new ArrayList<>();
    @Inject
    ApplyPurchaseSearchMaterialPresenter mPresenter;
    ArrayList<PurchaseMaterialListBean.MaterialListBean> mSearchList = new ArrayList<>();
    ApplyPurchaseSearchMaterialAdapter mMaterialAdapter;
    /**
     * Full catalogue from the presenter; startSearch only reads this list and never calls the
     * presenter.
     */
    ArrayList<PurchaseMaterialListBean.MaterialListBean> mAllMaterial = new ArrayList<>();
    private long mDepartmentId;
    private long[] mAlreadyAddMaterialIds;
    /**
     * The delivery date and time section go to both the catalogue and the supplier requests; the
     * section defaults to 1 when the extra is absent.
     */
    private String mDeliveryDate;
    private int mDefaultDeliveryTimeSection;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection comes before initData, which needs mPresenter to start the catalogue request.
        DaggerApplyPurchaseSearchMaterialComponent.builder().appComponent(CanBossAppContext.getAppComponent())
                .applyPurchaseSearchMaterialPresenterModule(new ApplyPurchaseSearchMaterialPresenterModule(this))
                .build().inject(this);
        setContentView(R.layout.activity_apply_purchase_search_material);
        mAddAllMaterial.clear();
        mSearchList.clear();
        mAllMaterial.clear();
        Intent intent = getIntent();
        if (intent != null) {
            ArrayList<PurchaseMaterialListBean.MaterialListBean> parcelableExtra = intent.getParcelableArrayListExtra("mAfterAddMaterialList");
            if (parcelableExtra != null && !parcelableExtra.isEmpty()) {
                mAddAllMaterial.addAll(parcelableExtra);
            }
            mDepartmentId = intent.getLongExtra("mDepartmentId", -1L);
            mAlreadyAddMaterialIds = intent.getLongArrayExtra("mAlreadyAddMaterialIds");
            // A missing id array becomes empty, so the presenter never receives null ids.
            if (mAlreadyAddMaterialIds == null) {
                mAlreadyAddMaterialIds = new long[0];
            }
            mDeliveryDate = intent.getStringExtra("deliveryDate");
            mDefaultDeliveryTimeSection = intent.getIntExtra("defaultDeliveryTimeSection", 1);
        }
        initViews();
        initData();
    }

    private void initData() {
        // Both a presenter and a real department id are needed; with -1 the presenter gets neither
        // the chosen list nor the catalogue request, so every search finds nothing.
        if (mPresenter != null && mDepartmentId != -1L) {
            mPresenter.setData(mAddAllMaterial);
            showLoading();
            mPresenter.getAllMaterial(mDepartmentId, mAlreadyAddMaterialIds, mDeliveryDate, mDefaultDeliveryTimeSection);
        }
    }

    private void initViews() {
        showSearchTitle();
        mRcyContent = findViewById(com.galrovio.canboss.newrestaurant.R.id.rcy_content);
        mLlyNoDataRoot = findViewById(R.id.lly_no_search_data_root);
        mLlyBottomAdd = findViewById(R.id.lly_bottom_add_root);
        mTvDishCount = findViewById(R.id.tv_material_total_count);
        TextView confirmAdd = findViewById(R.id.tv_confirm_add);
        // The label starts at the number of materials carried in from the caller, because the list
        // was filled before initViews.
        mTvDishCount.setText(String.valueOf(mAddAllMaterial.size()));
        mRcyContent.setLayoutManager(new LinearLayoutManager(this));
        // The bottom confirm bar hides while the keyboard is open and comes back 90 ms after it
        // closes.
        KeyboardVisibilityEvent.setEventListener(this, isOpen -> {
            if (isOpen) mLlyBottomAdd.setVisibility(View.GONE);
            else mLlyBottomAdd.postDelayed(() -> mLlyBottomAdd.setVisibility(View.VISIBLE), 90);
        });
        // throttleFirst passes only the first tap in each 500 ms window, so a quick double tap
        // cannot start two supplier requests.
        RxView.clicks(confirmAdd).throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe(click -> {
                    // An empty selection only shows a toast; otherwise the result waits until the
                    // supplier request answers.
                    if (mAddAllMaterial.isEmpty()) {
                        CustomToast.showToastCenter(CanBossAppContext.getInstance(), getString(R.string.please_add_material));
                    } else {
                        if (mPresenter != null) {
                            // Loading stays visible until getMaterialSupplierResponse or showError
                            // hides it.
                            showLoading();
                            mPresenter.getMaterialSupplier(mDeliveryDate, mDefaultDeliveryTimeSection);
                        }
                    }
                });

    }

    @Override
    public void startSearch(String searchWord) {
        // An empty query hides both the list and the no-data view instead of listing the whole
        // catalogue.
        if (TextUtils.isEmpty(searchWord)) {
            mLlyNoDataRoot.setVisibility(View.GONE);
            mRcyContent.setVisibility(View.GONE);
        } else {
            mSearchList.clear();
            // Letter-only input is compared without regard to case against each material's pinyin:
            // "AB" becomes "ab" and matches "xabc". Other input must appear case-sensitively in
            // the material name. Entries with an empty pinyin or name never match.
            if (StringUtils.isAllLetter(searchWord)) {
                String searchLowerCase = searchWord.toLowerCase();
                //是字母 按照拼音去过滤
                for (PurchaseMaterialListBean.MaterialListBean materialBean : mAllMaterial) {
                    String pinyin = materialBean.getPinyin();
                    if (!TextUtils.isEmpty(pinyin) && pinyin.toLowerCase().contains(searchLowerCase)) {
                        mSearchList.add(materialBean);
                    }
                }
            } else {
                for (PurchaseMaterialListBean.MaterialListBean materialBean : mAllMaterial) {
                    String materialName = materialBean.getMaterialName();
                    if (!TextUtils.isEmpty(materialName) && materialName.contains(searchWord)) {
                        mSearchList.add(materialBean);
                    }
                }
            }
            if (mSearchList.isEmpty()) {
                mRcyContent.setVisibility(View.GONE);
                mLlyNoDataRoot.setVisibility(View.VISIBLE);
            } else {
                mRcyContent.setVisibility(View.VISIBLE);
                mLlyNoDataRoot.setVisibility(View.GONE);
                // Sorting relies on the bean's compareTo, as Collections.sort requires Comparable
                // elements.
                Collections.sort(mSearchList);
                mMaterialAdapter = null;
                // A fresh adapter is made per query; its callback edits mAddAllMaterial when a
                // row's quantity changes.
                mRcyContent.setAdapter(mMaterialAdapter = new ApplyPurchaseSearchMaterialAdapter(this, new Action1<PurchaseMaterialListBean.MaterialListBean>() {
                    @Override
                    public void call(PurchaseMaterialListBean.MaterialListBean model) {
                        //重新设置数量
                        BigDecimal materialNum = model.getMaterialNum();
                        // Through doubleValue, any quantity above zero, such as 0.5, takes the
                        // update branch; zero or a negative amount removes the entry.
                        double num = materialNum.doubleValue();
                        long materialId = model.getMaterialId();
                        if (num > 0) {
                            boolean isInList = false;
                            // The matching entry's quantity is replaced in place; the model is
                            // appended only when no entry has its material id.
                            for (PurchaseMaterialListBean.MaterialListBean bean : mAddAllMaterial) {
                                if (bean.getMaterialId() == materialId) {
                                    bean.setMaterialNum(materialNum);
                                    isInList = true;
                                    break;
                                }
                            }
                            if (!isInList) {
                                mAddAllMaterial.add(model);
                            }
                        } else {
                            // The scan runs from the end; on an id match, remove is called with
                            // the callback's model, which List.remove matches by equals, then the
                            // loop stops.
                            for (int i = mAddAllMaterial.size() - 1; i >= 0; i--) {
                                PurchaseMaterialListBean.MaterialListBean bean = mAddAllMaterial.get(i);
                                if (bean.getMaterialId() == materialId) {
                                    mAddAllMaterial.remove(model);
                                    break;
                                }
                            }
                        }
                        mTvDishCount.setText(String.valueOf(mAddAllMaterial.size()));
                    }
                }));
                mMaterialAdapter.setData(mSearchList);
            }
        }
    }

    @Override
    public void onNavBack(View view) {
        // Back navigation also returns the selection, so the caller keeps edits even though
        // suppliers were never fetched.
        setResult(PURCHASE_ORDER_SEARCH_ADD_MATERIAL, new Intent().putParcelableArrayListExtra("add_material_lis", mAddAllMaterial));
        InputMethodManager inputMethodManager = ((InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE));
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        super.onNavBack(view);
    }

    @Override
    public void getAllMaterialResponse(List<PurchaseMaterialListBean.MaterialListBean> materials) {
        hideLoading();
        // The error view is cleared only when materials arrive; a null or empty list leaves the
        // catalogue and the error view as they were. New materials are appended, not swapped in.
        if (materials != null && !materials.isEmpty()) {
            hideErrorView();
            mAllMaterial.addAll(materials);
            searchRequestFocus();
        }
    }

    @Override
    public void getMaterialSupplierResponse() {
        hideLoading();
        // The response has no parameters, so the returned list is the same selection the user
        // built here.
        setResult(PURCHASE_ORDER_SEARCH_CONFIRM_ADD, new Intent().putParcelableArrayListExtra("add_material_lis", mAddAllMaterial));
        finish();
    }

    @Override
    public void showError(int code, String errMessage) {
        hideLoading();
        // Only code 1 replaces the content with the error view; every code still shows the message
        // as a toast.
        if (code == 1) {
            showErrorView(false);
        }
        CustomToast.showToastBottom(CanBossAppContext.getInstance(), errMessage);
    }

}

/*
 * Builds its presenter through DaggerApplyPurchaseSearchMaterialComponent, loads the materials not
 * yet listed, and collects in mPicked each material whose quantity is set above zero. Confirm asks
 * the presenter for suppliers, and getMaterialSupplierResponse then returns the result and closes
 * the screen. The search screen gets the picks and sends back a new list: a confirm from there
 * returns at once, and any other answer reloads the list with it.
 */
package com.galrovio.canboss.view.purchase.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.galrovio.canboss.CanBossAppContext;
import com.galrovio.canboss.R;
import com.galrovio.canboss.model.bean.PurchaseMaterialListBean;
import com.galrovio.canboss.utils.CustomToast;
import com.galrovio.canboss.view.BaseTitleActivity;
import com.galrovio.canboss.view.adapter.PurchaseOrderMaterialDetailAdapter;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Adds materials to a purchase by material: the department's other materials with a quantity each.
 * Extras: mDepartmentId, deliveryDate, defaultDeliveryTimeSection, and either materialIdList (the
 * ids already listed; the result then holds only the added materials) or materialList (the
 * request's materials; the result then holds them followed by the added ones). The result, code
 * {@link #ADD_MATERIAL_RESULT}, carries add_material_lis with the materials' suppliers and prices.
 */
public class ApplyPurchaseAddMaterialActivity extends BaseTitleActivity implements ApplyPurchaseSearchMaterialContract.View {

    public static final int ADD_MATERIAL_RESULT = 5;
    private static final int SEARCH_REQ_CODE = 6;
    @Inject
    ApplyPurchaseSearchMaterialPresenter mPresenter;
    /**
     * The same list object goes to the presenter through setData and to the search screen as an
     * extra, so it is only ever cleared and refilled, never replaced.
     */
    private final ArrayList<PurchaseMaterialListBean.MaterialListBean> mPicked = new ArrayList<>();
    private ArrayList<PurchaseMaterialListBean.MaterialListBean> mRequestMaterials;
    private long[] mListedIds;
    private long mDepartmentId;
    private String mDeliveryDate;
    private int mTimeSection;
    private PurchaseOrderMaterialDetailAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_purchase_add_material);
        DaggerApplyPurchaseSearchMaterialComponent.builder().appComponent(CanBossAppContext.getAppComponent())
                .applyPurchaseSearchMaterialPresenterModule(new ApplyPurchaseSearchMaterialPresenterModule(this))
                .build().inject(this);
        Intent intent = getIntent();
        // -1 stands for a missing department, and 1 is the time section used when none is given.
        mDepartmentId = intent.getLongExtra("mDepartmentId", -1L);
        mDeliveryDate = intent.getStringExtra("deliveryDate");
        mTimeSection = intent.getIntExtra("defaultDeliveryTimeSection", 1);
        mRequestMaterials = intent.getParcelableArrayListExtra("materialList");
        mListedIds = intent.getLongArrayExtra("materialIdList");
        // materialList wins over materialIdList, and the listed ids are rebuilt from the request's
        // materials, so materials 11 and 14 give [11, 14]. With neither extra the ids are an empty
        // array, never null.
        if (mRequestMaterials != null) {
            mListedIds = new long[mRequestMaterials.size()];
            for (int i = 0; i < mListedIds.length; i++) {
                mListedIds[i] = mRequestMaterials.get(i).getMaterialId();
            }
        } else if (mListedIds == null) {
            mListedIds = new long[0];
        }
        setTitle(R.string.add_material);
        // The search screen gets the current picks and the listed ids, and its answer comes back
        // in onActivityResult under SEARCH_REQ_CODE.
        setRightBtn1(R.layout.view_icon_new_search, v -> startActivityForResult(
                new Intent(this, ApplyPurchaseSearchMaterialActivity.class)
                        .putParcelableArrayListExtra("mAfterAddMaterialList", mPicked)
                        .putExtra("mDepartmentId", mDepartmentId)
                        .putExtra("mAlreadyAddMaterialIds", mListedIds)
                        .putExtra("deliveryDate", mDeliveryDate)
                        .putExtra("defaultDeliveryTimeSection", mTimeSection), SEARCH_REQ_CODE));
        RecyclerView list = $(R.id.rcy_add_material);
        list.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new PurchaseOrderMaterialDetailAdapter(this, material -> {
            // A quantity above zero picks the material, and zero or less removes it. The contains
            // check keeps a material from being added twice while its quantity goes from 1 to 2.
            boolean picked = material.getMaterialNum().signum() > 0;
            if (picked && !mPicked.contains(material)) {
                mPicked.add(material);
            } else if (!picked) {
                mPicked.remove(material);
            }
        }, list);
        list.setAdapter(mAdapter);
        TextView confirm = $(R.id.tv_confirm_add);
        confirm.setOnClickListener(v -> {
            if (mPicked.isEmpty()) {
                CustomToast.showToastCenter(this, getString(R.string.please_add_material));
            } else {
                showLoading();
                // The answer arrives in getMaterialSupplierResponse, which ends the screen, or in
                // showError.
                mPresenter.getMaterialSupplier(mDeliveryDate, mTimeSection);
            }
        });
        initData();
    }

    private void initData() {
        showLoading();
        // setData runs before every load and passes mPicked itself, so the presenter holds the
        // current picks.
        mPresenter.setData(mPicked);
        mPresenter.getAllMaterial(mDepartmentId, mListedIds, mDeliveryDate, mTimeSection);
    }

    @Override
    public void errorLoadAgain() {
        initData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores other requests, and a search screen that closed without a result intent.
        if (requestCode != SEARCH_REQ_CODE || data == null) {
            return;
        }
        List<PurchaseMaterialListBean.MaterialListBean> picked = data.getParcelableArrayListExtra("add_material_lis");
        // The search result replaces the picks in place, since the presenter and the adapter
        // callback use this same mPicked object.
        mPicked.clear();
        mPicked.addAll(picked);
        // A confirm from search returns straight away with no supplier request here; any other
        // result code reloads the list with the new picks.
        if (resultCode == ApplyPurchaseSearchMaterialActivity.PURCHASE_ORDER_SEARCH_CONFIRM_ADD) {
            getMaterialSupplierResponse();
        } else {
            initData();
        }
    }

    @Override
    public void getAllMaterialResponse(List<PurchaseMaterialListBean.MaterialListBean> materials) {
        hideLoading();
        hideErrorView();
        mAdapter.setData(materials);
    }

    @Override
    public void getMaterialSupplierResponse() {
        hideLoading();
        ArrayList<PurchaseMaterialListBean.MaterialListBean> result = new ArrayList<>();
        if (mRequestMaterials != null) {
            result.addAll(mRequestMaterials);
        }
        result.addAll(mPicked);
        setResult(ADD_MATERIAL_RESULT, new Intent().putParcelableArrayListExtra("add_material_lis", result));
        finish();
    }

    @Override
    public void showError(int code, String errMessage) {
        hideLoading();
        // Only code 1 replaces the screen with the error view, while every code shows the message
        // as a toast.
        if (code == 1) {
            showErrorView(false);
        }
        CustomToast.showToastBottom(this, errMessage);
    }
}

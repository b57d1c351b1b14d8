package com.galrovio.canboss.view.purchase.view;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.jakewharton.rxbinding.view.RxView;
import com.galrovio.canboss.R;
import com.galrovio.canboss.model.bean.PurchaseMaterialDetailBean;
import com.galrovio.canboss.model.bean.PurchaseTemporaryCategoryBean;
import com.galrovio.canboss.model.bean.requestbean.PurchaseTempAddMaterialDetailReq;
import com.galrovio.canboss.model.bean.requestbean.PurchaseTempAddMaterialTypeReq;
import com.galrovio.canboss.utils.CustomToast;
import com.galrovio.canboss.view.BaseActivity;
import com.galrovio.canboss.view.adapter.PurchaseMaterialTypeAdapter;
import com.galrovio.canboss.view.adapter.PurchaseScatteredMaterialAdapter;
import com.galrovio.canboss.view.adapter.PurchaseSearchMaterialAdapter;
import com.galrovio.canboss.widget.PurchaseSearchTitleView;
import com.galrovio.canboss.widget.dateselect.ErrorInfoView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.functions.Action1;

/**
 * Screen for picking materials by type. The presenter fills the type list and the material list
 * through the contract callbacks.
 */
public class PurchaseScatteredAddMaterialActivity extends BaseActivity implements PurchaseScatteredAddMaterialContract.View {

    private RecyclerView mRcyType;
    private RecyclerView mRcyMaterial;
    private RecyclerView mRcySearch;
    private PurchaseSearchTitleView mSearchView;

    private PurchaseMaterialTypeAdapter mTypeAdapter;
    private PurchaseScatteredMaterialAdapter mMaterialAdapter;
    private PurchaseSearchMaterialAdapter mSearchAdapter;
    private ErrorInfoView mErrorInfoView;
    private RelativeLayout mNoMaterialView;
    private ArrayList<PurchaseMaterialDetailBean> mAlreadyAddedMaterial;
    private long mDepartmentId;
    private long mCategoryId;
    private long mCurrentTypeId;

    @Inject
    PurchaseScatteredAddMaterialPresenter mPresenter;
    private long[] mMaterialIds;
    private ArrayList<PurchaseMaterialDetailBean> addMaterialList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purchase_scattered_add_material);
        // Materials already on the order arrive under the key "add_material_lis". The extra may be
        // absent.
        mAlreadyAddedMaterial = getIntent().getParcelableArrayListExtra("add_material_lis");
        // mMaterialIds is sized to the number of materials already added. When nothing was passed
        // it becomes an empty array rather than null, so both requests below always carry an
        // array.
        if (mAlreadyAddedMaterial != null && mAlreadyAddedMaterial.size() >0) {
            mMaterialIds = new long[mAlreadyAddedMaterial.size()];
        } else {
            mMaterialIds = new long[0];
        }
        // 初始化title
        setTitle("选择物料");
        mDepartmentId = getIntent().getLongExtra("mDepartmentId", 0);
        // This is read as an int extra and widened to long. It is 0 when the extra is absent.
        mCategoryId = getIntent().getIntExtra("categoryId", 0);
        mNoMaterialView = (RelativeLayout) findViewById(R.id.lyt_common_have_no_data);
        mSearchView = (PurchaseSearchTitleView) findViewById(R.id.stv_purchase_title_view);
        mRcyType = (RecyclerView) findViewById(R.id.rcy_purchase_type_lis);
        mRcyMaterial = (RecyclerView) findViewById(R.id.rcy_purchase_materials_detail);
        mRcySearch = (RecyclerView) findViewById(R.id.rcy_purchase_search_lis);
        mErrorInfoView = (ErrorInfoView) findViewById(R.id.purchase_no_data_or_net_view);
        Button btnAdd = (Button) findViewById(R.id.btn_purchase_confirm_add);
        mRcyType.setLayoutManager(new LinearLayoutManager(this));
        mRcyMaterial.setLayoutManager(new LinearLayoutManager(this));
        mRcySearch.setLayoutManager(new LinearLayoutManager(this));

        mTypeAdapter = new PurchaseMaterialTypeAdapter(this);
        mRcyType.setAdapter(mTypeAdapter);
        mTypeAdapter.setOnItemClickListener((position, typeId) -> {
        });
        mMaterialAdapter = new PurchaseScatteredMaterialAdapter(this);
        mRcyMaterial.setAdapter(mMaterialAdapter);
        // throttleFirst keeps the first tap and drops further taps for one second.
        RxView.clicks(btnAdd).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {

                    }
                });
        initData();
    }

    /**
     * This does nothing if the presenter was not injected. The loading indicator shown here is
     * hidden by materialListResponse, by the empty branch of materialTypeResponse, or by
     * showError.
     */
    private void initData() {
        if (mPresenter != null) {
            mPresenter.getAddMaterial();
            PurchaseTempAddMaterialTypeReq req = new PurchaseTempAddMaterialTypeReq();
            req.setMaterialCategory(mCategoryId);
            req.setMaterialId(mMaterialIds);
            mPresenter.getMaterialType(req);
            showLoading();
        }
    }

    /**
     * The first type is selected by default and its materials are requested straight away. Loading
     * stays visible until that list arrives.
     */
    @Override
    public void materialTypeResponse(List<PurchaseTemporaryCategoryBean> list) {
        if (list != null && list.size() > 0) {
            mErrorInfoView.setVisibility(View.GONE);
            mNoMaterialView.setVisibility(View.GONE);
            mCurrentTypeId = list.get(0).getTypeId();
            if (mPresenter != null){
                PurchaseTempAddMaterialDetailReq req = new PurchaseTempAddMaterialDetailReq();
                req.setMaterialClass(mCurrentTypeId);
                req.setMaterialId(mMaterialIds);
                mPresenter.getMaterialList(req);
            }
            if (mTypeAdapter != null) {
                mTypeAdapter.setData(list);
            }
        } else {
            // No types means no list request follows, so loading must be hidden here. Otherwise it
            // would never be cleared.
            hideLoading();
            mErrorInfoView.setVisibility(View.VISIBLE);
            mErrorInfoView.setStyle(1);
        }
    }

    @Override
    public void materialListResponse(List<PurchaseMaterialDetailBean> list) {

        hideLoading();
        // An empty material list shows the no-material view, not the error view. The two are kept
        // mutually exclusive.
        if (list == null || list.size() <=0) {
            mNoMaterialView.setVisibility(View.VISIBLE);
            mErrorInfoView.setVisibility(View.GONE);
        } else {
            mNoMaterialView.setVisibility(View.GONE);
            mErrorInfoView.setVisibility(View.GONE);
            if (mMaterialAdapter != null) {
                mMaterialAdapter.setData(list);
            }
        }
    }

    @Override
    public void addMaterialResponse(ArrayList<PurchaseMaterialDetailBean> addMaterialList) {
        this.addMaterialList = addMaterialList;
    }

    @Override
    public void searchMaterialResponse(List<PurchaseMaterialDetailBean> list) {

    }

    @Override
    public void showError(String msg) {
        hideLoading();
        CustomToast.showToastBottom(PurchaseScatteredAddMaterialActivity.this, msg);
    }
}

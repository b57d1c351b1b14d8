/*
 * Lets the user pick dishes by category for a purchase request and returns the picked dishes with
 * their quantities. onCreate reads the department id and the already-added dish ids from the
 * intent, then asks the presenter for the categories. The first category's dishes load next, and
 * tapping another category reloads the dish list. Quantity edits update both mAfterAddDishList,
 * which is the result, and the per-category mSelectCount id lists shown by the category adapter. A
 * search screen can either replace the selection or finish this screen with its own result.
 */
package com.galrovio.canboss.view.purchase.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Space;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;
import com.galrovio.canboss.CanBossAppContext;
import com.galrovio.canboss.R;
import com.galrovio.canboss.model.bean.PurchaseAddDishGetDishDetailBean;
import com.galrovio.canboss.model.bean.PurchaseAddDishTypeLisBean;
import com.galrovio.canboss.utils.CustomToast;
import com.galrovio.canboss.view.BaseTitleActivity;
import com.galrovio.canboss.view.adapter.PurchaseOrderDishDetailAdapter;
import com.galrovio.canboss.view.adapter.PurchaseOrderTypeAdapter;
import com.galrovio.canboss.widget.dateselect.ErrorInfoView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;

/**
 * <p>
 * 采购申请添加菜品 <p/>
 */
public class ApplyPurchaseAddDishActivity extends BaseTitleActivity
        implements ApplyPurchaseAddDishContract.View {

    /**
     * Result code returned with the add_dish_lis extra whenever this screen finishes with a
     * selection.
     */
    public static final int PURCHASE_ORDER_ADD_DISH = 317;

    @Inject
    ApplyPurchaseAddDishPresenter mPresenter;

    /**
     * 分类列表
     */
    private List<PurchaseAddDishTypeLisBean> mTypeList;
    /**
     * 已附加菜品
     */
    private ArrayList<PurchaseAddDishGetDishDetailBean> mAfterAddDishList = new ArrayList<>();

    private TextView mTvConfirmAdd;
    private ErrorInfoView mEivMaterial;
    private Space mSpace;

    /**
     * Group id of the category being shown. mCurrentPosition is that category's index in mTypeList
     * and must stay in step with it, because the quantity callback uses the index to find the
     * category's mSelectCount.
     */
    private long mCurrentTypeId;
    private long mDepartmentId;
    private long[] mAlreadyAddDishIds;
    /**
     * 菜品分类适配器
     */
    PurchaseOrderTypeAdapter mTypeAdapter;
    /**
     * 菜品种类适配器
     */
    PurchaseOrderDishDetailAdapter mDishAdapter;
    private int mCurrentPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_purchase_add_dish);
        DaggerApplyPurchaseAddDishComponent.builder()
                .appComponent(CanBossAppContext.getAppComponent())
                .applyPurchaseAddDishPresenterModule(new ApplyPurchaseAddDishPresenterModule(this))
                .build()
                .inject(this);
        Intent intent = getIntent();
        if (intent != null) {
            // A value of -1 marks a missing department id. initData then skips loading, and the
            // lists stay empty.
            mDepartmentId = intent.getLongExtra("mDepartmentId", -1);
            mAlreadyAddDishIds = intent.getLongArrayExtra("materialIdList");
            if (mAlreadyAddDishIds == null) {
                // A missing extra becomes an empty array, so the presenter calls and the search
                // intent always get a non-null array.
                mAlreadyAddDishIds = new long[0];
            }
        }
        initViews();
        initData();
    }

    private void initData() {
        if (mPresenter != null) {
            mPresenter.setData(mAfterAddDishList);
            if (mDepartmentId != -1) {
                showLoading();
                mPresenter.getDishType(mDepartmentId, mAlreadyAddDishIds);
            }
        }
    }

    /**
     * 获取菜品信息
     */
    private void getDishFormType() {
        if (mPresenter != null) {
            mPresenter.getDishFormType(mDepartmentId, mCurrentTypeId, mAlreadyAddDishIds);
        }
    }

    private void initViews() {
        setTitle(R.string.purchase_select_dish);
        // Opens the search screen with the current selection. Its answer arrives in
        // onActivityResult and is told apart by the result code, not by this request code of 110.
        setRightBtn1(R.layout.view_icon_new_search, clickView -> {
            Intent intent = new Intent(this, ApplyPurchaseSearchDishActivity.class);
            intent.putParcelableArrayListExtra("mAfterAddDishList", mAfterAddDishList);
            intent.putExtra("mAlreadyAddDishIds", mAlreadyAddDishIds);
            intent.putExtra("mDepartmentId", mDepartmentId);
            startActivityForResult(intent, 110);
        });
        RecyclerView rcyType = findViewById(R.id.rcy_type);
        RecyclerView rcyMaterial = findViewById(R.id.rcy_material);
        mEivMaterial = findViewById(R.id.eiv_material_error);
        mTvConfirmAdd = findViewById(R.id.tv_confirm_add);
        mSpace = findViewById(R.id.space_bottom);
        rcyType.setLayoutManager(new LinearLayoutManager(this));
        // Hides the input view, makes the tapped category current, and reloads its dishes.
        mTypeAdapter = new PurchaseOrderTypeAdapter(this, (typeId, position) -> {
            hideInputView();
            mCurrentTypeId = typeId;
            mCurrentPosition = position;
            getDishFormType();
        });
        rcyType.setAdapter(mTypeAdapter);
        rcyMaterial.setLayoutManager(new LinearLayoutManager(this));
        rcyMaterial.setNestedScrollingEnabled(false);
        // A quantity above zero adds or updates the dish in the selection. Zero removes it. Only
        // the sign is tested, so a quantity of 0.5 counts as positive.
        mDishAdapter = new PurchaseOrderDishDetailAdapter(this, (dish) -> {
            BigDecimal dishNum = dish.getDishNum();
            int sign = dishNum.signum();
            long dishId = dish.getDishId();
            // mTypeList must already be loaded here, which holds once getDishTypeResponse has
            // delivered a non-empty list.
            ArrayList<Long> selectCount = mTypeList.get(mCurrentPosition).mSelectCount;
            if (sign > 0) {
                if (!selectCount.contains(dishId)) {
                    selectCount.add(dishId);
                    mTypeAdapter.notifyItemChanged(mCurrentPosition);
                }
                boolean isContain = false;
                // Searches by dish id, so a dish that is already selected keeps its bean and only
                // its quantity changes. For example, changing dish 7 from 2 to 3 sets the stored
                // bean's quantity to 3.
                for (PurchaseAddDishGetDishDetailBean dishDetailBean : mAfterAddDishList) {
                    if (dishDetailBean.getDishId() == dishId) {
                        isContain = true;
                        dishDetailBean.setDishNum(dishNum);
                        break;
                    }
                }
                if (!isContain) {
                    //列表不包含的话将此菜品数据添加到数据集合
                    mAfterAddDishList.add(dish);
                }
            } else {
                //当现在为0的时候
                if (selectCount.contains(dishId)) {
                    selectCount.remove(dishId);
                    mTypeAdapter.notifyItemChanged(mCurrentPosition);
                }
                //对应移除
                for (int i = mAfterAddDishList.size() - 1; i >= 0; i--) {
                    if (mAfterAddDishList.get(i).getDishId() == dishId) {
                        mAfterAddDishList.remove(dish);
                        break;
                    }
                }
            }
        }, rcyMaterial);
        rcyMaterial.setAdapter(mDishAdapter);
        // throttleFirst lets through only the first click in each 500 ms window, so a double tap
        // cannot finish the screen twice or show two toasts.
        RxView.clicks(mTvConfirmAdd).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(aVoid -> {
            if (mAfterAddDishList != null && !mAfterAddDishList.isEmpty()) {
                setResult(PURCHASE_ORDER_ADD_DISH, new Intent().putParcelableArrayListExtra(
                        "add_dish_lis", mAfterAddDishList));
                finish();
            } else {
                CustomToast.showToastCenter(CanBossAppContext.getInstance(),
                        getString(R.string.base_please_add_dish));
            }
        });
        // The confirm button is hidden while the soft keyboard is open and shown again 90 ms after
        // the keyboard closes.
        KeyboardVisibilityEvent.setEventListener(this, isOpen -> {
            if (isOpen) {//开启
                mTvConfirmAdd.setVisibility(View.GONE);
            } else {//关闭
                mTvConfirmAdd.postDelayed(() -> mTvConfirmAdd.setVisibility(View.VISIBLE), 90);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            // Both result codes read the add_dish_lis list. Code 110 merges it into this screen,
            // and code 111 forwards it unchanged and finishes.
            ArrayList<PurchaseAddDishGetDishDetailBean> infos =
                    data.getParcelableArrayListExtra("add_dish_lis");
            //由搜索页面返回
            if (resultCode == 110) {
                // The search result replaces the whole selection, then each category's
                // mSelectCount is rebuilt by matching the dishes' group ids. For example, dishes 4
                // and 9 in group 2 give that category the list [4, 9].
                mAfterAddDishList.clear();
                mAfterAddDishList.addAll(infos);
                for (PurchaseAddDishTypeLisBean t : mTypeList) {
                    ArrayList<Long> selectCount = t.mSelectCount;
                    selectCount.clear();
                    for (PurchaseAddDishGetDishDetailBean bean : mAfterAddDishList) {
                        long dishId = bean.getDishId();
                        if (bean.getDishGroupId() == t.getDishGroupId() && !selectCount
                                .contains(dishId)) {
                            selectCount.add(dishId);
                        }
                    }
                }
                mTypeAdapter.notifyDataSetChanged();
                //重新获取，清除缓存
                if (mPresenter != null) {
                    // Clearing the cache first makes the current category's dishes be fetched
                    // again instead of coming from the presenter's cache.
                    mPresenter.clearCache();
                    mPresenter.getDishFormType(mDepartmentId, mCurrentTypeId, mAlreadyAddDishIds);
                }
            } else if (resultCode == 111) {
                //搜索页面返回结果后，结束当前页面
                setResult(PURCHASE_ORDER_ADD_DISH, new Intent().putParcelableArrayListExtra(
                        "add_dish_lis", infos));
                finish();
            }
        }
    }

    @Override
    public void getDishTypeResponse(List<PurchaseAddDishTypeLisBean> beans) {
        // An empty or missing category list shows the full error view. Otherwise the first
        // category becomes current, which matches the starting mCurrentPosition of 0, and its
        // dishes load.
        if (beans == null || beans.isEmpty()) {
            hideLoading();
            showErrorView(true);
        } else {
            hideErrorView();
            mTypeList = beans;
            mTypeAdapter.setData(beans);
            mCurrentTypeId = beans.get(0).getDishGroupId();
            getDishFormType();
        }
    }

    @Override
    public void getDishFormTypeResponse(List<PurchaseAddDishGetDishDetailBean> infos) {
        hideLoading();
        if (infos == null || infos.isEmpty()) {
            mEivMaterial.setStyle(1);
            mEivMaterial.setVisibility(View.VISIBLE);
        } else {
            mEivMaterial.setVisibility(View.GONE);
            // Collections.sort needs the dish beans to be Comparable, and their natural order sets
            // the row order.
            Collections.sort(infos);
            mDishAdapter.setData(infos);
        }
    }

    @Override
    public void errorLoadAgain() {
        initData();
    }

    @Override
    public void showError(int type, String msg) {
        hideLoading();
        // Type 1 is a failure while loading categories and covers the whole screen. Any other type
        // marks only the dish area with style 0, whereas an empty dish list uses style 1.
        if (type == 1) {//初始化错误
            showErrorView(false);
        } else {
            mEivMaterial.setStyle(0);
            mEivMaterial.setVisibility(View.VISIBLE);
        }
        CustomToast.showToastBottom(CanBossAppContext.getInstance(), msg);
    }

    @Override
    public void showInputView() {
        // showInputView and hideInputView swap the confirm button and the bottom space back and
        // forth.
        mTvConfirmAdd.setVisibility(View.GONE);
        mSpace.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideInputView() {
        mSpace.setVisibility(View.GONE);
        mTvConfirmAdd.setVisibility(View.VISIBLE);
    }
}

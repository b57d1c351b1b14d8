/*
 * Lets the user search the department's dishes, change quantities and build a list of dishes
 * chosen for a purchase request. onCreate injects the presenter and reads from the launching
 * Intent the chosen list and the ids already on the request. It then asks the presenter for every
 * dish, and getAllDishResponse stores them as the in-memory catalogue that startSearch filters on
 * each query. Quantity changes from the result adapter add, update or drop entries in the chosen
 * list, and the count label follows its size. The list goes back to the caller with result 111 on
 * confirm or 110 on back navigation, both under the extra "add_dish_lis".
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
import com.galrovio.canboss.model.bean.PurchaseAddDishGetDishDetailBean;
import com.galrovio.canboss.utils.CustomToast;
import com.galrovio.canboss.utils.StringUtils;
import com.galrovio.canboss.view.BaseTitleActivity;
import com.galrovio.canboss.view.purchase.adapter.ApplyPurchaseSearchDishAdapter;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;

public class ApplyPurchaseSearchDishActivity extends BaseTitleActivity implements ApplyPurchaseSearchDishContract.View {

    private RecyclerView mRcyContent;
    private LinearLayout mLlyNoDataRoot;
    private LinearLayout mLlyBottomAdd;
    private TextView mTvDishCount;
    private Space mSpace;
    /**
     * Current filtered results, rebuilt on each non-empty query and handed to a fresh adapter.
     */
    private List<PurchaseAddDishGetDishDetailBean> mSearchList = new ArrayList<>();
    private ApplyPurchaseSearchDishAdapter mSearchDishAdapter;
    /**
     * Full catalogue from the presenter; startSearch reads only this list and makes no presenter
     * call.
     */
    private List<PurchaseAddDishGetDishDetailBean> mAllDish = new ArrayList<>();
    private long[] mAlreadyAddDishIds;
    private long mDepartmentId;
    /**
     * Dishes picked so far; adapter callbacks update it by dish id, and it is what the caller
     * receives back.
     */
    private ArrayList<PurchaseAddDishGetDishDetailBean> mAddDishList = new ArrayList<>();

    @Inject
    ApplyPurchaseSearchDishPresenter mPresenter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_purchase_seach_dish);
        // Injection has to come before initData, which uses mPresenter; if it were still null,
        // initData would skip loading and the catalogue would stay empty.
        DaggerApplyPurchaseSearchDishComponent.builder().appComponent(CanBossAppContext.getAppComponent())
                .applyPurchaseSearchDishPresenterModule(new ApplyPurchaseSearchDishPresenterModule(this))
                .build().inject(this);
        Intent intent = getIntent();
        mSearchList.clear();
        mAllDish.clear();
        mAddDishList.clear();
        if (intent != null) {
            ArrayList<PurchaseAddDishGetDishDetailBean> afterAddDish = intent.getParcelableArrayListExtra("mAfterAddDishList");
            if (afterAddDish != null && !afterAddDish.isEmpty()) {
                mAddDishList.addAll(afterAddDish);
            }
            mAlreadyAddDishIds = intent.getLongArrayExtra("mAlreadyAddDishIds");
            // A missing extra becomes an empty array, so the presenter always gets a non-null id
            // array.
            if (mAlreadyAddDishIds == null) {
                mAlreadyAddDishIds = new long[0];
            }
            // -1 means no department; initData then skips the catalogue request, so every search
            // ends in the no-data view.
            mDepartmentId = intent.getLongExtra("mDepartmentId", -1L);
        }
        // initViews runs after the chosen list is filled, so the count label starts at the number
        // of carried-over dishes.
        initViews();
        initData();
    }

    private void initData() {
        if (mPresenter != null) {
            mPresenter.setData(mAddDishList);
            if (mDepartmentId != -1L) {
                // The loading view stays up until getAllDishResponse or showError hides it.
                showLoading();
                mPresenter.getAllDish(mDepartmentId, mAlreadyAddDishIds);
            }
        }
    }

    private void initViews() {
        showSearchTitle();
        mRcyContent = findViewById(com.galrovio.canboss.newrestaurant.R.id.rcy_content);
        mLlyNoDataRoot = findViewById(R.id.lly_no_search_data_root);
        mLlyBottomAdd = findViewById(R.id.lly_bottom_add_root);
        mTvDishCount = findViewById(R.id.tv_dish_total_count);
        TextView confirmAdd = findViewById(R.id.tv_confirm_add);
        mTvDishCount.setText(String.valueOf(mAddDishList.size()));
        mRcyContent.setLayoutManager(new LinearLayoutManager(this));
        // While the keyboard is open the bottom confirm bar is hidden; when it closes, the bar
        // comes back after a 90 ms delay.
        KeyboardVisibilityEvent.setEventListener(this, isOpen -> {
            if (isOpen) mLlyBottomAdd.setVisibility(View.GONE);
            else mLlyBottomAdd.postDelayed(() -> mLlyBottomAdd.setVisibility(View.VISIBLE), 90);
        });
        // throttleFirst lets through only the first tap in each 500 ms window, so a double tap
        // cannot set the result and finish twice.
        RxView.clicks(confirmAdd).throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe(click -> {
                    if (mAddDishList.isEmpty()) {
                        CustomToast.showToastCenter(CanBossAppContext.getInstance(), getString(R.string.base_please_add_dish));
                    } else {
                        setResult(111, new Intent().putParcelableArrayListExtra("add_dish_lis", mAddDishList));
                        finish();
                    }
                });

    }

    @Override
    public void startSearch(String searchWord) {
        // An empty query hides both the result list and the no-data view, leaving a blank page
        // rather than showing the whole catalogue.
        if (TextUtils.isEmpty(searchWord)) {
            mLlyNoDataRoot.setVisibility(View.GONE);
            mRcyContent.setVisibility(View.GONE);
        } else {
            mSearchList.clear();
            // Letter-only input is matched without regard to case as a substring of each dish's
            // pinyin: "AB" becomes "ab" and matches a pinyin of "xabc". Any other input is matched
            // case-sensitively against the dish name. Dishes with an empty pinyin or name never
            // match.
            if (StringUtils.isAllLetter(searchWord)) {
                String searchLowerCase = searchWord.toLowerCase();
                //是字母 按照拼音去过滤
                for (PurchaseAddDishGetDishDetailBean dishBean : mAllDish) {
                    String pinyin = dishBean.getPinyin();
                    if (!TextUtils.isEmpty(pinyin) && pinyin.toLowerCase().contains(searchLowerCase)) {
                        mSearchList.add(dishBean);
                    }
                }
            } else {
                for (PurchaseAddDishGetDishDetailBean dishBean : mAllDish) {
                    String dishName = dishBean.getDishName();
                    if (!TextUtils.isEmpty(dishName) && dishName.contains(searchWord)) {
                        mSearchList.add(dishBean);
                    }
                }
            }
            if (mSearchList.isEmpty()) {
                mRcyContent.setVisibility(View.GONE);
                mLlyNoDataRoot.setVisibility(View.VISIBLE);
            } else {
                mRcyContent.setVisibility(View.VISIBLE);
                mLlyNoDataRoot.setVisibility(View.GONE);
                // Order comes from the bean's own compareTo, since Collections.sort needs
                // Comparable elements.
                Collections.sort(mSearchList);
                mSearchDishAdapter = null;
                // A new adapter is built for each query; its callback fires when a row's quantity
                // changes and edits mAddDishList, not mSearchList.
                mRcyContent.setAdapter(mSearchDishAdapter = new ApplyPurchaseSearchDishAdapter(this, model -> {
                    //重新设置数量
                    BigDecimal dishNum = model.getDishNum();
                    // signum keeps only the sign, so a quantity of 0.5 still counts as positive and
                    // goes down the update branch.
                    int intValue = dishNum.signum();
                    long dishId = model.getDishId();
                    // A positive quantity updates the entry with the same dish id in place, or
                    // appends the model when there is none.
                    if (intValue > 0) {
                        boolean isInList = false;
                        for (PurchaseAddDishGetDishDetailBean bean : mAddDishList) {
                            if (bean.getDishId() == dishId) {
                                bean.setDishNum(dishNum);
                                isInList = true;
                                break;
                            }
                        }
                        if (!isInList) {
                            mAddDishList.add(model);
                        }
                    } else {
                        // Otherwise the list is scanned from the end for the dish id; on a hit,
                        // remove is called with the callback's model, which List.remove matches by
                        // equals, and the scan stops.
                        for (int i = mAddDishList.size() - 1; i >= 0; i--) {
                            PurchaseAddDishGetDishDetailBean dishDetailBean = mAddDishList.get(i);
                            if (dishDetailBean.getDishId() == dishId){
                                mAddDishList.remove(model);
                                break;
                            }
                        }
                    }
                    mTvDishCount.setText(String.valueOf(mAddDishList.size()));
                }));
                mSearchDishAdapter.setData(mSearchList);
            }
        }
    }

    @Override
    public void onNavBack(View view) {
        // Back navigation also returns the chosen list, with code 110, so edits made here reach
        // the caller even without confirming.
        setResult(110, new Intent().putParcelableArrayListExtra("add_dish_lis", mAddDishList));
        InputMethodManager inputMethodManager = ((InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE));
        // The keyboard is dismissed through the nav view's window token before the base class
        // handles the back action.
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        super.onNavBack(view);
    }

    @Override
    public void getAllDishResponse(List<PurchaseAddDishGetDishDetailBean> dish) {
        hideLoading();
        hideErrorView();
        if (dish != null && !dish.isEmpty()) {
            // Results are appended to the catalogue; a null or empty response leaves it unchanged
            // and does not focus the search box.
            mAllDish.addAll(dish);
            searchRequestFocus();
        }
    }

    @Override
    public void showError(String errMessage) {
        hideLoading();
        showErrorView(false);
        CustomToast.showToastBottom(CanBossAppContext.getInstance(), errMessage);
    }
}

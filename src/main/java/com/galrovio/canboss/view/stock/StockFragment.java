/*
 * Builds the stock-management menu, showing only the entries allowed by the permission codes in
 * PermissionsHolder.piAuthority. onCreate injects the presenter and turns the codes into boolean
 * flags plus an inventory-jurisdiction value, which is also written back to PermissionsHolder.
 * onCreateView, which Android calls after onCreate, reads those flags to set each entry's
 * visibility and wires each entry to open its activity. The purchase entry also checks the codes
 * again at tap time to choose between two screens.
 */
package com.galrovio.canboss.view.stock;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.galrovio.canboss.CanBossAppContext;
import com.galrovio.canboss.R;
import com.galrovio.canboss.common.PermissionsHolder;
import com.galrovio.canboss.view.BaseFragment;
import com.galrovio.canboss.view.deliver.DeliverMngrActivity;
import com.galrovio.canboss.view.inventory.InventoryActivity;
import com.galrovio.canboss.view.inventory.InventoryAllocationSelectStallsActivity;
import com.galrovio.canboss.view.inventory.InventoryMonitorHistoryActivity;
import com.galrovio.canboss.view.purchase.view.PurchaseDishLisActivity;
import com.galrovio.canboss.view.purchase.view.PurchasePendingReviewActivity;
import com.galrovio.canboss.view.receiving.ReceivingManagentActivity;
import com.galrovio.canboss.view.returns.ReturnMaterialActivity;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * 进销存显示Fragment
 */

public class StockFragment extends BaseFragment implements StockContract.StockView {


    /**
     * Inventory jurisdiction modes stored in PermissionsHolder.sCurrentInventoryJurisdiction: 1
     * monitor only, 2 stocktake only, 3 both.
     */
    public final static int INVENTORY_MONITOR = 1;
    public final static int INVENTORY = 2;

    public static final int INVENTORY_OR_INVENTORY_MONITOR = 3;

    RelativeLayout mPurchaseBtn;
    private boolean mDeliverShow;
    private boolean mPurchaseShow;
    private boolean mReceivingShow;

    private boolean mReturnShow;

    private boolean mTransfer;
    private boolean mConfrimInventory;

    @Inject
    StockPresenter mStockPresenter;

    /**
     * Stays at INVENTORY_MONITOR unless initPermissions finds inventory codes, and only in that
     * case is it published globally.
     */
    private int mCurrentInventoryJurisdiction = INVENTORY_MONITOR;
    List<Integer> mInventoryPermission = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        DaggerStockComponent.builder().appComponent(CanBossAppContext.getInstance().getmAppComponent())
                .stockPresenterModule(new StockPresenterModule(this))
                .build().inject(this);
        // Cleared before filling so the list holds only codes collected by this pass.
        mInventoryPermission.clear();
        initPermissions();
    }

    private List<Integer> piAuthority;

    /**
     * Maps each code: 1, 2 or 5 enables purchase; 3 or 4 enables receiving; 6 enables returns; 10
     * enables delivery; 7 enables transfer; 9 enables confirm-inventory; 8 goes into
     * mInventoryPermission. Other codes are ignored, and a null list leaves every flag false. A
     * null element would fail on unboxing in the first comparison.
     */
    private void initPermissions() {

        //当前权限
        piAuthority = PermissionsHolder.piAuthority;
        if (piAuthority != null) {
            for (Integer integer : piAuthority) {
                if (integer == 1 || integer == 2 || integer == 5) {
                    mPurchaseShow = true;
                } else if (integer == 3 || integer == 4) {
                    mReceivingShow = true;
                } else if (integer == 6) {
                    mReturnShow = true;
                } else if (integer == 10) {
                    mDeliverShow = true;
                } else if (integer == 8) {
                    //盘点
                    if (mInventoryPermission == null) {
                        mInventoryPermission = new ArrayList<>();
                    }
                    // Every occurrence of 8 is added, so a repeated 8 makes the list longer than
                    // one.
                    mInventoryPermission.add(integer);
                } else if (integer == 7) {
                    mTransfer = true;
                } else if (integer == 9) {
                    mConfrimInventory = true;
                }
            }
        }

        // Example: codes [1, 8] give purchase shown and list [8], so jurisdiction becomes
        // INVENTORY (2); [8, 8] gives INVENTORY_OR_INVENTORY_MONITOR (3).
        if (mInventoryPermission != null && mInventoryPermission.size() > 0) {
            if (mInventoryPermission.size() >= 2) {
                mCurrentInventoryJurisdiction = INVENTORY_OR_INVENTORY_MONITOR;
            } else {
                if (mInventoryPermission.get(0) == 8) {
                    mCurrentInventoryJurisdiction = INVENTORY;
                } else if (mInventoryPermission.get(0) == 9) {
                    mCurrentInventoryJurisdiction = INVENTORY_MONITOR;
                }
            }
            // Written only when the list is non-empty; with no inventory codes the global value is
            // left unchanged.
            PermissionsHolder.sCurrentInventoryJurisdiction = mCurrentInventoryJurisdiction;
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {


        View view = inflater.inflate(R.layout.fragment_stock, container, false);

        mPurchaseBtn = $(view, R.id.rly_Apply);
        RelativeLayout deliverBtn = $(view, R.id.rly_deliver);
        RelativeLayout receivingBtn = $(view, R.id.rly_receiving);
        RelativeLayout inventoryBtn = $(view, R.id.rly_inventory);
        RelativeLayout returnBtn = $(view, R.id.rly_return);
        RelativeLayout allocationBtn = $(view, R.id.rly_allocation);
        RelativeLayout confirmInventoryBtn = $(view, R.id.rly_confirm_inventory);


        // Visibility comes from flags set in onCreate, so permission changes after that are not
        // reflected until the fragment is recreated.
        mPurchaseBtn.setVisibility(mPurchaseShow ? View.VISIBLE : View.GONE);
        deliverBtn.setVisibility(mDeliverShow ? View.VISIBLE : View.GONE);
        receivingBtn.setVisibility(mReceivingShow ? View.VISIBLE : View.GONE);
        // The inventory entry is shown when at least one inventory code was collected, whatever
        // jurisdiction mode was chosen.
        inventoryBtn.setVisibility(mInventoryPermission.size() > 0 ? View.VISIBLE : View.GONE);
        returnBtn.setVisibility(mReturnShow ? View.VISIBLE : View.GONE);
        confirmInventoryBtn.setVisibility(mConfrimInventory ? View.VISIBLE : View.GONE);


        confirmInventoryBtn.setOnClickListener(v -> {
            startActivity(new Intent(getActivity(), InventoryMonitorHistoryActivity.class));
        });

        returnBtn.setOnClickListener(v -> {
            startActivity(new Intent(getActivity(), ReturnMaterialActivity.class));
        });

        deliverBtn.setOnClickListener(v -> {
            startActivity(new Intent(getActivity(), DeliverMngrActivity.class));
        });

        mPurchaseBtn.setOnClickListener(v -> {

            // Code 2 routes to the pending-review screen, and any other purchase code routes to
            // the dish list; if piAuthority is null the tap does nothing.
            if (piAuthority != null) {
                if (piAuthority.contains(2)) {//有审核权限，去进入待审核页面
                    startActivity(new Intent(getActivity(), PurchasePendingReviewActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), PurchaseDishLisActivity.class));
                }
            }
        });

        receivingBtn.setOnClickListener(v -> {
            startActivity(new Intent(getActivity(), ReceivingManagentActivity.class));
        });

        inventoryBtn.setOnClickListener(v -> {

            startActivity(new Intent(getActivity(), InventoryActivity.class));
        });

        // The allocation entry's visibility is set here rather than in the block above, but it
        // still comes from the flag for code 7.
        allocationBtn.setVisibility(mTransfer ? View.VISIBLE : View.GONE);
        allocationBtn.setOnClickListener(v -> {
            startActivity(new Intent(getActivity(), InventoryAllocationSelectStallsActivity.class));
        });

        return view;
    }


}

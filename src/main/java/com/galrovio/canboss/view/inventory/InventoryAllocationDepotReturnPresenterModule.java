package com.galrovio.canboss.view.inventory;

import dagger.Module;
import dagger.Provides;

/**
 * Hands the view given at construction to Dagger so InventoryAllocationDepotReturnPresenter can be injected.
 */
@Module
public class InventoryAllocationDepotReturnPresenterModule {

    private final InventoryAllocationDepotReturnContract.View mView;

    public InventoryAllocationDepotReturnPresenterModule(InventoryAllocationDepotReturnContract.View view) {
        this.mView = view;
    }

    @Provides
    InventoryAllocationDepotReturnContract.View provideInventoryAllocationDepotReturnView() {
        return mView;
    }
}

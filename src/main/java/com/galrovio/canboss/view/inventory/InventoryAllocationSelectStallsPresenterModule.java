package com.galrovio.canboss.view.inventory;

import dagger.Module;
import dagger.Provides;

/**
 * Hands the view given at construction to Dagger so InventoryAllocationSelectStallsPresenter can be injected.
 */
@Module
public class InventoryAllocationSelectStallsPresenterModule {

    private final InventoryAllocationSelectStallsContract.View mView;

    public InventoryAllocationSelectStallsPresenterModule(InventoryAllocationSelectStallsContract.View view) {
        this.mView = view;
    }

    @Provides
    InventoryAllocationSelectStallsContract.View provideInventoryAllocationSelectStallsView() {
        return mView;
    }
}

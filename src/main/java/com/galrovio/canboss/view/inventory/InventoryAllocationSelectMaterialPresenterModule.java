package com.galrovio.canboss.view.inventory;

import dagger.Module;
import dagger.Provides;

/**
 * Hands the view given at construction to Dagger so InventoryAllocationSelectMaterialPresenter can be injected.
 */
@Module
public class InventoryAllocationSelectMaterialPresenterModule {

    private final InventoryAllocationSelectMaterialContract.View mView;

    public InventoryAllocationSelectMaterialPresenterModule(InventoryAllocationSelectMaterialContract.View view) {
        this.mView = view;
    }

    @Provides
    InventoryAllocationSelectMaterialContract.View provideInventoryAllocationSelectMaterialView() {
        return mView;
    }
}

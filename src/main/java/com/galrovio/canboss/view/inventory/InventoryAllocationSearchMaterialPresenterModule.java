package com.galrovio.canboss.view.inventory;

import dagger.Module;
import dagger.Provides;

/**
 * Hands the view given at construction to Dagger so InventoryAllocationSearchMaterialPresenter can be injected.
 */
@Module
public class InventoryAllocationSearchMaterialPresenterModule {

    private final InventoryAllocationSearchMaterialContract.View mView;

    public InventoryAllocationSearchMaterialPresenterModule(InventoryAllocationSearchMaterialContract.View view) {
        this.mView = view;
    }

    @Provides
    InventoryAllocationSearchMaterialContract.View provideInventoryAllocationSearchMaterialView() {
        return mView;
    }
}

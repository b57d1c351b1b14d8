package com.galrovio.canboss.view.inventory;

import dagger.Module;
import dagger.Provides;

/**
 * Hands the view given at construction to Dagger so InventoryAllocationSuccessPresenter can be injected.
 */
@Module
public class InventoryAllocationSuccessPresenterModule {

    private final InventoryAllocationSuccessContract.View mView;

    public InventoryAllocationSuccessPresenterModule(InventoryAllocationSuccessContract.View view) {
        this.mView = view;
    }

    @Provides
    InventoryAllocationSuccessContract.View provideInventoryAllocationSuccessView() {
        return mView;
    }
}

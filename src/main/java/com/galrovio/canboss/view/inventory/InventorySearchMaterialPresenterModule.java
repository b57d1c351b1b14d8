package com.galrovio.canboss.view.inventory;

import dagger.Module;
import dagger.Provides;

/**
 * Hands the view given at construction to Dagger so InventorySearchMaterialPresenter can be injected.
 */
@Module
public class InventorySearchMaterialPresenterModule {

    private final InventorySearchMaterialContract.View mView;

    public InventorySearchMaterialPresenterModule(InventorySearchMaterialContract.View view) {
        this.mView = view;
    }

    @Provides
    InventorySearchMaterialContract.View provideInventorySearchMaterialView() {
        return mView;
    }
}

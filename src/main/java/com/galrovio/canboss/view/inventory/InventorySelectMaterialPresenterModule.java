package com.galrovio.canboss.view.inventory;

import dagger.Module;
import dagger.Provides;

/**
 * Hands the view given at construction to Dagger so InventorySelectMaterialPresenter can be injected.
 */
@Module
public class InventorySelectMaterialPresenterModule {

    private final InventorySelectMaterialContract.View mView;

    public InventorySelectMaterialPresenterModule(InventorySelectMaterialContract.View view) {
        this.mView = view;
    }

    @Provides
    InventorySelectMaterialContract.View provideInventorySelectMaterialView() {
        return mView;
    }
}

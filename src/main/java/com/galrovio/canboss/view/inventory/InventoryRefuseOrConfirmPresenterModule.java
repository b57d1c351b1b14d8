package com.galrovio.canboss.view.inventory;

import dagger.Module;
import dagger.Provides;

/**
 * Hands the view given at construction to Dagger so InventoryRefuseOrConfirmPresenter can be injected.
 */
@Module
public class InventoryRefuseOrConfirmPresenterModule {

    private final InventoryRefuseOrConfirmContract.View mView;

    public InventoryRefuseOrConfirmPresenterModule(InventoryRefuseOrConfirmContract.View view) {
        this.mView = view;
    }

    @Provides
    InventoryRefuseOrConfirmContract.View provideInventoryRefuseOrConfirmView() {
        return mView;
    }
}
